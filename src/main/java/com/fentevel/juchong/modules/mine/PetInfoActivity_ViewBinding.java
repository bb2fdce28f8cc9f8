/*
 * Each view is looked up under the given root and cast to its field's type, throwing on a missing
 * id or a wrong type. Both click targets call the same onClick with the clicked view, and onClick
 * tells them apart by id. unbind nulls all seven fields and removes both listeners. A second call
 * throws, because target is already null.
 */
package com.fentevel.juchong.modules.mine;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentevel.juchong.R;

/**
 * Binds the pet form into PetInfoActivity and routes the adopt date and the save button to
 * onClick.
 */
public class PetInfoActivity_ViewBinding implements Unbinder {
  private PetInfoActivity target;

  /**
   * Held only so unbind can remove the listeners, since the save button has no activity field.
   */
  private View tvAdoptDateClickView;
  private View btnSaveClickView;

  public PetInfoActivity_ViewBinding(PetInfoActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PetInfoActivity_ViewBinding(final PetInfoActivity target, View source) {
    this.target = target;

    View view;
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.rbDog = Utils.findRequiredViewAsType(source, R.id.rb_dog, "field 'rbDog'", RadioButton.class);
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'etWeight'", EditText.class);
    // The adopt date is both a field and a click target. It is found once as a plain View for the
    // listener, then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_adopt_date, "field 'tvAdoptDate' and method 'onClick'");
    target.tvAdoptDate = Utils.castView(view, R.id.tv_adopt_date, "field 'tvAdoptDate'", TextView.class);
    tvAdoptDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, because onClick switches on its id.
        target.onClick(p0);
      }
    });
    target.cbBirthControl = Utils.findRequiredViewAsType(source, R.id.cb_birth_control, "field 'cbBirthControl'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    btnSaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PetInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topToolbar = null;
    target.tvTitle = null;
    target.etNickname = null;
    target.rbDog = null;
    target.etWeight = null;
    target.tvAdoptDate = null;
    target.cbBirthControl = null;

    // Removing the listeners drops their hold on the activity.
    tvAdoptDateClickView.setOnClickListener(null);
    tvAdoptDateClickView = null;
    btnSaveClickView.setOnClickListener(null);
    btnSaveClickView = null;
  }
}
