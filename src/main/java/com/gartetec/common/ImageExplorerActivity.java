/*
 * Shows a bus ticket full screen: route, date and time, check-in gate and seat from
 * ExplorerParams, plus one image per thumbnail URL loaded with Picasso. While the screen is open,
 * window brightness is raised to 230, and onDestroy restores the earlier level. The save button
 * asks for storage write permission, draws the ticket, pickup and tip views into one Bitmap with
 * getViewBitmap and hands it to ImageSaver. A centered toast follows on success, an error toast on
 * failure. Callers go through startActivity, which launches only when the params pass their own
 * validation.
 */
package com.gartetec.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.animation.ActivityAnimation;
import app.databinding.ExploreImageBinding;
import date.DateFormatOptions;
import date.DateUtils;
import permission.PermissionCallback;
import app.servicetype.JsonUtils;
import app.util.FormValidator;
import app.util.ParamsValidator;
import app.util.SystemUtils;
import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;
import com.gartetec.track.ActivityDesc;
import com.gartetec.webservice.busorderhandler.GetBusOrderDetail;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

/**
 * 大图查看
 */
@ActivityDesc(pageId = "汽车票", pageLabel = "条形码查看页")
public class ImageExplorerActivity extends BaseActivity {

    /** 大图查看时的屏幕亮度 */
    private static final int EXTRA_HIGH_SCREEN_BRIGHTNESS = 230;

    /**
     * Set by setContentView in onCreate; every view step after that reads it.
     */
    private ExploreImageBinding mBinding;
    /**
     * Read from the saved state or the launch intent in onCreate and written back in
     * onSaveInstanceState, so it survives recreation.
     */
    @Nullable
    private ExplorerParams mParams;
    /**
     * Brightness before this screen changed it, kept so onDestroy can put it back.
     */
    private int mScreenBrightness;

    /**
     * Params that fail isParamsValid are dropped with no launch and no message.
     */
    public static void startActivity(@NonNull Activity activity, @NonNull ExplorerParams params) {
        if (params.isParamsValid()) {
            Intent intent = new Intent(activity, ImageExplorerActivity.class);
            // The key "params" is shared with onCreate and onSaveInstanceState; they must all use
            // the same key.
            intent.putExtra("params", params);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityAnimation(ActivityAnimation.SYSTEM_DEFAULT);
        // After recreation the saved bundle wins over the intent.
        if (savedInstanceState != null) {
            mParams = (ExplorerParams) savedInstanceState.getSerializable("params");
        } else {
            mParams = (ExplorerParams) getIntent().getSerializableExtra("params");
        }
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_explore_image);
        mBinding.closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The current level has to be read before setWindowBrightness runs, or onDestroy would
        // restore the raised value.
        mScreenBrightness = SystemUtils.getScreenBrightness(this);
        SystemUtils.setWindowBrightness(this, EXTRA_HIGH_SCREEN_BRIGHTNESS);
        // Both init steps read mBinding and mParams, so they must run after those are set above.
        initTicketInfo();
        initQRCodeView();
    }

    @Override
    public boolean supportSlideBack() {
        return false;
    }

