/*
 * Feeds a ViewPager with the given fragments and uses titles[i] as the tab title of
 * fragments.get(i). The titles array must be at least as long as the fragment list, or
 * getPageTitle throws ArrayIndexOutOfBoundsException. Both are held by reference, so the page
 * count follows the list's current size.
 */
package com.zalravan.law.app.home.details;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of tabbed screens: one fragment per page, titled from the same index of the titles.
 */
public class DetailFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final String[] titles;

    public DetailFragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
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
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
