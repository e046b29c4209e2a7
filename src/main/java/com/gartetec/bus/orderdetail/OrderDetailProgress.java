/*
 * Builds the order-detail progress area as child views of this LinearLayout, based on the order
 * status code and the tags that come with the order detail. Status codes 4 (with no tag items), 5,
 * 12 and 108 show only the tags' message in a single text view. For other codes, each tag item
 * becomes one OrderProgressView, added in list order. ProgressItem wraps one tag item together
 * with its index and the list size, and maps its code and style strings to an icon, a line colour,
 * a text colour and a position in the chain. renderProgress passes each item's line colour on as
 * the next item's left colour, so the two halves of each connecting segment match.
 */
package com.gartetec.bus.orderdetail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.webservice.orderhandler.GetBusOrderDetail;

public class OrderDetailProgress extends LinearLayout {

    /**
     * A lineStyle or tagStyle equal to "0" selects the blue or passed look; any other value,
     * including null, gives the default look, because equals is called on the constant.
     */
    private static final String STYLE_NONE = "0";
    /**
     * These are colour resource ids, not colour values; OrderProgressView turns them into colours
     * with getColor.
     */
    private static final int COLOR_LINE = R.color.line;
    private static final int COLOR_BLUE = R.color.blue;
    private static final int COLOR_SECONDARY = R.color.secondary;
    private static final int COLOR_ORANGE = R.color.orange;
    /**
     * Compared against each tag item's code in getIconRes; only S, P and T get their own branch
     * there, and every other code takes the final branch.
     */
    private static final String CODE_SUCCESS = "S";
    private static final String CODE_PENDING = "P";
    private static final String CODE_TRANSIT = "T";
    private static final String CODE_OPEN = "O";
    private static final String CODE_FAILED = "F";


