/*
 * Stand-in for the app's servers (every host under .example), which can't be had here. It runs
 * in-process on a loopback port, reads its data from the JSON files in stubs/data (or the folder
 * that the system property standin.data names) at every request, and computes each answer from
 * them: the station list and lookups, station details, the update list, the recordings (albums by
 * tag, category and id), the Pernik agents, a plain solid image for any .png path, and an endless
 * live MP3 stream of silent frames for each station's stream url.
 *
 * route() sends https URLs whose host ends in .example to the port in the system property
 * standin.port; other hosts get an IOException, as there is no other network here.
 */
package dev.fenrovan.radioislamindonesia.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request goes through handle, which picks its answer by path. Any .png path gets a
 * generated image. The two radio paths and jupuk.php get JSON that stations and jupuk build from
 * files that read loads afresh each time. A path matching a station's url gets that station's
 * stream, and anything else gets 404. A JSONException from bad data, or from an ambil that is
 * missing or unknown, becomes a 500 carrying the exception text. start must run before the app's
 * first https request. Its first call creates the server and installs route's handler, which
 * URL.setURLStreamHandlerFactory accepts only once per JVM, so the port is kept in a system
 * property and later calls reuse it. Each call also resets standin.port to the live port, undoing
 * any closed port an earlier test set. Query values are URL-decoded, and a pair without '=' or
 * with nothing before it is dropped. A stream holds its request thread for up to ten minutes, or
 * until the client disconnects, on the cached pool of daemon threads.
 */
public final class StandInServer {
    /** Where the route sends .example hosts; a test may point it at a closed port. */
    public static final String PORT = "standin.port";
    private static final String SERVER_PORT = "standin.server.port";
    private static final String DATA = "standin.data";
    private static final String[] RADET = {"nama_rad", "alamat_rad", "kab", "prop", "neg", "web", "email",
            "chanel", "telegram", "pembimbing", "about", "zona_radio", "latlng_rad", "imgnya"};
    private static final String[] ALBUM = {"uid_alb", "judul_album", "ust_rek", "waktu", "tempat", "kab",
            "prop", "neg", "jml_rek", "ukuran_total", "url_img"};

    private StandInServer() {
    }

    /** Starts the server once per JVM (static fields are per Robolectric sandbox) and routes to it. */
    public static synchronized int start() throws IOException {
        String running = System.getProperty(SERVER_PORT);
        if (running == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", StandInServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            running = String.valueOf(server.getAddress().getPort());
            System.setProperty(SERVER_PORT, running);
            route();
        }
        System.setProperty(PORT, running);
        return Integer.parseInt(running);
    }

