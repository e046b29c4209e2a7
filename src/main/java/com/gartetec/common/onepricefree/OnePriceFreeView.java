/*
 * Custom RelativeLayout for a one-yuan insurance add-on. The binding is inflated in the
 * constructor, and bind later sets visibility, the rule link, the price text and a count picker.
 * The picker is seeded from a per-project stored count, bus or train. Each count change and
 * setActivityOpen rebuild a description chosen by count and activity state. submit writes the
 * current count back to the same project's preferences.
 */
package com.gartetec.common.onepricefree;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import app.databinding.ViewOnePriceFreeBinding;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;
import app.util.FormatUtils;

import com.gartetec.R;
import com.gartetec.bus.BusGuidePreferences;
import com.gartetec.bus.BusProject;
import com.gartetec.common.widget.CountNumberView;
import com.gartetec.track.Tracker;
import com.gartetec.train.TrainPreferences;
import com.gartetec.train.TrainProject;

/**
 * 一元免保费
 */
public class OnePriceFreeView extends RelativeLayout {
    private ViewOnePriceFreeBinding binding;

    /**
     * Constant multiplier for the displayed price, so the price text shows the currency symbol
     * followed by formatFloat of 1.
     */
    private final float scale = 1.0f;
    /**
     * Picks which description string array refreshDescription reads; false until setActivityOpen
     * is called.
     */
    private boolean activityOpen;
    /**
     * Set by bind and read again by submit to choose where the count is stored.
     */
    private int projectType;
    private OnCountChangedListener listener;

    public OnePriceFreeView(Context context) {
        this(context, null);
    }

    public OnePriceFreeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates and attaches the layout immediately, so binding is non-null as soon as the view
     * exists.
     */
    public OnePriceFreeView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_one_price_free, this, true);
    }

    /**
     * 初始化一元免保费
     *
     * @param projectType 业务
     * @param showOnePrice 显示一元免保费
     * @param listener 监听
     */
    public void bind(final int projectType, final String trackName, boolean showOnePrice, final
    OnCountChangedListener listener) {
        this.projectType = projectType;
        this.listener = listener;
        // When hidden, none of the link, price or picker setup below runs.
        if (!showOnePrice) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // Bus projects get the bare rule page; every other project type gets the same page
            // with its projectType appended as a query parameter.
            if (this.projectType == BusProject.PROJECT_TYPE_BUS) {
                binding.ruleLinkView.setLink("https://topics.example/release/app/orderfree_20170123/index.html");
            } else {
                binding.ruleLinkView.setLink("https://topics.example/release/app/orderfree_20170123/index.html"
                        + "?projectType=" + projectType);
            }
            SpannedTextBuilder text = new SpannedTextBuilder();
            text.append(new StyledTextBuilder(getContext().getString(R.string.rmb_static_symbol))
                    .setAbsoluteSize(getResources().getDimensionPixelSize(R.dimen.text_size_hint)))
                    .append(new StyledTextBuilder(FormatUtils.formatFloat(1 * scale))
                            .setAbsoluteSize(getResources().getDimensionPixelSize(R.dimen.text_size_list)));
            binding.priceText.setText(text.build());
            //设置默认选中的个数
            int defaultSelectedNum = 0;
            if (this.projectType == BusProject.PROJECT_TYPE_BUS) {
                defaultSelectedNum = BusGuidePreferences.getOneFreePriceCount(getContext());
            } else if (this.projectType == TrainProject.projectType) {
                defaultSelectedNum = TrainPreferences.getOneFreePriceCount(getContext());
            }

            // Seeds the picker with the stored count, together with 0 and 3. Each value change
            // rebuilds the description first and then notifies the listener, if one was given.
            binding.countNumber.setup(defaultSelectedNum, 0, 3, new CountNumberView.OnValueChangedListener() {
                @Override
                public void onValueChanged(int value) {
                    refreshDescription();
                    if (OnePriceFreeView.this.listener != null) {
                        OnePriceFreeView.this.listener.onCountChanged(value);
                    }
                }
            });
            binding.countNumber.setOnClickViewListener(new CountNumberView.OnClickViewListener() {
                @Override
                public void onIncrease() {
                    Tracker.trackEvent(getContext(), trackName, "zengjia");
                }

                @Override
                public void onDecrease() {
                    Tracker.trackEvent(getContext(), trackName, "jianshao");
                }
            });
            // Turns editing off on the picker.
            binding.countNumber.setEditEnable(false);
            // A nonzero stored count is reported to the listener once at bind time; a stored 0 is
            // not reported.
            if (defaultSelectedNum > 0 && OnePriceFreeView.this.listener != null) {
                OnePriceFreeView.this.listener.onCountChanged(defaultSelectedNum);
            }
            refreshDescription();
        }
    }

    public int getCount() {
        return binding.countNumber.getValue();
    }

    /**
     * 提交选中的数据
     */
    public void submit() {
        // Only bus and train counts are persisted; any other project type stores nothing.
        if (projectType == BusProject.PROJECT_TYPE_BUS) {
            BusGuidePreferences.setOneFreePriceCount(getContext(), binding.countNumber.getValue());
        } else if (projectType == TrainProject.projectType) {
            TrainPreferences.setOneFreePriceCount(getContext(), binding.countNumber.getValue());
        }
    }

    /**
     * 设置活动是否开启
     *
     * @param open true：开启；false：关闭
     */
    public void setActivityOpen(boolean open) {
        this.activityOpen = open;
        refreshDescription();
    }

    /**
     * Maps the picker value to an index into both description arrays: 0 and 1 map to 0, 2 maps to
     * 1, and every other value maps to 2. For example, a count of 3 reads entry 2 of the open or
     * not-open array.
     */
    private void refreshDescription() {
        int index;
        switch (binding.countNumber.getValue()) {
            case 0:
                index = 0;
                break;
            case 1:
                index = 0;
                break;
            case 2:
                index = 1;
                break;
            default:
                index = 2;
                break;
        }
        if (activityOpen) {
            binding.descText.setText(getResources().getStringArray(R.array.desc_activity_open)[index]);
        } else {
            binding.descText.setText(getResources().getStringArray(R.array.desc_activity_not_open)[index]);
        }
    }

    public interface OnCountChangedListener {
        void onCountChanged(int count);
    }
}
