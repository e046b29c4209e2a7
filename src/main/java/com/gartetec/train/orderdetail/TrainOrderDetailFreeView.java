/*
 * Shows the order detail's one-yuan free-order banner, a title link and content text bound from
 * view_train_order_detail_free. setInfo fills both texts and, only when asked, makes the whole
 * view clickable. A click records a tracking event and points the title link at the project page
 * for project type 7.
 */
package com.gartetec.train.orderdetail;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import bz.TrainOrderDetailBinding;

import com.gartetec.R;
import com.gartetec.hybrid.ui.WebLinkTextView;
import com.gartetec.projectcommon.track.TrackUtils;

/**
 * 订单详情1元免单View
 */
public class TrainOrderDetailFreeView extends LinearLayout implements View.OnClickListener {
    private TrainOrderDetailBinding binding;

    public TrainOrderDetailFreeView(Context context) {
        super(context);
        initView();
    }

    public TrainOrderDetailFreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TrainOrderDetailFreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(inflater, R.layout.view_train_order_detail_free, this, true);
    }

    /**
     * A call with isShowMessage false does not remove a listener that an earlier call attached.
     */
    public void setInfo(String title, String content, boolean isShowMessage) {
        binding.titleLinkText.setText(title);
        binding.contentText.setText(content);
        if (isShowMessage) {
            setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The click only sets the link URL on titleLinkText and starts no navigation itself.
        TrackUtils.trackEvent(getContext(), "cbd_068", "1yuanmiandan");//订单详情页中点击1元免单标签
        // 配置上1元免单项目，跳转到项目h5
        binding.titleLinkText.setLinkUrl(WebLinkTextView.PROJECT_URL + "&projectType=7");
    }
}
