/*
 * Holds the state of one file upload: path, target URL, form parameters, progress, status and
 * error. It reports changes to an optional listener through notifyListener.
 */
package upload;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传实体类
 */
public abstract class UploadEntity {

    public String filePath;

    // 上传的url
    public String uploadUrl;

    public int progress;

    private UploadListener listener;

    public Map<String, String> params;

    public Map<String, List<String>> multiParams;

    public String errorMessage;

    public String status = "WAIT";

    public UploadEntity(UploadListener uploadListener) {
        listener = uploadListener;
        System.out.println("kim startUPload File Aentity construtor");
        // prepare runs before params and multiParams are created, so both are still null inside
        // it.
        prepare();
        params = new HashMap<String, String>();
        multiParams = new HashMap<String, List<String>>();
    }

    public final void notifyListener() {
        if (listener != null) {
            listener.onEntityChanged(this);
        }
    }

    protected abstract void prepare();
    protected abstract void doUpload();

    public abstract String getType();

    public abstract void process();
}
