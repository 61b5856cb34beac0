/*
 * Feeds the main view pager two pages: favorites at 0 and types at 1. Both fragments are created
 * once in the constructor, and getItem returns those same instances, so the public
 * favoriteFragment field reaches the page the pager shows. Any other position gives null.
 */
package com.valsara.emo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valsara.emo.fragment.MainFavoriteFragment;
import com.valsara.emo.fragment.MainTypeFragment;

public class MainFragmentAdapter extends FragmentPagerAdapter
{
    private final String empty ="";
    private String[] titles=new String[]{empty,empty};

    public MainFavoriteFragment favoriteFragment;
    private MainTypeFragment typeFragment;

    public MainFragmentAdapter(FragmentManager fm){
        super(fm);
        favoriteFragment=new MainFavoriteFragment();
        typeFragment=new MainTypeFragment();
        }

    @Override
    public Fragment getItem(int position)
    {
        switch (position){
            case 0:
                return favoriteFragment;
            case 1:
                return typeFragment;
        }
        return null;
    }

    /**
     * The page count follows the two-entry titles array, and both titles are empty.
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
