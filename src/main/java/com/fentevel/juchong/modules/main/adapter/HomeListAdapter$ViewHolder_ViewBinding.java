/*
 * Binds the row views of HomeListAdapter.ViewHolder by id into the holder's fields, and clears
 * them again. The constructor looks up each view inside the inflated row and assigns it. unbind
 * then drops those references and rejects a second call, so an instance serves one bind followed
 * by at most one unbind.
 */
package com.fentevel.juchong.modules.main.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentevel.juchong.R;
import com.fentevel.juchong.common.widgets.RoundImageView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import me.relex.circleindicator.CircleIndicator;

public class HomeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets this to null to mark the bindings as cleared.
   */
  private HomeListAdapter.ViewHolder target;

  /**
   * Each lookup searches below source and throws IllegalStateException if the id is missing or the
   * view has the wrong class. The quoted text names the field in that message. Construction
   * therefore succeeds only when the row layout holds all thirteen views.
   */
  public HomeListAdapter$ViewHolder_ViewBinding(HomeListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circleIndicator'", CircleIndicator.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundImageView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
    target.tvFridens = Utils.findRequiredViewAsType(source, R.id.tv_fridens, "field 'tvFridens'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.gsyVideoPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'gsyVideoPlayer'", StandardGSYVideoPlayer.class);
    target.tvIsFriend = Utils.findRequiredViewAsType(source, R.id.tv_is_friend, "field 'tvIsFriend'", TextView.class);
    target.tvPriseNum = Utils.findRequiredViewAsType(source, R.id.tv_prise_num, "field 'tvPriseNum'", TextView.class);
    target.tvPriseNum2 = Utils.findRequiredViewAsType(source, R.id.tv_prise_num2, "field 'tvPriseNum2'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    // The field is a plain View, so only the view's presence is checked, not its class.
    target.commentView = Utils.findRequiredView(source, R.id.view_comment, "field 'commentView'");
    target.viewCommentList = Utils.findRequiredViewAsType(source, R.id.view_comment_list, "field 'viewCommentList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeListAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the reference is nulled just below, before the fields
    // are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleIndicator = null;
    target.ivHead = null;
    target.tvComment = null;
    target.tvNickName = null;
    target.tvFridens = null;
    target.viewPager = null;
    target.gsyVideoPlayer = null;
    target.tvIsFriend = null;
    target.tvPriseNum = null;
    target.tvPriseNum2 = null;
    target.tvCommentNum = null;
    target.commentView = null;
    target.viewCommentList = null;
  }
}
