/*
 * Shows a donation screen: a toolbar with an up arrow above a vertical list filled by
 * DonateRecyclerViewAdapter. Both window transitions are a slide from the bottom edge, so the
 * screen slides up on entry and back down on exit. Pressing back and tapping the toolbar's
 * navigation icon both call supportFinishAfterTransition. That runs the return transition before
 * the activity finishes, instead of closing it at once.
 */
package com.valsara.emo.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.valsara.emo.R;
import com.valsara.emo.adapter.DonateRecyclerViewAdapter;

public class DonateActivity extends AppCompatActivity implements View.OnClickListener{

    private CoordinatorLayout mainLayout;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same Slide object serves as both enter and return transition, so the screen leaves
        // along the bottom edge it came in from.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        Slide slide = new Slide();
        slide.setSlideEdge(Gravity.BOTTOM);
        getWindow().setReturnTransition(slide);
        getWindow().setEnterTransition(slide);
        setContentView(R.layout.activity_donate);

        mainLayout = findViewById(R.id.main_layout);
        appBarLayout = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerView);

        setSupportActionBar(toolbar);
        // The up arrow and its click listener are only set up when the toolbar was actually
        // installed as the support action bar.
        if(getSupportActionBar() != null){
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            //给导航图标添加点击监听
            toolbar.setNavigationOnClickListener(new DonateActivity.OnNavigationClickListener());
        }

        // Vertical, non-reversed layout, so list items are shown top to bottom in adapter order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        DonateRecyclerViewAdapter adapter = new DonateRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public void onBackPressed() {
        // Finishes through the return transition, so back gives the same slide-down exit as the
        // toolbar arrow.
        supportFinishAfterTransition();
    }

    private class OnNavigationClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            supportFinishAfterTransition();
        }
    }
}
