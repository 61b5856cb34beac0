/*
 * Gives read access, by list index, to the loaded body and face parts. The nested classes share
 * names with the model classes, so the model types are written with full package names.
 */
package com.valsara.emo.emo.logic;

import android.graphics.Bitmap;

/**
 *
 * 个人库
 */

public class _4Library {


    public static class Body{

        public static Bitmap getBmp(int index){
            return com.valsara.emo.emo.model.Body.getData(index).getBmp();
        }

        public static int getCount(){
            return com.valsara.emo.emo.model.Body.getCount();
        }

    }


    public static class Face{

        public static Bitmap getBmp(int index){
            return com.valsara.emo.emo.model.Face.getData(index).getBmp();
        }

        public static int getCount(){
            return com.valsara.emo.emo.model.Face.getCount();
        }
    }




}
