/*
 * Shows favorite images from _4Favorite as cards. A tap sends that item through _4Favorite.send
 * and posts MESSAGE_TEMP_REFRESH to the application handler. A long press tries to delete the item
 * and reports the result in a Snackbar. Listeners capture the position at bind time, so after an
 * insert or delete the adapter issues range-changed notifications to rebind the affected cards
 * with their new positions.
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
import com.valsara.emo.emo.logic._4Favorite;

public class MainFavoriteRecyclerViewAdapter extends RecyclerView.Adapter<MainFavoriteRecyclerViewAdapter.ViewHolder> {
    public class ViewHolder extends RecyclerView.ViewHolder{
        private CardView mCardView;
        private ImageView mImgView;
        ViewHolder(View view){
            super(view);
            mCardView = view.findViewById(R.id.mould_cardview);
            mImgView = view.findViewById(R.id.mould_cardview_img);
        }
    }

    private View parentView;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.parentView=parent;
        View view= LayoutInflater.from(parent.getContext()).
                inflate(R.layout.cardview_mould,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull ViewHolder holder, int position) {
        holder.mImgView.setImageBitmap(_4Favorite.getBmp(position));
        holder.mCardView.setOnClickListener(new CardView_OnClick(position));
        holder.mCardView.setLongClickable(true);
        holder.mCardView.setOnLongClickListener(new CardView_OnLongClick(this,position));
    }

    @Override
    public int getItemCount() {
        return _4Favorite.getCount();
    }

    /**
     * Announces one item inserted at position 0, then marks every position changed so that every
     * card, including those shifted down by one, is rebound with a listener holding its new index.
     * _4Favorite must already count the new item, since getItemCount reads from it.
     */
    public void addData() {
        notifyItemInserted(0);
        notifyItemRangeChanged(0,getItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private class CardView_OnLongClick implements View.OnLongClickListener{
        private int position;
        private MainFavoriteRecyclerViewAdapter adp;
        private CardView_OnLongClick(MainFavoriteRecyclerViewAdapter adp,int position){
            this.position=position;
            this.adp=adp;
        }

        @Override
        public boolean onLongClick(View v) {
            // If _4Favorite.del refuses, nothing is notified and the Snackbar shows the other
            // message.
            boolean deleted=_4Favorite.del(position);
            if(deleted){
                adp.notifyItemRemoved(position);
                // For example, with 5 items, deleting position 2 leaves 4, so positions 2 and 3
                // are rebound. Deleting position 4 also leaves 4, which equals the position, so
                // there are no later cards to rebind.
                if(position!=getItemCount()) {
                    adp.notifyItemRangeChanged(position,getItemCount()-position);
                }
            }
            Snackbar.make(parentView,deleted?"已删除":"默认图片无法删除",Snackbar.LENGTH_SHORT).show();
            return true;
        }
    }

    private class CardView_OnClick implements View.OnClickListener{
        private int position;
        private CardView_OnClick(int position){
            this.position=position;
        }

        @Override
        public void onClick(View v) {
            _4Favorite.send(parentView.getContext(),position);
            MyApplication.getMyApplication().getHandler().sendEmptyMessage(MyApplication.MESSAGE_TEMP_REFRESH);
        }
    }
}
