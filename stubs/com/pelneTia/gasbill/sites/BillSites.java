// Stand-in for the two bill sites, viewbill.ssgc.com.pk and www.sngpl.com.pk, which can't be
// reached here: an HTTPS server on 127.0.0.1:443 that answers their bill forms from
// stubs/consumers.csv. The hosts file and trust store in surefire's argLine point the app at it.
package com.pelneTia.gasbill.sites;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BillSites {
    private static HttpsServer server;

    /** Starts the sites unless they already run, with the certificate of the trust store. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/web/bill.php", exchange -> answer(exchange, "SSGC", "b"));
        server.createContext("/web/viewbill", exchange -> answer(exchange, "SNGPL", "consumer"));
        server.start();
    }

    /** Stops the sites, so that they don't answer until the next start. */
    public static synchronized void stop() {
        server.stop(0);
        server = null;
    }

    private static void answer(HttpExchange exchange, String company, String idField) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] nameValue = pair.split("=", 2);
            form.put(URLDecoder.decode(nameValue[0], "UTF-8"),
                    nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
        }
        String id = form.getOrDefault(idField, "");
        String page = "<html><body><p>No bill found for consumer " + id + "</p></body></html>";
        int status = 404;
        List<String> rows = Files.readAllLines(Paths.get("stubs/consumers.csv"), StandardCharsets.UTF_8);
        String[] columns = rows.get(0).split(",");
        for (String row : rows.subList(1, rows.size())) {
            String[] cells = row.split(",");
            if (cells[0].equals(company) && cells[1].equals(id)) {
                StringBuilder bill = new StringBuilder("<html><head><style>body{background-image:url('images/bill-bg.png')}th{color:#555}</style></head>"
                        + "<body><img src=\"images/logo.png\"><h1>" + company + " gas bill</h1><table>");
                for (int i = 1; i < columns.length; i++) {
                    bill.append("<tr><th>").append(columns[i]).append("</th><td>").append(cells[i]).append("</td></tr>");
                }
                page = bill.append("</table></body></html>").toString();
                status = 200;
            }
        }
        byte[] body = page.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
