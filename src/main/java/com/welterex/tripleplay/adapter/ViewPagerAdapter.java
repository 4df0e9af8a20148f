/*
 * Supplies a ViewPager with pages and tab titles from one list of holders that callers fill
 * through addFragment. getItem, getCount and getPageTitle all read that same list by position, so
 * page order is the order in which holders were added.
 */
package com.welterex.tripleplay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Pairs one page's fragment with the title shown for it; both fields are public and stored
     * exactly as passed in.
     */
    public static class FragmentHolder {
        public Fragment fragment;
        public String title;

        public FragmentHolder(Fragment fragment, String title) {
            this.fragment = fragment;
            this.title = title;
        }
    }

    private final List<FragmentHolder> mFragmentList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position).fragment;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentList.get(position).title;
    }

    /**
     * Appends to the end of the list, so the first holder added becomes position 0.
     */
    public void addFragment(FragmentHolder pFragment) {
        mFragmentList.add(pFragment);
    }
}
