/*
 * Each page is one of the caller's prebuilt views. instantiateItem adds it to the pager and
 * returns it as the page key, and isViewFromObject matches that key by identity. destroyItem
 * removes the view again, so the same view can be added back later.
 */
package com.fentevel.juchong.modules.main.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages through the given views, one page each.
 */
public class ViewPagerAdsAdapter extends PagerAdapter {

    private List<View> views;

    public ViewPagerAdsAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
