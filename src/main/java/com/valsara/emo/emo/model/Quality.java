/*
 * Lists the quality levels used when writing images, each with the number passed to
 * FileDeal.createFile4Bmp. The choice is stored in SPHelper.QUALITY as that number. get maps it
 * back and gives MIN for any other value, so ORG is never read back and is only passed directly,
 * as by _4Favorite.send.
 */
package com.valsara.emo.emo.model;

import com.valsara.emo.tool.SPHelper;

/**
 *
 * 发送图的画质选择
 */

public enum Quality {

    LOW("LOW",10),
    MIN("MIN",20),
    HIG("HIG",50),
    ORG("ORG",100);

    public static final Quality DEFAULT = MIN;

    private String name;
    private int data;

    Quality(String name,int data){
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public int getData() {
        return data;
    }

    public static Quality get(){
        Quality q;
        // Parses the string form, so a stored Integer or a string of digits both work.
        int v = Integer.parseInt(SPHelper.QUALITY.get().toString());
        if(v == LOW.data){
            q = LOW;
        }else if(v == MIN.data){
            q = MIN;
        }else if(v == HIG.data){
            q = HIG;
        }else{
            q = MIN;
        }
        return q;
    }

    public void set(){
        // Stores the number, which is what get compares against.
        SPHelper.QUALITY.set(getData());
    }

}
