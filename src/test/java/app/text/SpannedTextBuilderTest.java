/*
 * Checks that SpannedTextBuilder joins plain text and StyledTextBuilder pieces into one Spanned.
 * Each style's span must cover only its own piece, spans already on a starting text must be kept,
 * and a click listener must receive the tapped view.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpannedTextBuilderTest {

    /** A price as the order screens build it: each style covers its own piece and nothing else. */
    @Test
    public void stylesLandOnTheirOwnPieces() {
        // The offsets run as follows: "合计 " takes 0–2, "¥" takes 3, the space takes 4 and "20"
        // takes 5–6. That gives the ranges 3–4 and 5–7 checked below.
        Spanned text = new SpannedTextBuilder()
                .append("合计 ")
                .append(new StyledTextBuilder("¥").setColor(Color.GRAY).setColor(Color.RED).setTextSize(12))
                .appendText(" ")
                .append(new StyledTextBuilder("20").setStyle(Typeface.BOLD).setAbsoluteSize(18))
                .build();

        assertEquals("合计 ¥ 20", text.toString());
        ForegroundColorSpan[] colors = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        // Color is set twice, but only one ForegroundColorSpan remains, and it holds the later
        // color, RED.
        assertEquals(1, colors.length);
        assertEquals(Color.RED, colors[0].getForegroundColor());
        assertRange(text, colors[0], 3, 4);
        AbsoluteSizeSpan[] sizes = text.getSpans(0, text.length(), AbsoluteSizeSpan.class);
        // setTextSize(12) and setAbsoluteSize(18) both produce an AbsoluteSizeSpan. getSpans
        // returns them here in the order the pieces were appended.
        assertEquals(2, sizes.length);
        assertEquals(12, sizes[0].getSize());
        assertRange(text, sizes[0], 3, 4);
        assertEquals(18, sizes[1].getSize());
        assertRange(text, sizes[1], 5, 7);
        StyleSpan[] styles = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals(1, styles.length);
        assertEquals(Typeface.BOLD, styles[0].getStyle());
        assertRange(text, styles[0], 5, 7);
        // No span of any type touches the first three characters, so text added through
        // append(String) stays plain.
        assertEquals(0, text.getSpans(0, 3, Object.class).length);
    }

    /** A key-value row keeps the spans its text already carries. */
    @Test
    public void startingTextKeepsItsSpans() {
        SpannableString key = new SpannableString("出发站");
        UnderlineSpan underline = new UnderlineSpan();
        // The underline covers only the first two of the three characters, so the test can see
        // that its exact range survives build().
        key.setSpan(underline, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        Spanned text = new SpannedTextBuilder(key).build();

        UnderlineSpan[] spans = text.getSpans(0, text.length(), UnderlineSpan.class);
        assertEquals(1, spans.length);
        assertRange(text, spans[0], 0, 2);
    }

    /** A tapped link piece calls its listener with the tapped view. */
    @Test
    public void clickListenerReceivesTheTap() {
        // A one-element array lets the anonymous listener record the view it receives.
        final View[] tapped = new View[1];
        Spanned text = new SpannedTextBuilder()
                .append("请阅读")
                .append(new StyledTextBuilder("儿童票说明").setClickListener(new StyledTextBuilder.ClickListener() {
                    @Override
                    public void onClick(View widget) {
                        tapped[0] = widget;
                    }
                }))
                .build();

        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // "请阅读" is three characters and "儿童票说明" is five, so the link spans 3–8.
        assertRange(text, links[0], 3, 8);
        View view = new View(RuntimeEnvironment.getApplication());
        // Calling the span's onClick directly stands for a user's tap on the link.
        links[0].onClick(view);
        assertSame(view, tapped[0]);
    }

    private static void assertRange(Spanned text, Object span, int start, int end) {
        assertEquals(start, text.getSpanStart(span));
        assertEquals(end, text.getSpanEnd(span));
    }
}
