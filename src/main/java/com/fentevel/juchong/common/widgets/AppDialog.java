/*
 * Wraps platform dialogs behind show and dismiss. Static factories build a loading spinner, a
 * message with OK, a 24-hour time picker and a single-choice list. Each factory only builds the
 * dialog, so callers must call show.
 */
package com.fentevel.juchong.common.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ProgressBar;
import android.widget.TimePicker;

import java.util.List;

/**
 * The app's own dialogs: loading, prompt, time and weight pickers. The pickers' listeners close
 * the dialog themselves.
 */
public class AppDialog {

    public interface TimerSetListener {
        void setTimer(int hour, int minute);
    }

    public interface WeightSetListener {
        void setWeight(int index);
    }

    /**
     * Each wrapper owns one dialog. Calling show again shows the same dialog, so repeated calls do
     * not stack dialogs.
     */
    private final Dialog dialog;

    private AppDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static AppDialog loading(Activity activity) {
        // Not cancelable, so the back key and outside taps leave it open; only dismiss closes it.
        return new AppDialog(new AlertDialog.Builder(activity).setView(new ProgressBar(activity)).setCancelable(false).create());
    }

    public static AppDialog showPromptDialog(Activity activity, String msg) {
        // The OK button has no listener; pressing it only closes the dialog.
        return new AppDialog(new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton(android.R.string.ok, null).create());
    }

    public static AppDialog showSetTime(Activity activity, int hour, int minute, final TimerSetListener listener) {
        final TimePicker picker = new TimePicker(activity);
        picker.setIs24HourView(true);
        // setHour and setMinute need API 23. hour is taken in the 0 to 23 range.
        picker.setHour(hour);
        picker.setMinute(minute);
        return new AppDialog(new AlertDialog.Builder(activity).setView(picker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Reads the picker when OK is pressed. The button closes the dialog
                        // afterwards, and Cancel reports nothing.
                        listener.setTimer(picker.getHour(), picker.getMinute());
                    }
                }).setNegativeButton(android.R.string.cancel, null).create());
    }

    /**
     * A selectedIndex of -1 shows no row checked.
     */
    public static AppDialog showSetWeight(Activity activity, List<String> items, int selectedIndex, final WeightSetListener listener) {
        return new AppDialog(new AlertDialog.Builder(activity)
                .setSingleChoiceItems(items.toArray(new String[0]), selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // which is the tapped row's index in items. A tap on a list row leaves the
                        // dialog open.
                        listener.setWeight(which);
                    }
                }).create());
    }
}