    public OrderDetailProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void renderProgress(int orderStatusCode, GetBusOrderDetail.Tags tags) {
        // Clears the children of the previous render, so that calling this again replaces the
        // content instead of appending to it.
        removeAllViews();
        // Status 4 with tag items present does not stop here; it reaches the last branch and is
        // drawn as a chain.
        if (4 == orderStatusCode && tags.tagItems == null) {
            TextView textView = new TextView(getContext());
            textView.setTextAppearance(getContext(), R.style.TextView_ListSecondary);
            int pad = getResources().getDimensionPixelSize(R.dimen.common_margin);
            textView.setPadding(pad, pad, pad, pad);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_indicator_ordertracking_refund);
            // setCompoundDrawables uses the drawable's existing bounds, so without this setBounds
            // the refund icon would have zero size and would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setCompoundDrawablePadding(10);
            textView.setText(tags.showMsg);
            addView(textView);
        } else if (5 == orderStatusCode || 12 == orderStatusCode) {
            TextView textView = new TextView(getContext());
            textView.setTextAppearance(getContext(), R.style.TextView_ListSecondary);
            int pad = getResources().getDimensionPixelSize(R.dimen.common_margin);
            textView.setPadding(pad, pad, pad, pad);
            textView.setText(tags.showMsg);
            // Set after setTextAppearance so that the disabled colour replaces the colour from the
            // style.
            textView.setTextColor(getContext().getResources().getColor(R.color.disabled));
            addView(textView);
        } else if (108 == orderStatusCode) {
            TextView textView = new TextView(getContext());
            textView.setTextAppearance(getContext(), R.style.TextView_ListSecondary);
            int pad = getResources().getDimensionPixelSize(R.dimen.common_margin);
            textView.setPadding(pad, pad, pad, pad);
            textView.setText(tags.showMsg);
            addView(textView);
        } else if (tags.tagItems != null) {
            // The first item has no left neighbour, so its left colour is COLOR_LINE. Example with
            // lineStyles "0","0","1": line colours are blue, blue, line, which gives left/right
            // pairs of line/blue, blue/blue and blue/line.
            int prevLineColor = COLOR_LINE;
            for (int i = 0; i < tags.tagItems.size(); i++) {
                GetBusOrderDetail.TagItem item = tags.tagItems.get(i);
                final ProgressItem tagItem = new ProgressItem(item, tags.tagItems.size(), i);

                int lineColor = tagItem.getLineColor();
                int tagTextColor = tagItem.getTextColor();
                // For status 3 or 4, the last item's text colour changes from its tagStyle colour
                // to orange.
                if (i == (tags.tagItems.size() - 1) && (3 == orderStatusCode || 4 == orderStatusCode)) {
                    tagTextColor = COLOR_ORANGE;
                }
                OrderProgressView view = new OrderProgressView(getContext());
                // The left colour comes from the previous item and the right colour from this
                // item, so each connecting segment takes the colour set by the lineStyle of the
                // item to its left.
                view.setIconAndLine(tagItem.getIconRes(), prevLineColor, lineColor, tagItem.getPosition());
                view.setText(tagItem.getName().trim(), R.dimen.text_size_list, tagTextColor);
                addView(view);

                prevLineColor = lineColor;
            }
        }
    }

    /**
     * Wraps one tag item and works out its icon, colours and chain position from the item's code,
     * style strings, index and the list size.
     */
    class ProgressItem {

        GetBusOrderDetail.TagItem tagItem;
        String code;
        String lineStyle;
        String tagStyle;
        int count;
        int index;
        String name;

        public ProgressItem(GetBusOrderDetail.TagItem item, int count, int index) {
            code = item.code;
            lineStyle = item.lineStyle;
            tagStyle = item.tagStyle;
            this.count = count;
            this.index = index;
            this.name = item.name;
            tagItem = item;
        }


        /**
         * For codes S, P and T, the icon depends only on tagStyle: "0" gives passed, otherwise
         * default.
         */
        public int getIconRes() {
            int iconRes;
            if (CODE_SUCCESS.equals(code)) {
                iconRes = STYLE_NONE.equals(tagStyle) ? R.drawable.ic_bus_order_detail_progress_passed
                        : R.drawable.ic_bus_order_detail_progress_default;
            } else {
                if (CODE_PENDING.equals(code)) {
                    iconRes = STYLE_NONE.equals(tagStyle) ? R.drawable.ic_bus_order_detail_progress_passed
                            : R.drawable.ic_bus_order_detail_progress_default;
                } else if (CODE_TRANSIT.equals(code)) {
                    iconRes = STYLE_NONE.equals(tagStyle) ? R.drawable.ic_bus_order_detail_progress_passed
                            : R.drawable.ic_bus_order_detail_progress_default;
                } else {
                    // Any other code checks the item's lineStyle first: if it is not "0" the icon
                    // is failed; if it is "0", tagStyle "0" gives selected and anything else gives
                    // default.
                    iconRes = STYLE_NONE.equals(tagItem.lineStyle) ? STYLE_NONE.equals(tagStyle) ? R.drawable.ic_bus_order_detail_progress_selected
                            : R.drawable.ic_bus_order_detail_progress_default
                            : R.drawable.ic_bus_order_detail_progress_failed;
                }
            }
            return iconRes;
        }

        public int getLineColor() {
            return STYLE_NONE.equals(lineStyle) ? COLOR_BLUE : COLOR_LINE;
        }

        /**
         * The first item is Right (only a line to its right is drawn) and the last is Left (only a
         * line to its left); a single-item list has index 0 and therefore gets Right.
         */
        public OrderProgressView.Position getPosition() {
            OrderProgressView.Position position;
            // Checked before the last-index test, so a list of one item never becomes Left.
            if (index == 0) {
                position = OrderProgressView.Position.Right;
            } else if (index == count - 1) {
                position = OrderProgressView.Position.Left;
            } else {
                position = OrderProgressView.Position.Middle;
            }
            return position;
        }

        public int getTextColor() {
            return STYLE_NONE.equals(tagStyle) ? COLOR_BLUE : COLOR_SECONDARY;
        }

        public String getName() {
            return name;
        }
    }
}
