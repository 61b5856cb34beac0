/*
 * Lists the image formats for sending, each with a display name, a MIME type string and a file
 * extension. The choice is stored through SPHelper.FORMAT as the MIME string. get maps it back and
 * gives JPG for any value that matches none of them.
 */
package com.valsara.emo.emo.model;

import com.valsara.emo.tool.SPHelper;

/**
 *
 * 发送文件格式
 */

public enum Format {

    JPG("JPG","image/jpg",".JPG"),
    PNG("PNG","image/png",".PNG"),
    GIF("GIF","image/gif",".GIF");

    public static final Format DEFAULT = JPG;

    private String name;
    private String data;
    private String postFix;

    Format(String name,String data,String postFix){
        this.name = name;
        this.data = data;
        this.postFix = postFix;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    public String getPostFix() {
        return postFix;
    }

    public static Format get(){
        // Compares the stored string with each MIME type; for example, "image/gif" gives GIF.
        Format f;
        String v = (String) SPHelper.FORMAT.get();
        if(v.equals(JPG.data)){
            f = JPG;
        }else if(v.equals(GIF.data)){
            f = GIF;
        }else if(v.equals(PNG.data)){
            f = PNG;
        }else{
            f = JPG;
        }
        return f;
    }

    public void set(){
        // Stores the MIME type, not the name, because get compares against the MIME type.
        SPHelper.FORMAT.set(getData());
    }

}
