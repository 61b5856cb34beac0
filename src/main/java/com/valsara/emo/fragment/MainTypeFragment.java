/*
 * Sets up a two-column staggered grid whose adapter receives this fragment. It supplies the item
 * count from Mould, the card layout id, and a bind step that shows a mould's bitmap in a card and
 * gives that card a click listener. The adapter is kept in a static field.
 */
package com.valsara.emo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsara.emo.R;
import com.valsara.emo.adapter.MainTypeRecyclerViewAdapter;
import com.valsara.emo.emo.model.Format;
import com.valsara.emo.emo.model.Mould;

/**
 * Lists the moulds in a two-column grid; binding of mould cards is done through onBindViewHolder.
 */
public class MainTypeFragment extends Fragment{
    /**
     * Remembers the holder and position of the card it was set on.
     */
    private class CardView_OnClick implements View.OnClickListener{
        MainTypeRecyclerViewAdapter.ViewHolder holder;
        private int position;

        public CardView_OnClick(MainTypeRecyclerViewAdapter.ViewHolder holder, int position){
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
        }
    }
    public int getCount(){
        return Mould.getCount();
    }

    public static int layout_id = R.layout.cardview_mould;

    public int getLayoutId(){
        return layout_id;
    }

    /**
     * Read once, when the fragment object is constructed.
     */
    private String CardView_Send_Format = Format.get().getData();

    /**
     * Static, so it is shared by all instances and points at the adapter of the view created last.
     */
    public static MainTypeRecyclerViewAdapter adp;   //RecyclerView 适配器

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main_type, container, false);
        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adp = new MainTypeRecyclerViewAdapter(this);
        recyclerView.setAdapter(adp);
        return v;
    }

    /**
     * setOnClickListener replaces the previous listener, so a recycled holder's card carries the
     * position it was last bound to.
     */
    public void onBindViewHolder(MainTypeRecyclerViewAdapter.ViewHolder holder, int position){
        holder.mImgView.setImageBitmap(Mould.getData(position).getBmp());

        holder.mCardView.setOnClickListener(new CardView_OnClick(holder, position));
    }
}
