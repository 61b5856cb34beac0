/*
 * Keeps the list of sticker templates. Built-in ones come from assets under mould; user-saved ones
 * are files in the app's private files folder, with their ids kept in SPHelper.MOULD. init needs
 * the application context, appends the built-ins, then inserts each saved one at the front.
 * addData writes the bitmap file first and only then records the id and lists it. del refuses
 * built-ins; otherwise it removes the stored id, the file and the list entry.
 */
package com.valsara.emo.emo.model;

import android.graphics.Bitmap;

import com.valsara.emo.MyApplication;
import com.valsara.emo.emo.base.LinkList;
import com.valsara.emo.tool.BmpDeal;
import com.valsara.emo.tool.FileDeal;
import com.valsara.emo.tool.SPHelper;
import com.valsara.emo.tool.Util;

import java.io.File;

/**
 *
 * 模版
 */

public class Mould {

    private static LinkList list = new LinkList();

    public int id;
    public boolean isDefault;

    private Mould(int id,boolean isDefault){
        this.id = id;
        this.isDefault = isDefault;
    }

    public static void init(){

        //从assets中初始化默认
        //从私有目录初始化自定义
        INDEFAULT.path = MyApplication.getMyApplication().getContext().getFilesDir() + "/" + INDEFAULT.path;

        int[] data = DEFAULT.data;
        for(int id:data){
            loadData(id,true);
        }

        data = INDEFAULT.data();
        if(data != null){
            for(int id:data){
                loadData(id,false);
            }
        }
    }

    public static Mould getData(int index){
        return (Mould) list.getData(index);
    }

    public static int getCount(){
        return list.getLength();
    }

    /**
     * Saved moulds go to index 0, so the latest one added is first and the built-ins stay at the
     * end.
     */
    public static void loadData(int id,boolean isDefault){
        if(isDefault){
            list.addData(new Mould(id,isDefault));
        }else{
            list.addData(new Mould(id,isDefault),0);
        }
    }

    //添加
    public static boolean addData(Bitmap bmp){
        int id = INDEFAULT.createId();
        // The file is written with the quality currently selected; a failed write adds nothing.
        if(!FileDeal.createFile4Bmp(bmp, INDEFAULT.path,INDEFAULT.getFileName(id), Quality.get().getData()))
            return false;
        INDEFAULT.add(id);
        loadData(id,false);
        return true;
    }

    //删除
    public static boolean del(int index){

        // index is a list position; the stored id and the file are found through the entry's id.
        Mould mould = getData(index);
        if(mould.isDefault){//默认模版无法删除
            return false;
        }

        INDEFAULT.del(mould.id);
        FileDeal.deleteFile(INDEFAULT.getPath(mould.id));

        list.remove(index);
        return true;
    }

    public Bitmap getBmp(){
        if(isDefault){
            return BmpDeal.createBmp4AssetsFromPath(DEFAULT.getPath(id));
        }else{
            return BmpDeal.createBmp4IndefaultFromPath(INDEFAULT.getPath(id));
        }
    }

    private String getPath(){
        if(isDefault){
            return DEFAULT.getPath(id);
        }else{
            return INDEFAULT.getPath(id);
        }
    }

    public static String getEmptySymbol(){
        return INDEFAULT.EMPTY;
    }

    //默认
    private static class DEFAULT{

        private static String path = "mould";
        private static String prefix = "mould";
        private static String postfix = ".jpg";
        private static int[] data = new int[]{0,1,2,3,4,5};

        private static String getPath(int id){
            return path + "/" + prefix + Util.addZero(id) + postfix;
        }
    }

    //自定义
    private static class INDEFAULT{

        private static String path = "mould";
        private static String prefix = "mould_";
        private static String postfix = "";

        private static int[] data(){

            // Reads the stored ids as a String array and parses each. It returns null when nothing
            // is stored, and a non-numeric entry makes parseInt throw.
            Object o = SPHelper.MOULD.get();
            if(o != null){
                String[] arr = (String[]) o;
                int[] data = new int[arr.length];
                for(int i=0;i<arr.length;i++){
                    data[i] = Integer.parseInt(arr[i]);
                }
                return data;
            }else{
                return null;
            }
        }

        /**
         * Ids for saved moulds start after the six built-in ids. A missing or empty folder gives
         * 6. If the largest number after mould_ is 2, the id is 6+2+1 = 9, and getFileName maps it
         * back to file number 3.
         */
        private static int createId(){
            int id;
            int dl = DEFAULT.data.length;

            File file = new File(path);
            if(file.exists()){
                int max = -1;

                String[] list = file.list();
                for(String name:list){
                    if(name.indexOf(prefix) == 0){
                        // Every file whose name starts with mould_ must end in a number, or
                        // parseInt throws.
                        int temp = Integer.parseInt(name.substring(prefix.length()));
                        max = temp>max ? temp:max;
                    }
                }
                id = dl+max+1;
            }else{
                id = dl;
            }

            return id;
        }

        private static String getFileName(int id){
            // The file number is the id minus the built-in count, so id 6 becomes file number 0.
            return prefix + Util.addZero(id-DEFAULT.data.length) + postfix;
        }

        private static final String EMPTY = "NOTHING";

        private static void add(int id){
            // Ids are stored as strings, matching the String array that data() parses.
            SPHelper.MOULD.add(id+"");
        }

        private static void del(int id){
            SPHelper.MOULD.del(id+"");
        }

        private static String getPath(int id){
            return path+"/"+getFileName(id);
        }

    }

}
