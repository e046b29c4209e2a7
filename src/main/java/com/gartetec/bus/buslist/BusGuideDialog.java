/*
 * Shows a full-screen guide overlay with a transparent window background that steps through two
 * images. The first tap on the image swaps in the second picture, and the next tap dismisses the
 * dialog. Tapping outside the image cancels the dialog at either step.
 */
package com.gartetec.bus.buslist;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.gartetec.R;

/**
 * 长途汽车车次列表页引导Dialog，分为2页。
 */
public class BusGuideDialog extends Dialog {

    /**
     * True until the first tap on the guide image, and it decides whether a tap advances to the
     * second image or closes the dialog.
     */
    private boolean isFirstStep = true;
    private ImageView guideView;


    BusGuideDialog(@NonNull Context context) {
        super(context, R.style.Theme_AppTheme_Mask_Fullscreen);
        initView();
    }

    public void initView() {
        setCanceledOnTouchOutside(true);//外部点击取消
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_bus_guide);
        guideView = findViewById(R.id.guide_view);
        guideView.setBackgroundResource(R.drawable.bg_bus_search_list_guide_01);

        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFirstStep){
                    guideView.setBackgroundResource(R.drawable.bg_bus_search_list_guide_02);
                    isFirstStep = false;
                }else {
                    dismiss();
                }
            }
        });
    }
}
