package app.util;

/**
 * Progress of an upload or download, in whole percents.
 */
public interface TransferListener {

    void onProgress(int percent);

    void onComplete();

    void onError(String message);
}
