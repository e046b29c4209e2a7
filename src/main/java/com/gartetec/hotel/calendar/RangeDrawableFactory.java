/*
 * Builds and caches the drawables and text colors for day cells in a range selection. Cell
 * backgrounds come from a state list keyed on range-middle, range-edge and pressed states. Start
 * and end backgrounds are filled shapes rounded only on their outer side, and text colors follow
 * the same custom states plus weekend and disabled. Drawables are held through weak references and
 * are rebuilt once collected.
 */
package com.gartetec.hotel.calendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.gartetec.R;

import java.lang.ref.WeakReference;

/**
 * Selection day's cell drawable factory.
 */
public class RangeDrawableFactory {
    /**
     * Radius in pixels, as GradientDrawable takes it.
     */
    public static final int CORNER_RADIUS = 15;
    public static final int MIDDLE_COLOR = Color.parseColor("#bcddfd");
    private ColorStateList textColors;// 字体颜色选择器
    private WeakReference<GradientDrawable> startDrawable;// 开始日期
    private WeakReference<GradientDrawable> endDrawable;// 结束日期
    /**
     * Weakly held, so the state can be collected; getCellDrawable then builds it again.
     */
    @Nullable
    private WeakReference<Drawable.ConstantState> cachedState;// 缓冲

    /**
     * The first call returns the built drawable and remembers its ConstantState; later calls
     * return newDrawable() copies, so each cell gets its own drawable object over the shared
     * constant state.
     */
    public Drawable getCellDrawable(@NonNull Context context) {
        if (cachedState == null || cachedState.get() == null) {
            Drawable drawable = createStateDrawable(context);
            cachedState = new WeakReference<>(drawable.getConstantState());
            return drawable;
        }
        return cachedState.get().newDrawable();
    }

    /**
     * Radii come in pairs for top-left, top-right, bottom-right and bottom-left, so only the right
     * corners round here and the left side stays square. The same instance is returned while it
     * stays reachable.
     */
    public GradientDrawable getStartBackground(@NonNull Context context) {
        if (startDrawable == null || null == startDrawable.get()) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            float[] radius = new float[]{0, 0, CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS,
                    CORNER_RADIUS, 0, 0};
            gradientDrawable.setCornerRadii(radius);
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.red));
            startDrawable = new WeakReference<>(gradientDrawable);
            return gradientDrawable;
        }
        return startDrawable.get();
    }

    /**
     * Mirror of getStartBackground: only the left corners round.
     */
    public GradientDrawable getEndBackground(@NonNull Context context) {
        if (endDrawable == null || null == endDrawable.get()) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            float[] radius = new float[]{CORNER_RADIUS, CORNER_RADIUS, 0, 0, 0, 0, CORNER_RADIUS,
                    CORNER_RADIUS};
            gradientDrawable.setCornerRadii(radius);
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.red));
            endDrawable = new WeakReference<>(gradientDrawable);
            return gradientDrawable;
        }
        return endDrawable.get();
    }

    public ColorStateList getTextColors(@NonNull Context context) {
        if (textColors == null) {
            int colorPrimary = ContextCompat.getColor(context, R.color.white);
            int colorDisable = ContextCompat.getColor(context, R.color.disabled);
            int colorAccent = ContextCompat.getColor(context, R.color.red);
            int colorError = ContextCompat.getColor(context, R.color.primary);
            int[] colors = { colorPrimary, colorPrimary, colorPrimary, colorDisable,
                    colorAccent, colorError, colorError };
            // A ColorStateList takes the first state set that matches, so order decides: a
            // disabled weekend day gets the disabled color rather than the weekend one, and the
            // empty set last is the fallback.
            int[][] states = { { android.R.attr.state_pressed }, { android.R.attr.state_selected },
                    { R.attr.state_range_edge }, { -android.R.attr.state_enabled },
                    { R.attr.state_weekend }, { R.attr.state_range_middle }, {} };
            textColors = new ColorStateList(states, colors);
        }
        return textColors;
    }

    /**
     * StateListDrawable also picks the first match, so a pressed range-middle cell keeps the
     * middle fill, and a cell in none of these states gets no background.
     */
    @NonNull
    public Drawable createStateDrawable(@NonNull Context context) {
        StateListDrawable stateListDrawable = new StateListDrawable();

        GradientDrawable normalDrawable = new GradientDrawable();
        // Square corners, so adjacent middle cells join into one band.
        normalDrawable.setCornerRadius(0);
        normalDrawable.setColor(MIDDLE_COLOR);
        stateListDrawable.addState(new int[] { R.attr.state_range_middle }, normalDrawable);

        GradientDrawable selectedDrawable = new GradientDrawable();
        selectedDrawable.setCornerRadius(CORNER_RADIUS);
        selectedDrawable.setColor(ContextCompat.getColor(context, R.color.blue));
        stateListDrawable.addState(new int[]{ R.attr.state_range_edge }, selectedDrawable);

        GradientDrawable disabledDrawable = new GradientDrawable();
        disabledDrawable.setCornerRadius(CORNER_RADIUS);
        disabledDrawable.setColor(ContextCompat.getColor(context, R.color.blue_pressed));
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, disabledDrawable);

        stateListDrawable.addState(new int[]{}, null);
        return stateListDrawable;
    }

}