    /**
     * Fills the header texts from routeInfo, then shows or hides the gate and seat rows depending
     * on whether ticketInfos has those values.
     */
    private void initTicketInfo() {
        mBinding.departureText.setText(mParams.routeInfo.dptStation);
        mBinding.destinationText.setText(mParams.routeInfo.arrStation);

        DateFormatOptions dateFormatOptions = new DateFormatOptions(getContext());
        dateFormatOptions.setUnitLabels(0, R.string.month, R.string.day);
        // Formatted departure date with month and day unit labels, a space, then the departure
        // time.
        String startDate = DateUtils.formatDate(mParams.routeInfo.dptDateTime, dateFormatOptions)
                + " "
                + DateUtils.formatTime(getContext(), mParams.routeInfo.dptDateTime, false);
        mBinding.dateText.setText(startDate);

        // A true tripType string shows the departure and end times joined by a hyphen; otherwise
        // only the departure is shown.
        if (JsonUtils.isTrueString(mParams.tripType)) {
            // 显示出发到结束的时间段
            String dptTime = DateUtils.formatDate(getContext(), mParams.routeInfo.dptDateTime, false);
            String endTime = DateUtils.formatDate(getContext(), mParams.routeInfo.endDateTime, false);
            mBinding.timeText.setText(dptTime + "-" + endTime);
        } else {
            String timeText = DateUtils.formatDate(getContext(), mParams.routeInfo.dptDateTime, false);
            mBinding.timeText.setText(timeText == null ? "" : timeText);
        }

        // An empty gate value hides the row with GONE, so it takes no space.
        if (!TextUtils.isEmpty(mParams.ticketInfos.ticketCheck)) {
            mBinding.ticketEntranceLayout.setVisibility(View.VISIBLE);
            mBinding.ticketEntranceText.setText(mParams.ticketInfos.ticketCheck);
        } else {
            mBinding.ticketEntranceLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mParams.ticketInfos.seatNumber)) {
            mBinding.seatNumLayout.setVisibility(View.VISIBLE);
            mBinding.seatNumText.setText(mParams.ticketInfos.seatNumber);
        } else {
            mBinding.seatNumLayout.setVisibility(View.GONE);
            // When only the gate row remains, its content is centered.
            if (!TextUtils.isEmpty(mParams.ticketInfos.ticketCheck)) {
                //当检票口的布局居中显示
                mBinding.ticketEntranceLayout.setGravity(Gravity.CENTER);
            }
        }
    }

    /**
     * Adds one ImageView per thumbnail with a non-empty cvalue. Empty entries are skipped, so
     * three thumbnails with one empty value give two images.
     */
    private void initQRCodeView() {
        for (int i = 0; i < mParams.thumbnails.size(); i++) {
            final GetBusOrderDetail.Thumbnail thumbnail = mParams.thumbnails.get(i);
            if (TextUtils.isEmpty(thumbnail.cvalue)) {
                continue;
            }
            ImageView qrCodeImageView = new ImageView(this);
            LinearLayout.LayoutParams lp = null;
            // A false ticketCodeType string gives a full-width image 300 pixels high, stretched
            // with FIT_XY; any other value keeps the image's own size and scales it with
            // FIT_CENTER.
            if (JsonUtils.isFalseString(mParams.ticketInfos.ticketCodeType)) {
                qrCodeImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300);//设置固定高度
            } else {
                qrCodeImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            qrCodeImageView.setLayoutParams(lp);
            // Picasso loads asynchronously and shows ic_advert_loading until the image arrives.
            Picasso.with(this)
                    .load(thumbnail.cvalue)
                    .placeholder(R.drawable.ic_advert_loading)
                    .into(qrCodeImageView);
            mBinding.qrCodeListLayout.addView(qrCodeImageView);
        }
        mBinding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission is requested on every click; a denial leaves the screen unchanged.
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        // The bitmap is drawn from the views as laid out at click time.
                        Bitmap viewBitmap = getViewBitmap();
                        ImageSaver imageSaver = new ImageSaver();
                        ImageSaver.SaveCallback saveCallback = new ImageSaver.SaveCallback() {
                            @Override
                            public void onSuccess(String dirAbsolutePath) {
                                // Shows the custom toast_download_success layout centered; the
                                // returned path is not used.
                                View view = getLayoutInflater().inflate(R.layout.toast_download_success, null);
                                Toast toast = new Toast(mContext);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(view);
                                toast.show();
                            }

                            @Override
                            public void onFailure() {
                                UiUtils.showToast(mContext, R.string.save_to_album_failed);
                            }
                        };
                        // The name is baseImageName plus ".png"; ImageSaver uses it only when it
                        // writes the file itself.
                        imageSaver.saveImage(ImageExplorerActivity.this, viewBitmap, mParams.baseImageName + ".png", saveCallback);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the params across recreation under the key onCreate reads.
        outState.putSerializable("params", mParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Puts back the level read in onCreate, so the raised brightness ends with this screen.
        SystemUtils.setWindowBrightness(this, mScreenBrightness);
    }

    /**
     * Serializable because it travels as an intent extra and in the saved state bundle, so the
     * nested order types must be serializable too.
     */
    public static class ExplorerParams implements ParamsValidator, Serializable {

        public int position;
        public String baseImageName;
        public String tripType;
        public String sourceTitle;
        public GetBusOrderDetail.TicketInfo routeInfo;
        @Nullable
        public GetBusOrderDetail.GetTicketInfos ticketInfos;
        public List<GetBusOrderDetail.Thumbnail> thumbnails;

        @Override
        public boolean isParamsValid() {
            // Each FormValidator call gets a field and a label. The first call that returns true
            // stops the || chain and makes the params invalid; only when all five return false are
            // they valid.
            if (FormValidator.checkNotEmpty(tripType, "isScrollCoach")
                    || FormValidator.checkNotNull(ticketInfos, "getTicketInfo")
                    || FormValidator.checkNotNull(thumbnails, "QRCodeUrlList")
                    || FormValidator.checkNonNegative(position, "position")
                    || FormValidator.checkNotEmpty(baseImageName, "baseImageName")) {
                return false;
            }
            return true;
        }
    }

    /**
     * 将票面信息、取票信息和提示文字依次绘制到一张Bitmap中
     *
     * @return 返回组合后的Bitmap
     */
    public Bitmap getViewBitmap() {
        // The views must already be laid out, because Bitmap.createBitmap throws on a zero width
        // or height. All three parts use ticketInfoLayout's width.
        int itemViewWidth = mBinding.ticketInfoLayout.getWidth();
        int itemViewHeight = mBinding.ticketInfoLayout.getHeight();
        int footHeight = mBinding.getTicketInfoLayout.getHeight();
        int bottomHeight = mBinding.codeTipText.getHeight();

        Bitmap firstBitmap = Bitmap.createBitmap(itemViewWidth, itemViewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(firstBitmap);
        mBinding.ticketInfoLayout.draw(canvas);

        Bitmap secondBitmap = Bitmap.createBitmap(itemViewWidth, footHeight, Bitmap.Config.ARGB_8888);
        Canvas secondCanvas = new Canvas(secondBitmap);
        mBinding.getTicketInfoLayout.draw(secondCanvas);

        Bitmap footBitmap = Bitmap.createBitmap(itemViewWidth, bottomHeight, Bitmap.Config.ARGB_8888);
        Canvas footCanvas = new Canvas(footBitmap);
        mBinding.codeTipText.draw(footCanvas);

        // Height is the sum of the three parts; for example, heights 600, 200 and 80 at width 1080
        // give a 1080×880 bitmap.
        Bitmap newBitmap = Bitmap.createBitmap(itemViewWidth, itemViewHeight + footHeight
                + bottomHeight, Bitmap.Config.ARGB_8888);
        Canvas newCanvas = new Canvas(newBitmap);
        // Parts stack top to bottom: the ticket at y 0, the pickup view at itemViewHeight (600 in
        // the example) and the tip at itemViewHeight + footHeight (800).
        newCanvas.drawBitmap(firstBitmap, 0, 0, null);
        newCanvas.drawBitmap(secondBitmap, 0, itemViewHeight, null);
        newCanvas.drawBitmap(footBitmap, 0, itemViewHeight + footHeight, null);
        return newBitmap;
    }
}
