/*
 * Single-page pager adapter whose only page is one TempTempFragment created in the constructor.
 * getItem returns that same public instance for position 0 and null otherwise, and the page count
 * follows the one-entry titles array.
 */
package com.valsara.emo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valsara.emo.fragment.TempTempFragment;

public class TempFragmentAdapter extends FragmentStatePagerAdapter {
    private final String empty ="";
    private String[] titles=new String[]{empty};
    public TempTempFragment tempTempFragment;

    public TempFragmentAdapter(FragmentManager fm){
        super(fm);
        tempTempFragment=new TempTempFragment();
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                return tempTempFragment;
        }
        return null;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
