/*
 * Compound view on the bus order form that shows a schedule's departure date and time, coach
 * number, distance, fare, cities and stations through a data-binding layout inflated in the
 * constructor. setData fills each field and hides rows whose value is empty. It then posts a
 * one-shot tooltip near the start city once the view is attached. bindStartStation makes the
 * boarding-station row open a map dialog when coordinates exist, and it can show a full-screen
 * guide. Tracked clicks use the name set by setEvent. cancelTip removes pending tip work and
 * closes the popup.
 */
package com.gartetec.bus.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import date.DateFormatOptions;
import date.DateUtils;

import app.util.FormatUtils;

import com.gartetec.R;
import com.gartetec.bus.BusGuidePreferences;
import com.gartetec.bus.orderwrite.BusOrderWriteMapDialog;
import com.gartetec.track.Tracker;
import com.gartetec.webservice.busqueryhandler.GetBusSchedule;
import com.gartetec.webservice.busqueryhandler.GetConfigByLine;

import app.databinding.BusWriteStationInfoBinding;

import app.servicetype.JsonUtils;

import java.util.Date;

/**
 * 汽车票订单填写，上下车站信息
 */
public class BusOrderStationInformation extends RelativeLayout {

    /**
     * Binding for the inflated layout; created once in initView and used by every method.
     */
    private BusWriteStationInfoBinding binding;
    /**
     * Event name passed to Tracker on clicks; it stays null until setEvent is called.
     */
    private String event;

    /**
     * Runs the delayed dismiss of the tooltip; cancelTip clears all of its queued callbacks.
     */
    @NonNull private Handler handler = new Handler();
    /**
     * Latest tooltip popup, kept so cancelTip can dismiss it.
     */
    private PopupWindow tipPop;

    public BusOrderStationInformation(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the inflated layout becomes this view's child.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.view_bus_order_write_station_info, this, true);
    }

