package com.gartetec.projectcommon.zxing.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.gartetec.projectcommon.R;
import com.google.zxing.ResultPoint;

import camera.CameraManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial transparency outside
 * it, as well as the scan line animation and result points.
 */
public final class ViewfinderView extends View {

    // 刷新间隔
    private static final long ANIMATION_DELAY = 10L;
    private static final int OPAQUE_ALPHA = 0xFF;

    /**
     * Static, so every instance uses the density from the most recently constructed view.
     */
    private static float density;// 屏幕的密度
    private static final int CORNER_LENGTH_DP = 20;// 扫描框的四个角长度
    private static final int CORNER_THICKNESS = 6;// 扫描框的四个角厚度
    private static final int TIP_TEXT_SIZE_DP = 16;// 提示语字体大小
    private static final int TIP_MARGIN_DP = 30;// 提示文字与扫描框底部的距离
    private static final int DEFAULT_FLAG = 1;

    private static final int SCAN_LINE_HEIGHT = 15;// scan line height
    private static final int SCAN_MARGIN = 5;// top margin
    private static final int SCAN_LINE_STEP = 8;// the scan line's step per frame

    private boolean offsetApplied;
    private int scanLineTop;// scan line position
    private int cornerLength;// scan corner length
    private final int maskColor;// mask's color
    private final int resultMaskColor;// mask's color while the result bitmap is shown
    private final int pointColor;// the result points' color
    private CameraManager cameraManager;
    private Paint paint;
    private Bitmap resultBitmap;
    private List<ResultPoint> resultPoints;// list of possible result points
    private List<ResultPoint> lastResultPoints;// list of last possible result points

