/*
 * A ViewPager whose swipe paging can be switched off, and whose one-argument setCurrentItem uses a
 * configurable smooth-scroll flag; both flags default to false.
 */
package com.valsara.emo.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

    private boolean isScroll = false;
    private boolean isSmoothScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }

    public void setSmoothScroll(boolean isSmoothScroll) {
        this.isSmoothScroll = isSmoothScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
            return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isScroll) {
            return super.onTouchEvent(ev);
        }
        // With scrolling off, touches reaching the pager are consumed without paging.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        // Returning false leaves touches with the child views while paging is disabled.
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // With the default false, the pager jumps to the page without animating.
        super.setCurrentItem(item, isSmoothScroll);
    }

}
