/*
 * Fills HomeDetileActivity's four @BindView fields from its window and clears them again in
 * unbind. The header views are not covered here; the activity looks them up itself in initView.
 */
package com.fentevel.juchong.modules.main;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevel.juchong.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class HomeDetileActivity_ViewBinding implements Unbinder {
  private HomeDetileActivity target;

  public HomeDetileActivity_ViewBinding(HomeDetileActivity target) {
    // The one-argument form searches the whole window's decor view, so the content view must
    // already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public HomeDetileActivity_ViewBinding(HomeDetileActivity target, View source) {
    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLikeNum'", TextView.class);
    target.tvStarNum = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStarNum'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeDetileActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.recyclerView = null;
    target.tvLikeNum = null;
    target.tvStarNum = null;
  }
}
