// Stand-in for the StyledDialog library: the listener of an alert or input dialog's buttons.
package com.hss01248.dialog.interfaces;

import android.widget.EditText;

public abstract class MyDialogListener {

    /** The positive button. */
    public abstract void onFirst();

    /** The negative button. */
    public abstract void onSecond();

    /** Checks the input of an input dialog when its positive button is pressed; true accepts it. */
    public boolean onInputValid(CharSequence input1, CharSequence input2, EditText editText1, EditText editText2) {
        return true;
    }
}
