package standin.server;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The update: the newest version the stand-in holds (none until a run or test gives it one with
 * its APK file), offered to an app whose User-Agent names an older version, and that APK served at
 * its download address.
 */
class UpdateEndpoints {

    /** The app's User-Agent starts "weipan/VERSION (". */
    static final Pattern UA_VERSION = Pattern.compile("^weipan/([0-9.]+) ");

    String versionName;
    File apkFile;
    String title;
    String text;
    String force;

    static void register(StandInServer server) {
        UpdateEndpoints newest = new UpdateEndpoints();
        server.endpoints.put("system/update", (call, body) -> newest.offer(server, call.param("ua")));
        // stand-in/release {"version_name", "apk_file" (a path on this machine), "update_force" "0"/"1", "update_text"}
        server.endpoints.put("stand-in/release", (call, body) -> {
            synchronized (newest) {
                newest.versionName = call.param("version_name");
                newest.apkFile = new File(call.param("apk_file"));
                newest.force = "1".equals(call.param("update_force")) ? "1" : "0";
                newest.title = "发现新版本 v" + newest.versionName;
                newest.text = call.param("update_text") == null ? "" : call.param("update_text");
            }
            return "";
        });
        server.http.createContext("/download/", exchange -> {
            File apk;
            synchronized (newest) {
                apk = newest.apkFile;
            }
            boolean held = apk != null && apk.isFile()
                    && exchange.getRequestURI().getPath().equals("/download/" + apk.getName());
            exchange.sendResponseHeaders(held ? 200 : 404, held ? apk.length() : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (held) {
                    Files.copy(apk.toPath(), out);
                }
            }
        });
    }

    /** UpdateEntity when the held version is newer than the caller's, else nothing. */
    synchronized Object offer(StandInServer server, String ua) {
        Matcher matcher = UA_VERSION.matcher(ua == null ? "" : ua);
        if (versionName == null || !matcher.find() || compare(versionName, matcher.group(1)) <= 0) {
            return null;
        }
        Map<String, String> update = new HashMap<>();
        update.put("version_name", versionName);
        update.put("update_title", title);
        update.put("update_text", text);
        update.put("update_force", force);
        update.put("download_url", server.baseUrl() + "download/" + apkFile.getName());
        return update;
    }

    /** Dotted versions, part by part as numbers. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
