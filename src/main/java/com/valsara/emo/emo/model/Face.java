/*
 * Holds the built-in face parts in a static list that init fills from DEFAULT.data, one Face per
 * row of id, x and y adjustment and object flag. The base offset is 0,0 and every row adjusts by
 * 0, so each face's objOffset is 0,0. _4EditSimple places faces by the body's offset instead.
 * getBmp loads the image from assets under emo/face.
 */
package com.valsara.emo.emo.model;

import android.graphics.Bitmap;

import com.valsara.emo.emo.base.LinkList;
import com.valsara.emo.tool.BmpDeal;
import com.valsara.emo.tool.Util;

/**
 *
 * 脸
 * 脸的资源图片都是0编号开始，全部是从assets中获取。
 */

public class Face {

    /**
     * Shared by all callers; init appends without clearing, so each call adds every row again.
     */
    private static LinkList list = new LinkList();

    public int id;
    public boolean isDefault;
    public int[] objOffset;
    public boolean hasObj;

    private Face(int id,boolean isDefault,int[] objOffset,boolean hasObj){
        this.id = id;
        this.isDefault = isDefault;
        this.objOffset = objOffset;
        this.hasObj = hasObj;
    }

    public static void init(){

        for(int[] value:DEFAULT.data){
            // Every row has 0 in this column, so every face gets hasObj false.
            boolean hasObj = (value[3] == 1);
            int[] offset = new int[]{value[1],value[2]};
            loadData(value[0], true, offset, hasObj);
        }

    }

    public static Face getData(int index){
        return (Face) list.getData(index);
    }

    public static int getCount(){
        return list.getLength();
    }

    public static void loadData(int id,boolean isDefault,int[] objOffset,boolean hasObj){

        //默认值加初始化值
        int[] calcObjOffset = new int[]{DEFAULT.objOffset[0]+objOffset[0],DEFAULT.objOffset[1]+objOffset[1]};
        list.addData(new Face(id,isDefault,calcObjOffset,hasObj));
    }

    /**
     * The argument is passed to LinkList.remove as a list position.
     */
    public static void del(int id){
        list.remove(id);
    }

    public Bitmap getBmp(){
        return BmpDeal.createBmp4AssetsFromPath(getPath());
    }

    private String getPath(){
        // Both branches build the path from DEFAULT.
        if(isDefault){
            return DEFAULT.getPath(id);
        }else{
            return DEFAULT.getPath(id);
        }
    }

    //默认
    private static class DEFAULT{

        private static final String path = "emo/face";
        private static final String prefix = "face";
        private static final String postfix = ".jpg";

        private static String getPath(int id){
            // Reads the list entry at position id and uses that entry's id field inside the path.
            return path + "/" + prefix + Util.addZero(Face.getData(id).id) + postfix;
        }

        /**
         * Zero base, so a face's objOffset equals its row's adjustment.
         */
        private static final int[] objOffset = new int[]{0,0};

        //id offsetX offsetY hasObj
        private static final int[][] data = new int[][]{
                {00,00,00,0},
                {1,00,00,0},
                {2,00,00,0},
                {3,00,00,0},
                {4,00,00,0},
                {5,00,00,0},
                {6,00,00,0},
                {7,00,00,0},
                {8,00,00,0},
                {9,00,00,0},
                {10,00,00,0},
                {11,00,00,0},
                {12,00,00,0},
                {13,00,00,0},
                {14,00,00,0}
        };


    }

    //自定义
    private static class INDEFAULT{

        private static final String path = "emo/face";
        private static final String prefix = "face";
        private static final String postfix = "";

    }

}
