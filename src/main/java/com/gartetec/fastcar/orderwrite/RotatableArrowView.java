/*
 * Clickable row with styled title text and an arrow that rotates between 0° and 180°. A click logs
 * an event and calls the ArrowClickCallback set by the host. setArrowVisible both shows the arrow
 * and enables the row, so hiding the arrow also makes the row ignore clicks.
 */
package com.gartetec.fastcar.orderwrite;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartetec.R;
import com.gartetec.core.BaseActivity;

import com.gartetec.projectcommon.track.EventTracker;

public class RotatableArrowView extends LinearLayout {
    private TextView titleView;
    private ImageView arrowView;
    ArrowClickCallback callback;
    private String eventId;

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setCallback(ArrowClickCallback callback) {
        this.callback = callback;
    }

    public RotatableArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_rotatable_arrow, this);
        titleView = findViewById(R.id.tv_title);
        arrowView = findViewById(R.id.iv_arrow);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens, not even tracking, until a callback has been set.
                if (callback != null) {
                    EventTracker.onEvent((BaseActivity) getContext(), eventId, "kuaiche_xiangqing");
                    callback.onArrowClick();
                }
            }
        });
    }

    public void setText(Spanned spanned) {
        titleView.setText(spanned);
    }

    /**
     * A disabled view does not deliver clicks, so the listener set in initViews does not run while
     * the arrow is hidden.
     */
    public void setArrowVisible(boolean visible) {
        if (visible) {
            setEnabled(true);
            arrowView.setVisibility(VISIBLE);
        } else {
            setEnabled(false);
            arrowView.setVisibility(GONE);
        }
    }

    public void rotateArrow(boolean isExpand) {
        // Expanding turns the arrow from 0° to 180° and collapsing turns it back, around the
        // arrow's centre over 500 ms. For example, an arrow 24 px wide pivots at x = 12.
        float fromDegrees = 0f;
        float toDegrees = 180f;

        if (!isExpand) {
            fromDegrees = 180f;
            toDegrees = 0f;
        }

        float cryX = arrowView.getWidth() / 2f;
        float cryY = arrowView.getHeight() / 2f;
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, cryX, cryY);
        animation.setDuration(500);
        // Keeps the final angle after the animation ends; without it the arrow would snap back.
        animation.setFillAfter(true);
        arrowView.startAnimation(animation);
    }

    public interface ArrowClickCallback {
        void onArrowClick();
    }
}
