// Stand-in for the app's own server: one small HTTP server for HOST (/api/), NewHOST (/new/) and SignHOST (/m/), state in memory.
package stubserver;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Routes "/<host>/<path>" to the handler registered for it; paths are matched without case, as the
 * app writes the same path in several cases. Each area of the app registers its paths in its own
 * class, made in the constructor.
 */
public class ReaderServer {

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    public final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private byte[] png;
    /** Images that users uploaded, by the name that {@link #img} serves them under. */
    private final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();
    /** "host:port" that the current request was sent to, so the URLs in replies point where the app points. */
    private final ThreadLocal<String> origin = new ThreadLocal<>();

    private ReaderServer(int port) throws IOException {
        store = Store.seed();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(8));
        // one class per area, each registering its own paths in its constructor; a new area is one more line here
        new AccountApi(this);
        new WalletApi(this);
        new BookApi(this);
        new StoreApi(this);
        new CommunityApi(this);
        new AuthorApi(this);
        new LegacyApi(this);
        new SavantApi(this);
        new OldApi(this);
    }

    /** Starts on 127.0.0.1:port (0 picks a free port) and returns once it listens. */
    public static ReaderServer start(int port) throws IOException {
        ReaderServer server = new ReaderServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL of one host: "api" (HOST), "new" (NewHOST) or "m" (SignHOST). */
    public String base(String host) {
        return origin() + "/" + host + "/";
    }

    /** URL of the image under a name: the one uploaded under it (each upload gets its own URL), else the placeholder. */
    public String img(String name) {
        byte[] up = uploads.get(name);
        return origin() + "/img/" + name + ".png" + (up == null ? "" : "?v=" + java.util.Arrays.hashCode(up));
    }

    /** Keeps an uploaded image; {@link #img} serves it from now on under the name. */
    public void upload(String name, byte[] image) {
        uploads.put(name, image);
    }

    private String origin() {
        return "http://" + (origin.get() != null ? origin.get() : "127.0.0.1:" + port());
    }

    /** Registers a path ("Passport/login", or "book/*" for all paths under book/) on a host ("api", "new" or "m"). */
    public void on(String host, String path, Handler handler) {
        routes.put(host + "/" + path.toLowerCase(Locale.ROOT), handler);
    }

    /** The handler registered for "host/path", or null. */
    public Handler handler(String route) {
        return routes.get(route.toLowerCase(Locale.ROOT));
    }

    /** Makes an SMS code for a phone (six digits, no leading zero: RegisterAuthorActivity sends it as a number) and logs it. */
    public synchronized String sendSms(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    /** The last SMS code made for a phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** True once for the right code; the code is then used up. */
    public synchronized boolean checkSms(String phone, String code) {
        if (phone == null || code == null || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        origin.set(ex.getRequestHeaders().getFirst("Host"));
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
        try {
            if (path.startsWith("/img/")) {
                byte[] up = uploads.get(path.substring(5).replaceAll("\\.png$", ""));
                send(ex, 200, "image/png", up != null ? up : png());
                return;
            }
            if (path.startsWith("/media/")) {
                send(ex, 200, "audio/wav", wav());
                return;
            }
            String key = path.length() > 1 ? path.substring(1).replaceAll("/+$", "").toLowerCase(Locale.ROOT) : "";
            Handler handler = routes.get(key);
            String rest = "";
            // "host/a/*" answers every path under host/a; rest is the part after it
            for (String at = key; handler == null && at.lastIndexOf('/') > 0; at = at.substring(0, at.lastIndexOf('/'))) {
                handler = routes.get(at.substring(0, at.lastIndexOf('/')) + "/*");
                rest = path.substring(at.lastIndexOf('/') + 2);
            }
            if (handler == null) {
                send(ex, 404, "application/json", J.fail(0, "no such endpoint: " + path).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = new Req(this, ex, rest);
            Object out;
            synchronized (store) {
                out = handler.handle(req);
            }
            if (out instanceof JsonElement) {
                send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "text/html; charset=utf-8", String.valueOf(out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
            send(ex, 500, "application/json", J.fail(0, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** One plain 8x8 grey PNG, made once. */
    private synchronized byte[] png() throws IOException {
        if (png == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            chunk(out, "IHDR", new byte[]{0, 0, 0, 8, 0, 0, 0, 8, 8, 2, 0, 0, 0});
            byte[] raw = new byte[8 * (1 + 8 * 3)];
            for (int i = 0; i < raw.length; i++) {
                raw[i] = i % 25 == 0 ? 0 : (byte) 0x99;
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw);
            deflater.finish();
            byte[] buf = new byte[512];
            chunk(out, "IDAT", java.util.Arrays.copyOf(buf, deflater.deflate(buf)));
            chunk(out, "IEND", new byte[0]);
            png = out.toByteArray();
        }
        return png;
    }

    /** One second of silence as an 8 kHz 8-bit mono WAV, the placeholder for audio chapters. */
    private static byte[] wav() {
        int n = 8000;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        while (b.hasRemaining()) {
            b.put((byte) 0x80);
        }
        return b.array();
    }

    /** URL of the placeholder audio under a name. */
    public String media(String name) {
        return origin() + "/media/" + name + ".wav";
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] len = java.nio.ByteBuffer.allocate(4).putInt(data.length).array();
        out.write(len);
        byte[] typed = new byte[4 + data.length];
        System.arraycopy(type.getBytes(StandardCharsets.US_ASCII), 0, typed, 0, 4);
        System.arraycopy(data, 0, typed, 4, data.length);
        out.write(typed);
        CRC32 crc = new CRC32();
        crc.update(typed);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    public static void main(String[] args) throws IOException {
        ReaderServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Reader stub server listening on " + server.base("api") + " (HOST), "
                + server.base("new") + " (NewHOST), " + server.base("m") + " (SignHOST)");
    }
}
