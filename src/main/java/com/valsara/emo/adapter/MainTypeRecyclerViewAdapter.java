/*
 * Hands layout choice, binding and item count to the MainTypeFragment passed to the constructor,
 * so this adapter only forwards RecyclerView callbacks. The holder's card and image fields are
 * public so the fragment's onBindViewHolder can fill them. The fragment must be able to answer
 * getLayoutId and getCount as soon as the list is attached.
 */
package com.valsara.emo.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valsara.emo.R;
import com.valsara.emo.fragment.MainTypeFragment;

public class MainTypeRecyclerViewAdapter extends RecyclerView.Adapter<MainTypeRecyclerViewAdapter.ViewHolder> {
    public class ViewHolder extends RecyclerView.ViewHolder{
        public CardView mCardView;
        public ImageView mImgView;
        ViewHolder(View view){
            super(view);
            mCardView = view.findViewById(R.id.mould_cardview);
            mImgView = view.findViewById(R.id.mould_cardview_img);
        }
    }

    private MainTypeFragment f;

    public MainTypeRecyclerViewAdapter(MainTypeFragment fragment){
        this.f=fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).
                inflate(f.getLayoutId(),parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        f.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return f.getCount();
    }

    /**
     * One view type per position, so holders are not shared between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
