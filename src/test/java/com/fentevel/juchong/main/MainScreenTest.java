/*
 * Drives MainActivity and its four tabs through Robolectric against a backend started for each
 * test. open signs in and builds the activity; page finds a tab's root view among the attached
 * fragments; list, loadMore and pull wait on adapter counts and fake swipe gestures, draining the
 * main looper so posted UI work runs. Started screens are checked through the intents the activity
 * fired, never by launching them. To reach the expiry, failure and exit paths, tests overwrite the
 * stored token, stop and restart the backend, or install a SecurityManager.
 */
package com.fentevel.juchong.main;

import static com.fentevel.juchong.TestSupport.PASSWORD;
import static com.fentevel.juchong.TestSupport.PHONE;
import static com.fentevel.juchong.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.fentevel.juchong.R;
import com.fentevel.juchong.TestSupport;
import com.fentevel.juchong.common.event.DynamicUpdateEvent;
import com.fentevel.juchong.common.manager.PetsManager;
import com.fentevel.juchong.common.utils.SharedPreferencesUtil;
import com.fentevel.juchong.entity.Pet;
import com.fentevel.juchong.modules.add.activity.AddDeviceStepOneActivity;
import com.fentevel.juchong.modules.add.activity.SelectDeviceTypeActivity;
import com.fentevel.juchong.modules.dev.CatLitterBasinActivity;
import com.fentevel.juchong.modules.dev.PositionerActivity;
import com.fentevel.juchong.modules.main.ContentDetileActivity;
import com.fentevel.juchong.modules.main.DevFragment;
import com.fentevel.juchong.modules.main.HomeDetileActivity;
import com.fentevel.juchong.modules.main.HomeFragment;
import com.fentevel.juchong.modules.main.MainActivity;
import com.fentevel.juchong.modules.main.MineFragment;
import com.fentevel.juchong.modules.main.PetFragment;
import com.fentevel.juchong.modules.mine.MyNewsActivity;
import com.fentevel.juchong.modules.mine.PersonInfoActivity;
import com.fentevel.juchong.modules.mine.PetInfoActivity;
import com.fentevel.juchong.modules.mine.SettingActivity;
import com.fentevel.juchong.modules.user.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.BackendServer;

