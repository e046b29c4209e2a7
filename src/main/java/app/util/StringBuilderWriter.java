/*
 * Writer that collects every write and append into one StringBuilder, which getBuffer and toString
 * expose.
 */
package app.util;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.io.Writer;

/**
 * A Writer that appends everything written to it to a StringBuilder.
 */
public class StringBuilderWriter extends Writer implements Serializable {

    private static final long serialVersionUID = 1L;

    private final StringBuilder buffer;

    public StringBuilderWriter() {
        buffer = new StringBuilder();
    }

    public StringBuilderWriter(final int capacity) {
        buffer = new StringBuilder(capacity);
    }

    public StringBuilderWriter(final StringBuilder builder) {
        // A null builder gets a fresh one; a given builder is used as is, so the text lands in the
        // caller's own builder.
        buffer = builder == null ? new StringBuilder() : builder;
    }

    @Override
    public Writer append(char c) {
        buffer.append(c);
        return this;
    }

    @Override
    public Writer append(CharSequence csq) {
        buffer.append(csq);
        return this;
    }

    @Override
    public Writer append(CharSequence csq, int start, int end) {
        buffer.append(csq, start, end);
        return this;
    }

    /**
     * close and flush do nothing, so writes made after close still append.
     */
    @Override
    public void close() {
    }

    @Override
    public void flush() {
    }

    @Override
    public void write(@NonNull String str) {
        buffer.append(str);
    }

    @Override
    public void write(@NonNull char[] cbuf, int off, int len) {
        buffer.append(cbuf, off, len);
    }

    /**
     * Returns the live buffer, not a copy, so later writes keep changing it.
     */
    public StringBuilder getBuffer() {
        return buffer;
    }

    @Override
    public String toString() {
        return buffer.toString();
    }

}
