/*
 * Part of the replacement for the app's backend server: reads the multipart forms that the app's
 * uploads send.
 */
package backend;

import java.nio.charset.Charset;
import java.util.Map;

/** A small multipart/form-data parser: text fields as UTF-8 strings, file parts as bytes. */
final class Multipart {

    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** A file part: the file name sent by the client and its bytes. */
    static final class Part {
        final String filename;
        final byte[] data;

        Part(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    private Multipart() {
    }

    static void parse(byte[] body, String contentType, Map<String, String> fields, Map<String, Part> files) {
        String boundary = attribute(contentType, "boundary");
        if (boundary == null || boundary.isEmpty()) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(LATIN1);
        byte[] nextDelimiter = ("\r\n--" + boundary).getBytes(LATIN1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            pos += delimiter.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') {
                return; // closing delimiter
            }
            int headersStart = indexOf(body, new byte[] {'\r', '\n'}, pos);
            if (headersStart < 0) {
                return;
            }
            headersStart += 2;
            int headersEnd = indexOf(body, new byte[] {'\r', '\n', '\r', '\n'}, headersStart);
            if (headersEnd < 0) {
                return;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, LATIN1);
            int contentStart = headersEnd + 4;
            int contentEnd = indexOf(body, nextDelimiter, contentStart);
            if (contentEnd < 0) {
                contentEnd = body.length;
            }
            byte[] content = new byte[contentEnd - contentStart];
            System.arraycopy(body, contentStart, content, 0, content.length);

            String disposition = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    disposition = line.substring(line.indexOf(':') + 1);
                }
            }
            String name = attribute(disposition, "name");
            if (name != null) {
                String filename = attribute(disposition, "filename");
                if (filename == null) {
                    fields.put(name, new String(content, UTF8));
                } else if (!filename.isEmpty() || content.length > 0) {
                    files.put(name, new Part(filename, content));
                }
            }
            pos = contentEnd < body.length ? contentEnd + 2 : -1;
        }
    }

    /** The value of {@code key=value} or {@code key="value"} among the ';'-separated attributes of a header. */
    private static String attribute(String header, String key) {
        if (header == null) {
            return null;
        }
        for (String token : header.split(";")) {
            String t = token.trim();
            int eq = t.indexOf('=');
            if (eq > 0 && t.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = t.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
