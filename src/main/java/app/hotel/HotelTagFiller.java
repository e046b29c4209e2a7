/*
 * Shows a hotel's tags as a row of small outlined text labels inside a given LinearLayout, and
 * rebuilds the row on each call. It hides the row when there are no tags, reuses TextView children
 * already in the layout, and builds styled labels for the rest. It then clears the layout and
 * re-adds one view per tag in list order, setting each view's text, text color and border color
 * from its tag.
 */
package app.hotel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.UiUtils;

import com.gartetec.R;
import com.gartetec.webservice.hotelhandler.GetHotelList;

import java.util.ArrayList;
import java.util.List;

public class HotelTagFiller {

    public static void fillTags(LinearLayout layoutTags, List<GetHotelList.HotelTag> hotelTags) {
        // A null or empty list hides the whole row and leaves its existing children in place, so a
        // later call can reuse them.
        if (hotelTags == null || hotelTags.isEmpty()) {
            layoutTags.setVisibility(View.GONE);
            return;
        }
        Context context = layoutTags.getContext();
        layoutTags.setVisibility(View.VISIBLE);
        // reuse the existing TextView children, then create as many more as the tags need
        List<TextView> textViewList = new ArrayList<>();
        // Only the first min(childCount, tagCount) children are checked, and any that are not a
        // TextView are skipped, so they end up removed below; e.g. 5 children with 3 tags reuses
        // at most children 0 to 2.
        int minLength = Math.min(layoutTags.getChildCount(), hotelTags.size());
        for (int i = 0; i < minLength; i++) {
            View view = layoutTags.getChildAt(i);
            if (view instanceof TextView) {
                textViewList.add((TextView) view);
            }
        }
        if (textViewList.size() < hotelTags.size()) {
            // This tops the list up to exactly one view per tag: with 2 reusable views and 5 tags,
            // 3 new ones are built.
            int ensureTextViewSize = hotelTags.size() - textViewList.size();
            for (int i = 0; i < ensureTextViewSize; i++) {
                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                // The dimension is already in pixels, so the size is set with COMPLEX_UNIT_PX to
                // keep it from being scaled a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimensionPixelSize(R.dimen.text_size_xsmall));
                textView.setPadding(UiUtils.dpToPx(context, 4.0F), UiUtils.dpToPx(context, 2.0F),
                        UiUtils.dpToPx(context, 4.0F), UiUtils.dpToPx(context, 2.0F));
                // Each new view gets its own transparent GradientDrawable, so the stroke set for a
                // tag below colors only that label's border.
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(ContextCompat.getColor(context, android.R.color.transparent));
                textView.setBackgroundDrawable(drawable);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, UiUtils.dpToPx(context, 4.0F), 0);
                textView.setLayoutParams(params);
                textViewList.add(textView);
            }
        }
        // Clearing first detaches the reused views, since a view that still has a parent cannot be
        // added again. It also drops surplus children and children that are not a TextView.
        layoutTags.removeAllViews();
        // After the top-up the list holds exactly hotelTags.size() views, so index i pairs each
        // tag with one view.
        for (int i = 0, textViewCount = textViewList.size(); i < textViewCount; i++) {
            GetHotelList.HotelTag hotelTag = hotelTags.get(i);
            TextView textView = textViewList.get(i);
            textView.setText(hotelTag.typeName);
            int color;
            // Both colors are parsed from the tag's strings. If either fails, the catch sets the
            // text and the border to the blue resource, so a valid fontColor with a bad frameColor
            // still gives blue text.
            try {
                color = Color.parseColor(hotelTag.fontColor);
                ((GradientDrawable) (textView.getBackground()))
                        .setStroke(1, Color.parseColor(hotelTag.frameColor));
            } catch (Exception e) {
                color = ContextCompat.getColor(context, R.color.blue);
                ((GradientDrawable) (textView.getBackground())).setStroke(1, color);
            }
            textView.setTextColor(color);
            layoutTags.addView(textView);
        }
    }
}
