/*
 * Static bitmap helpers built on android.graphics. Loaders decode a bitmap from a raw resource, an
 * asset or a file path and return null on failure. Drawing steps flip by scaling, overlay one
 * bitmap on another, stamp text or stack a scaled bitmap under a source, always into a new or
 * copied bitmap, so the inputs are not drawn on.
 */
package com.valsara.emo.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.valsara.emo.MyApplication;

import java.io.InputStream;

public class BmpDeal {
    /**
     * 通过传进来的id_R获取图片，并转换为位图。
     *
     * @param id_R id_R
     * @return 位图
     */
    public static Bitmap createBmp4DrawableFromId(int id_R) {
        // Any failure, such as an unknown id or an IO error, ends in null; decodeStream also
        // returns null for data it cannot decode.
        try {
            Context context = MyApplication.getMyApplication().getContext();
            try (InputStream in = context.getResources().openRawResource(id_R)) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 通过传进来的相对路径获取图片，并转换为位图。
     *
     * @param path 路径
     * @return 位图
     */
    public static Bitmap createBmp4AssetsFromPath(String path) {
        try {
            Context context = MyApplication.getMyApplication().getContext();
            try (InputStream in = context.getAssets().open(path)) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 通过传进来的绝对路径获取图片，并转换为位图。
     *
     * @param path 路径
     * @return 位图
     */
    public static Bitmap createBmp4IndefaultFromPath(String path) {
        try {
            // decodeFile returns null rather than throwing when the file is missing or is not a
            // readable image.
            return BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 翻转位图
     *
     * @param bmp        操作对象
     * @param horizontal true为水平翻转
     * @return 翻转后的位图，不翻转时为源位图
     */
    public static Bitmap flipBmp(Bitmap bmp, boolean horizontal) {
        // A scale of -1 on x mirrors the bitmap left to right into a new bitmap; with horizontal
        // false the same object comes back.
        if (horizontal)
            return setScale(bmp, -1f, 1f);
        return bmp;
    }

    /**
     * 水平翻转位图
     *
     * @param bmp 操作对象
     * @return 翻转后的位图
     */
    public static Bitmap flipBmp(Bitmap bmp) {
        return flipBmp(bmp, true);
    }

    /**
     * 在背景添加男子汉
     *
     * @param bmpBase 背景
     * @param bmpAdd  男子汉
     * @param x       坐标
     * @param y       坐标
     * @return 成品
     */
    public static Bitmap addBitmap(Bitmap bmpBase, Bitmap bmpAdd, int x, int y) {
        if (bmpBase == null)
            return null;

        // The result always has the base's size in ARGB_8888; any part of bmpAdd beyond its edges
        // is cut off.
        Bitmap bmpnew = Bitmap.createBitmap(bmpBase.getWidth(), bmpBase.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmpnew);
        Paint paint = new Paint();
        // MULTIPLY multiplies the overlay's channels with the base beneath, so where the overlay
        // is opaque white the base shows unchanged and darker overlay pixels darken it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

        canvas.drawBitmap(bmpBase, 0, 0, null);
        canvas.drawBitmap(bmpAdd, x, y, paint);
        canvas.save();
        canvas.restore();
        return bmpnew;
    }

    /**
     * Scales bmp_add to the source's width and stacks it under the source on a white canvas 5
     * pixels taller than both. Example: a 300x200 source and a 150x40 addition give scale 2, an
     * 80-pixel-high addition drawn at y 200, and a 300x285 result whose last 5 rows stay white.
     */
    public static Bitmap addText(Bitmap bmp_source, Bitmap bmp_add){
        int w_source = bmp_source.getWidth();
        int h_source = bmp_source.getHeight();

        int w_add = bmp_add.getWidth();

        float scale = ((float)w_source)/w_add;

        bmp_add = setScale(bmp_add, scale, scale);

        int w_add_new = bmp_add.getWidth();

        int w_new = w_source;
        int h_new = h_source + bmp_add.getHeight() + 5;

        Bitmap dst = Bitmap.createBitmap(w_new, h_new, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dst);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bmp_source, 0, 0, null);
        // Centring by (w_new - w_add_new) / 2 covers any difference between the scaled width and
        // w_new.
        canvas.drawBitmap(bmp_add, (w_new-w_add_new)/2, h_source , null);
        return dst;
    }

    public static Bitmap setScale(Bitmap bmp, float scaleX, float scaleY) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY); //长和宽放大缩小的比例
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    }

    /**
     * 在背景添加男子汉
     *
     * @param bmpBase 背景
     * @param bmpAdd  男子汉
     * @param x       坐标
     * @param y       坐标
     * @return 成品
     */
    public static Bitmap addBitmapBase(Bitmap bmpBase, Bitmap bmpAdd, int x, int y) {
        if (bmpBase == null)
            return null;

        Bitmap bmpnew = Bitmap.createBitmap(bmpBase.getWidth(), bmpBase.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmpnew);

        canvas.drawBitmap(bmpBase, 0, 0, null);
        // Unlike addBitmap, the overlay uses the default source-over blend, so its alpha decides
        // how much of the base shows.
        canvas.drawBitmap(bmpAdd, x, y, null);
        canvas.save();
        canvas.restore();

        return bmpnew;
    }

    /**
     * 手动添加文字
     *
     * @param bitmap  位图
     * @param content 内容
     * @return 添加好文字的位图
     */
    public static Bitmap addText(Bitmap bitmap, String content) {
        // Defaults: black text, 12 dp, centred with no extra offset.
        return addText(bitmap, content, "#000000", 12, 0, 0);

    }

    /**
     * 手动添加文字
     *
     * @param bitmap      位图
     * @param content     内容
     * @param textColor   文字颜色
     * @param textSize    字体大小
     * @param paddingLeft 左距离
     * @param paddingTop  上距离
     * @return 添加好文字的位图
     */
    public static Bitmap addText(Bitmap bitmap, String content, String textColor, int textSize, int paddingLeft, int paddingTop) {
        Bitmap.Config bitmapConfig = bitmap.getConfig();

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(Color.parseColor(textColor));

        paint.setTextSize(Tools.dp2px(textSize));

        paint.setFakeBoldText(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        Rect bounds = new Rect();
        paint.getTextBounds(content, 0, content.length(), bounds);
        int textH = bounds.height(), textW = bounds.width();

        // getConfig can return null for some bitmaps, and copy needs a config, so ARGB_8888 is
        // used then.
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }

        // A Canvas can only draw into a mutable bitmap, so a mutable copy is made and the caller's
        // bitmap stays as it was.
        bitmap = bitmap.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(bitmap);
        // x centres the text and y is its baseline. Example: a 240x240 bitmap with text 100 wide
        // and 30 high and no padding gives x = 70 and y = 240 - 25 = 215.
        canvas.drawText(content, (bitmap.getWidth() - textW) / 2 + paddingLeft, bitmap.getHeight() - (80 - textH) / 2 + paddingTop, paint);

        return bitmap;
    }
}
