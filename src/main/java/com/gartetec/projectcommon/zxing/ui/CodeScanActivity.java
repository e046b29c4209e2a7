/*
 * Scans a barcode with the camera and passes its text on. It is opened either with a handler
 * Activity class, which receives the text and the caller's params Bundle in a new Intent, or for a
 * result, in which case the text is returned with RESULT_OK and the screen finishes. The camera
 * opens only once the preview surface exists: onResume opens it directly when a surface is held,
 * or else registers for surface callbacks so that surfaceCreated opens it. onPause tears down the
 * handler, the camera and that callback. A toolbar icon toggles the torch.
 */
package com.gartetec.projectcommon.zxing.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import com.gartetec.core.BaseActivity;
import com.gartetec.projectcommon.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;

import camera.CameraManager;

import capture.CaptureHandler;
import capture.InactivityTimer;

import java.io.IOException;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

/**
 * 扫码界面
 */
@SuppressWarnings("unchecked")
public class CodeScanActivity extends BaseActivity implements SurfaceHolder.Callback {
    /** 需要显示的扫码结果元数据类型 */
    private static final Collection<ResultMetadataType> DISPLAYABLE_METADATA_TYPES =
            EnumSet.of(ResultMetadataType.ISSUE_NUMBER, ResultMetadataType.SUGGESTED_PRICE,
                    ResultMetadataType.ERROR_CORRECTION_LEVEL, ResultMetadataType.POSSIBLE_COUNTRY);

    /**
     * Intent extra key for the handler Activity class, which travels as a Serializable.
     */
    private static final String EXTRA_HANDLE_ACTIVITY = "handleActivity";
    /**
     * Key for the scanned text, used both in the Intent to the handler Activity and in the result
     * Intent.
     */
    public static final String EXTRA_CODE_SCAN_CONTENT = "codeScanResult";
    /** 闪光灯打开 */
    private boolean mFlashIsOpen = false;
    /**
     * True from surfaceCreated until surfaceDestroyed. It decides whether onResume opens the
     * camera at once or waits for the callback.
     */
    private boolean mHasSurface = false;
    private InactivityTimer mInactivityTimer;
    /**
     * Created on the first successful camera open and nulled in onPause, so each resume builds a
     * fresh one.
     */
    private CaptureHandler mHandler;
    private ViewfinderView mViewfinderView;
    private Vector<BarcodeFormat> mDecodeFormats;
    private CameraManager mCameraManager;
    /** 扫码后处理结果的Activity */
    private Class<Activity> mHandleActivity;
    /**
     * Replaced by the caller's params Bundle when the Intent has extras; otherwise it stays an
     * empty Bundle.
     */
    private Bundle mExtraParams;
    /**
     * Shared by both menu builders, so the icon toggles the torch in either state.
     */
    private Runnable mFlashListener = new Runnable() {
        @Override
        public void run() {
            setFlash();
        }
    };

    /**
     * 打开扫码界面
     *
     * @param activity 调用的Activity
     * @param params 扫码时传递的参数
     * @param handleActivity 扫码处理的Activity
     */
    public static <T extends Activity> void startActivity(Activity activity, Bundle params,
            Class<T> handleActivity) {
        // Params go under the plain key "params", which onCreate reads and parseBarCode forwards.
        Intent intent = new Intent(activity, CodeScanActivity.class);
        intent.putExtra(EXTRA_HANDLE_ACTIVITY, handleActivity);
        intent.putExtra("params", params);
        activity.startActivity(intent);
    }

    /**
     * 打开扫码界面
     *
     * @param activity 调用的Activity
     * @param handleActivity 扫码处理的Activity
     */
    public static <T extends Activity> void startActivity(Activity activity,
            Class<T> handleActivity) {
        // Passes an empty Bundle so the handler Activity still receives a params extra.
        CodeScanActivity.startActivity(activity, new Bundle(), handleActivity);
    }

