/*
 * Builds one Spanned where every chosen colour, pixel size, typeface style, text appearance and
 * click handler covers the whole text. Each setter replaces the single span held for its kind.
 * build() attaches the held spans in a fixed order, so the order of setter calls does not matter.
 * The alias methods each forward to one of these setters.
 */
package app.text;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;

/**
 * 一段带样式的文字：颜色、字号、字体样式、点击事件作用于整段文字，由 SpannedTextBuilder 拼接。
 * 同一种样式设置多次时以最后一次为准。
 */
public class StyledTextBuilder {

    /**
     * 点击文字时回调，文字需显示在设置了 LinkMovementMethod 的 TextView 中
     */
    public interface ClickListener {
        void onClick(View widget);
    }

    private final CharSequence text;
    private TextAppearanceSpan appearanceSpan;
    private ClickableSpan clickableSpan;
    private ForegroundColorSpan colorSpan;
    private AbsoluteSizeSpan sizeSpan;
    private StyleSpan styleSpan;

    public StyledTextBuilder(CharSequence text) {
        // Null becomes empty text, so build() and the span range never read a null.
        this.text = text == null ? "" : text;
    }

    /**
     * 文字颜色
     */
    public StyledTextBuilder setForegroundColor(int color) {
        colorSpan = new ForegroundColorSpan(color);
        return this;
    }

    public StyledTextBuilder setColor(int color) {
        return setForegroundColor(color);
    }

    public StyledTextBuilder setTextColor(int color) {
        return setForegroundColor(color);
    }

    public StyledTextBuilder textColor(int color) {
        return setForegroundColor(color);
    }

    public StyledTextBuilder color(int color) {
        return setForegroundColor(color);
    }

    public StyledTextBuilder withColor(int color) {
        return setForegroundColor(color);
    }

    /**
     * 文字大小，单位像素
     */
    public StyledTextBuilder setAbsoluteSize(int size) {
        // AbsoluteSizeSpan with a plain int takes pixels, not sp. For example, 28 draws 28-pixel
        // text whatever the screen density.
        sizeSpan = new AbsoluteSizeSpan(size);
        return this;
    }

    public StyledTextBuilder setTextSize(int size) {
        return setAbsoluteSize(size);
    }

    public StyledTextBuilder textSize(int size) {
        return setAbsoluteSize(size);
    }

    public StyledTextBuilder setSize(int size) {
        return setAbsoluteSize(size);
    }

    /**
     * 字体样式，如 Typeface.BOLD
     */
    public StyledTextBuilder setStyle(int style) {
        styleSpan = new StyleSpan(style);
        return this;
    }

    public StyledTextBuilder setTextStyle(int style) {
        return setStyle(style);
    }

    public StyledTextBuilder textStyle(int style) {
        return setStyle(style);
    }

    public StyledTextBuilder style(int style) {
        return setStyle(style);
    }

    /**
     * 文字外观（颜色、字号等），取自 style 资源；单独设置的颜色、字号、样式优先
     */
    public StyledTextBuilder setTextAppearance(Context context, int appearance) {
        // The span reads the style resource's attributes now, through the given context, not when
        // the text is drawn.
        appearanceSpan = new TextAppearanceSpan(context, appearance);
        return this;
    }

    public StyledTextBuilder setClickableSpan(ClickableSpan clickableSpan) {
        this.clickableSpan = clickableSpan;
        return this;
    }

    public StyledTextBuilder setClickListener(final ClickListener listener) {
        // The listener is wrapped in a ClickableSpan that passes it the clicked widget. A later
        // setClickableSpan or setClickListener replaces this span.
        return setClickableSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }
        });
    }

    public Spanned build() {
        SpannableString spannable = new SpannableString(text);
        // 后设置的 span 后绘制，单独设置的颜色、字号覆盖外观和链接的默认颜色
        Object[] spans = {appearanceSpan, clickableSpan, colorSpan, sizeSpan, styleSpan};
        for (Object span : spans) {
            if (span != null) {
                // Each span runs from 0 to the text length with exclusive flags, so it marks
                // exactly this text. Once the text is appended into a larger builder, text
                // inserted at its edges is not styled.
                spannable.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    public Spanned getText() {
        // Every call builds a new SpannableString. The span objects held in the fields are the
        // same ones in each result.
        return build();
    }
}
