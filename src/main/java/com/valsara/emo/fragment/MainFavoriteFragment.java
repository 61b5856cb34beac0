/*
 * Builds a two-column vertical staggered grid from the favorite layout: onCreateView inflates the
 * layout, sets up its RecyclerView with default item animations and keeps the new
 * MainFavoriteRecyclerViewAdapter in a public field, so other code can reach the list's adapter.
 */
package com.valsara.emo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valsara.emo.R;
import com.valsara.emo.adapter.MainFavoriteRecyclerViewAdapter;

public class MainFavoriteFragment extends Fragment {
    /**
     * Null until onCreateView first runs; each recreation of the view replaces it with a new
     * adapter.
     */
    public MainFavoriteRecyclerViewAdapter adp;     //RecyclerView适配器

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main_favorite, container, false);

        RecyclerView recyclerView_user_favorite = v.findViewById(R.id.favorite_recyclerview);
        recyclerView_user_favorite.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView_user_favorite.setItemAnimator(new DefaultItemAnimator());
        adp = new MainFavoriteRecyclerViewAdapter();
        recyclerView_user_favorite.setAdapter(adp);


        return v;
    }
}
