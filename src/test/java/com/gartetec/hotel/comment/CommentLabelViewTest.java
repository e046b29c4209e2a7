/*
 * Builds a CommentLabelView in code on a bare Activity, so no layout attributes reach it, and
 * checks that an adapter with two labels leaves it visible after refresh.
 */
package com.gartetec.hotel.comment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The comment labels: rows of tappable labels, drawn with plain text views when no attributes are given. */
@RunWith(RobolectricTestRunner.class)
public class CommentLabelViewTest {

    @Test
    public void labelsShowWithoutAttributesProvider() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        CommentLabelView labels = new CommentLabelView(screen);
        labels.setLabelAdapter(new CommentLabelView.LabelAdapter() {
            @NonNull
            @Override
            public CharSequence getLabelText(int position) {
                return "好评";
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // refresh is what reads the adapter; the two 好评 labels come only from the anonymous
        // adapter above.
        labels.refresh();
        assertEquals(View.VISIBLE, labels.getVisibility());
    }
}
