// Stand-in for the capture handler of ZXing's Android scanner: with the camera stand-in no frames arrive
// to decode, so it only answers the scan screen's restart request (message 6) by redrawing the
// viewfinder. A decoded code reaches the screen through its handleDecode.
package capture;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import camera.CameraManager;

import com.gartetec.projectcommon.zxing.ui.CodeScanActivity;
import com.google.zxing.BarcodeFormat;

import java.util.Collection;

public class CaptureHandler extends Handler {
    private static final int RESTART_PREVIEW = 6;

    private final CodeScanActivity activity;
    private boolean running = true;

    public CaptureHandler(CodeScanActivity activity, Collection<BarcodeFormat> decodeFormats, String characterSet,
                          CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (running && message.what == RESTART_PREVIEW) {
            activity.drawViewfinder();
        }
    }

    public void quitSynchronously() {
        running = false;
        removeCallbacksAndMessages(null);
    }
}