    private static void route() {
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                if (!u.getHost().endsWith(".example")) {
                    throw new IOException("no network here but the stand-in: " + u);
                }
                return new URL("http", "127.0.0.1", Integer.getInteger(PORT), u.getFile()).openConnection(Proxy.NO_PROXY);
            }
        });
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.endsWith(".png")) {
                send(ex, 200, "image/png", png(path));
            } else if (path.equals("/radio/lrii.php")) {
                json(ex, stations(null));
            } else if (path.equals("/radio/qrii.php")) {
                JSONArray found = stations(q.get("radionya"));
                json(ex, found.length() > 0 ? found : new JSONArray().put(new JSONObject().put("nama", "tidak ada")));
            } else if (path.equals("/riiupdate/update.json")) {
                JSONArray out = new JSONArray();
                for (JSONObject u : read("update.json")) {
                    out.put(new JSONObject().put("versi", u.getString("versi")).put("note", u.getString("note")));
                }
                json(ex, out);
            } else if (path.equals("/jupuk.php")) {
                json(ex, jupuk(q));
            } else if (stream(ex, path)) {
                return;
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static JSONArray stations(String alias) throws IOException, JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject s : read("radio.json")) {
            if (alias == null || alias.equals(s.getString("alias"))) {
                JSONObject row = new JSONObject();
                for (String k : new String[]{"nama", "uid_rad", "id_radet", "logo", "judul", "status", "url", "info",
                        "kab", "prop", "pendengar", "alias"}) {
                    row.put(k, s.getString(k));
                }
                out.put(row);
            }
        }
        return out;
    }

    private static JSONArray jupuk(Map<String, String> q) throws IOException, JSONException {
        JSONArray out = new JSONArray();
        String ambil = String.valueOf(q.get("ambil"));
        switch (ambil) {
            case "radet":
                for (JSONObject s : read("radio.json")) {
                    if (s.getString("id_radet").equals(q.get("id_radet"))) {
                        JSONObject det = s.optJSONObject("detail");
                        JSONObject row = new JSONObject();
                        for (String k : RADET) {
                            String v = det != null && det.has(k) ? det.getString(k) : null;
                            if (k.equals("nama_rad")) v = s.getString("nama");
                            if (k.equals("kab") || k.equals("prop")) v = s.getString(k);
                            row.put(k, v == null ? "belum ada" : v);
                        }
                        out.put(row);
                    }
                }
                return out;
            case "albTag":
                for (JSONObject a : read("album.json")) {
                    JSONArray tags = a.getJSONArray("tags");
                    for (int i = 0; i < tags.length(); i++) {
                        out.put(new JSONObject().put("uid_alb", a.getString("uid_alb"))
                                .put("judul_album", a.getString("judul_album"))
                                .put("url_img", a.getString("url_img")).put("tag", tags.getString(i)));
                    }
                }
                return out;
            case "kategori":
                for (JSONObject k : read("kategori.json")) {
                    int n = 0;
                    for (JSONObject a : read("album.json")) {
                        if (has(a.getJSONArray("kategoris"), k.getString("kategori"))) n++;
                    }
                    out.put(new JSONObject().put("kategori", k.getString("kategori")).put("album", n));
                }
                return out;
            case "albumByKat":
            case "albumByTag":
            case "albumByID":
                for (JSONObject a : read("album.json")) {
                    boolean match = ambil.equals("albumByKat") ? has(a.getJSONArray("kategoris"), q.get("kategori"))
                            : ambil.equals("albumByTag") ? has(a.getJSONArray("tags"), q.get("tag"))
                            : a.getString("uid_alb").equals(q.get("uid_alb"));
                    if (match) out.put(album(a, ambil.equals("albumByID")));
                }
                if (out.length() == 0 && ambil.equals("albumByTag")) {
                    out.put(new JSONObject().put("judul_album", "kosong"));
                }
                return out;
            case "agenPernik":
                for (JSONObject a : read("agen.json")) out.put(a);
                return out;
            default:
                throw new JSONException("unknown ambil=" + ambil);
        }
    }

    private static JSONObject album(JSONObject a, boolean whole) throws JSONException {
        JSONArray rekaman = a.getJSONArray("rekaman");
        double mb = 0;
        for (int i = 0; i < rekaman.length(); i++) {
            mb += Double.parseDouble(rekaman.getJSONObject(i).getString("ukuran").replace(" MB", ""));
        }
        JSONObject src = new JSONObject(a.toString())
                .put("jml_rek", String.valueOf(rekaman.length()))
                .put("ukuran_total", String.format(Locale.ROOT, "%.1f MB", mb));
        if (whole) {
            return src.put("tags", join(a.getJSONArray("tags"))).put("kategoris", join(a.getJSONArray("kategoris")));
        }
        JSONObject row = new JSONObject();
        for (String k : ALBUM) row.put(k, src.getString(k));
        return row;
    }

    private static String join(JSONArray a) throws JSONException {
        List<String> parts = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) parts.add(a.getString(i));
        return String.join(",", parts);
    }

    private static boolean has(JSONArray a, String value) throws JSONException {
        for (int i = 0; i < a.length(); i++) {
            if (a.getString(i).equals(value)) return true;
        }
        return false;
    }

    /** A station's stream: endless silent MPEG-1 Layer III frames, or 503 while it is off air. */
    private static boolean stream(HttpExchange ex, String path) throws IOException, JSONException {
        for (JSONObject s : read("radio.json")) {
            if (!new URL(s.getString("url")).getPath().equals(path)) continue;
            if (s.optBoolean("mati")) {
                send(ex, 503, "text/plain", "off air".getBytes(StandardCharsets.UTF_8));
                return true;
            }
            byte[] frame = new byte[417];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x90;
            frame[3] = (byte) 0x64;
            ex.getResponseHeaders().set("Content-Type", "audio/mpeg");
            ex.sendResponseHeaders(200, 0);
            long end = System.currentTimeMillis() + 600_000;
            try (OutputStream out = ex.getResponseBody()) {
                while (System.currentTimeMillis() < end) {
                    for (int i = 0; i < 38; i++) out.write(frame);
                    out.flush();
                    Thread.sleep(250);
                }
            } catch (IOException | InterruptedException closed) {
                // the player hung up
            }
            return true;
        }
        return false;
    }

    private static List<JSONObject> read(String name) throws IOException, JSONException {
        File dir = new File(System.getProperty(DATA, "stubs/data"));
        JSONArray a = new JSONArray(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8));
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) out.add(a.getJSONObject(i));
        return out;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private static void json(HttpExchange ex, JSONArray body) throws IOException {
        send(ex, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    /** A 64x64 PNG in one solid colour taken from the path, so different images look different. */
    private static byte[] png(String path) throws IOException {
        int rgb = path.hashCode() & 0x7F7F7F;
        byte[] raw = new byte[64 * (1 + 64 * 3)];
        for (int y = 0, i = 0; y < 64; y++) {
            raw[i++] = 0;
            for (int x = 0; x < 64; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length];
        byte[] idat = Arrays.copyOf(buf, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 64, 0, 0, 0, 64, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
