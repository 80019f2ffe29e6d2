/*
 * Stand-in for the update server: an HTTPS file server on the loopback address that serves the
 * files under stubs/update-server/files (the newest version in terminal/Android/version_Android.txt,
 * the APK beside it). The engine stand-in starts it on a free port and names it in the download
 * path it hands out. Its key and certificate (CN and SAN localhost, valid 100 years) are in
 * stubs/update-server/server.p12; the certificate alone is in truststore.p12, the trust store the
 * test JVM uses as the device's. Both were made with keytool, in stubs/update-server:
 *   keytool -genkeypair -alias update-server -keyalg RSA -keysize 2048 -validity 36500 -dname CN=localhost
 *       -ext SAN=dns:localhost,ip:127.0.0.1 -storetype PKCS12 -keystore server.p12 -storepass update-server
 *   keytool -exportcert -alias update-server -keystore server.p12 -storepass update-server -rfc -file server.pem
 *   keytool -importcert -noprompt -alias update-server -file server.pem -storetype PKCS12
 *       -keystore truststore.p12 -storepass update-server
 */
package confengine;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class UpdateServer {
    private static final char[] PASSWORD = "update-server".toCharArray();

    private final File root;
    private final HttpsServer server;

    /** Starts serving folder/files with the key in folder/server.p12. */
    UpdateServer(File folder) throws IOException, GeneralSecurityException {
        root = new File(folder, "files").getCanonicalFile();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(folder, "server.p12"))) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::serve);
        server.start();
    }

    int port() {
        return server.getAddress().getPort();
    }

    /** Answers a GET with the file the path names under the folder, with its length. */
    private void serve(HttpExchange exchange) throws IOException {
        try {
            File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
            if (!exchange.getRequestMethod().equals("GET")) {
                exchange.sendResponseHeaders(405, -1);
            } else if (!file.isFile() || !file.toPath().startsWith(root.toPath())) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, file.length());
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file.toPath(), out);
                }
            }
        } finally {
            exchange.close();
        }
    }
}
