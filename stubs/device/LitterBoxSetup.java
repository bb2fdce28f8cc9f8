// Stand-in for a litter box's Wi-Fi set-up endpoint (a device, reached on the box's hotspot while a box is added): takes the Wi-Fi name and password and answers with the box's identity.
package device;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class LitterBoxSetup {

    public final String productKey;
    public final String deviceName;
    /** The Wi-Fi the box was last told to join. */
    public volatile String ssid;
    public volatile String password;
    private final HttpServer http;

    private LitterBoxSetup(int port, String productKey, String deviceName) throws IOException {
        this.productKey = productKey;
        this.deviceName = deviceName;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/wifi", this::serve);
    }

    /** Starts the endpoint of the box productKey/deviceName on 127.0.0.1:port, path /wifi. */
    public static LitterBoxSetup start(int port, String productKey, String deviceName) throws IOException {
        LitterBoxSetup box = new LitterBoxSetup(port, productKey, deviceName);
        box.http.start();
        return box;
    }

    public void stop() {
        http.stop(0);
    }

    /** Arguments: port productKey deviceName. */
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1], args[2]);
        System.out.println("litter box " + args[2] + " set-up endpoint on http://127.0.0.1:" + args[0] + "/wifi");
    }

    private void serve(HttpExchange exchange) throws IOException {
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] keyValue = pair.split("=", 2);
            String value = keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "";
            if (keyValue[0].equals("ssid")) ssid = value;
            if (keyValue[0].equals("password")) password = value;
        }
        JsonObject identity = new JsonObject();
        identity.addProperty("productKey", productKey);
        identity.addProperty("deviceName", deviceName);
        byte[] body = identity.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
