// Stand-in for the StyledDialog library: builds the dialogs that config.ConfigBean shows.
package com.hss01248.dialog;

import android.content.Context;

import com.hss01248.dialog.config.ConfigBean;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.hss01248.dialog.interfaces.MyItemDialogListener;

import java.util.List;

public class StyledDialog {

    /** The context dialogs are shown in, unless a dialog is given its own activity. */
    private static Context context;

    public static void init(Context context) {
        StyledDialog.context = context;
    }

    public static ConfigBean buildIosAlert(String title, String msg, MyDialogListener listener) {
        ConfigBean bean = new ConfigBean(context, ConfigBean.ALERT, title, listener, null);
        bean.msg = msg;
        return bean;
    }

    public static ConfigBean buildNormalInput(String title, String hint1, String hint2, String text1, String text2,
                                              MyDialogListener listener) {
        ConfigBean bean = new ConfigBean(context, ConfigBean.INPUT, title, listener, null);
        bean.hints = new CharSequence[]{hint1, hint2};
        bean.texts = new CharSequence[]{text1, text2};
        return bean;
    }

    public static ConfigBean buildBottomItemDialog(List<String> items, String bottomText, MyItemDialogListener listener) {
        ConfigBean bean = new ConfigBean(context, ConfigBean.ITEMS, null, null, listener);
        bean.items = items.toArray(new CharSequence[0]);
        bean.negativeText = bottomText;
        return bean;
    }

    public static ConfigBean buildMdSingleChoose(String title, int checkedIndex, CharSequence[] items,
                                                 MyItemDialogListener listener) {
        ConfigBean bean = new ConfigBean(context, ConfigBean.SINGLE_CHOICE, title, null, listener);
        bean.items = items;
        bean.checkedIndex = checkedIndex;
        return bean;
    }
}
