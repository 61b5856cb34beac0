/*
 * Builds a sticker by drawing a face bitmap onto a body bitmap at the body's face offset, and
 * keeps the combined image in bmp_bf. The static Mode chooses whether change and flip act on the
 * body or on the face. Each successful change and each flip reloads or mirrors the part bitmaps
 * and then rebuilds bmp_bf. send and save draw a view into a white bitmap, give it with bmp_bf to
 * BmpDeal.addText, and pass the result to Temp.send or Mould.addData. Mode is static, so all
 * instances share it, and each constructor resets it to BODY.
 */
package com.valsara.emo.emo.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.valsara.emo.emo.model.Body;
import com.valsara.emo.emo.model.Face;
import com.valsara.emo.emo.model.Format;
import com.valsara.emo.emo.model.Mould;
import com.valsara.emo.emo.model.Temp;
import com.valsara.emo.tool.BmpDeal;
import com.valsara.emo.tool.Tools;

/**
 *
 * 形象选择器-简单模式
 * 组合素材，预览，编辑
 */

public class _4EditSimple {

    private Bitmap bmp_b;

    private Bitmap bmp_f;
    private int index_f;
    private boolean flip_f;

    private Bitmap bmp_bf;

    private int index_b;
    private boolean flip_b;
    /**
     * Face position on the body, copied from Body.objOffset and mirrored horizontally while the
     * body is flipped.
     */
    private int[] face_xy = new int[2];


    public _4EditSimple(int body,int face) {

        Body b = Body.getData(body);
        index_b = body;
        face_xy[0] = b.objOffset[0];
        face_xy[1] = b.objOffset[1];
        flip_b = false;
        bmp_b = b.getBmp();

        Face f = Face.getData(face);
        index_f = face;
        flip_f = false;
        bmp_f = f.getBmp();

        bmp_bf = b_and_f();

        Mode.set(Mode.BODY);
    }

    public void changeMode(){
        Mode.set((Mode.get() == Mode.BODY)? Mode.FACE:Mode.BODY);
    }

    public boolean change(int dir){
        if(Mode.get() == Mode.BODY){
            // An index outside 0..count-1 returns false and leaves the part, its bitmap and bmp_bf
            // unchanged.
            int index = index_b + dir;
            if(index >= Body.getCount() || index < 0)return false;
            index_b += dir;
            Body b = Body.getData(index_b);
            bmp_b = b.getBmp();
            face_xy[0] = b.objOffset[0];
            face_xy[1] = b.objOffset[1];
            // The offset was just reset from the unflipped body, so it is mirrored again to match
            // the flipped bitmap.
            if(flip_b){
                bmp_b = BmpDeal.flipBmp(bmp_b);
                flip_face_xy();
            }
        }else{
            int index = index_f + dir;
            if(index >= Face.getCount() || index < 0)return false;
            index_f += dir;
            bmp_f = Face.getData(index_f).getBmp();
            // A newly chosen face keeps the current flip state.
            if(flip_f)bmp_f = BmpDeal.flipBmp(bmp_f);
        }
        bmp_bf = b_and_f();

        return true;
    }

    /**
     * In body mode both parts are mirrored together and the face x is mirrored, so the face stays
     * in place on the mirrored body. In face mode only the face bitmap is mirrored and its
     * position stays.
     */
    public void flip(){

        if(Mode.get() == Mode.BODY){

            bmp_b = BmpDeal.flipBmp(bmp_b);
            flip_b = !flip_b;

            bmp_f = BmpDeal.flipBmp(bmp_f);
            flip_f = !flip_f;

            flip_face_xy();

        }else{
            bmp_f = BmpDeal.flipBmp(bmp_f);
            flip_f = !flip_f;
        }

        bmp_bf = b_and_f();
    }

    public void send(Context context,View v){
        Bitmap bmp = createBitmap4View(v);
        bmp = BmpDeal.addText(bmp_bf,bmp);

        Temp.send(context,bmp);
    }

    public boolean save(View v){
        Bitmap bmp = createBitmap4View(v);
        bmp = BmpDeal.addText(bmp_bf,bmp);

        return Mould.addData(bmp);
    }

    public Bitmap getPreviewBmp(){
        // Scales bmp_bf uniformly so its width becomes dp2px(218). For example, with 436 px for
        // that size and a bmp_bf 872 px wide, s is 0.5.
        int size = Tools.dp2px(218);
        float s = size/(float) bmp_bf.getWidth();
        return BmpDeal.setScale(bmp_bf,s,s);
    }

    public Bitmap getBmp_bf(){
        return bmp_bf;
    }

    public static int getPartCount(){
        if(Mode.get() == Mode.BODY){
            return Body.getCount();
        }else{
            return Face.getCount();
        }
    }

    //TRUE:BODY;FALSE:FACE
    public boolean getMode(){
        return Mode.get() == Mode.BODY;
    }

    /**
     * New x is body width minus old x minus face width. For example, with a body 300 wide, a face
     * 100 wide and x 37, x becomes 163, and running it again gives 37.
     */
    private void flip_face_xy(){
        face_xy[0] = bmp_b.getWidth() - face_xy[0] - bmp_f.getWidth();
    }

    private Bitmap b_and_f(){
        return BmpDeal.addBitmap(bmp_b,bmp_f,face_xy[0],face_xy[1]);
    }

    private Bitmap createBitmap4View(View v){
        // Fills white before drawing, so transparent areas of the view come out white.
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(),v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        v.draw(c);
        return bmp;
    }


    /**
     * Process-wide choice of which part is edited; only the static mode is read by this class.
     */
    enum Mode{
        BODY("BODY", Body.class),FACE("FACE", Face.class);

        private String name;
        private Class data;
        Mode(String name, Class data){
            this.name = name;
            this.data = data;
        }

        private static Mode mode = BODY;

        public static Mode get(){
            return mode;
        }
        public static void set(Mode c){
            mode = c;
        }
    }

    /** 格式选择 */
    public String changeFormat(){
        Format c = (Format.get() == Format.JPG) ? Format.GIF:Format.JPG;
        c.set();
        return c.getName();
    }

}
