/*
 * Shows a full-screen guide with a transparent background over the train list; tapping the guide
 * image records through TrainPreferences that the list guide was shown, then closes the dialog.
 */
package com.gartetec.train.searchlist;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.gartetec.R;
import com.gartetec.train.TrainPreferences;

/**
 * 车次列表引导弹窗，点击后关闭
 */
public class GuideDialog extends Dialog {
    GuideDialog(@NonNull Context context) {
        super(context, R.style.Theme_AppTheme_Mask_Fullscreen);
        setup(context);

    }

    public void setup(final Context context) {
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_train_guide);
        ImageView btn = findViewById(R.id.guide_view);
        btn.setBackgroundResource(R.drawable.bg_train_search_list_guide);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the image tap records the flag; a touch outside also closes the dialog
                // because of setCanceledOnTouchOutside, but leaves the flag unrecorded.
                TrainPreferences.markListGuideShown(context);
                GuideDialog.this.dismiss();
            }
        });
    }
}
