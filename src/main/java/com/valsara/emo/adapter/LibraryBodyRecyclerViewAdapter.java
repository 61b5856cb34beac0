/*
 * Lists body images from _4Library.Body as image cards. The item count comes from getCount and
 * each card's bitmap from getBmp at bind time, so the list shows whatever _4Library.Body holds
 * when it is laid out or rebound. Cards have no click or long-click handling.
 */
package com.valsara.emo.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valsara.emo.R;
import com.valsara.emo.emo.logic._4Library;

public class LibraryBodyRecyclerViewAdapter extends RecyclerView.Adapter<LibraryBodyRecyclerViewAdapter.ViewHolder> {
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
                inflate(R.layout.cardview_library,parent,false);
        return new ViewHolder(view);
    }

    /**
     * The bitmap is fetched on every bind and is not cached here, so a card that is rebound asks
     * _4Library.Body again.
     */
    @Override
    public void onBindViewHolder(final @NonNull ViewHolder holder, int position) {
        holder.mImgView.setImageBitmap(_4Library.Body.getBmp(position));
    }

    @Override
    public int getItemCount() {
        return _4Library.Body.getCount();
    }

    /**
     * Using the position as the view type keeps each holder tied to a single position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
