/*
 * A FrameLayout that inflates the coupon layout into itself and shows a price, title, description
 * and code passed to setCouponInfo. After its children are drawn, it paints two filled circles in
 * the page background color on the left and right edges, level with the bottom of the head
 * section. This makes the card look notched like a ticket. The circles' position depends on
 * headLayout's measured height, so they are correct only after layout.
 */
package com.gartetec.common.coupon;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.databinding.CouponBinding;
import app.util.UiUtils;

import com.gartetec.R;

public class CouponView extends FrameLayout {

    /**
     * In raw pixels, while the edge offset below is in dp, so the notch size does not scale with
     * screen density.
     */
    private static final int NOTCH_RADIUS = 20;
    private Paint paint;
    private CouponBinding binding;

    public CouponView(@NonNull Context context) {
        this(context, null);
    }

    public CouponView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_coupon, this, true);
        paint = new Paint();
        // Matches the circles to the background color so they read as holes cut into the card.
        paint.setColor(ContextCompat.getColor(getContext(), R.color.bg_default));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public void setCouponInfo(CharSequence price, String title, String desc, CharSequence code) {
        binding.priceText.setText(price);
        binding.titleText.setText(title);
        binding.descText.setText(desc);
        binding.codeText.setText(code);
    }

    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        // Children draw first so the circles land on top of them.
        super.dispatchDraw(canvas);
        int headHeight = binding.headLayout.getMeasuredHeight();
        int offset = UiUtils.dpToPx(getContext(), 8f);
        // Each circle is centered offset pixels in from its side and offset plus headHeight down.
        // For example, with offset 16px and headHeight 100px the center sits at y 116, so the box
        // spans 96 to 136; the left box spans x -4 to 36.
        RectF rectF = new RectF(offset - NOTCH_RADIUS, offset + headHeight - NOTCH_RADIUS, offset - NOTCH_RADIUS + 2 * NOTCH_RADIUS, offset + headHeight - NOTCH_RADIUS + 2 * NOTCH_RADIUS);
        // A 360-degree sweep with a fill paint draws a full disc, so the start angle and useCenter
        // have no visible effect.
        canvas.drawArc(rectF, -90, 360, false, paint);
        // Mirrors the left notch, centered offset pixels in from the measured right edge.
        rectF = new RectF(getMeasuredWidth() - offset - NOTCH_RADIUS, offset + headHeight - NOTCH_RADIUS, getMeasuredWidth() - offset - NOTCH_RADIUS + 2 * NOTCH_RADIUS, offset + headHeight - NOTCH_RADIUS + 2 * NOTCH_RADIUS);
        canvas.drawArc(rectF, -90, 360, false, paint);
    }
}
