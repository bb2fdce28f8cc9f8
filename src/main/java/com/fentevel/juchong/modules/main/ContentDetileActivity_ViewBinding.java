/*
 * Binds ContentDetileActivity's toolbar, title, image and three content text views by their ids,
 * and clears those fields again on unbind. The one-argument constructor searches under the
 * window's decor view. Each lookup throws if the view is missing or has another type. unbind works
 * only once.
 */
package com.fentevel.juchong.modules.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevel.juchong.R;

public class ContentDetileActivity_ViewBinding implements Unbinder {
  private ContentDetileActivity target;

  /**
   * The decor view holds the whole window, so the ids are found wherever the content layout puts
   * them. The activity's content must already be set, or the lookups throw.
   */
  public ContentDetileActivity_ViewBinding(ContentDetileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContentDetileActivity_ViewBinding(ContentDetileActivity target, View source) {
    this.target = target;

    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'tvTitle'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", ImageView.class);
    target.tvContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvContentTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ContentDetileActivity target = this.target;
    // target is set to null by the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topToolbar = null;
    target.tvTitle = null;
    target.imageView = null;
    target.tvContentTitle = null;
    target.tvTime = null;
    target.tvContent = null;
  }
}
