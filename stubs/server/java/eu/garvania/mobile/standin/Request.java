/*
 * One request to the stand-in REST server (see StandInServer), parsed: host, path, headers and a
 * body that is either the posted JSON object or, for a multipart/form-data post, the text parts as
 * a JSON object with the file parts beside it.
 */
package eu.garvania.mobile.standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

final class Request {

    /** A file part of a multipart form. */
    static final class Part {
        final String filename;
        final String type;
        final byte[] data;

        Part(String filename, String type, byte[] data) {
            this.filename = filename;
            this.type = type;
            this.data = data;
        }
    }

    private static final byte[] HEAD_END = {'\r', '\n', '\r', '\n'};

    final String method;
    final String host;
    final String path;
    final JSONObject body;
    final Map<String, Part> files = new LinkedHashMap<>();
    private final Headers headers;

    Request(HttpExchange exchange, byte[] raw) throws JSONException {
        method = exchange.getRequestMethod();
        headers = exchange.getRequestHeaders();
        String hostHeader = headers.getFirst("Host");
        host = hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
        path = exchange.getRequestURI().getPath();

        // Volley may send two Content-Type headers; OkHttp's multipart one carries the boundary.
        String boundary = null;
        List<String> types = headers.get("Content-Type");
        for (String type : types != null ? types : Arrays.<String>asList()) {
            if (type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
                boundary = parameter(type, "boundary");
            }
        }
        if (boundary != null) {
            body = new JSONObject();
            readParts(raw, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1));
        } else {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
        }
    }

    /** The token of a header of the form "Bearer <token>" (Authorization, userAuthToken), or "". */
    String bearer(String header) {
        String value = headers.getFirst(header);
        return value != null && value.startsWith("Bearer ") ? value.substring(7).trim() : "";
    }

    /**
     * Splits the body at each boundary delimiter; every part is its headers, an empty line, and its
     * bytes up to the CRLF before the next delimiter. Text parts go into body, file parts (those
     * with a filename) into files.
     */
    private void readParts(byte[] raw, byte[] delimiter) throws JSONException {
        int at = indexOf(raw, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') {
                return;
            }
            int next = indexOf(raw, delimiter, start);
            int headEnd = indexOf(raw, HEAD_END, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                return;
            }
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(raw, headEnd + HEAD_END.length, next - 2);
            String name = parameter(head, "name");
            String filename = parameter(head, "filename");
            Matcher type = Pattern.compile("(?im)^Content-Type:\\s*(\\S+)").matcher(head);
            if (filename != null) {
                files.put(name, new Part(filename, type.find() ? type.group(1) : "application/octet-stream", data));
            } else if (name != null) {
                body.put(name, new String(data, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    /** The value of `key=value` or `key="value"` after a semicolon in a header, or null. */
    private static String parameter(String header, String key) {
        Matcher m = Pattern.compile(";\\s*" + key + "=(\"([^\"]*)\"|[^;\\s]+)", Pattern.CASE_INSENSITIVE).matcher(header);
        return !m.find() ? null : m.group(2) != null ? m.group(2) : m.group(1);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
