/*
 * Shows one fragment per page of a pager and gives each page an optional title. The pager asks
 * getCount for the number of pages, getItem for the fragment at a position, and getPageTitle for
 * its label.
 */
package com.fentevel.juchong.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of fragments with their titles.
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;

    /**
     * Both lists are kept as passed. titles may be null, in which case no page has a title;
     * otherwise it needs an entry for every fragment position.
     */
    public BaseFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone, so extra titles are ignored.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? null : titles.get(position);
    }
}