    /**
     * This constructor is used when the class is built from an XML resource.
     *
     * @param context which component context
     * @param attrs body properties
     */
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // For example, density 3 gives 60 px corners. CORNER_THICKNESS is raw pixels and is not
        // scaled.
        cornerLength = (int) (CORNER_LENGTH_DP * density);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        getResources();
        maskColor = Color.parseColor("#60000000");
        resultMaskColor = Color.parseColor("#b0000000");
        pointColor = Color.parseColor("#c0ffbd21");
        // Collects points from the decoder between frames. Each draw that finds points swaps in a
        // new list.
        resultPoints = new ArrayList<ResultPoint>(5);
        lastResultPoints = null;
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return; // not ready yet, early draw before done configuring
        }
        Rect frame = cameraManager.getFramingRect();
        Rect previewFrame = cameraManager.getFramingRectInPreview();
        float tabHeight = getResources().getDimension(R.dimen.tab_height);
        if (frame == null || previewFrame == null) {
            return;
        }

        // Done once, on the first draw that has frames: the frame moves up by the tab height. For
        // example, top 400 with a 112 px tab gives top 288 and a scan line start of 283.
        if (!offsetApplied) {
            offsetApplied = true;
            // scanLineTop represents the distance between the top of the scanning area and the top of the background, and the initial value represents the distance between the top of the scanning area and the top of the screen
            scanLineTop = frame.top - SCAN_MARGIN - (int) tabHeight;
            frame.top = frame.top - (int) tabHeight;
            frame.bottom = frame.bottom - (int) tabHeight;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // 画四个暗灰色的矩形阴影区域
        paint.setColor(resultBitmap != null ? resultMaskColor : maskColor);
        // The four mask rectangles cover everything except the frame and a 1 px margin around it.
        canvas.drawRect(0, 0, width, frame.top - 1, paint);
        canvas.drawRect(0, frame.top - 1, frame.left - 1, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top - 1, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        // While a result bitmap is shown, no further redraw is posted, so the animation stops
        // until clearResultBitmap.
        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            // 画扫描框的灰色边框
            paint.setColor(Color.GRAY);
            canvas.drawRect(frame.left, frame.top, frame.right, frame.top + 1, paint);
            canvas.drawRect(frame.left, frame.top, frame.left + 1, frame.bottom, paint);
            canvas.drawRect(frame.left, frame.bottom - 1, frame.right, frame.bottom, paint);
            canvas.drawRect(frame.right - 1, frame.top, frame.right, frame.bottom, paint);
            // 画彩色的四个corners
            paint.setColor(ContextCompat.getColor(getContext(), R.color.blue));
            // 左上
            canvas.drawRect(frame.left, frame.top, (frame.left + cornerLength), frame.top + CORNER_THICKNESS, paint);
            canvas.drawRect(frame.left, frame.top, frame.left + CORNER_THICKNESS, frame.top + cornerLength, paint);
            // 右上
            canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + CORNER_THICKNESS, paint);
            canvas.drawRect(frame.right - CORNER_THICKNESS, frame.top, frame.right, frame.top + cornerLength, paint);
            // 左下
            canvas.drawRect(frame.left, frame.bottom - CORNER_THICKNESS, frame.left + cornerLength, frame.bottom, paint);
            canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + CORNER_THICKNESS, frame.bottom, paint);
            // 右下
            canvas.drawRect(frame.right - cornerLength, frame.bottom - CORNER_THICKNESS, frame.right, frame.bottom, paint);
            canvas.drawRect(frame.right - CORNER_THICKNESS, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

            // The line moves 8 px per frame, with a frame about every 10 ms. Once its top is
            // within 10 px of the frame bottom, it wraps to 5 px above the frame top.
            scanLineTop += SCAN_LINE_STEP;
            if (scanLineTop >= frame.bottom - 10) {
                scanLineTop = frame.top - SCAN_MARGIN;
            }

            Rect scanRect = new Rect();
            scanRect.left = frame.left;
            scanRect.right = frame.right;
            scanRect.top = scanLineTop;
            scanRect.bottom = scanLineTop + SCAN_LINE_HEIGHT;
            // 画扫描线
            @SuppressWarnings("deprecation")
            Drawable drawable = getResources().getDrawable(R.drawable.ic_scanning_line);
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            canvas.drawBitmap(bitmap, null, scanRect, paint);

            // 画底部的提示文字
            paint.setColor(Color.WHITE);
            paint.setTextSize(15 * density);
            paint.setAlpha(0x00EE);
            paint.setTypeface(Typeface.create("System", Typeface.BOLD));

            // This frame's points are redrawn once more on the next frame at radius 3 and alpha
            // 127. A frame with no new points drops them.
            List<ResultPoint> currentPossible = resultPoints;
            Collection<ResultPoint> currentLast = lastResultPoints;
            if (currentPossible.isEmpty()) {
                lastResultPoints = null;
            } else {
                // New points collect in a fresh list while the current ones are drawn.
                resultPoints = new ArrayList<ResultPoint>(5);
                lastResultPoints = currentPossible;
                paint.setAlpha(OPAQUE_ALPHA);
                paint.setColor(pointColor);
                synchronized (currentPossible) {
                    for (ResultPoint point : currentPossible) {
                        canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
                    }
                }
            }
            if (currentLast != null) {
                paint.setAlpha(OPAQUE_ALPHA / 2);
                paint.setColor(pointColor);
                synchronized (currentLast) {
                    for (ResultPoint point : currentLast) {
                        canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
                    }
                }
            }

            // 画提示文字
            paint.setColor(Color.WHITE);
            paint.setTextSize(TIP_TEXT_SIZE_DP * density);
            paint.setAlpha(0x0040);
            paint.setTypeface(Typeface.create("System", Typeface.BOLD));
            paint.setTextAlign(Paint.Align.CENTER);
            // The tip is centred on the frame with its baseline 30 dp below the frame bottom, e.g.
            // 60 px at density 2.
            canvas.drawText(getResources().getString(R.string.code_scan_tips), frame.left + (frame.right - frame.left) / 2, frame.bottom + TIP_MARGIN_DP * density, paint);
            // Only the live scanning branch schedules the next frame.
            postInvalidateDelayed(ANIMATION_DELAY, 0, 0, width, height);
        }
    }

    public void clearResultBitmap() {
        // The field is cleared before recycling, so onDraw never draws a recycled bitmap.
        Bitmap oldResultBitmap = resultBitmap;
        resultBitmap = null;
        if (oldResultBitmap != null) {
            oldResultBitmap.recycle();
        }
        invalidate();
    }

    /**
     * Draw a bitmap with the result points highlighted instead of the live scanning display.
     *
     * @param barcode An image of the decoded barcode.
     */
    public void setResultBitmap(Bitmap barcode) {
        resultBitmap = barcode;
        invalidate();
    }

    public void addResultPoint(ResultPoint point) {
        List<ResultPoint> points = resultPoints;
        // Locks the list it read, since onDraw may replace resultPoints with a new list.
        synchronized (points) {
            points.add(point);
            int size = points.size();
            // Past 20 points only the newest 10 are kept, e.g. 21 points lose the first 11.
            if (size > 20) {
                // trim it
                points.subList(0, size - 10).clear();
            }
        }
    }
}
