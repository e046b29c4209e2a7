package com.gartetec.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.ImageView;

import com.gartetec.R;

/**
 * 检票乘车引导Dialog，分为2页：第一次点击切换到第二页，第二次点击关闭，点击外部取消。
 */
public class QRCodeGuideDialog extends Dialog {

    private boolean isFirstStep = true;
    private ImageView guideView;

    public QRCodeGuideDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_bus_guide);
        guideView = (ImageView) findViewById(R.id.guide_view);
        guideView.setBackgroundResource(R.drawable.ic_bus_order_detail_guide_01);
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFirstStep) {
                    guideView.setBackgroundResource(R.drawable.ic_bus_order_detail_guide_02);
                    isFirstStep = false;
                } else {
                    dismiss();
                }
            }
        });
    }
}
