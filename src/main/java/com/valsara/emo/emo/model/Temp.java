/*
 * Manages the cache folder of images written for sending. init turns the folder into an absolute
 * path under the app's external files folder. send writes a bitmap there and passes its path and
 * MIME type to Util.Send. clear, getSize and getPaths act only on plain files whose names contain
 * temp_. init must run before the others, since until then path is the relative name temp.
 */
package com.valsara.emo.emo.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.valsara.emo.MyApplication;
import com.valsara.emo.tool.FileDeal;
import com.valsara.emo.tool.Util;

import java.io.File;

/**
 *
 * 缓存
 */

public class Temp {

    private static String path = "temp";
    private static String prefix = "temp_";
    private static String postfix = "";
    private static final String separator = "/";

    public static void init(){
        path = MyApplication.getMyApplication().getContext().getExternalFilesDir(path).getPath();
    }

    /** 清理缓存目录下所有缓存图片 */
    public static boolean clear(){
        File f = new File(path);
        if(f.exists()&&f.isDirectory()){//判断是文件还是目录
            String[] pathS = f.list();
            for(String s:pathS){
                File file = new File(path + separator + s);
                // Matches plain files whose names contain temp_ anywhere; other files are left
                // alone.
                if(file.exists() && file.isFile() && s.indexOf(prefix)!=-1){
                    file.delete();
                }
            }
            // true reports only that the folder was found.
            return true;
        }else{
            return false;
        }
    }

    //获取目录大小
    public static double getSize(){
        // Sum of the byte lengths of matching files; 0 when the folder is missing or holds none.
        double size = 0;
        File f = new File(path);
        if(f.exists()&&f.isDirectory()){//判断是文件还是目录
            String[] pathS = f.list();
            for(String s:pathS){
                File file = new File(path + separator + s);
                if(file.exists() && file.isFile() && s.indexOf(prefix)!=-1){
                    size += file.length();
                }
            }
        }
        return size;
    }

    //目录下的文件
    public static String[] getPaths(){

        String[] paths;
        int num = 0;
        // Creates the folder first, so list() reads a folder.
        File file = reformatPath();
        String[] lists = file.list();
        for(String list:lists){
            File f = new File(path + separator + list);
            if(f.exists() && f.isFile() && list.indexOf(prefix)!=-1){
                num++;
            }
        }
        paths = new String[num];
        // Second pass fills in listing order: i counts down from num, so num-i gives 0, 1, 2 and
        // so on.
        int i = num;
        for(String list:lists){
            File f = new File(path + separator + list);
            if(f.exists() && f.isFile() && list.indexOf(prefix)!=-1){
                paths[num-i] = path + separator + list;
                i--;
            }
        }
        return paths;
    }

    //确保路径为目录
    private static File reformatPath(){
        File f = new File(path);
        // A plain file with the folder's name is deleted so the folder can be made in its place.
        if(f.isFile() && f.exists()){
            f.delete();
        }
        if(!f.exists()){
            f.mkdirs();
        }
        return new File(path);
    }

    /** 发送 */
    public static void send(Context context,Bitmap bmp){
        // Uses the quality currently selected.
        send(context,bmp,Quality.get());
    }

    /** 发送 */
    public static void send(Context context, Bitmap bmp, Quality q){
        Format f = Format.get();
        // The name is the prefix, a date string and the extension of the selected format. The MIME
        // type of the same format goes to the sender, once the file is written.
        String fileName = prefix + Util.getDate() + postfix + f.getPostFix();
        String filePath = path + separator + fileName;
        // Nothing is sent when the file cannot be written.
        if(FileDeal.createFile4Bmp(bmp,path,fileName,q.getData()))
            Util.Send.send(context,filePath,f.getData());
    }

}
