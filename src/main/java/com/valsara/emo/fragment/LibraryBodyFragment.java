/*
 * Creates the view of the body library page: it inflates the page layout, takes the RecyclerView
 * from it and gives that list a three-column vertical staggered grid, the default item animations
 * and a new LibraryBodyRecyclerViewAdapter, which supplies the cells.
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
import com.valsara.emo.adapter.LibraryBodyRecyclerViewAdapter;

public class LibraryBodyFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot stays false because the fragment manager adds the returned view to
        // container itself.
        View v = inflater.inflate(R.layout.fragment_lib_body, container, false);

        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LibraryBodyRecyclerViewAdapter adp = new LibraryBodyRecyclerViewAdapter();
        recyclerView.setAdapter(adp);

        return v;
    }
}
