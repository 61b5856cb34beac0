/*
 * Turns the stored quality, format and cache size into display text. It also cycles the quality
 * and format settings through the model enums, which store them in SPHelper.
 */
package com.valsara.emo.emo.logic;

import com.valsara.emo.emo.model.Format;
import com.valsara.emo.emo.model.Quality;
import com.valsara.emo.emo.model.Temp;

/**
 * 导航
 */

public class _4Navigation {

    /** 画质 */
    public static String getQualityText() {
        String text = "";
        // Quality.get only returns LOW, MIN or HIG, so each value it can return has a label.
        Quality q = Quality.get();
        switch (q) {
            case LOW:
                text = "低";
                break;
            case MIN:
                text = "中";
                break;
            case HIG:
                text = "高";
                break;
        }
        return text;
    }

    /** 格式 */
    public static String getFormatText() {
        return Format.get().getName();
    }

    /** 清理 */
    public static String getTempText() {
        String text = "";
        // Zero gives an empty string. Under 1024 bytes the text is in bytes, under 1024*1024 it is
        // in KB, and otherwise it is in whole MB, rounded. For example, 5000 bytes gives 4.88, so
        // 5KB, and 2,500,000 bytes gives about 2.38, so 2MB.
        double size = Temp.getSize();
        if (size == 0) {
            text = "";
        } else {
            size = size / 1024;
            if (size < 1) {
                text = Math.round(size * 1024) + "Byets";
            } else {
                size = size / 1024;
                if (size < 1) {
                    text = Math.round(size * 1024) + "KB";
                } else {
                    text = Math.round(size) + "MB";
                }
            }
        }
        return text;
    }

    /** 画质选择 */
    public static void changeQuality() {
        // Cycles LOW to MIN to HIG and back to LOW.
        Quality v = Quality.get();
        Quality c;
        if (v == Quality.LOW) {
            c = Quality.MIN;
        } else if (v == Quality.MIN) {
            c = Quality.HIG;
        } else {
            c = Quality.LOW;
        }
        c.set();
    }

    /** 格式选择 */
    public static void changeFormat(){
        // JPG becomes GIF; GIF or PNG becomes JPG.
        Format c = (Format.get() == Format.JPG) ? Format.GIF:Format.JPG;
        c.set();
    }

    /** 清空缓存 */
    public static boolean clearTemp() {
        // true only when there was cached data and Temp.clear found the folder.
        if (Temp.getSize() > 0) {
            if (Temp.clear()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

}
