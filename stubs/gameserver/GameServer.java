package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the game's pay server, on loopback. POST /arrow/pay/mon/getOrderId gives a new order
 * id for a product and fee; POST /arrow/pay/repairOrder checks an order: code 0 with the order id
 * and its diamonds (a tenth of the fee it was given for, 0 for an order it did not give) when the
 * content names an order id, else code 1.
 * Run on its own: java -cp target/classes gameserver.GameServer [port]
 */
public class GameServer {
    private static final Pattern ORDER_ID = Pattern.compile("\"orderId\"\\s*:\\s*\"([^\"]+)\"");
    private static final Map<String, Integer> sFees = new ConcurrentHashMap<String, Integer>();

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/arrow/pay/mon/getOrderId", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = readForm(exchange);
                String product = form.get("productCode");
                if (product == null || product.isEmpty() || form.get("sign") == null) {
                    reply(exchange, "{\"res_code\":1}");
                    return;
                }
                String orderId = UUID.randomUUID().toString();
                sFees.put(orderId, Integer.valueOf(form.get("fee")));
                reply(exchange, "{\"res_code\":0,\"orderId\":\"" + orderId + "\"}");
            }
        });
        server.createContext("/arrow/pay/repairOrder", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String content = readForm(exchange).get("content");
                Matcher matcher = ORDER_ID.matcher(content == null ? "" : content);
                if (!matcher.find()) {
                    reply(exchange, "{\"code\":1}");
                    return;
                }
                String orderId = matcher.group(1);
                Integer fee = sFees.get(orderId);
                reply(exchange, "{\"code\":0,\"orderId\":\"" + orderId + "\",\"diamond\":" + (fee == null ? 0 : fee / 10) + "}");
            }
        });
        server.start();
        return server;
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8642);
        System.out.println("game server stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
