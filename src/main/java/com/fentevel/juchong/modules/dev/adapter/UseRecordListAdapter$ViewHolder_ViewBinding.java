/*
 * Finds the two text views of one UseRecordListAdapter row by id inside the row view and sets them
 * back to null on unbind. A missing or wrongly typed view makes the constructor throw. unbind
 * clears this.target first, so a second call throws IllegalStateException instead of clearing the
 * fields again.
 */
package com.fentevel.juchong.modules.dev.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevel.juchong.R;

public class UseRecordListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private UseRecordListAdapter.ViewHolder target;

    public UseRecordListAdapter$ViewHolder_ViewBinding(UseRecordListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        UseRecordListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHead = null;
        target.tvContent = null;
    }
}
