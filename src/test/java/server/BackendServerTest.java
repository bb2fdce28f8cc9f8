package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BackendServerTest {

    private BackendServer server;
    private int port;

    @Before
    public void setUp() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = BackendServer.start(port);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject post(String name, String form, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/api/" + name).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (token != null) connection.setRequestProperty("token", token);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    @Test
    public void loginAnswersTokenForSeededUserAndRefusesWrongPassword() throws Exception {
        JsonObject ok = post("login", "phone=13800000001&password=123456", null);
        assertEquals(200, ok.get("code").getAsInt());
        assertFalse(ok.getAsJsonObject("data").get("token").getAsString().isEmpty());
        assertEquals("10001", ok.getAsJsonObject("data").get("userId").getAsString());

        assertNotEquals(200, post("login", "phone=13800000001&password=000000", null).get("code").getAsInt());
    }

    @Test
    public void callWithoutTokenAnswers401AndWithTokenSucceeds() throws Exception {
        assertEquals(401, post("getMyInfo", "", null).get("code").getAsInt());
        assertEquals(401, post("getMyInfo", "", "unknown").get("code").getAsInt());

        String token = post("login", "phone=13800000001&password=123456", null).getAsJsonObject("data").get("token").getAsString();
        JsonObject info = post("getMyInfo", "", token);
        assertEquals(200, info.get("code").getAsInt());
        assertEquals("橘子妈妈", info.getAsJsonObject("data").get("nickName").getAsString());
    }
}