    /**
     * 打开扫码界面
     *
     * @param activity 调用的Activity
     * @param requestCode REQUEST CODE
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        // No handler class is sent, so mHandleActivity stays null and parseBarCode returns the
        // text as the result.
        Intent intent = new Intent(activity, CodeScanActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_scan);
        mExtraParams = new Bundle();
        Intent intent = getIntent();
        // Extras are read only when present; with none, both fields keep their defaults.
        if (intent != null && intent.getExtras() != null) {
            mHandleActivity = (Class) intent.getSerializableExtra(EXTRA_HANDLE_ACTIVITY);
            mExtraParams = intent.getBundleExtra("params");
        }

        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getToolbarMenuHelper()
                .addIconMenuItem(menu, R.drawable.ic_flash_on, mFlashListener);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Rebuilt after each invalidateOptionsMenu from setFlash, swapping the icon to match
        // mFlashIsOpen.
        menu.clear();
        if (mFlashIsOpen) {
            getToolbarMenuHelper()
                    .addIconMenuItem(menu, R.drawable.ic_flash_on, mFlashListener);
        } else {
            getToolbarMenuHelper()
                    .addIconMenuItem(menu, R.drawable.ic_flash_off, mFlashListener);
        }
        return true;
    }

    private void initView() {
        Window window = getWindow();
        // Keeps the display on while scanning.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mInactivityTimer = new InactivityTimer(this);
        mCameraManager = new CameraManager(getApplication());
        mViewfinderView = findViewById(R.id.viewfinder_view);
        assert mViewfinderView != null;
        // The viewfinder needs the camera manager for its framing rect; until it is set, the view
        // draws nothing.
        mViewfinderView.setCameraManager(mCameraManager);
    }

    @Override
    protected void onResume() {
        // Resets the inactivity timer before the camera setup.
        mInactivityTimer.onActivity();
        SurfaceView surfaceView = findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = null;
        if (surfaceView != null) {
            surfaceHolder = surfaceView.getHolder();
        }

        // If the surface survived the pause, the camera opens now; otherwise surfaceCreated opens
        // it later.
        if (mHasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        mInactivityTimer.onResume();
        super.onResume();
    }

    public void drawViewfinder() {
        mViewfinderView.clearResultBitmap();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // Opening without a holder fails fast.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // Guards against opening the driver a second time while it is already open.
        if (mCameraManager.isOpen()) {
            return;
        }
        try {
            mCameraManager.openDriver(surfaceHolder);
            if (mHandler == null) {
                // The handler is built only after the driver opens, and it is given the camera
                // manager.
                mHandler = new CaptureHandler(this, mDecodeFormats, null, mCameraManager);
            }
        } catch (IOException ioe) {
            // IO failures and runtime errors from the driver both end in the same alert.
            displayFrameworkBugMessageAndExit();
        } catch (RuntimeException e) {
            displayFrameworkBugMessageAndExit();
        }
    }

    private void displayFrameworkBugMessageAndExit() {
        // Shows the camera error text with an OK button whose listener is null, so pressing it
        // only dismisses the alert.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        builder.setMessage(R.string.code_scan_camera_framework_bug);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
    }

    @Override
    protected void onPause() {
        // The handler, which holds the camera manager, is stopped before the preview and driver
        // are closed.
        if (mHandler != null) {
            mHandler.quitSynchronously();
            mHandler = null;
        }
        mInactivityTimer.onPause();
        mCameraManager.stopPreview();
        mCameraManager.closeDriver();
        // Without a surface, onResume registered this activity as a callback, so it is removed
        // here and a later surfaceCreated cannot open the camera while paused.
        if (!mHasSurface) {
            SurfaceView surfaceView = findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = null;
            if (surfaceView != null) {
                surfaceHolder = surfaceView.getHolder();
            }
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The timer is shut down only here; onPause just suspends it.
        mInactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * A valid barcode has been found, so give an indication of success and show the results.
     *
     * @param rawResult The contents of the barcode.
     * @param barcode A greyscale bitmap of the camera data which was decoded.
     * @param scaleFactor amount by which thumbnail was scaled
     */
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        // Collects the displayable metadata values as newline-separated text and trims the final
        // newline, so two entries "a" and "b" give "a\nb".
        Map<ResultMetadataType, Object> metadata = rawResult.getResultMetadata();
        StringBuilder metadataText = new StringBuilder(20);
        if (metadata != null) {
            for (Map.Entry<ResultMetadataType, Object> entry : metadata.entrySet()) {
                if (DISPLAYABLE_METADATA_TYPES.contains(entry.getKey())) {
                    metadataText.append(entry.getValue()).append('\n');
                }
            }
            if (metadataText.length() > 0) {
                metadataText.setLength(metadataText.length() - 1);
            }
        }
        // jump to page
        parseBarCode(rawResult.getText());
    }

    private void parseBarCode(String barString) {
        // Vibrates for 100 ms as feedback before handing the text on.
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100L);
        // With a handler class, the scan screen starts it and stays open beneath it. Without one,
        // the screen returns the text to its caller and finishes.
        if (mHandleActivity != null) {
            Intent intent = new Intent(mContext, mHandleActivity);
            intent.putExtra(EXTRA_CODE_SCAN_CONTENT, barString);
            intent.putExtra("params", mExtraParams);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_CODE_SCAN_CONTENT, barString);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only the first creation opens the camera; the flag stays true until surfaceDestroyed.
        if (!mHasSurface) {
            mHasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for a new surface instead of opening the camera on an
        // old holder.
        mHasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return mViewfinderView;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public CameraManager getCameraManager() {
        return mCameraManager;
    }

    /**
     * Posts an empty message with code 6 to the capture handler after delayMS. Nothing is sent
     * when the handler is null, as after onPause.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(6, delayMS);
        }
    }

    /**
     * Flips the flag and the torch together, then invalidates the menu so onPrepareOptionsMenu
     * redraws the icon.
     */
    private void setFlash() {
        if (mFlashIsOpen) {
            mFlashIsOpen = false;
            mCameraManager.setTorch(false);
        } else {
            mFlashIsOpen = true;
            mCameraManager.setTorch(true);
        }
        invalidateOptionsMenu();
    }
}
