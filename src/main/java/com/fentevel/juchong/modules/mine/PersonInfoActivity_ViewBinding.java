/*
 * Binds PersonInfoActivity's toolbar, title, round avatar, fan-count text and nickname field from
 * a root view, and sends save-button clicks to the activity's onClick. Each lookup throws if its
 * id is missing or holds another view type. unbind nulls the five fields, detaches the save
 * listener, and throws if run a second time.
 */
package com.fentevel.juchong.modules.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentevel.juchong.R;
import com.fentevel.juchong.common.widgets.RoundImageView;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  /**
   * Held only so unbind can detach its listener, since the activity has no field for the button.
   */
  private View btnSaveView;

  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundImageView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFans'", TextView.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    btnSaveView = view;
    // Rapid repeat taps are dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    PersonInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topToolbar = null;
    target.tvTitle = null;
    target.ivHead = null;
    target.tvFans = null;
    target.etNickname = null;

    // Detaching drops the listener's hold on the activity.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
