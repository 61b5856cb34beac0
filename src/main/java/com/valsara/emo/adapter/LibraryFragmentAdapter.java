/*
 * Supplies two library pages to a view pager: page 0 is the body fragment and page 1 is the face
 * fragment. As a FragmentStatePagerAdapter, getItem builds a new fragment each time it is asked.
 * Any other position gives null.
 */
package com.valsara.emo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valsara.emo.fragment.LibraryBodyFragment;
import com.valsara.emo.fragment.LibraryFaceFragment;

public class LibraryFragmentAdapter extends FragmentStatePagerAdapter {
    final String empty ="";
    private String[] titles=new String[]{empty,empty};

    public LibraryFragmentAdapter(FragmentManager fm){
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                return new LibraryBodyFragment();
            case 1:
                return new LibraryFaceFragment();
        }
        return null;
    }

    /**
     * The page count is the length of titles, so a new page needs both a title entry and a case in
     * getItem.
     */
    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
