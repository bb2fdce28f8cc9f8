/*
 * Drives the login, forgot-password and settings screens under Robolectric against a BackendServer
 * that is started before each test and stopped after it, checking toasts, the next started
 * activity and stored preferences. The helper type fills a field and tap clicks a view, then waits
 * until the expected toast shows or, when no toast is expected, until an activity starts or the
 * screen finishes. login chains both for the phone and password fields. The reset test reads the
 * six-digit SMS code from standard output, which it captures while the code is requested.
 */
package com.fentevel.juchong.user;

import static com.fentevel.juchong.TestSupport.PASSWORD;
import static com.fentevel.juchong.TestSupport.PHONE;
import static com.fentevel.juchong.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.fentevel.juchong.R;
import com.fentevel.juchong.TestSupport;
import com.fentevel.juchong.common.utils.SharedPreferencesUtil;
import com.fentevel.juchong.modules.main.MainActivity;
import com.fentevel.juchong.modules.mine.SettingActivity;
import com.fentevel.juchong.modules.user.ForgetPwdActivity;
import com.fentevel.juchong.modules.user.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.BackendServer;

/**
 * Sign-in, password reset and log out, each through its screen against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a view and waits for the toast or the next screen it leads to. */
    private static void tap(Activity activity, int id, String toast) {
        // Clears the toast record so that an earlier toast with the same text cannot end the wait
        // at once.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        // Runs the main-thread tasks that the click posted before the condition is polled.
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> toast == null ? shadowOf(activity).peekNextStartedActivity() != null || activity.isFinishing()
                : toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void login(LoginActivity activity, String phone, String password, String toast) {
        type(activity, R.id.et_phone, phone);
        type(activity, R.id.et_pwd, password);
        tap(activity, R.id.btn_login, toast);
    }

    @Test
    public void loginStoresTheAccountAndOpensMain() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // Empty phone, empty password and wrong password are each rejected with a toast, and the
        // screen stays open; the next assertion checks that no activity was started.
        login(activity, "", PASSWORD, activity.getString(R.string.text_phone_pwd_empty));
        login(activity, PHONE, "", activity.getString(R.string.text_phone_pwd_empty));
        login(activity, PHONE, "000000", "手机号或密码错误");
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null);

        login(activity, PHONE, PASSWORD, null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(PASSWORD, SharedPreferencesUtil.queryValue("password"));
        assertEquals("10001", SharedPreferencesUtil.queryValue("PREF_KEY_USER_ID"));
        // The stored token is checked only for its length of 32, not its content.
        assertEquals(32, SharedPreferencesUtil.queryValue("token").length());
    }

    @Test
    public void resetPasswordWithTheSmsCode() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // The toast is null, so tap waits for ForgetPwdActivity to be started.
        tap(login, R.id.tv_forget_pwd, null);
        assertEquals(ForgetPwdActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // A fresh instance is built rather than launched from the started intent, so login stays
        // alive for the logins at the end.
        ForgetPwdActivity activity = Robolectric.setupActivity(ForgetPwdActivity.class);
        assertEquals(activity.getString(R.string.text_forget_pwd), ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
        // A seven-digit number fails the local check, while 13900000000 is well formed but is
        // refused by the backend as unregistered.
        type(activity, R.id.et_phone, "1380000");
        tap(activity, R.id.tv_get_code, activity.getString(R.string.text_phone_error));
        type(activity, R.id.et_phone, "13900000000");
        tap(activity, R.id.tv_get_code, "该手机号未注册");

        type(activity, R.id.et_phone, PHONE);
        // System.out is swapped so that the printed code can be read; the finally block restores
        // it even when the wait fails.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            tap(activity, R.id.tv_get_code, "验证码已发送");
        } finally {
            System.setOut(out);
        }
        Matcher sms = Pattern.compile("SMS to " + PHONE + ": code (\\d{6})").matcher(log.toString());
        assertTrue(sms.find());
        String code = sms.group(1);

        // With the code and password fields still empty, the form is rejected before any request
        // is sent.
        tap(activity, R.id.btn_ensure, activity.getString(R.string.text_fill_all));
        // Picks a code that surely differs from the real one: a real 000000 gives 111111, and
        // anything else gives 000000.
        type(activity, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        type(activity, R.id.et_pwd, "abc123");
        type(activity, R.id.et_pwd_re, "abc124");
        tap(activity, R.id.btn_ensure, activity.getString(R.string.text_pwd_not_same));
        type(activity, R.id.et_pwd_re, "abc123");
        // The passwords match now, so the wrong code is refused by the backend and not by a local
        // check.
        tap(activity, R.id.btn_ensure, "验证码错误");
        type(activity, R.id.et_code, code);
        tap(activity, R.id.btn_ensure, activity.getString(R.string.text_reset_pwd_success));
        assertTrue(activity.isFinishing());

        // The old password no longer works after the reset.
        login(login, PHONE, PASSWORD, "手机号或密码错误");
        login(login, PHONE, "abc123", null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsShowTheVersionAndLogOut() {
        // Signs in first so that log-out has a stored password and token to clear.
        TestSupport.signIn(PHONE, PASSWORD);
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        assertEquals("当前版本 1.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());

        activity.findViewById(R.id.btn_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Exact equality, so the intent may carry no flags beyond these two.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // Log-out empties the password and token but keeps the phone.
        assertEquals("", SharedPreferencesUtil.queryValue("password"));
        assertEquals("", SharedPreferencesUtil.queryValue("token"));
        assertEquals(PHONE, SharedPreferencesUtil.queryValue("phone"));
    }
}