/**
 * The main screen and its four tabs, driven through their views against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Reassigned by the test that stops and restarts the backend, so tearDown stops whichever
     * backend is current.
     */
    private BackendServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        // Null if a test failed before open() ran.
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    private void open(String phone, String password) {
        TestSupport.signIn(phone, password);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /** The root view of the tab page that the given fragment shows. */
    private View page(Class<? extends Fragment> type) {
        // Searches only the fragments the manager currently holds and fails with the class's
        // simple name when none matches.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError(type.getSimpleName());
    }

    /**
     * Unlike Boxes.click, performClick runs the listener without Robolectric's visible-and-enabled
     * check; the looper is drained afterwards.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Consumes the next started intent; a null intent is compared as a null class name, so the
     * failure names the screen that was expected.
     */
    private void assertStarted(Class<?> screen) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
    }

    /**
     * Calls onClick of the first ClickableSpan, as a tap on the link would; it fails if the text
     * isn't Spanned or has no such span.
     */
    private static void tapLink(TextView view) {
        ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class)[0].onClick(view);
    }

    /** Drags the refresh layout down (refresh) or up (load more) and lets go. */
    private static void pull(View layout, boolean down) {
        // A refresh drags y from 20 to 300, a load-more from 300 to 20, both at x 100, with event
        // times 0, 10 and 20 ms.
        float from = down ? 20 : 300;
        float to = down ? 300 : 20;
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, from, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, to, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits on the adapter's item count rather than on laid-out children, so rows off screen count
     * too.
     */
    private static RecyclerView list(View page, int expected) {
        RecyclerView list = page.findViewById(R.id.recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() == expected);
        return list;
    }

    /** Scrolls the list to its end and pulls up for the next page. */
    private static void loadMore(View page, int expected) {
        RecyclerView list = page.findViewById(R.id.recyclerview);
        // Scrolls to the last index first, for example index 9 when the list holds 10 items.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        pull(page.findViewById(R.id.swipeRefreshLayout), false);
        list(page, expected);
    }

    /**
     * Scrolling and draining first ensures a view holder exists for the position before it is
     * tapped.
     */
    private static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void mainScreenSwitchesTabsPromptsUpdateRegistersPushAndExitsOnSecondBack() {
        open("13800000002", "654321");
        // The push alias is set only after sign-in completes, so the test polls for it.
        waitUntil(() -> "10002".equals(PushServiceFactory.getCloudPushService().getAlias()));
        // The update prompt shows up asynchronously; confirming it must fire an ACTION_VIEW intent
        // for the download link.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.text_check_content), shadowOf(update).getMessage().toString());
        tap(update.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/app/juchong-2.apk", download.getDataString());

        ViewPager pager = main.findViewById(R.id.view_pager);
        // The pager starts on index 1; the mine tab moves it to 3 and the pet tab to 2.
        assertEquals(1, pager.getCurrentItem());
        tap(main.findViewById(R.id.tab_mine));
        assertEquals(3, pager.getCurrentItem());
        // Tab icons are checked by the resource id each drawable was created from.
        assertEquals(R.mipmap.nav_me_sel_ic, shadowOf(((ImageView) main.findViewById(R.id.iv_mine)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.nav_device_ic, shadowOf(((ImageView) main.findViewById(R.id.iv_dev)).getDrawable()).getCreatedFromResId());
        assertEquals(main.getColor(R.color.color_tab_unselect), ((TextView) main.findViewById(R.id.tv_dev)).getCurrentTextColor());
        tap(main.findViewById(R.id.tab_pet));
        assertEquals(2, pager.getCurrentItem());
        assertEquals(main.getColor(R.color.color_tab_select), ((TextView) main.findViewById(R.id.tv_pet)).getCurrentTextColor());

        // The first back only shows the exit toast and keeps the activity open.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // This SecurityManager allows every permission but turns System.exit into a
        // SecurityException, so the second back's exit can be caught without ending the test run.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
            fail("the second back did not exit");
        } catch (SecurityException exit) {
            assertTrue(main.isFinishing());
        } finally {
            // Removed in finally so later tests run without it even when the assertion fails.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void homeFeedShowsBannersPagesAndOpensAMoment() {
        open(PHONE, PASSWORD);
        tap(main.findViewById(R.id.tab_home));
        View home = page(HomeFragment.class);
        // The first page holds 10 items, and the banner pager has 3 pages.
        RecyclerView list = list(home, 10);
        assertEquals(3, ((ViewPager) home.findViewById(R.id.vp_banner)).getAdapter().getCount());

        // The second page brings the total to 13; the toast is reset before the third pull so that
        // the wait below can only see a fresh "no more" toast.
        loadMore(home, 13);
        ShadowToast.reset();
        loadMore(home, 13);
        waitUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));

        // Row 0 opens nothing, while row 1 opens the detail screen with id "2".
        tapRow(list, 0);
        assertNull(shadowOf(main).getNextStartedActivity());
        tapRow(list, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeDetileActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id"));
    }

    @Test
    public void homeFeedReloadsAfterDynamicUpdateEvent() {
        open(PHONE, PASSWORD);
        View home = page(HomeFragment.class);
        list(home, 10);
        loadMore(home, 13);
        // After the event the feed reloads from its first page, so the count drops from 13 back to
        // 10.
        EventBus.getDefault().post(new DynamicUpdateEvent());
        list(home, 10);
    }

    @Test
    public void expiredTokenOnRefreshSendsHomeToLogin() {
        open(PHONE, PASSWORD);
        View home = page(HomeFragment.class);
        list(home, 10);
        // Overwriting the stored token makes the next refresh a rejected request.
        SharedPreferencesUtil.keepShared("token", "expired");
        pull(home.findViewById(R.id.swipeRefreshLayout), true);
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Login has to start as a new task that clears the old one, and the stored password is
        // emptied.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertEquals("", SharedPreferencesUtil.queryValue("password"));
    }

    @Test
    public void petTabPagesAndOpensARecord() {
        open(PHONE, PASSWORD);
        tap(main.findViewById(R.id.tab_pet));
        View pets = page(PetFragment.class);
        RecyclerView list = list(pets, 10);
        loadMore(pets, 13);
        // Row 12, the last of 13 items, carries id "13".
        tapRow(list, 12);
        Intent record = shadowOf(main).getNextStartedActivity();
        assertEquals(ContentDetileActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("13", record.getStringExtra("id"));
    }

    @Test
    public void petTabPagesThatAreRefusedOrFailAreAskedForAgain() throws Exception {
        open(PHONE, PASSWORD);
        tap(main.findViewById(R.id.tab_pet));
        View pets = page(PetFragment.class);
        list(pets, 10);
        SharedPreferencesUtil.keepShared("token", "expired");
        // With the token expired, both refresh and load-more toast the expiry message and the list
        // stays at 10.
        pull(pets.findViewById(R.id.swipeRefreshLayout), true);
        waitUntil(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        loadMore(pets, 10);
        waitUntil(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // With the backend stopped, the load-more fails; after a one-second busy wait a new
        // backend is started and signed into, and the next load-more brings 13, so the failed page
        // is requested again.
        server.stop();
        loadMore(pets, 10);
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
        server = TestSupport.startBackend();
        TestSupport.signIn(PHONE, PASSWORD);
        loadMore(pets, 13);
    }

    @Test
    public void deviceTabListsPetsBoxesAndPositioners() throws Exception {
        open(PHONE, PASSWORD);
        View dev = page(DevFragment.class);
        RecyclerView devices = dev.findViewById(R.id.recyclerview_device_list);
        ViewPager pets = dev.findViewById(R.id.view_pager);
        // Rows and pet pages fill after the backend answers, so the test waits on child counts.
        waitUntil(() -> devices.getChildCount() == 3 && pets.getChildCount() == 2);
        assertEquals("已添加3台设备", ((TextView) dev.findViewById(R.id.tv_dev_num)).getText().toString());
        // Both empty-state texts stay invisible when pets and devices exist.
        assertEquals(View.INVISIBLE, dev.findViewById(R.id.tv_not_pet).getVisibility());
        assertEquals(View.INVISIBLE, dev.findViewById(R.id.tv_not_dev).getVisibility());

        tap(pets.getChildAt(0));
        assertStarted(PetInfoActivity.class);
        List<String> opened = new ArrayList<>();
        // Rows are tapped by position and the screens are counted, since the test does not fix
        // which row opens which screen.
        for (int i = 0; i < 3; i++) {
            tap(devices.getChildAt(i));
            opened.add(shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(2, Collections.frequency(opened, CatLitterBasinActivity.class.getName()));
        assertTrue(opened.contains(PositionerActivity.class.getName()));
        tap(dev.findViewById(R.id.iv_add));
        assertStarted(SelectDeviceTypeActivity.class);
    }

    @Test
    public void deviceTabWithoutPetsOrDevicesLinksToAddingThem() {
        // An account with no pets and no devices.
        open("13800000003", "111111");
        View dev = page(DevFragment.class);
        TextView notPet = dev.findViewById(R.id.tv_not_pet);
        TextView notDev = dev.findViewById(R.id.tv_not_dev);
        waitUntil(() -> notPet.getVisibility() == View.VISIBLE && notDev.getVisibility() == View.VISIBLE);
        assertEquals("已添加0台设备", ((TextView) dev.findViewById(R.id.tv_dev_num)).getText().toString());
        tapLink(notPet);
        assertStarted(PetInfoActivity.class);
        tapLink(notDev);
        assertStarted(AddDeviceStepOneActivity.class);
    }

    @Test
    public void mineTabShowsInfoPetsAndEntriesAndRefusesANinthPet() {
        open(PHONE, PASSWORD);
        tap(main.findViewById(R.id.tab_mine));
        View mine = page(MineFragment.class);
        TextView fans = mine.findViewById(R.id.tv_fans_num);
        ViewPager pets = mine.findViewById(R.id.view_pager);
        waitUntil(() -> fans.length() > 0 && pets.getChildCount() == 2);
        assertEquals("橘子妈妈", ((TextView) mine.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("粉丝128  关注56", fans.getText().toString());

        tap(mine.findViewById(R.id.ly_info));
        assertStarted(PersonInfoActivity.class);
        tap(mine.findViewById(R.id.iv_setting));
        assertStarted(SettingActivity.class);
        tap(mine.findViewById(R.id.tv_news));
        assertStarted(MyNewsActivity.class);
        tap(mine.findViewById(R.id.tv_add_pet));
        assertStarted(PetInfoActivity.class);

        // Eight placeholder pets in the manager make the next add-pet tap start nothing and show
        // the limit toast instead.
        PetsManager.getInstance().setPetList(Collections.nCopies(8, new Pet()));
        tap(mine.findViewById(R.id.tv_add_pet));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("最多只能添加8个宠物", ShadowToast.getTextOfLatestToast());
    }
}
