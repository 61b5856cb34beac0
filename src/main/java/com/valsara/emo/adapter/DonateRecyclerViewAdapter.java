/*
 * Shows one text card followed by two image cards, driven by datas. Tapping an image card draws
 * that card into a bitmap and writes it as a JPG under DCIM/QC. It then reports the result in a
 * Snackbar anchored on the list and broadcasts a media-scan request so the media store indexes the
 * file. The Snackbar anchor is the parent stored in onCreateViewHolder, which RecyclerView always
 * calls before it binds and so before any click listener exists.
 */
package com.valsara.emo.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsara.emo.MyApplication;
import com.valsara.emo.R;
import com.valsara.emo.emo.model.Quality;
import com.valsara.emo.tool.FileDeal;

import java.io.File;

public class DonateRecyclerViewAdapter extends RecyclerView.Adapter<DonateRecyclerViewAdapter.ViewHolder> {
    public class ViewHolder extends RecyclerView.ViewHolder{
        private CardView mCardView;
        private TextView mText;
        private ImageView mImgView;
        ViewHolder(View view){
            super(view);
            mCardView = view.findViewById(R.id.cardview);
            mText = view.findViewById(R.id.text);
            mImgView = view.findViewById(R.id.img);
        }
    }

    /**
     * Each row is {kind, resource id}: kind 0 is a string shown as text and kind 1 is a drawable
     * shown as an image. A row's index is also the adapter position that the click handler uses to
     * pick a file name.
     */
    public final int[][] datas=new int[][]{
            new int[]{0,R.string.donate_string},
            new int[]{1,R.drawable.qc_zfb},
            new int[]{1,R.drawable.qc_wx}
    };

    private View parentView;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.parentView=parent;
        View view= LayoutInflater.from(parent.getContext()).
                inflate(R.layout.cardview_donate,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull ViewHolder holder, int position) {
        holder.mCardView.setLongClickable(true);
        holder.mCardView.setOnClickListener(new CardView_OnClick(position));
        // A card shows only one of its two views and the other is set GONE. Kind 0 hides the image
        // and kind 1 hides the text.
        if(datas[position][0]==0){
            holder.mImgView.setVisibility(View.GONE);
            holder.mText.setText(MyApplication.getMyApplication().getContext().getResources().getString(datas[position][1]));
        }
        else if(datas[position][0]==1){
            holder.mText.setVisibility(View.GONE);
            holder.mImgView.setImageDrawable(MyApplication.getMyApplication().getContext().getDrawable(datas[position][1]));
        }
    }

    @Override
    public int getItemCount() {
        return datas.length;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private class CardView_OnClick implements View.OnClickListener{
        private int position;
        private CardView_OnClick(int position){
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            String dcimPath= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() ;
            // A tap on the text card does nothing. Image rows pick a fixed file name by position,
            // 1 or 2. The same DCIM/QC path is rebuilt for the save, the message and the scan, so
            // all three refer to one file.
            if(datas[position][0]!=0) {
                String fileName=null;
                if(position==1 ){
                    fileName="支付宝二维码.JPG";
                }
                else if(position==2 ){
                    fileName="微信二维码.JPG";
                }
                // On failure the method returns right after the message, so no scan is requested
                // for a file that was not written.
                if(!FileDeal.createFile4Bmp(createBitmap4View(v),dcimPath+"/QC",fileName, Quality.ORG.getData())){
                    Snackbar.make(parentView,"保存失败",Snackbar.LENGTH_SHORT).show();
                    return;
                }
                Snackbar.make(parentView,"保存到: "+ dcimPath+"/QC/"+fileName,Snackbar.LENGTH_SHORT).show();
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(dcimPath+"/QC/"+fileName));
                intent.setData(uri);
                MyApplication.getMyApplication().getContext().sendBroadcast(intent);
            }
        }

        /**
         * Renders the tapped card at its current laid-out size onto an ARGB_8888 bitmap. The white
         * fill comes first so that transparent areas end up white in the saved JPG. A card with
         * zero width or height makes createBitmap throw.
         */
        private Bitmap createBitmap4View(View v){
            Bitmap cacheBitmap = Bitmap.createBitmap(v.getWidth(),v.getHeight(),Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(cacheBitmap);
            canvas.drawColor(Color.WHITE);
            v.draw(canvas);
            return cacheBitmap;
        }
    }
}
