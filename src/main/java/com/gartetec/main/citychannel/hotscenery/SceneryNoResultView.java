/*
 * Empty-result view for the scenic-spot list, showing one text built from two styled pieces. The
 * head uses the secondary colour and the tail the link colour, both at the info text size. The
 * activity makes that whole text clickable through setOnNoDataClickedListener to open the scenery
 * page.
 */
package com.gartetec.main.citychannel.hotscenery;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.gartetec.R;

import app.databinding.LocalSceneryNoDataBinding;
import app.text.SpannedTextBuilder;
import app.text.StyledTextBuilder;

/**
 * 周边景区无结果界面
 */

public class SceneryNoResultView extends LinearLayout {
    private LocalSceneryNoDataBinding binding;

    public SceneryNoResultView(Context context) {
        super(context);
        initView(context);
    }

    public SceneryNoResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SceneryNoResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        // Inflated with attach set to true, so the layout becomes this view's content; each
        // constructor runs this once.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_local_scenery_no_data, this, true);
        SpannedTextBuilder textBuilder = new SpannedTextBuilder();
        textBuilder.append(new StyledTextBuilder(context.getString(R.string.local_no_scenery_list_head))
                .setForegroundColor(ContextCompat.getColor(context, R.color.secondary))
                .setAbsoluteSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_info)));
        textBuilder.append(new StyledTextBuilder(context.getString(R.string.local_no_scenery_list_tail))
                .setForegroundColor(ContextCompat.getColor(context, R.color.link))
                .setAbsoluteSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_info)));
        // Both pieces are joined into one spanned text, so the tail's link colour is only styling
        // and the whole text shares one click target.
        binding.noDataText.setText(textBuilder.build());
    }

    /**
     * Replaces any earlier listener on the text; HotSceneryListActivity calls it after each
     * successful load.
     */
    public void setOnNoDataClickedListener(OnClickListener onClickListener) {
        binding.noDataText.setOnClickListener(onClickListener);
    }

}
