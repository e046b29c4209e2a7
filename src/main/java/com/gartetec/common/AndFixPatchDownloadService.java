/*
 * A started service that asks for the current patch version on each start, unless a download is
 * already in progress. The request runs through CheckPatchVersionTask, which receives this
 * service. downloadPatch clears the patch folder under the app's files directory and starts a
 * PatchDownloadTask that saves into it.
 */
package com.gartetec.common;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import bc.FileUtils;
import com.gartetec.projectcommon.webservice.HttpTaskCallbackAdapter;
import com.gartetec.webservice.commonhandler.GetJsPatchVersion;

public class AndFixPatchDownloadService extends IntentService {

    private static final String TAG = "AndFixPatchDownloadService";
    /**
     * Once downloadPatch sets this, further start commands skip the version check.
     */
    boolean mDownloading = false;

    public AndFixPatchDownloadService() {
        super(TAG);
    }

    public static void startService(Context context) {
        Intent intent = new Intent(context, AndFixPatchDownloadService.class);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!mDownloading) {
            Context context = getApplicationContext();
            checkNewPatch(context);
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    private void checkNewPatch(final Context context) {
        new CheckPatchVersionTask(this,new HttpTaskCallbackAdapter(context), new GetJsPatchVersion.ReqBody(), context).ignoreError()
                .startRequest();
    }

    final void downloadPatch(Context context, String patchUrl) {
        // Set before the folder is deleted and the task starts, so that a start arriving during
        // the download does not start another check.
        mDownloading = true;
        final String savePath = context.getFilesDir() + "/apatch";
        // Removes any earlier patch files so that the download writes into an empty folder.
        FileUtils.deleteDirectory(savePath);
        PatchDownloadTask task = new PatchDownloadTask(this, null, patchUrl, savePath, false, context);
        task.execute(true);
    }
}
