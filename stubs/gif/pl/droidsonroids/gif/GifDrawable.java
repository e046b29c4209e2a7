// Stand-in for android-gif-drawable's GifDrawable: a plain drawable showing the GIF's first frame
// (decoded by Android's BitmapFactory); it does not animate, start() and stop() only keep the state.
package pl.droidsonroids.gif;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap frame;
    private boolean running = true;
    private int loopCount;

    public GifDrawable(AssetManager assets, String assetName) throws IOException {
        InputStream in = assets.open(assetName);
        try {
            frame = decode(BitmapFactory.decodeStream(in), assetName);
        } finally {
            in.close();
        }
    }

    public GifDrawable(File file) throws IOException {
        frame = decode(BitmapFactory.decodeFile(file.getPath()), file.getPath());
    }

    private static Bitmap decode(Bitmap bitmap, String name) throws IOException {
        if (bitmap == null) {
            throw new IOException("not an image: " + name);
        }
        return bitmap;
    }

    /** Called by the app with 0 after loading (loop setting); the still frame only keeps it. */
    public void setLoopCount(int value) {
        loopCount = value;
    }

    /** Called by the app when it is done with the drawable: frees the frame. */
    public void recycle() {
        running = false;
        if (frame != null) {
            frame.recycle();
            frame = null;
        }
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public int getIntrinsicWidth() {
        return frame == null ? -1 : frame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frame == null ? -1 : frame.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        if (frame != null && !frame.isRecycled()) {
            canvas.drawBitmap(frame, null, getBounds(), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
