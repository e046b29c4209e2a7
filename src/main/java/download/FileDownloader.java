package download;

import android.os.Handler;
import android.os.Looper;

import app.util.DirectoryUtils;
import app.util.FileExtensionUtils;
import app.util.IoUtils;
import app.util.Tracker;
import app.util.Tracking;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one url into a directory, under the url's file name. Progress (0..100) reaches
 * onProgressUpdate, the saved file onSuccess and, on failure, the file name onError, all on the
 * main thread. Subclasses override either the typed callbacks (File, Integer, String) or the
 * untyped ones; the untyped ones hand on to the typed ones.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class FileDownloader extends Tracking {

    private final String mUrl;
    private final String mDestDir;
    private final boolean mUseCache;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * @param useCache true hands back a file already saved under the same name without downloading
     */
    public FileDownloader(Tracker tracker, String url, String destDir, boolean useCache) {
        super(tracker);
        mUrl = url;
        mDestDir = destDir;
        mUseCache = useCache;
    }

    /** isMaxPools runs the download on the unbounded pool. */
    public void startDownload(boolean isMaxPools) {
        executeParallel(isMaxPools, new Object[0]);
    }

    @Override
    protected Object doInBackground(Object... params) {
        String fileName = FileExtensionUtils.getFileName(mUrl);
        File file = new File(mDestDir, fileName);
        if (mUseCache && file.exists() && file.length() > 0) {
            return file;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            DirectoryUtils.ensureDirectory(mDestDir);
            HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                publishError(fileName);
                return null;
            }
            long total = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int count;
            while ((count = in.read(buffer)) != -1) {
                if (isCancelled()) {
                    file.delete();
                    return null;
                }
                out.write(buffer, 0, count);
                done += count;
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    publishProgress(percent);
                }
            }
            return file;
        } catch (Exception e) {
            file.delete();
            publishError(fileName);
            return null;
        } finally {
            IoUtils.close(in);
            IoUtils.close(out);
        }
    }

    private void publishProgress(final Integer percent) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isCancelled()) {
                    onProgressUpdate((Object) percent);
                }
            }
        });
    }

    @Override
    protected void onSuccess(Object result) {
        onSuccess((File) result);
    }

    protected void onSuccess(File file) {
    }

    protected void onProgressUpdate(Object progress) {
        onProgressUpdate((Integer) progress);
    }

    protected void onProgressUpdate(Integer progress) {
    }

    @Override
    protected void onError(Object error) {
        onError((String) error);
    }

    protected void onError(String fileName) {
    }
}
