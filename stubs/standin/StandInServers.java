package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in for the outside servers the app talks to, on this machine (stubs/standin/hosts points
 * their host names at it): the password recovery server (https, /java_pwd.php: records the mail
 * it would send in DIR/mail.log), the feedback server (records feedback in DIR/feedback.log), and
 * the engine's ad, update, sign-up and verification services. The verification and licence checks
 * always refuse. It is not the real services: it answers from what each request carries, chunked
 * (without a length), as a script streaming its output does.
 *
 * Usage: java standin.StandInServers DIR [--http PORT] [--https PORT] [--no-ads] [--latest VERSION]
 * (ports 80 and 443 by default; DIR also holds the keys it makes: server.jks, and trust.jks for
 * the app's javax.net.ssl.trustStore, password "changeit").
 */
public final class StandInServers implements HttpHandler {
    public static final String PASSWORD = "changeit";
    private final File dir;
    private final boolean ads;
    private final String latest;
    private HttpServer http;
    private HttpsServer https;

    private StandInServers(File dir, boolean ads, String latest) {
        this.dir = dir;
        this.ads = ads;
        this.latest = latest;
    }

    public static StandInServers start(File dir, int httpPort, int httpsPort, boolean ads, String latest)
            throws Exception {
        dir.mkdirs();
        makeKeys(dir);
        StandInServers servers = new StandInServers(dir, ads, latest);
        servers.http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        servers.http.createContext("/", servers);
        servers.http.start();
        KeyStore keys = KeyStore.getInstance("JKS");
        InputStream in = new FileInputStream(new File(dir, "server.jks"));
        keys.load(in, PASSWORD.toCharArray());
        in.close();
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(factory.getKeyManagers(), null, null);
        servers.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 0);
        servers.https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        servers.https.createContext("/", servers);
        servers.https.start();
        return servers;
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    /** A key pair for the recovery server's name, and a trust store holding its certificate. */
    static void makeKeys(File dir) throws Exception {
        File server = new File(dir, "server.jks");
        if (server.exists()) {
            return;
        }
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        run(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=www.pwd-service.example", "-ext", "SAN=dns:www.pwd-service.example", "-keystore",
                server.getPath(), "-storetype", "JKS", "-storepass", PASSWORD, "-keypass", PASSWORD);
        File cert = new File(dir, "server.cer");
        run(keytool, "-exportcert", "-alias", "standin", "-keystore", server.getPath(), "-storepass", PASSWORD,
                "-file", cert.getPath());
        run(keytool, "-importcert", "-noprompt", "-alias", "standin", "-file", cert.getPath(), "-keystore",
                new File(dir, "trust.jks").getPath(), "-storetype", "JKS", "-storepass", PASSWORD);
    }

    private static void run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        InputStream out = process.getInputStream();
        while (out.read() != -1) {
        }
        if (process.waitFor() != 0) {
            throw new IOException("Failed: " + String.join(" ", command));
        }
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        Map<String, String> body = form(new String(readAll(exchange.getRequestBody()), "UTF-8"));
        String answer = null;
        byte[] binary = null;
        if (path.equals("/java_pwd.php")) {
            append("mail.log", "To: " + body.get("email") + "\nSubject: Your " + body.get("appname")
                    + " password\n\nYour password is: " + body.get("pwd") + "\n\n");
            answer = "Your password has been sent to " + body.get("email");
        } else if (path.equals("/engine/java/WriteFeedback.php")) {
            answer = "http://feedback.example/engine/java/PostFeedback.php?" + exchange.getRequestURI().getRawQuery();
        } else if (path.equals("/engine/java/PostFeedback.php")) {
            append("feedback.log", "From: " + query.get("email") + "\nApp: " + body.get("appname") + "\nSubject: "
                    + body.get("sub") + "\n" + body.get("Desc") + "\n\n");
            answer = body.get("Desc") != null && body.get("Desc").length() > 0 ? "1" : "0";
        } else if (ads && path.equals("/ad.txt")) {
            answer = "Free Apps\nhttp://ads.engine.example/click.php\n30\n5";
        } else if (ads && path.equals("/banner.png")) {
            binary = banner();
        } else if (path.equals("/check.php")) {
            answer = latest != null && !latest.equals(query.get("version"))
                    ? "1 http://update.engine.example/download.php?version=" + latest : "0";
        } else if (path.equals("/available.php")) {
            answer = "1";
        } else if (path.equals("/hash.php")) {
            answer = "http://verify.engine.example/verify.php";
        } else if (path.equals("/verify.php") || path.equals("/salt.php") || path.equals("/licence.php")) {
            answer = "0";
        }
        if (answer != null) {
            binary = answer.getBytes("UTF-8");
        }
        if (binary == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, 0);
            OutputStream out = exchange.getResponseBody();
            out.write(binary);
            out.close();
        }
        exchange.close();
    }

    private static byte[] banner() throws IOException {
        BufferedImage image = new BufferedImage(220, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x0BB51F));
        g.fillRect(0, 0, 220, 30);
        g.setColor(Color.WHITE);
        g.drawString("Free Apps - tap to see", 50, 20);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private synchronized void append(String file, String text) throws IOException {
        Writer out = new FileWriter(new File(dir, file), true);
        out.write(text);
        out.close();
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> values = new HashMap<String, String>();
        if (text == null) {
            return values;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) != -1;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        int httpPort = 80;
        int httpsPort = 443;
        boolean ads = true;
        String latest = null;
        for (int i = 1; i < args.length; i++) {
            if (args[i].equals("--http")) {
                httpPort = Integer.parseInt(args[++i]);
            } else if (args[i].equals("--https")) {
                httpsPort = Integer.parseInt(args[++i]);
            } else if (args[i].equals("--no-ads")) {
                ads = false;
            } else if (args[i].equals("--latest")) {
                latest = args[++i];
            }
        }
        start(new File(args[0]), httpPort, httpsPort, ads, latest);
        System.out.println("Stand-in servers on http " + httpPort + " and https " + httpsPort + ", logs in " + args[0]);
    }
}
