/*
 * Tests start a backend on a fixed port, sign in over HttpManage, and turn HttpManage's callbacks
 * into return values by polling. waitUntil is the shared wait. It alternates short sleeps, which
 * let request threads run, with idling the main looper, where the callbacks are delivered.
 */
package com.fentevel.juchong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fentevel.juchong.entity.BaseEntity;
import com.fentevel.juchong.entity.Register;
import com.fentevel.juchong.http.HttpManage;
import com.fentevel.juchong.modules.splash.SplashActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.apache.http.Header;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import server.BackendServer;

/**
 * Shared test plumbing: a fresh backend on the port the app's base_url names, a signed-in user,
 * and waiting for callbacks that arrive through the main looper.
 */
public final class TestSupport {

    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";

    public static BackendServer startBackend() throws Exception {
        // Fixed port, so the tests stop the server in tearDown.
        return BackendServer.start(18080);
    }

    /** Logs in and stores what SplashActivity stores. */
    public static void signIn(String phone, String password) {
        BaseEntity<Register> entity = new Gson().fromJson(call(cb -> HttpManage.getInstance().login(phone, password, cb)),
                new TypeToken<BaseEntity<Register>>() {
                }.getType());
        // Fails the test at once if the backend refuses these credentials.
        assertEquals(200, entity.getCode());
        SplashActivity.keepLogin(phone, password, entity.getData());
    }

    /** Makes a backend call through HttpManage and waits for its answer; "" when none came. */
    public static String call(Consumer<HttpManage.ResultCallback<String>> request) {
        // null means no answer yet, which is why onError stores "" instead: it still ends the
        // wait.
        AtomicReference<String> body = new AtomicReference<>();
        request.accept(new HttpManage.ResultCallback<String>() {
            @Override
            public void onSuccess(int statusCode, String response) {
                body.set(response);
            }

            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                body.set("");
            }
        });
        waitUntil(() -> body.get() != null);
        return body.get();
    }

    public static void waitUntil(BooleanSupplier condition) {
        // Ten seconds at 20 ms per round is at most about 500 rounds, and fewer if idling takes
        // time.
        long end = System.currentTimeMillis() + 10_000;
        // Checked before any sleep, so a condition that already holds returns without idling the
        // looper.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Runs queued main-thread work, such as HttpManage callbacks and activity starts, so
            // the next check can see it.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
