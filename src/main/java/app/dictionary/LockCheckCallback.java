package app.dictionary;

import java.util.Map;

public abstract class LockCheckCallback {
    public void onPreCheck() {
        // override this method to do something before the request starts.
    }

    /**
     * Called on success and on error; on error the map holds the default unlocked values.
     *
     * @param isErrorOccur true if the request failed because of network, IO or parsing problems.
     */
    public abstract void onResult(Map<String, Boolean> resultMap, boolean isErrorOccur);
}
