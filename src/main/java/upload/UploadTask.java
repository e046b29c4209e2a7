/*
 * Runs an upload in two steps, first the entity's doUpload and then the subclass's upload. An
 * IOException from upload goes to onError instead of propagating.
 */
package upload;

import java.io.IOException;

public abstract class UploadTask {

    protected UploadEntity entity;

    public UploadTask(UploadEntity uploadEntity) {
        entity = uploadEntity;
    }

    public final void start() {
        try {
            entity.doUpload();
            upload();
        } catch (IOException e) {
            onError(e);
        }
    }

    protected abstract void upload() throws IOException;

    protected abstract void onError(IOException e);
}
