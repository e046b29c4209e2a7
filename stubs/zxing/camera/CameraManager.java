// Stand-in for the camera manager of ZXing's Android scanner, a device: there is no camera here. The
// driver opens without a preview and delivers no frames; the framing rectangle is worked out from the
// screen as a centred square of 5/8 of its smaller side.
package camera;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraManager {
    private final Context context;
    private boolean open;
    private boolean torch;

    public CameraManager(Context context) {
        this.context = context;
    }

    public boolean isOpen() {
        return open;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (holder == null) {
            throw new IOException("no surface");
        }
        open = true;
    }

    public void stopPreview() {
        open = false;
    }

    public void closeDriver() {
        open = false;
    }

    public void setTorch(boolean on) {
        torch = on;
    }

    public Rect getFramingRect() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 8;
        int left = (metrics.widthPixels - side) / 2;
        int top = (metrics.heightPixels - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    /** The preview is the screen itself, so the framing rectangle in preview coordinates is the same. */
    public Rect getFramingRectInPreview() {
        return getFramingRect();
    }
}
