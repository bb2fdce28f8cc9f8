// Stand-in for the StyledDialog library: the listener of a list dialog's items.
package com.hss01248.dialog.interfaces;

public interface MyItemDialogListener {

    void onItemClick(CharSequence text, int position);
}
