/*
 * Starts the launcher screen under Robolectric against a locally started backend and checks which
 * screen it hands over to. launch() builds SplashActivity and waits for the intent it starts next.
 * With a stored phone and the right password the next screen is MainActivity; with no account, a
 * wrong password or the backend stopped, it is LoginActivity. The first test then builds
 * MainActivity from that intent, waits for its lists to fill and prints one line per tab, pet and
 * device.
 */
package com.fentevel.juchong.main;

import static com.fentevel.juchong.TestSupport.PASSWORD;
import static com.fentevel.juchong.TestSupport.PHONE;
import static com.fentevel.juchong.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fentevel.juchong.R;
import com.fentevel.juchong.TestSupport;
import com.fentevel.juchong.common.utils.SharedPreferencesUtil;
import com.fentevel.juchong.modules.main.MainActivity;
import com.fentevel.juchong.modules.splash.SplashActivity;
import com.fentevel.juchong.modules.user.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/**
 * Starts the app from its launcher screen. startsWithStoredAccount is also the README's start
 * command: it prints what the screen it reaches shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    private BackendServer server;
    /**
     * Set only by startsWithStoredAccount, so tearDown must check it for null before tearing the
     * activity down.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        if (main != null) main.pause().stop().destroy();
        // The third test stops the server itself and sets the field to null, so this guard keeps
        // it from being stopped twice.
        if (server != null) server.stop();
    }

    private static Intent launch() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The splash decides its next screen only after an asynchronous step, so the test polls
        // until an intent appears. peek leaves the intent in place; the get below takes it.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void startsWithStoredAccount() {
        SharedPreferencesUtil.keepShared("phone", PHONE);
        SharedPreferencesUtil.keepShared("password", PASSWORD);
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The sign-in made during the splash stores the user id, here 10001 for the test account.
        assertEquals("10001", SharedPreferencesUtil.queryValue("PREF_KEY_USER_ID"));

        main = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity activity = main.get();
        RecyclerView devices = activity.findViewById(R.id.recyclerview_device_list);
        // The pet pager is looked up next to the device list, under the same parent, and not from
        // the activity root.
        ViewPager pets = ((View) devices.getParent()).findViewById(R.id.view_pager);
        waitUntil(() -> devices.getChildCount() == 3 && pets.getChildCount() == 2);
        // A lookup from the activity root finds a different view_pager, the tab pager. Item 1 is
        // the second tab, so the app opens on the devices tab.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());

        List<String> lines = new ArrayList<>();
        lines.add("screen: " + activity.getClass().getSimpleName());
        for (int tab : new int[]{R.id.tv_home, R.id.tv_dev, R.id.tv_pet, R.id.tv_mine}) {
            TextView title = activity.findViewById(tab);
            // A tab counts as selected when its text colour equals color_tab_select.
            lines.add("tab: " + title.getText() + (title.getCurrentTextColor() == activity.getColor(R.color.color_tab_select) ? " (selected)" : ""));
        }
        for (int i = 0; i < pets.getChildCount(); i++) {
            lines.add("pet: " + text(pets.getChildAt(i), R.id.tv_nickname) + " " + text(pets.getChildAt(i), R.id.tv_weight));
        }
        lines.add(text(devices.getRootView(), R.id.tv_dev_num));
        for (int i = 0; i < devices.getChildCount(); i++) {
            lines.add("device: " + text(devices.getChildAt(i), R.id.tv_dev_name) + " " + text(devices.getChildAt(i), R.id.tv_dev_status));
        }
        System.out.println(String.join("\n", lines));
        // lines[0] is the screen line and lines[1..4] are the four tabs in order, so index 2 is
        // tv_dev, the second tab.
        assertEquals("tab: 设备 (selected)", lines.get(2));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void opensLoginWithoutStoredAccountOnARefusedLoginOrWhenTheServerIsDown() {
        // With nothing stored in the preferences, the splash goes straight to login.
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());

        SharedPreferencesUtil.keepShared("phone", PHONE);
        SharedPreferencesUtil.keepShared("password", "wrong");
        // A refused login also goes to login. The stored phone stays in place for the next step.
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());

        SharedPreferencesUtil.keepShared("password", PASSWORD);
        server.stop();
        // Cleared so that tearDown does not stop the server again.
        server = null;
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }
}
