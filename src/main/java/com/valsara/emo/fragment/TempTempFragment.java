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
import com.valsara.emo.adapter.TempTempRecyclerViewAdapter;

/**
 * Temp grid in three vertical columns; the adapter is public and replaced on each view creation.
 */
public class TempTempFragment extends Fragment {
    public TempTempRecyclerViewAdapter adp;

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_temp_temp, container, false);

        RecyclerView recyclerView_tempTemp = v.findViewById(R.id.recyclerView);
        recyclerView_tempTemp.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView_tempTemp.setItemAnimator(new DefaultItemAnimator());
        // Null until the first onCreateView; a recreated view gets a new adapter here.
        adp = new TempTempRecyclerViewAdapter();
        recyclerView_tempTemp.setAdapter(adp);

        return v;
    }
}
