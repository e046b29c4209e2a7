package com.gartetec.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Hotel pictures with rounded corners; the drawing is the served roundedimageview library's.
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
