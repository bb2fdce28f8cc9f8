/*
 * Binds the fields of PetListAdapter.ViewHolder to views in an inflated row, and later clears
 * them. The constructor requires all nine views to exist. unbind may run once; a second call
 * throws.
 */
package com.fentevel.juchong.modules.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevel.juchong.R;

public class PetListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PetListAdapter.ViewHolder target;

  public PetListAdapter$ViewHolder_ViewBinding(PetListAdapter.ViewHolder target, View source) {
    this.target = target;

    // view1 and view2 are plain Views, so only their presence is checked. The typed lookups below
    // also check the class, and throw IllegalStateException naming the field if either check
    // fails.
    target.commentView = Utils.findRequiredView(source, R.id.view1, "field 'commentView'");
    target.dynamicView = Utils.findRequiredView(source, R.id.view2, "field 'dynamicView'");
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvDynamicTitle = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_title, "field 'tvDynamicTitle'", TextView.class);
    target.tvDynamicComment = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_comment, "field 'tvDynamicComment'", TextView.class);
    target.tvDynamicCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_comment_num, "field 'tvDynamicCommentNum'", TextView.class);
  }

  @Override
  public void unbind() {
    PetListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.commentView = null;
    target.dynamicView = null;
    target.tvTime = null;
    target.ivImg = null;
    target.tvTitle = null;
    target.tvComment = null;
    target.tvDynamicTitle = null;
    target.tvDynamicComment = null;
    target.tvDynamicCommentNum = null;
  }
}
