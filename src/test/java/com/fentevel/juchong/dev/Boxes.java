package com.fentevel.juchong.dev;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fentevel.juchong.TestSupport;
import com.fentevel.juchong.common.manager.DevicesManager;
import com.fentevel.juchong.common.manager.PetsManager;
import com.fentevel.juchong.entity.CatLitterBasin;
import com.fentevel.juchong.entity.Device;
import com.fentevel.juchong.entity.Pet;
import com.fentevel.juchong.http.HttpManage;
import com.fentevel.juchong.modules.dev.CatLitterBasinActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * Plumbing of the litter box screen tests: the backend's answers, a box handed on as the device
 * tab hands it on, clicks and dialogs.
 */
public final class Boxes {

    /** Activities started by a test, destroyed after it. */
    public static final List<ActivityController<?>> started = new ArrayList<>();

    /** The data of a backend call made through HttpManage. */
    public static JsonElement data(Consumer<HttpManage.ResultCallback<String>> request) {
        return JsonParser.parseString(TestSupport.call(request)).getAsJsonObject().get("data");
    }

    /** The value of one of the box's props as the backend holds it. */
    public static String prop(CatLitterBasin box, String name) {
        for (JsonElement point : data(cb -> HttpManage.getInstance().queryDevProp(box.getIotId(), cb)).getAsJsonArray()) {
            if (point.getAsJsonObject().get("identifier").getAsString().equals(name)) return point.getAsJsonObject().get("propValue").getAsString();
        }
        return null;
    }

    /** The box as the device tab keeps it (DevicesManager, props included) with the user's pets. */
    public static CatLitterBasin box(String id) {
        JsonElement detail = data(cb -> HttpManage.getInstance().devDetail(Long.valueOf(id), cb));
        CatLitterBasin box = new Gson().fromJson(detail, CatLitterBasin.class);
        for (JsonElement point : detail.getAsJsonObject().getAsJsonArray("props")) {
            box.getDataPointMap().put(point.getAsJsonObject().get("identifier").getAsString(), point.getAsJsonObject().get("propValue").getAsString());
        }
        DevicesManager.getInstance().setDeviceList(Collections.<Device>singletonList(box));
        PetsManager.getInstance().setPetList(new Gson().<List<Pet>>fromJson(data(cb -> HttpManage.getInstance().petList(cb)), new TypeToken<List<Pet>>() {
        }.getType()));
        return box;
    }

    /** The box's control screen, once its props are shown. */
    public static CatLitterBasinActivity control(String id) {
        CatLitterBasinActivity control = start(CatLitterBasinActivity.class, new Intent().putExtra("device", box(id)));
        TestSupport.waitUntil(() -> text(control, com.fentevel.juchong.R.id.tv_status).length() > 0);
        return control;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The activity the given one started last, started in turn. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(type, intent);
    }

    public static void destroyAll() {
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
        started.clear();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(View view) {
        shadowOf(view).checkedPerformClick();
        idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static AlertDialog dialog() {
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses a button (AlertDialog.BUTTON_...) of the dialog shown last. */
    public static void press(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    /** Types into the first input of the input dialog shown last and confirms it. */
    public static void input(String text) {
        ((EditText) ((ViewGroup) shadowOf(dialog()).getView()).getChildAt(0)).setText(text);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    /** Taps an item of the list dialog shown last. */
    public static void pick(int item) {
        shadowOf(dialog()).clickOnItem(item);
        idle();
    }
}
