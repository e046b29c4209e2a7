/*
 * A four-tab type selector inflated from one layout. Each tab has a clickable container plus a
 * text and an icon whose selected flags mark the current choice. updateSelection turns a type
 * string from "0" to "3" into those flags, clearing all pairs before setting the matching one.
 */
package com.gartetec.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 业务类型选择模块
 */
public class ProjectTypePopupView extends RelativeLayout {
    private TextView tab0Text;
    private ImageView tab0Icon;

    private TextView tab2Text;
    private ImageView tab2Icon;

    private TextView tab1Text;
    private ImageView tab1Icon;

    private TextView tab3Text;
    private ImageView tab3Icon;

    /**
     * Only stored; no code in this class calls it.
     */
    ProjectTypeListener selectionListener;

    public ProjectTypePopupView(Context context) {
        super(context);
        initView(context);
    }

    public ProjectTypePopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProjectTypePopupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(2130968701, this);

        // Each tab's clickable view gets its own listener object holding this view; what a click
        // does is left to those classes.
        findViewById(2131558884).setOnClickListener(new FirstTypeClickListener(this));
        findViewById(2131558887).setOnClickListener(new SecondTypeClickListener(this));
        findViewById(2131558890).setOnClickListener(new ThirdTypeClickListener(this));
        findViewById(2131558893).setOnClickListener(new FourthTypeClickListener(this));

        tab0Text = findViewById(2131558885);
        tab0Icon = findViewById(2131558886);
        tab2Text = findViewById(2131558888);
        tab2Icon = findViewById(2131558889);
        // The tab1 pair comes from the ids after the third clickable and the tab2 pair from those
        // after the second. updateSelection matches "1" and "2" to them by field name.
        tab1Text = findViewById(2131558891);
        tab1Icon = findViewById(2131558892);
        tab3Text = findViewById(2131558894);
        tab3Icon = findViewById(2131558895);

        // The view starts on type "0" without telling any listener, since none can be set yet.
        updateSelection("0");
    }

    /**
     * 设置业务选择回调.
     */
    public void setSelectionListener(ProjectTypeListener listener) {
        selectionListener = listener;
    }

    /**
     * 设置当前选中的业务类型。
     *
     * @param ticketType 业务类型
     */
    public void updateSelection(String ticketType) {
        tab0Text.setSelected(false);
        tab0Icon.setSelected(false);
        tab2Text.setSelected(false);
        tab2Icon.setSelected(false);
        tab1Text.setSelected(false);
        tab1Icon.setSelected(false);
        tab3Text.setSelected(false);
        tab3Icon.setSelected(false);
        // Comparing from the literal side means a null type does not throw. Null, or any value
        // outside "0" to "3", leaves every tab unselected, while "2" selects only the tab2 pair.
        tab0Text.setSelected("0".equals(ticketType));
        tab0Icon.setSelected("0".equals(ticketType));
        tab2Text.setSelected("2".equals(ticketType));
        tab2Icon.setSelected("2".equals(ticketType));
        tab1Text.setSelected("1".equals(ticketType));
        tab1Icon.setSelected("1".equals(ticketType));
        tab3Text.setSelected("3".equals(ticketType));
        tab3Icon.setSelected("3".equals(ticketType));
    }
}