    public void setData(@NonNull final GetBusSchedule.Schedule schedule) {
        // 发车日期
        DateFormatOptions options = new DateFormatOptions(getContext());
        // The date uses the month and day string resources, followed by a space and the clock time
        // from the same departure timestamp.
        options.setFormat(0, R.string.month, R.string.day);
        Date dptDate = DateUtils.parse(schedule.dptDateTime);
        String date = DateUtils.format(dptDate, options) + " " +
                DateUtils.formatTime(getContext(), dptDate, false);
        binding.dateText.setText(date);

        // 发站时间
        if (JsonUtils.isTrueString(schedule.isScrollCoach)) {
            binding.timeText.setText(getContext().getString(R.string.bus_order_edit_scroll_coach));
        } else {
            String time = DateUtils.formatTime(getContext(), schedule.dptDateTime, false);
            binding.timeText.setText(time == null ? "" : time);
        }

        // 车次号
        if (TextUtils.isEmpty(schedule.coachNo)) {
            binding.busNoText.setVisibility(GONE);
        } else {
            binding.busNoText.setVisibility(VISIBLE);
            binding.busNoText.setText(String.format(
                    getResources().getString(R.string.bus_order_edit_bus_num), schedule.coachNo));
        }

        // 里程
        if (TextUtils.isEmpty(schedule.distance)) {
            binding.mileageText.setText(schedule.coachType);
        } else {
            binding.mileageText.setText(String.format(
                    getResources().getString(R.string.bus_order_edit_distance), schedule.distance));
        }

        // 车票票面价
        if (TextUtils.isEmpty(schedule.ticketPrice)) {
            binding.priceText.setVisibility(GONE);
        } else {
            binding.priceText.setVisibility(VISIBLE);
            // The price string is normalised by FormatUtils before it goes into the
            // currency-symbol template.
            String price = FormatUtils.formatFloatString(schedule.ticketPrice);
            binding.priceText.setText(getContext().getString(R.string.rmb_dynamic_symbol, price));
        }

        // 过路车提示Icon
        if (JsonUtils.isTrueString(schedule.isPassingStation)) {
            binding.passingImage.setVisibility(VISIBLE);
            binding.passingImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.trackEvent(getContext(), event, "guoluche");
                    AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                    dialog.setMessage(getContext().getString(R.string.text_search_result_passing_state));
                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, getContext().getString(R.string.known),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(@NonNull DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    dialog.show();
                }
            });
        } else { binding.passingImage.setVisibility(GONE); }

        // 出发城市
        if (TextUtils.isEmpty(schedule.departure)) {
            binding.startCityText.setVisibility(GONE);
        } else {
            binding.startCityText.setVisibility(VISIBLE);
            binding.startCityText.setText(schedule.departure);
        }

        // 到达城市
        if (TextUtils.isEmpty(schedule.destination)) {
            binding.endCityText.setVisibility(GONE);
        } else {
            binding.endCityText.setVisibility(VISIBLE);
            binding.endCityText.setText(schedule.destination);
        }

        // 上车站
        if (TextUtils.isEmpty(schedule.dptStation)) {
            binding.startStationText.setVisibility(GONE);
        } else {
            binding.startStationText.setVisibility(VISIBLE);
            binding.startStationText.setText(schedule.dptStation);
        }

        // 下车站
        if (TextUtils.isEmpty(schedule.arrStation)) {
            binding.endStationText.setVisibility(GONE);
        } else {
            binding.endStationText.setVisibility(VISIBLE);
            binding.endStationText.setText(schedule.arrStation);
        }

        // Posted so it runs after layout, when startCityText has a size. The window-token check
        // skips the tip if the view is not attached by then.
        post(new Runnable() {
            @Override
            public void run() {
                if (getApplicationWindowToken() != null) {
                    showTip();
                }
            }
        });
    }

    public void setEvent(String event) {
        this.event = event;
    }

    /**
     * Removes every pending callback on the handler, including the delayed dismiss, then closes
     * the current tip if it is showing.
     */
    public void cancelTip() {
        handler.removeCallbacksAndMessages(null);
        if (tipPop != null && tipPop.isShowing()) {
            tipPop.dismiss();
        }
    }

    /**
     * Each call builds a new popup and replaces tipPop; an earlier popup is closed only by its own
     * delayed dismiss.
     */
    public void showTip() {
        ImageView contentView = new ImageView(getContext());
        contentView.setBackgroundResource(R.drawable.ic_bus_order_write_station_tip);
        final PopupWindow pop = new PopupWindow(getContext());
        tipPop = pop;
        // A new PopupWindow has no size set, so its size is taken from the pixel dimensions of the
        // decoded tip bitmap.
        if (pop.getHeight() == 0 || pop.getWidth() == 0) {
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_bus_order_write_station_tip);
            pop.setWidth(bm.getWidth());
            pop.setHeight(bm.getHeight());
        }
        // The background is transparent, and the popup takes no touch events.
        pop.setBackgroundDrawable(new ColorDrawable(0));
        pop.setTouchable(false);
        pop.setFocusable(true);
        pop.setClippingEnabled(false);
        pop.setContentView(contentView);

        // The tip is anchored below startCityText, shifted right by a third of its width and up by
        // its height, so it overlaps the city text. For example, a 300x60 view gives offsets (100,
        // -60).
        int left = binding.startCityText.getWidth() / 3;
        int top = binding.startCityText.getHeight();
        pop.showAsDropDown(binding.startCityText, left, -top);
        // The popup closes itself after 2000 ms unless cancelTip removes this callback first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pop.dismiss();
            }
        }, 2000);
    }

    /**
     * Needs a non-empty departure address and non-zero latitude and longitude. Otherwise the map
     * hint is hidden and no click listener or guide is set up.
     */
    public void bindStartStation(final String stationName, @NonNull final GetConfigByLine.ResBody resBody) {
        if (TextUtils.isEmpty(resBody.dptAddress)
                || resBody.dptStationLat == 0
                || resBody.dptStationLng == 0) {
            binding.stationMapView.setVisibility(GONE);
            return;
        }
        binding.stationMapView.setVisibility(VISIBLE);
        // Tapping the boarding-station row tracks the event and opens the map dialog with the
        // response's coordinates and address plus the given station name.
        binding.startStationLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent(getContext(), event, "chufazhanmap");
                BusOrderWriteMapDialog.StationMapParams stationMapParams = new BusOrderWriteMapDialog.StationMapParams();
                stationMapParams.latitude = resBody.dptStationLat;
                stationMapParams.longitude = resBody.dptStationLng;
                stationMapParams.stationName = stationName;
                stationMapParams.stationAddress = resBody.dptAddress;
                BusOrderWriteMapDialog.newInstance(stationMapParams).showIn(getContext());
            }
        });
        // The guide is shown only when JsonUtils.isFalseString accepts the stored flag; otherwise
        // the method returns here.
        String isShown = BusGuidePreferences.getOrderWriteMapStationGuideShown(getContext());
        if (!JsonUtils.isFalseString(isShown)) {
            return;
        }
        // Full-screen guide image; tapping it or outside it dismisses the dialog.
        final Dialog dialog = new Dialog(getContext(), R.style.Theme_AppTheme_Mask_Fullscreen);
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.bg_bus_order_write_map_guide);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
        // Dismissal by any route records the guide as shown through BusGuidePreferences.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                BusGuidePreferences.setOrderWriteMapStationGuideShown(getContext());
            }
        });
    }

}
