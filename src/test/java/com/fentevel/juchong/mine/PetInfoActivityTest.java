/*
 * Drives PetInfoActivity in add mode and edit mode against a locally started backend, then checks
 * the backend's pet list. The test signs in before each test and subscribes itself to the default
 * EventBus, so every PetUpdateEvent that a save posts increments updates. A blank Intent opens the
 * add form. An Intent carrying a "pet" extra opens the edit form, filled from that pet. pets()
 * reads the pet list back from the backend after a save, so the stored fields can be compared with
 * what was typed.
 */
package com.fentevel.juchong.mine;

import static com.fentevel.juchong.dev.Boxes.click;
import static com.fentevel.juchong.dev.Boxes.data;
import static com.fentevel.juchong.dev.Boxes.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.fentevel.juchong.R;
import com.fentevel.juchong.TestSupport;
import com.fentevel.juchong.common.event.PetUpdateEvent;
import com.fentevel.juchong.dev.Boxes;
import com.fentevel.juchong.entity.Pet;
import com.fentevel.juchong.http.HttpManage;
import com.fentevel.juchong.modules.mine.PetInfoActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/**
 * Adding and editing a pet against the backend; the pet banners reload on PetUpdateEvent.
 */
@RunWith(RobolectricTestRunner.class)
public class PetInfoActivityTest {

    private BackendServer backend;
    /**
     * Counts the PetUpdateEvents received in one test. Each test expects exactly one, posted by
     * the save that finishes the activity.
     */
    private int updates;

    @Subscribe
    public void onPetUpdate(PetUpdateEvent event) {
        updates++;
    }

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startBackend();
        TestSupport.signIn(TestSupport.PHONE, TestSupport.PASSWORD);
        // Registering comes after sign-in and before any activity starts, so no update event is
        // missed.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering first stops this instance from counting events posted while later tests
        // run.
        EventBus.getDefault().unregister(this);
        Boxes.destroyAll();
        backend.stop();
    }

    private static JsonArray pets() {
        // The backend's pet list as a JSON array, in the order the backend returns it.
        return data(cb -> HttpManage.getInstance().petList(cb)).getAsJsonArray();
    }

    @Test
    public void addsAPetOnceEveryFieldIsGiven() {
        PetInfoActivity add = Boxes.start(PetInfoActivity.class, new Intent());
        assertEquals("添加宠物", text(add, R.id.top_title));
        click(add, R.id.btn_save);
        // An empty form is refused with a toast instead of a request.
        assertEquals("请填写完整的宠物信息", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.et_nickname)).setText("花花");
        click(add, R.id.rb_dog);
        ((EditText) add.findViewById(R.id.et_weight)).setText("6.5");
        click(add, R.id.btn_save);
        // Name, type and weight are still not enough; the adopt date is required as well.
        assertEquals("请填写完整的宠物信息", ShadowToast.getTextOfLatestToast());
        click(add, R.id.tv_adopt_date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so month 4 is May, which the label shows as 2024-05-20.
        date.updateDate(2024, 4, 20);
        date.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's positive-button handler runs on the main looper, so the looper is drained
        // before the label is read.
        Boxes.idle();
        assertEquals("2024-05-20", text(add, R.id.tv_adopt_date));
        click(add, R.id.cb_birth_control);
        click(add, R.id.btn_save);
        // A successful save finishes the activity, so the test waits for isFinishing instead of a
        // fixed delay.
        TestSupport.waitUntil(add::isFinishing);

        assertEquals(1, updates);
        // The account starts with two pets, so the new pet is the third entry, at index 2.
        JsonObject pet = pets().get(2).getAsJsonObject();
        assertEquals("花花", pet.get("nickName").getAsString());
        assertEquals("狗", pet.get("petType").getAsString());
        assertEquals("6.5", pet.get("weight").getAsString());
        assertEquals("2024-05-20", pet.get("adoptDate").getAsString());
        // The birth-control checkbox was clicked once, from unchecked, so it is stored as 1.
        assertEquals(1, pet.get("birthControl").getAsInt());
    }

    @Test
    public void editsThePetPassedIn() {
        // Entry 1 of the backend list is parsed into a Pet and passed as the "pet" extra, which
        // switches the form to edit mode.
        Pet pudding = new Gson().fromJson(pets().get(1), Pet.class);
        PetInfoActivity edit = Boxes.start(PetInfoActivity.class, new Intent().putExtra("pet", pudding));
        assertEquals("编辑宠物", text(edit, R.id.top_title));
        assertEquals("布丁", text(edit, R.id.et_nickname));
        assertEquals("2022-09-02", text(edit, R.id.tv_adopt_date));
        assertTrue(((RadioButton) edit.findViewById(R.id.rb_cat)).isChecked());
        assertFalse(((CheckBox) edit.findViewById(R.id.cb_birth_control)).isChecked());

        ((EditText) edit.findViewById(R.id.et_weight)).setText("4.2");
        click(edit, R.id.cb_birth_control);
        click(edit, R.id.btn_save);
        TestSupport.waitUntil(edit::isFinishing);

        assertEquals(1, updates);
        // Still two pets: saving in edit mode updates the pet that was passed in and adds none.
        assertEquals(2, pets().size());
        JsonObject pet = pets().get(1).getAsJsonObject();
        assertEquals("布丁", pet.get("nickName").getAsString());
        assertEquals("4.2", pet.get("weight").getAsString());
        assertEquals("2022-09-02", pet.get("adoptDate").getAsString());
        assertEquals(1, pet.get("birthControl").getAsInt());
    }
}
