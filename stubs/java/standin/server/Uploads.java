package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The pictures members upload to publish with a topic: the multipart POST the app's uploader sends
 * (part "Filedata", the file, and optionally "p", its JSON with the token) is stored and answered
 * with the file's address under upload/, where it is served back.
 */
class Uploads {

    final StandInServer server;
    final Map<String, byte[]> files = new HashMap<>();
    int nextFileId = 1;

    Uploads(StandInServer server) {
        this.server = server;
    }

    /** The upload: {"code":"200","result":"<address>"} with HTTP 200; any refusal with another status. */
    void receive(HttpExchange exchange) throws IOException {
        JsonObject body = new JsonObject();
        int status = 200;
        try {
            Map<String, byte[]> parts = new HashMap<>();
            Map<String, String> names = new HashMap<>();
            multipart(StandInServer.readAll(exchange.getRequestBody()), exchange.getRequestHeaders().getFirst("Content-Type"), parts, names);
            String p = parts.containsKey("p") ? new String(parts.get("p"), StandardCharsets.UTF_8) : "{}";
            server.caller(new StandInServer.Call("upload", JsonParser.parseString(p).getAsJsonObject(),
                    exchange.getRequestHeaders().getFirst("User-Agent")));
            if (!parts.containsKey("Filedata") || parts.get("Filedata").length == 0) {
                throw new StandInServer.Refusal("1004", "没有文件");
            }
            String name = names.get("Filedata");
            String extension = name != null && name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')).toLowerCase() : "";
            String file;
            synchronized (this) {
                file = (nextFileId++) + extension;
                files.put(file, parts.get("Filedata"));
            }
            body.addProperty("code", "200");
            body.addProperty("msg", "成功");
            body.addProperty("result", server.baseUrl() + "upload/" + file);
        } catch (StandInServer.Refusal refusal) {
            status = 403;
            body.addProperty("code", refusal.code);
            body.addProperty("msg", refusal.getMessage());
            body.addProperty("result", "");
        }
        send(exchange, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A stored file, at the address its upload answered. */
    void serve(HttpExchange exchange) throws IOException {
        String file = exchange.getRequestURI().getPath().substring("/upload/".length());
        byte[] bytes;
        synchronized (this) {
            bytes = files.get(file);
        }
        if (bytes == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            String type = URLConnection.guessContentTypeFromName(file);
            send(exchange, 200, type == null ? "application/octet-stream" : type, bytes);
        }
    }

    /** The parts of a multipart/form-data body by name, with the file names of file parts. */
    static void multipart(byte[] body, String contentType, Map<String, byte[]> parts, Map<String, String> names) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = "--" + contentType.substring(at + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 keeps one char per byte, so the bytes come back unchanged.
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headerValue(headers, "name");
            if (name != null) {
                parts.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                names.put(name, headerValue(headers, "filename"));
            }
        }
    }

    static String headerValue(String headers, String key) {
        Matcher matcher = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? new String(matcher.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
