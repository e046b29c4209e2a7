/*
 * Listener with one method, to which an upload's changed UploadEntity is passed.
 */
package upload;

/**
 * 上传状态变化监听
 */
public interface UploadListener {

    void onEntityChanged(UploadEntity entity);
}
