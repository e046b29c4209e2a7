/*
 * Fills this layout with the progress shown on an order detail screen, clearing it first on every
 * call. showTags turns a status and its tag data into one of two things: a single padded text row
 * built from showMsg, or one OrderProgressView per tag item. In the second case it chains line
 * colors so each node's left line takes the previous node's color. setCarOrderType picks fixed
 * icons, texts and line colors for three nodes from a status string, or shows one text row for two
 * statuses.
 */
package com.gartetec.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.webservice.orderhandler.GetBusOrderDetail;

/**
 * 订单详情车票进度条私有控件
 */
public class OrderDetailProgress extends LinearLayout {

    /**
     * Holds the color resource for the next node's left line while showTags walks the tag items;
     * it is reset to the start color on each walk.
     */
    private int defaultIconRes = 2131492908;

    public OrderDetailProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示订单状态标签
     *
     * @param status  订单状态
     * @param tagInfo 订单标签信息
     */
    public void showTags(String status, GetBusOrderDetail.Tags tagInfo) {
        removeAllViews();
        // tagInfo is read in every branch, so it must not be null. Status "4" with a non-null
        // tagItems list skips this branch and is drawn as progress nodes in the final else.
        if ("4".equals(status) && tagInfo.tagItems == null) {
            TextView textView = new TextView(getContext(), null, 2131230961);
            int paddingLeft = (int) getResources().getDimension(2131165273);
            textView.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
            Drawable drawable = getResources().getDrawable(2130837687);
            // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // This padding is in raw pixels, unlike the dimension-resource padding above.
            textView.setCompoundDrawablePadding(10);
            textView.setText(tagInfo.showMsg);
            addView(textView);
        } else if ("5".equals(status) || "12".equals(status)) {
            TextView textView = new TextView(getContext(), null, 2131230961);
            int paddingLeft = (int) getResources().getDimension(2131165273);
            textView.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
            textView.setText(tagInfo.showMsg);
            addView(textView);
        } else if ("108".equals(status)) {
            TextView textView = new TextView(getContext(), null, 2131230961);
            int paddingLeft = (int) getResources().getDimension(2131165273);
            textView.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
            textView.setText(tagInfo.showMsg);
            addView(textView);
        } else {
            // 左侧连线沿用上一个节点的颜色，从默认颜色开始
            defaultIconRes = 2131492908;
            // A null list leaves the layout empty after removeAllViews.
            if (tagInfo.tagItems != null) {
                for (int index = 0; index < tagInfo.tagItems.size(); index++) {
                    GetBusOrderDetail.TagItem tag = tagInfo.tagItems.get(index);
                    TagItemStyle iconHelper = new TagItemStyle(this, tag, tagInfo.tagItems.size(), index);
                    // completedIcon keeps the previous item's line color for this node's left
                    // line, and the field then takes this item's color for its right line and for
                    // the next node. With three items, the first node's left line uses the start
                    // color, the second's uses the first item's color, and so on.
                    int completedIcon = defaultIconRes;
                    defaultIconRes = iconHelper.getLineColorRes();
                    OrderProgressView view = new OrderProgressView(getContext());
                    view.setIconWithLines(iconHelper.getIconRes(), completedIcon, defaultIconRes, iconHelper.getPosition());
                    view.setTextRes(iconHelper.getTextRes(), 2131165302, iconHelper.getTextColorRes());
                    addView(view);
                }
            }
        }
    }

    /**
     * 根据当前订单状态设置相关的状态提示
     */
    public void setCarOrderType(String status) {
        removeAllViews();
        OrderProgressView indicatorView1 = new OrderProgressView(getContext());
        OrderProgressView indicatorView2 = new OrderProgressView(getContext());
        OrderProgressView indicatorView3 = new OrderProgressView(getContext());
        TextView statusView = new TextView(getContext(), null, 2131230960);
        int padding = (int) getResources().getDimension(2131165273);
        statusView.setPadding(padding, padding, padding, padding);

        // A switch on a String needs a non-null status. Any status not listed falls through and
        // adds the three nodes with nothing set on them.
        switch (status) {
            case "4":
                // The first node only draws a line to the right of its icon, the middle one draws
                // on both sides, and the last one only to the left.
                indicatorView1.setIcon(2130837683, 2131492908, LinePosition.Right);
                indicatorView1.setTextRes(2131099848, 2131165302,
                        2131492957);

                indicatorView2.setIcon(2130837689, 2131492908, LinePosition.Middle);
                indicatorView2.setTextRes(2131099876, 2131165302,
                        2131492948);

                indicatorView3.setIcon(2130837689, 2131492908, LinePosition.Left);
                indicatorView3.setTextRes(2131099884, 2131165302,
                        2131492948);
                break;

            case "5":
                indicatorView1.setIcon(2130837683, 2131492908, LinePosition.Right);
                indicatorView1.setTextRes(2131099849, 2131165302,
                        2131492957);

                indicatorView2.setIcon(2130837689, 2131492908, LinePosition.Middle);
                indicatorView2.setTextRes(2131099876, 2131165302,
                        2131492948);

                indicatorView3.setIcon(2130837689, 2131492908, LinePosition.Left);
                indicatorView3.setTextRes(2131099884, 2131165302,
                        2131492948);
                break;

            case "6":
                indicatorView1.setIcon(2130837690, 2131492957, LinePosition.Right);
                indicatorView1.setTextRes(2131099849, 2131165302,
                        2131492948);

                // Only here and in 11 does the middle node get separate left and right line
                // colors. Here the two colors differ, so the connector changes color at the middle
                // icon.
                indicatorView2.setIconWithLines(2130837683, 2131492957, 2131492908,
                        LinePosition.Middle);
                indicatorView2.setTextRes(2131099876, 2131165302,
                        2131492957);

                indicatorView3.setIcon(2130837689, 2131492908, LinePosition.Left);
                indicatorView3.setTextRes(2131099884, 2131165302,
                        2131492948);
                break;
            case "7":
                indicatorView1.setIcon(2130837690, 2131492957, LinePosition.Right);
                indicatorView1.setTextRes(2131099849, 2131165302,
                        2131492948);

                indicatorView2.setIcon(2130837690, 2131492957, LinePosition.Middle);
                indicatorView2.setTextRes(2131099875, 2131165302,
                        2131492948);

                indicatorView3.setIcon(2130837683, 2131492957, LinePosition.Left);
                indicatorView3.setTextRes(2131099884, 2131165302,
                        2131492957);
                break;
            case "11":
                indicatorView1.setIcon(2130837690, 2131492957, LinePosition.Right);
                indicatorView1.setTextRes(2131099849, 2131165302,
                        2131492948);

                indicatorView2.setIconWithLines(2130837690, 2131492957, 2131492957,
                        LinePosition.Middle);
                indicatorView2.setTextRes(2131099875, 2131165302,
                        2131492948);

                indicatorView3.setIcon(2130837683, 2131492957, LinePosition.Left);
                indicatorView3.setTextRes(2131099865, 2131165302,
                        2131492957);
                break;
            case "8":
                // Both 8 and 9 show only this text row and return before the three nodes are
                // added.
                statusView.setText(2131099863);
                addView(statusView);
                return;
            case "9":
                statusView.setText(2131099863);
                addView(statusView);
                return;
        }
        addView(indicatorView1);
        addView(indicatorView2);
        addView(indicatorView3);
    }
}
