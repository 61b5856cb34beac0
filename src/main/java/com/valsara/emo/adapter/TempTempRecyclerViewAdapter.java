/*
 * Lists the temporary images held by _4Temp as cards, and a long press deletes one. After a
 * successful delete the adapter notifies the removal and rebinds later cards so their listeners
 * hold the shifted positions. It also posts MESSAGE_TEMP_REFRESH to the application handler.
 */
package com.valsara.emo.adapter;

import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valsara.emo.MyApplication;
import com.valsara.emo.R;
import com.valsara.emo.emo.logic._4Temp;

public class TempTempRecyclerViewAdapter extends RecyclerView.Adapter<TempTempRecyclerViewAdapter.ViewHolder> {
    public class ViewHolder extends RecyclerView.ViewHolder{
        private CardView mCardView;
        private ImageView mImgView;
        ViewHolder(View view){
            super(view);
            mCardView = view.findViewById(R.id.cardview);
            mImgView = view.findViewById(R.id.cardview_img);
        }
    }

    private View parentView;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.parentView=parent;
        View view= LayoutInflater.from(parent.getContext()).
                inflate(R.layout.cardview_temp,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull ViewHolder holder, int position) {
        holder.mImgView.setImageBitmap(_4Temp.getBmp(position));
        holder.mCardView.setLongClickable(true);
        holder.mCardView.setOnLongClickListener(new CardView_OnLongClick(this,position));
    }

    @Override
    public int getItemCount() {
        return _4Temp.getCount();
    }

    /**
     * Rebinds every card from _4Temp's current contents, which suits any change to the list at the
     * cost of per-item animations.
     */
    public void delData() {
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private class CardView_OnLongClick implements View.OnLongClickListener{
        private int position;
        private TempTempRecyclerViewAdapter adp;
        private CardView_OnLongClick(TempTempRecyclerViewAdapter adp,int position){
            this.position=position;
            this.adp=adp;
        }

        @Override
        public boolean onLongClick(View v) {
            // The cache size is refreshed only after a deletion succeeds.
            boolean deleted=_4Temp.del(position);
            if(deleted){
                adp.notifyItemRemoved(position);
                // The range call rebinds the cards after the removed one so their stored positions
                // shift down. For example, with 3 items, deleting 0 leaves a count of 2, so
                // positions 0 and 1 are rebound. When the deleted card was last, the count equals
                // the position and this is skipped.
                if(position!=getItemCount()) {
                    adp.notifyItemRangeChanged(position,getItemCount()-position);
                }
                MyApplication.getMyApplication().getHandler().sendEmptyMessage(MyApplication.MESSAGE_TEMP_REFRESH);
            }
            // A failed delete shows a different message and sends no refresh.
            Snackbar.make(parentView,deleted?"已删除":"文件不存在:恭喜你发现了一个bug,赶快告诉作者8!",Snackbar.LENGTH_SHORT).show();
            return true;
        }
    }
}
