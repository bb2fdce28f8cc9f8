/*
 * Fills MineFragment's annotated view fields from the inflated layout and connects five views to
 * its onClick: the head image, the add-pet text, the settings icon, the news text and the info
 * layout. The head image is both a field and a click target, so it is looked up once and then
 * cast. Each clickable view is kept in a field so that unbind can remove its listener. unbind
 * nulls the fragment's five view fields and throws if it is called a second time.
 */
package com.fentevel.juchong.modules.main;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentevel.juchong.R;
import com.fentevel.juchong.common.widgets.RoundImageView;

import me.relex.circleindicator.CircleIndicator;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind detects this and throws.
   */
  private MineFragment target;

  private View ivHeadView;
  private View tvAddPetView;
  private View ivSettingView;
  private View tvNewsView;
  private View lyInfoView;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager,"field 'viewPager'", ViewPager.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname,"field 'tvNickName'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);

    // The description names both the field and the method, so a missing head view is reported for
    // both uses.
    View view = Utils.findRequiredView(source, R.id.iv_head,"field 'ivHead' and method 'onClick'");
    // castView throws if the view with this id is not a RoundImageView.
    target.ivHead = Utils.castView(view, R.id.iv_head,"field 'ivHead'", RoundImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All five listeners call the same onClick, which tells the views apart with a switch on
        // the view's id.
        target.onClick(clicked);
      }
    });

    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans_num,"field 'tvFans'", TextView.class);

    // The add-pet view is bound for its click only; no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.tv_add_pet,"method 'onClick'");
    tvAddPetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

    view = Utils.findRequiredView(source,R.id.iv_setting,"method 'onClick'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_news,"method 'onClick'");
    tvNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

    view = Utils.findRequiredView(source,R.id.ly_info, "method 'onClick'");
    lyInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind throws instead of running twice.
    this.target = null;

    target.viewPager = null;
    target.tvNickName = null;
    target.indicator = null;
    target.ivHead = null;
    target.tvFans = null;

    // Each listener holds the fragment, so detaching it keeps a view that outlives the binding
    // from holding the fragment.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;

    tvAddPetView.setOnClickListener(null);
    tvAddPetView = null;

    ivSettingView.setOnClickListener(null);
    ivSettingView = null;

    tvNewsView.setOnClickListener(null);
    tvNewsView = null;

    lyInfoView.setOnClickListener(null);
    lyInfoView = null;
  }
}
