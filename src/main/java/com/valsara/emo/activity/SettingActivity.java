/*
 * Shows a toolbar above a vertical list filled by AboutRecyclerViewAdapter, and slides in and out
 * from the bottom edge. The back key and the toolbar's up arrow both end the screen through
 * supportFinishAfterTransition, so the slide return transition plays on either path.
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
import com.valsara.emo.adapter.AboutRecyclerViewAdapter;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    private CoordinatorLayout mainLayout;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // One Slide object serves as both the enter and the return transition, and both are set on
        // the window before setContentView.
        Slide transition=new Slide();
        transition.setSlideEdge(Gravity.BOTTOM);
        getWindow().setReturnTransition(transition);
        getWindow().setEnterTransition(transition);

        setContentView(R.layout.activity_setting);

        initView();
    }

    private void initView() {
        mainLayout=findViewById(R.id.main_layout);
        appBarLayout=findViewById(R.id.appbar);
        toolbar=findViewById(R.id.toolbar);
        recyclerView=findViewById(R.id.recyclerView);

        setSupportActionBar(toolbar);
        // The up arrow and its listener are set only when the toolbar actually became the action
        // bar.
        if(getSupportActionBar()!=null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new OnNavigationClickListener());
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(new AboutRecyclerViewAdapter());
    }

    @Override
    public void onBackPressed() {
        // Finishing through the transition call, not plain finish, lets the bottom slide play on
        // the way out.
        supportFinishAfterTransition();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    /**
     * Handles the toolbar's navigation click the same way as the back key.
     */
    private class OnNavigationClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            supportFinishAfterTransition();
        }
    }
}
