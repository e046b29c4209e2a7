/*
 * Reads an input stream as one UTF-8 string or as a list of lines, and writes a string to a
 * writer. The close helpers swallow IOException. Each read and write method closes what it was
 * given in a finally block, so the stream or writer is closed after the call whether it succeeds
 * or throws.
 */
package app.util;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads streams as UTF-8 text and closes streams quietly.
 */
public class IoUtils {

    public static String readAsString(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        // Closing this reader also closes the wrapped stream. InputStreamReader replaces malformed
        // UTF-8 bytes instead of throwing.
        Reader reader = new InputStreamReader(is, "UTF-8");
        try {
            char[] buffer = new char[4096];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, count);
            }
        } finally {
            closeReader(reader);
        }
        return sb.toString();
    }

    public static String readToString(InputStream is) throws IOException {
        return readAsString(is);
    }

    public static List<String> readLines(InputStream is) throws IOException {
        List<String> lines = new ArrayList<String>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        try {
            String line;
            // readLine strips the terminators \n, \r and \r\n. A last line without a terminator is
            // still added, and an empty stream gives an empty list.
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } finally {
            closeReader(reader);
        }
        return lines;
    }

    /** Writes the text and closes the writer. */
    public static void writeString(String text, Writer writer) throws IOException {
        try {
            writer.write(text);
            // Flushing here makes a failed write throw to the caller, rather than surfacing only
            // inside close, whose exceptions are swallowed.
            writer.flush();
        } finally {
            close(writer);
        }
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing left to do with a stream that fails to close
            }
        }
    }

    public static void closeStream(Closeable stream) {
        close(stream);
    }

    public static void closeReader(Reader reader) {
        close(reader);
    }
}
