/*
 * Creates the face library page the same way: the inflated layout's RecyclerView gets a
 * three-column vertical staggered grid, default item animations and a fresh
 * LibraryFaceRecyclerViewAdapter, built anew on every onCreateView.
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
import com.valsara.emo.adapter.LibraryFaceRecyclerViewAdapter;

public class LibraryFaceFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lib_face, container, false);
        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        // Three spans stacked vertically; cells of unequal height go into the shortest column
        // instead of forming aligned rows.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LibraryFaceRecyclerViewAdapter adp = new LibraryFaceRecyclerViewAdapter();
        recyclerView.setAdapter(adp);

        return v;
    }
}
