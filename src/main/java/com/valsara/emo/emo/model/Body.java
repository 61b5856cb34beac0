/*
 * Holds the built-in body parts in a static list that init fills from DEFAULT.data. Each row gives
 * an id, an x and y adjustment and an object flag. loadData adds the adjustment to the base offset
 * 37,30, which is where _4EditSimple draws the face. getBmp loads the body image from assets under
 * emo/body.
 */
package com.valsara.emo.emo.model;

import android.graphics.Bitmap;

import com.valsara.emo.emo.base.LinkList;
import com.valsara.emo.tool.BmpDeal;
import com.valsara.emo.tool.Util;

/**
 *
 * 身体
 * 身体的资源从assets中获取，组合时按data中的偏移放置脸。
 */

public class Body {

    /**
     * Shared by all callers; init appends without clearing, so each call adds every row again.
     */
    private static LinkList list = new LinkList();

    public int id;
    public boolean isDefault;
    public int[] objOffset;
    public boolean hasObj;

    private Body(int id,boolean isDefault,int[] objOffset,boolean hasObj){
        this.id = id;
        this.isDefault = isDefault;
        this.objOffset = objOffset;
        this.hasObj = hasObj;
    }

    public static void init(){
        for(int[] value:DEFAULT.data){
            boolean hasObj = (value[3] == 1);
            int[] offset = new int[]{value[1],value[2]};
            loadData(value[0], true, offset, hasObj);
        }
    }

    public static Body getData(int index){
        return (Body) list.getData(index);
    }

    public static int getCount(){
        return list.getLength();
    }

    public static void loadData(int id,boolean isDefault,int[] objOffset,boolean hasObj){

        //默认值加初始化值
        int[] calcObjOffset = new int[]{DEFAULT.objOffset[0]+objOffset[0],DEFAULT.objOffset[1]+objOffset[1]};
        list.addData(new Body(id,isDefault,calcObjOffset,hasObj));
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

        private static final String path = "emo/body";
        private static final String prefix = "body";
        private static final String postfix = ".jpg";//assets中使用jpg格式

        private static String getPath(int id){
            // Reads the list entry at position id and uses that entry's id field inside the path.
            return path + "/" + prefix + Util.addZero(Body.getData(id).id) + postfix;
        }

        /**
         * Base face position that every row's adjustment is added to.
         */
        private static final int[] objOffset = new int[]{37,30};
        //id offsetX offsetY hasObj
        private static final int[][] data = new int[][]{
                {00,00,00,1},
                {1,00,00,1},
                {2,00,00,1},
                {3,00,00,1},
                {4,00,00,1},
                {5,-6,00,1},
                {6,6,6,1},
                {7,00,00,1},
                {8,42,05,1},
                {9,123,00,1},
                {10,30,00,1}
        };


    }

    //自定义
    private static class INDEFAULT{

        private static final String path = "emo/body";
        private static final String prefix = "body";
        private static final String postfix = "";

    }

}
