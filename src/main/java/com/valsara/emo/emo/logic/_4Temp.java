/*
 * Gives the cache screen index-based access to the cached image files from Temp.getPaths: a
 * decoded bitmap, the file count and deletion. Each call lists the folder again, so an index
 * refers to that fresh listing.
 */
package com.valsara.emo.emo.logic;

import android.graphics.Bitmap;

import com.valsara.emo.emo.model.Temp;
import com.valsara.emo.tool.BmpDeal;
import com.valsara.emo.tool.FileDeal;

/**
 *
 * 缓存
 */

public class _4Temp {

    /** 获取图片 */
    public static Bitmap getBmp(int index) {
        return BmpDeal.createBmp4IndefaultFromPath(Temp.getPaths()[index]);
    }

    /** 所有文件 */
    public static int getCount() {
        return Temp.getPaths().length;
    }

    /** 删除文件 */
    public static boolean del(int index) {
        return FileDeal.deleteFile(Temp.getPaths()[index]);
    }
}
