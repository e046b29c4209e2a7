/*
 * Shows the optional fast-verification surcharge row with its price and a checkbox. bindSpeedFee
 * fills the row from the fee string and a show flag, restores the last checked state from
 * BusGuidePreferences and forwards each check change to SpeedCheckListener. getDoubleSpeedFee and
 * getSelectedStatus let the page read the fee and the choice. setEventId must come before
 * bindSpeedFee, because the tracking info is taken from eventId at bind time.
 */
package com.gartetec.bus.orderwrite;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import app.servicetype.JsonUtils;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;

import com.gartetec.R;
import com.gartetec.bus.BusGuidePreferences;

import app.databinding.DoubleSpeedBinding;

/**
 * 开启快速核验加价view
 */

public class DoubleSpeedView extends RelativeLayout {

    /**
     * Called with the new checked state each time the box changes, including toggles made by
     * tapping the whole row.
     */
    interface SpeedCheckListener {
        void onSpeedChecked(boolean selected);
    }

    /**
     * Fee string kept from the last non-empty bindSpeedFee call and parsed on demand by
     * getDoubleSpeedFee.
     */
    private String price;
    private DoubleSpeedBinding binding;
    private String eventId;
    private SpeedCheckListener listener;

    public DoubleSpeedView(Context context) {
        this(context,null);
    }

    public DoubleSpeedView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DoubleSpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.view_double_speed,this,true);

    }

    public void bindSpeedFee(String isShowSpeed, String speedFee) {
        // An empty fee leaves the view untouched: visibility, price text and listeners keep
        // whatever they had.
        if (!TextUtils.isEmpty(speedFee)){
            price = speedFee;
            // Visible only when JsonUtils.isTrueString accepts isShowSpeed; the row content is
            // still filled either way.
            setVisibility(JsonUtils.isTrueString(isShowSpeed)
                    ? VISIBLE : View.GONE);
        } else {
            return;
        }
        binding.doubleSpeedTitleText.setLink("https://zhuanti.example/zhuanti/notice/qiche/doublefastpack.html");
        binding.doubleSpeedTitleText.setTrackInfo(eventId, "manbituishuoming");
        // The price text is the currency symbol at hint size followed by the fee at list size.
        SpannedTextBuilder priceBuilder = new SpannedTextBuilder();
        StyledTextBuilder symbolBuilder = new StyledTextBuilder(getContext().getString(R.string.rmb_static_symbol));
        symbolBuilder.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_hint));
        priceBuilder.append(symbolBuilder);
        StyledTextBuilder priceStyled = new StyledTextBuilder(speedFee);
        priceStyled.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_list));
        priceBuilder.append(priceStyled);
        binding.priceText.setText(priceBuilder.build());
        // The stored preference decides the initial checked state. On the first bind no change
        // listener is attached yet, so this restore does not notify listener.
        if (JsonUtils.isTrueString(BusGuidePreferences.getDoubleSpeed(getContext()))) {
            binding.selectedBox.setChecked(true);
        } else {
            binding.selectedBox.setChecked(false);
        }

        binding.selectedBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (listener != null){
                    listener.onSpeedChecked(isChecked);
                }

            }
        });

        // Tapping anywhere on the row toggles the box, which in turn fires the change listener.
        binding.rootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.selectedBox.toggle();
            }
        });
    }

    public void setListener(SpeedCheckListener listener) {
        this.listener = listener;
    }

    public float getDoubleSpeedFee(){
        return JsonUtils.parseFloat(price);
    }

    public boolean getSelectedStatus(){
       return binding.selectedBox.isChecked();
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
