package app.util;

public interface NetworkStateListener {

    /**
     * Called with the new state; true means the network is available.
     */
    void onNetworkStateChanged(boolean available);

}
