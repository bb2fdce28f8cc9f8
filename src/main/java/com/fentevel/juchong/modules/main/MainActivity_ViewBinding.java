/*
 * Binds the views of MainActivity's layout to its fields and sends taps on the four tab containers
 * to its clickTab method. The constructor looks up each view by id in the source view, and the
 * ButterKnife lookup throws if an id is missing or the view has the wrong type. The tab views are
 * kept in fields here so that unbind can detach their listeners later. unbind clears every field
 * and listener the constructor set and works only once, because a second call finds target null
 * and throws.
 */
package com.fentevel.juchong.modules.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentevel.juchong.R;
import com.fentevel.juchong.common.widgets.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private MainActivity target;

  /**
   * The tab containers are bound only for their clicks, so they are kept here rather than on the
   * activity.
   */
  private View  tabHomeView;
  private View  tabDevView;
  private View  tabPetView;
  private View tabMineView;

  public MainActivity_ViewBinding(MainActivity activity) {
    // Binding against the window's decor view searches the whole activity content, so the layout
    // must already be set or the required lookups throw.
    this(activity, activity.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;
    // The description string only names the field in the exception thrown when the id is absent.
    target.bgContent = Utils.findRequiredView(source, R.id.bg_content,"field 'bgContent'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager,"field 'viewPager'",NoScrollViewPager.class);
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'",  ImageView.class);
    target.ivDev = Utils.findRequiredViewAsType(source, R.id.iv_dev,"field 'ivDev'", ImageView.class);
    target.ivPet = Utils.findRequiredViewAsType(source, R.id.iv_pet,"field 'ivPet'", ImageView.class);
    target.ivMine =  Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);

    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.tvDev = Utils.findRequiredViewAsType(source, R.id.tv_dev, "field 'tvDev'", TextView.class);
    target.tvPet = Utils.findRequiredViewAsType(source, R.id.tv_pet, "field 'tvPet'", TextView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);

    // The description names the method because this view is looked up only to attach the click
    // handler.
    tabHomeView = Utils.findRequiredView(source, R.id.tab_home, "method 'clickTab'");
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick.
    tabHomeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All four tabs call the same clickTab with the clicked view, so clickTab has to tell the
        // tabs apart from that view.
        target.clickTab(clicked);
      }
    });

    tabDevView = Utils.findRequiredView(source, R.id.tab_dev, "method 'clickTab'");
    tabDevView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickTab(clicked);
      }
    });

    tabPetView = Utils.findRequiredView(source, R.id.tab_pet, "method 'clickTab'");
    tabPetView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickTab(clicked);
      }
    });

    tabMineView = Utils.findRequiredView(source, R.id.tab_mine, "method 'clickTab'");
    tabMineView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickTab(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast instead of nulling fields twice.
    this.target = null;

    target.bgContent = null;
    target.viewPager = null;
    target.ivHome = null;
    target.ivDev = null;
    target.ivPet = null;
    target.ivMine = null;

    target.tvHome = null;
    target.tvDev = null;
    target.tvPet = null;
    target.tvMine = null;

    // Each anonymous listener holds the activity, so removing it stops a view that outlives the
    // binding from keeping the activity reachable.
    tabHomeView.setOnClickListener(null);
    tabHomeView = null;

    tabDevView.setOnClickListener(null);
    tabDevView = null;

    tabPetView.setOnClickListener(null);
    tabPetView = null;

    tabMineView.setOnClickListener(null);
    tabMineView = null;
  }
}
