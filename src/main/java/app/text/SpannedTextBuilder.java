/*
 * Collects plain and styled text in one SpannableStringBuilder, in call order. Each
 * StyledTextBuilder is rendered with its build() at append time, so changing it afterwards does
 * not alter text already appended.
 */
package app.text;

import android.text.SpannableStringBuilder;

/**
 * 依次拼接普通文字和带样式的文字（StyledTextBuilder），得到一段带样式的文字。
 */
public class SpannedTextBuilder {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public SpannedTextBuilder() {
    }

    /**
     * 以已有文字开头，保留其中的样式
     */
    public SpannedTextBuilder(CharSequence text) {
        append(text);
    }

    public SpannedTextBuilder(StyledTextBuilder styledText) {
        append(styledText);
    }

    public SpannedTextBuilder append(CharSequence text) {
        // Null text is skipped and adds nothing.
        if (text != null) {
            builder.append(text);
        }
        return this;
    }

    public SpannedTextBuilder appendText(CharSequence text) {
        return append(text);
    }

    public SpannedTextBuilder append(StyledTextBuilder styledText) {
        builder.append(styledText.build());
        return this;
    }

    public SpannedTextBuilder appendStyled(StyledTextBuilder styledText) {
        return append(styledText);
    }

    public SpannedTextBuilder appendSpan(StyledTextBuilder styledText) {
        return append(styledText);
    }

    public SpannableStringBuilder build() {
        // Returns a copy that keeps the spans, so the caller can edit the result while this
        // builder goes on appending.
        return new SpannableStringBuilder(builder);
    }
}
