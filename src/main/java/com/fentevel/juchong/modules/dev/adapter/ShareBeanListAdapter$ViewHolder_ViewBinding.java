/*
 * Finds the two text views, the cancel button and the avatar of one ShareBeanListAdapter row by id
 * inside the row view and stores them in the holder's fields. unbind sets them back to null. A
 * missing or wrongly typed view makes the constructor throw with the field's name in the message.
 * unbind clears this.target before clearing the fields, so calling it a second time throws
 * IllegalStateException.
 */
package com.fentevel.juchong.modules.dev.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevel.juchong.R;
import com.fentevel.juchong.common.widgets.RoundImageView;

public class ShareBeanListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ShareBeanListAdapter.ViewHolder target;

    public ShareBeanListAdapter$ViewHolder_ViewBinding(ShareBeanListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
        // The view with this id must be a RoundImageView, not just any view, or the type check
        // throws.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundImageView.class);
    }

    @Override
    public void unbind() {
        ShareBeanListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHead = null;
        target.tvContent = null;
        target.btnCancel = null;
        target.ivHead = null;
    }
}
