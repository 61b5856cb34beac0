/*
 * Gives the favourites screen index-based access to the mould list. It sends a mould through the
 * cache at ORG quality whatever quality is selected, and deletes by index, which Mould refuses for
 * built-in moulds.
 */
package com.valsara.emo.emo.logic;

import android.content.Context;
import android.graphics.Bitmap;

import com.valsara.emo.emo.model.Mould;
import com.valsara.emo.emo.model.Quality;
import com.valsara.emo.emo.model.Temp;

/**
 *
 * 收藏
 */

public class _4Favorite {

    public static Bitmap getBmp(int index){
        return Mould.getData(index).getBmp();
    }

    public static int getCount(){
        return Mould.getCount();
    }

    public static void send(Context context,int index){
        Bitmap bmp = Mould.getData(index).getBmp();
        Temp.send(context,bmp, Quality.ORG);
    }

    public static boolean del(int index){
        return Mould.del(index);
    }

}
