// Stand-in for the StyledDialog library: the settings of one dialog, shown as an android.app.AlertDialog.
package com.hss01248.dialog.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hss01248.dialog.interfaces.MyItemDialogListener;

public class ConfigBean {
    public static final int ALERT = 1;
    public static final int INPUT = 2;
    public static final int ITEMS = 3;
    public static final int SINGLE_CHOICE = 4;

    public final int type;
    public Context context;
    public CharSequence title;
    public CharSequence msg;
    public CharSequence[] hints;
    public CharSequence[] texts;
    public CharSequence[] items;
    public int checkedIndex;
    public final MyDialogListener listener;
    public final MyItemDialogListener itemListener;
    public CharSequence positiveText = "确定";
    public CharSequence negativeText = "取消";
    /** Colour resources of the positive, negative and neutral buttons. */
    public int[] btnColors;

    public ConfigBean(Context context, int type, CharSequence title, MyDialogListener listener,
                      MyItemDialogListener itemListener) {
        this.context = context;
        this.type = type;
        this.title = title;
        this.listener = listener;
        this.itemListener = itemListener;
    }

    public ConfigBean setBtnColor(int positiveColor, int negativeColor, int neutralColor) {
        btnColors = new int[]{positiveColor, negativeColor, neutralColor};
        return this;
    }

    public ConfigBean setBtnText(String positiveText, String negativeText) {
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        return this;
    }

    public ConfigBean setActivity(Activity activity) {
        context = activity;
        return this;
    }

    /**
     * Builds a plain platform AlertDialog for every type, where the library draws its own styled
     * dialog layouts.
     */
    public Dialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(TextUtils.isEmpty(title) ? null : title);
        switch (type) {
            case ALERT:
                builder.setMessage(msg)
                        .setPositiveButton(positiveText, (dialog, which) -> listener.onFirst())
                        .setNegativeButton(negativeText, (dialog, which) -> listener.onSecond());
                break;
            case INPUT:
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                EditText input1 = addInput(layout, 0);
                EditText input2 = addInput(layout, 1);
                builder.setView(layout)
                        .setPositiveButton(positiveText, (dialog, which) -> {
                            if (listener.onInputValid(input1.getText().toString(), input2.getText().toString(),
                                    input1, input2)) {
                                listener.onFirst();
                            }
                        })
                        .setNegativeButton(negativeText, (dialog, which) -> listener.onSecond());
                break;
            case ITEMS:
                // Shown as an ordinary centred list, where the library slides its item list up
                // from the bottom of the screen.
                builder.setItems(items, (dialog, which) -> itemListener.onItemClick(items[which], which))
                        .setNegativeButton(negativeText, null);
                break;
            default:
                builder.setSingleChoiceItems(items, checkedIndex, (dialog, which) -> {
                    dialog.dismiss();
                    itemListener.onItemClick(items[which], which);
                });
                break;
        }
        AlertDialog dialog = builder.show();
        if (btnColors != null) {
            for (int i = 0; i < btnColors.length; i++) {
                // BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL are -1, -2 and -3.
                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE - i);
                if (button != null) {
                    button.setTextColor(context.getResources().getColor(btnColors[i]));
                }
            }
        }
        return dialog;
    }

    /** An input with the i-th hint and text; hidden when it has neither. */
    private EditText addInput(LinearLayout layout, int i) {
        EditText input = new EditText(context);
        input.setHint(hints[i]);
        input.setText(texts[i]);
        input.setVisibility(TextUtils.isEmpty(hints[i]) && TextUtils.isEmpty(texts[i]) ? View.GONE : View.VISIBLE);
        layout.addView(input);
        return input;
    }
}
