/*
 * Maps one order tag to how it is drawn. Icon, line colour and text colour come from the tag's
 * lineStyle and tagStyle, where "0" means reached. The line side comes from the tag's index among
 * count tags, and the label from its code.
 */
package com.gartetec.common.widget;

import com.gartetec.R;
import com.gartetec.webservice.orderhandler.GetBusOrderDetail;

/**
 * How {@link OrderDetailProgress#showTags} draws one order tag: its icon, line and text colours by
 * the tag's style ("0" = reached), its line side by its place in the row, its text by its code.
 */
class TagItemStyle {

    private static final String STYLE_REACHED = "0";

    private final GetBusOrderDetail.TagItem tag;
    private final int count;
    private final int index;

    TagItemStyle(OrderDetailProgress progress, GetBusOrderDetail.TagItem tag, int count, int index) {
        this.tag = tag;
        this.count = count;
        this.index = index;
    }

    int getIconRes() {
        // lineStyle is checked first: any value other than "0", null included, gives the refund
        // icon whatever tagStyle says.
        if (!STYLE_REACHED.equals(tag.lineStyle)) {
            return R.drawable.ic_indicator_ordertracking_refund;
        }
        return STYLE_REACHED.equals(tag.tagStyle) ? R.drawable.ic_indicator_ordertracking_current
                : R.drawable.ic_indicator_ordertracking_small_disable;
    }

    int getLineColorRes() {
        return STYLE_REACHED.equals(tag.lineStyle) ? R.color.blue : R.color.line;
    }

    LinePosition getPosition() {
        // Index 0 is tested before the last index, so a single tag (count 1) gets Right.
        if (index == 0) {
            return LinePosition.Right;
        }
        return index == count - 1 ? LinePosition.Left : LinePosition.Middle;
    }

    int getTextRes() {
        if ("S".equals(tag.code)) {
            return R.string.order_progress_tag_success;
        } else if ("P".equals(tag.code)) {
            return R.string.order_progress_tag_pending;
        } else if ("T".equals(tag.code)) {
            return R.string.order_progress_tag_transit;
        } else if ("F".equals(tag.code)) {
            return R.string.order_progress_tag_failed;
        }
        // Codes other than S, P, T and F, null included, get the open label.
        return R.string.order_progress_tag_open;
    }

    int getTextColorRes() {
        return STYLE_REACHED.equals(tag.tagStyle) ? R.color.blue : R.color.secondary;
    }
}
