/*
 * Serves a list of fragments and their tab titles to a view pager. setData swaps both lists and
 * tells the pager to rebuild; positions beyond the lists give a null page or an empty title.
 */
package com.solvovan.suanda.ui.other.message.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solvovan.suanda.util.ListUtils;

import java.util.ArrayList;

public class MessageFragmentPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;

    public MessageFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 设置数据
     *
     * @param fragments 数据源
     * @param titles    对应的标题
     */
    public void setData(ArrayList<Fragment> fragments, ArrayList<String> titles) {
        this.fragments = fragments;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Positions at or past the count give null rather than throwing, and getCount sets that
        // bound.
        return position < getCount() ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return ListUtils.getSize(fragments);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < ListUtils.getSize(titles) ? titles.get(position) : "";
    }
}
