/*
 * Robolectric tests of the moment and record detail screens, publishing, the nickname editor and
 * the message list, each run signed in against a fresh local backend. Screens are opened with an
 * optional id extra. Tests wait for loaded text or a finishing activity because replies arrive
 * through the main looper. Publishing is also checked through the DynamicUpdateEvent this class
 * counts and through the backend's own feed.
 */
package com.fentevel.juchong.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fentevel.juchong.R;
import com.fentevel.juchong.TestSupport;
import com.fentevel.juchong.common.event.DynamicUpdateEvent;
import com.fentevel.juchong.common.manager.PetsManager;
import com.fentevel.juchong.entity.BaseEntity;
import com.fentevel.juchong.entity.HomeMoment;
import com.fentevel.juchong.entity.Pet;
import com.fentevel.juchong.http.HttpManage;
import com.fentevel.juchong.modules.main.ContentDetileActivity;
import com.fentevel.juchong.modules.main.HomeDetileActivity;
import com.fentevel.juchong.modules.main.PublishActivity;
import com.fentevel.juchong.modules.mine.MyNewsActivity;
import com.fentevel.juchong.modules.mine.PersonInfoActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {

    private BackendServer backend;
    /**
     * Counts DynamicUpdateEvent posts; it starts at zero in each test because JUnit makes a new
     * instance each time.
     */
    private int feedReloads;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        TestSupport.signIn(TestSupport.PHONE, TestSupport.PASSWORD);
        // Registered per test and unregistered in tearDown, so a later test never counts into this
        // one.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        backend.stop();
    }

    @Subscribe
    public void onDynamicUpdate(DynamicUpdateEvent event) {
        feedReloads++;
    }

    private static <T extends Activity> T open(Class<T> type, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Screens that need no id get no extra at all, not an empty one.
        if (id != null) intent.putExtra("id", id);
        // setup() runs the activity through resume, so its first request is already sent when this
        // returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        // Lets work posted by the click run before assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void loaded(Activity activity, int id) {
        // Detail screens fill these fields from the server's reply, so non-empty text means the
        // reply has been shown.
        TestSupport.waitUntil(() -> text(activity.getWindow().getDecorView(), id).length() > 0);
    }

    /** The list's row at a position, as its adapter draws it. */
    @SuppressWarnings("unchecked")
    private static ViewGroup row(RecyclerView list, int position) {
        // Builds and binds a fresh holder rather than reading the laid-out children, so any
        // position can be checked whether or not it is on screen.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        // The cast fails for a row whose root is not a ViewGroup.
        return (ViewGroup) holder.itemView;
    }

    @Test
    public void imageMomentShowsItsPicturesAndCommentsWithReplies() {
        HomeDetileActivity activity = open(HomeDetileActivity.class, "1");
        loaded(activity, R.id.tv_nickname);
        assertEquals("聚宠官方", text(activity.getWindow().getDecorView(), R.id.tv_nickname));
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertEquals(3, list.getAdapter().getItemCount());
        // findViewById returns the first match under the list, here the moment's own text.
        assertEquals("新年福利：晒出你家主子的萌照，评论区抽三位送猫砂一箱！", text(list, R.id.tv_content));
        assertEquals(3, ((ViewPager) list.findViewById(R.id.vp_banner)).getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.detail_player).getVisibility());
        ViewGroup firstComment = row(list, 1);
        // A comment row holds the comment and then one child per reply; here there is one reply.
        assertEquals(2, firstComment.getChildCount());
        assertEquals("我家橘子来报到！", text(firstComment.getChildAt(0), R.id.tv_coment));
        // Replies show the replier's name followed by a colon and a space.
        assertEquals("聚宠官方: ", text(firstComment.getChildAt(1), R.id.tv_user));
        assertEquals("好胖的橘子，已记录～", text(firstComment.getChildAt(1), R.id.tv_coment));
    }

    @Test
    public void videoMomentShowsThePlayerInsteadOfPictures() {
        HomeDetileActivity activity = open(HomeDetileActivity.class, "2");
        loaded(activity, R.id.tv_nickname);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Moment 2 is a video: the player shows and the picture pager is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.detail_player).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.ly_viewpager).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // Child 1 of a comment row is its first reply.
        assertEquals("过两天就习惯了", text(row(list, 1).getChildAt(1), R.id.tv_coment));
    }

    @Test
    public void publishRefusesEmptyText() {
        PublishActivity activity = open(PublishActivity.class, null);
        ((EditText) activity.findViewById(R.id.et_content)).setText("   ");
        click(activity.findViewById(R.id.btn_publish));
        assertEquals("动态内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // No feed reload is posted for a refused publish.
        assertEquals(0, feedReloads);
    }

    @Test
    public void publishedMomentAboutAPetLeadsTheFeed() {
        // Two pets with ids 1 and 2 fill the picker grid.
        PetsManager.getInstance().setPetList(new Gson().<List<Pet>>fromJson("[{\"id\":1},{\"id\":2}]", new TypeToken<List<Pet>>() {
        }.getType()));
        PublishActivity activity = open(PublishActivity.class, null);
        GridView pets = activity.findViewById(R.id.gridview);
        assertEquals(2, pets.getChildCount());
        // Selecting the second pet shows its check mark.
        click(pets.getChildAt(1));
        assertEquals(View.VISIBLE, pets.getChildAt(1).findViewById(R.id.iv_select).getVisibility());
        ((EditText) activity.findViewById(R.id.et_content)).setText("布丁今天第一次自己用猫砂盆");
        click(activity.findViewById(R.id.btn_publish));
        TestSupport.waitUntil(activity::isFinishing);
        // One reload event per successful publish.
        assertEquals(1, feedReloads);

        BaseEntity<HomeMoment> page = new Gson().fromJson(TestSupport.call(cb -> HttpManage.getInstance().getHomeMomentList(1, cb)), new TypeToken<BaseEntity<HomeMoment>>() {
        }.getType());
        // Page 1 of the feed now starts with the new moment, under the signed-in user's nickname.
        assertEquals("布丁今天第一次自己用猫砂盆", page.getData().getRecords().get(0).getMoment());
        assertEquals("橘子妈妈", page.getData().getRecords().get(0).getNickName());
    }

    @Test
    public void recordShowsTitleTimeAndText() {
        ContentDetileActivity activity = open(ContentDetileActivity.class, "1");
        loaded(activity, R.id.tv_title);
        assertEquals("猫咪多久换一次猫砂？", text(activity.getWindow().getDecorView(), R.id.tv_title));
        // Only the time part is checked, so the date format is left free.
        assertTrue(text(activity.getWindow().getDecorView(), R.id.tv_time).endsWith(" 10:00:00"));
        assertEquals("一般全换猫砂两到三周一次，每天清理结团。", text(activity.getWindow().getDecorView(), R.id.tv_content));
    }

    @Test
    public void unknownRecordIsReported() {
        open(ContentDetileActivity.class, "999");
        // Waits for any toast, since nothing loads on the screen for a missing id.
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("内容不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changedNicknameComesBackAndEmptyIsRefused() {
        PersonInfoActivity activity = open(PersonInfoActivity.class, null);
        EditText nickname = activity.findViewById(R.id.et_nickname);
        TestSupport.waitUntil(() -> nickname.getText().length() > 0);
        assertEquals("橘子妈妈", nickname.getText().toString());
        // A single space is refused like an empty name.
        nickname.setText(" ");
        click(activity.findViewById(R.id.btn_save));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        nickname.setText("橘子奶奶");
        click(activity.findViewById(R.id.btn_save));
        TestSupport.waitUntil(activity::isFinishing);
        // A freshly opened screen loads the nickname again and must show the new one.
        EditText reopened = open(PersonInfoActivity.class, null).findViewById(R.id.et_nickname);
        TestSupport.waitUntil(() -> reopened.getText().length() > 0);
        assertEquals("橘子奶奶", reopened.getText().toString());
    }

    @Test
    public void messagesListTheUsersRecordsAndATapOpensOne() {
        MyNewsActivity activity = open(MyNewsActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Two records for the signed-in user.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("5条评论了你的动态", text(row(list, 0), R.id.tv_dynamic_comment_num));
        // The click listener is set while binding, so the freshly bound row responds to
        // performClick.
        click(row(list, 1));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentDetileActivity.class.getName(), started.getComponent().getClassName());
        // The id extra is the record's id as text, not the row position.
        assertEquals("5", started.getStringExtra("id"));
        // Exactly one screen was started by the tap.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
