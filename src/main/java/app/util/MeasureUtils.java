package app.util;

import android.view.View;

public class MeasureUtils {

    /**
     * widget大小计算方法.
     */
    public static int getMeasuredSize(final int measureSpec, final int defaultSize) {
        // AT_MOST caps the default, e.g. spec 200 with default 300 gives 200. UNSPECIFIED ignores
        // the spec size, and an unknown mode gives 0.
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case View.MeasureSpec.AT_MOST:
                return Math.min(defaultSize, specSize);
            case View.MeasureSpec.EXACTLY:
                return specSize;
            case View.MeasureSpec.UNSPECIFIED:
                return defaultSize;
            default:
                return 0;
        }
    }

    private int getSinComponent(final int angle, final int len) {
        return (int) (len * Math.sin(angle * Math.PI / 180));
    }

    private int getCosComponent(final int angle, final int len) {
        return (int) (len * Math.cos(angle * Math.PI / 180));
    }

}
