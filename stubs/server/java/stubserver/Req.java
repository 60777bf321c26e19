// Stand-in server part: one request, its query, form and multipart fields merged, names matched without case.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public class Req {

    final ReaderServer server;
    final Store store;
    /** Field values; the first non-empty value of a name wins (the caller's own fields come before SyncUtil's). */
    final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /** Uploaded files of a multipart body, by field name. */
    final Map<String, byte[]> files = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /** The part of the path under a "/*" route, else "". */
    final String rest;

    Req(ReaderServer server, HttpExchange ex, String rest) throws IOException {
        this.server = server;
        this.rest = rest;
        this.store = server.store;
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            form(query);
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8));
        }
        for (String header : new String[]{"UserToken", "userId"}) {
            put(header, ex.getRequestHeaders().getFirst(header));
        }
    }

    private void put(String name, String value) {
        String old = params.get(name);
        if (value != null && (old == null || old.isEmpty())) {
            params.put(name, value);
        }
    }

    private void form(String text) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private void multipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String data = part.substring(split + 4).replaceAll("\r\n$", "");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                files.put(name.group(1), bytes);
            } else {
                put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** The first given field that has a value, else "". */
    public String str(String... names) {
        for (String name : names) {
            String value = params.get(name);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return "";
    }

    /** The picture sent in Base64 under a field (line breaks allowed), or no bytes. */
    public byte[] image(String name) {
        try {
            return java.util.Base64.getMimeDecoder().decode(str(name));
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    public int num(String name, int fallback) {
        try {
            return Integer.parseInt(str(name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Page number (1-based) from Page/page. */
    public int page() {
        return Math.max(1, num("Page", 1));
    }

    /** The calling user, by the token it sends; null for a guest (a user id without its token counts as none). */
    public Store.User user() {
        String token = str("UserToken", "userToken");
        for (Store.User u : store.users) {
            if (!token.isEmpty() && token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }
}
