/*
 * Describes one screen panel: a toolbar title resolved from a string resource, a PagerAdapter and
 * an optional tab icon table. A static slot holds the panel currently shown.
 */
package com.valsara.emo.lib;

import android.support.v4.view.PagerAdapter;

import com.valsara.emo.MyApplication;

public class Panel {
    private int id;
    private String toolbar_title = null;
    private PagerAdapter adapter = null;
    private int[][] tab_icons = null;

    /**
     * Delegates first, then overwrites the -1 id that the other constructor sets.
     */
    public Panel(int id, int toolbar_title, PagerAdapter adapter, int[][] icons){
        this(toolbar_title,adapter,icons);
        this.id = id;
    }

    public Panel(int toolbar_title, PagerAdapter adapter, int[][] icons){
        this.id = -1;
        this.toolbar_title = MyApplication.getMyApplication().getContext().getString(toolbar_title);
        this.adapter = adapter;
        this.tab_icons = icons;
    }

    public String getTitle(){
        return this.toolbar_title;
    }

    public PagerAdapter getAdapter(){
        return this.adapter;
    }

    /**
     * Each row of tab_icons holds the selected icon at 0, the unselected one at 1 and at 2 a flag
     * whose value 1 makes hasFab true; returns -1 when there are no tabs.
     */
    public int getTabIconId(int index, boolean isSelected){
        if(hasTab()){
            return tab_icons[index][isSelected?0:1];
        }
        return -1;
    }

    public boolean hasFab(int index){
        if(hasTab()) {
            return  tab_icons[index][2] == 1;
        }
        return false;
    }

    public boolean hasTab(){
        return (tab_icons != null);
    }



    private static Panel currentPanel = null;

    public static void setCurrentPanel(Panel p){
        currentPanel = p;
    }

    public static Panel getCurrentPanel(){
        return currentPanel;
    }

    /**
     * Needs setCurrentPanel called first with a non-null panel, since currentPanel is read
     * directly.
     */
    public static boolean isCurrentPanel(int id){
        return (id == currentPanel.id);
    }
}
