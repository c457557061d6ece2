/*
 * Serves a fixed list of fragments to a pager: getCount is the list's size and getItem returns the
 * fragment at the same index, so the pages appear in list order.
 */
package com.obrelia.pool.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager of fragments without titles: the home tabs and the social tab's two pages.
 */
public class HomeAdapter extends FragmentPagerAdapter {

    /**
     * Holds the caller's list itself rather than a copy; it must be non-null, with one fragment
     * per page.
     */
    private ArrayList<Fragment> fragments;

    public HomeAdapter(@NonNull FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // position runs from 0 to getCount() - 1; any other index makes ArrayList.get throw.
        return fragments.get(position);
    }
}
