package hospital.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One request to the stand-in: its parameters from the query, a JSON body or a multipart body, and the reply envelopes. */
final class Req {
    final String method;
    /** Path below /api, e.g. "/UserManage/PatientLogin". */
    final String path;
    /** The encoded query as sent, "" when there is none. */
    final String query;
    /** The body decoded as UTF-8. */
    final String text;
    final boolean multipart;
    private final HttpExchange exchange;
    /** The JSON body (empty when the body is not a JSON object). */
    JsonObject json = new JsonObject();
    /** Names as the server framework binds them: not case-sensitive. */
    private final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /** Multipart file parts by name. */
    final Map<String, byte[]> files = new LinkedHashMap<>();

    /** A refusal: the handler's reply becomes IsSuccess=false with this Message. */
    static final class Fail extends Exception {
        Fail(String message) {
            super(message);
        }
    }

    Req(HttpExchange ex) throws IOException {
        exchange = ex;
        method = ex.getRequestMethod();
        URI uri = ex.getRequestURI();
        path = uri.getRawPath().startsWith("/api/") ? uri.getRawPath().substring(4) : uri.getRawPath();
        query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
        byte[] body = ex.getRequestBody().readAllBytes();
        text = new String(body, StandardCharsets.UTF_8);
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        String type = header("Content-Type");
        multipart = type.toLowerCase().startsWith("multipart/");
        if (multipart) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) readParts(body, m.group(1));
        } else if (!text.trim().isEmpty()) {
            try {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject()) json = e.getAsJsonObject();
            } catch (JsonParseException ignored) {
            }
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                if (e.getValue().isJsonPrimitive()) params.put(e.getKey(), e.getValue().getAsString());
            }
        }
    }

    String header(String name) {
        String v = exchange.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    /** The parameter, or "" when it was not sent. */
    String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** The parameter; refuses the request with {@code message} when it is empty. */
    String need(String name, String message) throws Fail {
        String v = param(name).trim();
        if (v.isEmpty()) throw new Fail(message);
        return v;
    }

    int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("IsSuccess", true);
        o.addProperty("Message", "");
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("IsSuccess", false);
        o.addProperty("Message", message);
        return o;
    }

    /** The payment gateway's envelope: success, errormsg, and data with errorcode "0" / errortext. */
    static JsonObject gateway(JsonObject data, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("success", error == null);
        o.addProperty("errormsg", error == null ? "" : error);
        data.addProperty("errorcode", error == null ? "0" : "1");
        data.addProperty("errortext", error == null ? "" : error);
        o.add("data", data);
        return o;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Splits a multipart/form-data body ("--boundary" CRLF headers CRLF CRLF content CRLF ... "--boundary--"). */
    private void readParts(byte[] body, String boundary) {
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        String[] parts = raw.split(Pattern.quote("--" + boundary));
        for (int i = 1; i < parts.length; i++) {
            String part = parts[i];
            if (part.startsWith("--")) break;
            if (part.startsWith("\r\n")) part = part.substring(2);
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = new String(part.substring(0, end).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String content = part.substring(end + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = Pattern.compile("(?<!file)name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) files.put(name.group(1), bytes);
            else params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }
}
