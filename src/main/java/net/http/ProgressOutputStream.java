/*
 * Wraps an output stream, forwards every write to it, and reports upload progress to an optional
 * TransferListener. It counts the bytes written on top of a starting size and turns the count into
 * a whole percentage of the total. The listener is told each time the percentage rises by at least
 * one point and when it reaches 100. A write failure is reported through onError and then
 * rethrown.
 */
package net.http;

import android.support.annotation.NonNull;

import app.util.TransferListener;

import java.io.IOException;
import java.io.OutputStream;

public class ProgressOutputStream extends OutputStream {

    private OutputStream out;
    /**
     * This is the last percentage reported. It starts at 0, so the first notification comes at 1%.
     */
    private long lastPercent;
    private long total;
    /**
     * The count starts at currentSize, so a resumed transfer continues from the bytes already
     * sent.
     */
    private long written;
    private TransferListener listener;

    public ProgressOutputStream(OutputStream out, long totalCount, long currentSize) {
        this.out = out;
        total = totalCount;
        written = currentSize;
    }

    public void setListener(TransferListener listener) {
        this.listener = listener;
    }

    @Override
    public void write(int oneByte) throws IOException {
        try {
            out.write(oneByte);
            written++;
            updateProgress();
        } catch (IOException e) {
            // Only the single-byte write prints the stack trace; all three write methods notify
            // the listener and rethrow.
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e.getMessage());
            }
            throw e;
        }
    }

    @Override
    public void write(@NonNull byte[] buffer, int offset, int count)
            throws IOException {
        try {
            out.write(buffer, offset, count);
            written += count;
            updateProgress();
        } catch (IOException e) {
            if (listener != null) {
                listener.onError(e.getMessage());
            }
            throw e;
        }
    }

    @Override
    public void write(@NonNull byte[] buffer) throws IOException {
        try {
            out.write(buffer);
            written += buffer.length;
            updateProgress();
        } catch (IOException e) {
            if (listener != null) {
                listener.onError(e.getMessage());
            }
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        try {
            // A failure on close goes to onError and is not rethrown.
            out.close();
        } catch (IOException e) {
            listener.onError(e.getMessage());
        }
    }

    public OutputStream getOutputStream() {
        return out;
    }

    private void updateProgress() {
        // Integer division truncates: 1999 of 2000 bytes gives 99, and only all 2000 give 100.
        int percent = (int) ((written * 100) / total);
        if (percent - lastPercent >= 1) {
            lastPercent = percent;
            if (listener != null) {
                listener.onProgress(percent);
            }
        }

        // This check runs on every write, so onComplete is called again for each write that leaves
        // the percentage at 100.
        if (percent == 100 && listener != null) {
            listener.onComplete();
        }

    }

}
