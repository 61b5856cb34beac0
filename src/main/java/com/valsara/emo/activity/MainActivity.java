/*
 * Hosts the main screen: a drawer menu, a toolbar with an optional tab bar, a pager and a floating
 * button, all rebuilt from whichever of three Panel objects is current. onCreate finds the views,
 * builds the panels, then shows the first panel; picking a drawer entry swaps the pager adapter,
 * tabs, title and button through refreshAllView. The current panel is held statically by Panel and
 * read by the listeners and by the handler. The drawer labels for cache, format and quality are
 * rebuilt from _4Navigation, and a handler registered with MyApplication lets other code trigger
 * those refreshes or add favorites.
 */
package com.valsara.emo.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.valsara.emo.MyApplication;
import com.valsara.emo.R;
import com.valsara.emo.adapter.LibraryFragmentAdapter;
import com.valsara.emo.adapter.MainFragmentAdapter;
import com.valsara.emo.adapter.TempFragmentAdapter;
import com.valsara.emo.emo.logic._4Navigation;
import com.valsara.emo.lib.Panel;
import com.valsara.emo.tool.Permission;
import com.valsara.emo.tool.Tools;
import com.valsara.emo.view.NoScrollViewPager;

import java.lang.ref.WeakReference;
import java.util.List;

import mutil.OnlineDialog;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private CoordinatorLayout mainLayout;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private FloatingActionButton fab;

    /**
     * Shows the floating button only on pages for which the current panel's hasFab returns true;
     * the scroll callbacks do nothing.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if(Panel.getCurrentPanel().hasFab(position)) {
                fab.show();
            }else {
                fab.hide();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Swaps a tab's icon between its selected and unselected drawable, and only when the current
     * panel has tabs.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if(Panel.getCurrentPanel().hasTab()){
                tab.setIcon(Panel.getCurrentPanel().getTabIconId(tab.getPosition(),true));
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if(Panel.getCurrentPanel().hasTab()){
                tab.setIcon(Panel.getCurrentPanel().getTabIconId(tab.getPosition(),false));
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };
    /**
     * Filled once in initViewPager: index 0 is main, 1 is library, 2 is temp, matching the switch
     * in refreshAllView.
     */
    private Panel[] panels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OnlineDialog.show(this,"https://share.example/dialog");
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.activity_main);

        // initView must run first, because initViewPager ends in refreshAllView, which uses the
        // pager, tab bar, toolbar and button that initView looks up.
        initView();
        initViewPager();

        Permission.request(this);

        ((MyApplication)getApplication()).setHandler(new MyHandler(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; an empty result array or a denied first permission
        // closes the activity.
        if(grantResults.length==0 || grantResults[0]!= PackageManager.PERMISSION_GRANTED)finish();
    }

    /**
     * Looks up every view, links the toolbar to the drawer through the toggle, and fills the three
     * setting labels. symbs is already set here, because field initializers run during
     * construction, before onCreate.
     */
    private void initView() {
        drawerLayout=findViewById(R.id.drawer_layout);
        navigationView=findViewById(R.id.nav_view);
        mainLayout=findViewById(R.id.main_layout);
        appBarLayout=findViewById(R.id.appbar);
        toolbar=findViewById(R.id.toolbar);
        tabLayout=findViewById(R.id.tab);
        viewPager=findViewById(R.id.view_pager);
        fab=findViewById(R.id.fab);

        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle=new ActionBarDrawerToggle(this,drawerLayout,toolbar,R.string.navigation_drawer_open,R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps the drawer icons in their own colors instead of one shared tint.
        navigationView.setItemIconTintList(null);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        format_refresh();
        temp_refresh();
        quality_refresh();
    }

    /**
     * Each tab icon row holds the selected drawable, the unselected drawable and a third value
     * that is passed on to Panel; the temp panel passes null for its icons.
     */
    private void initViewPager() {
        panels=new Panel[3];
        int[][] tabIconIds;

        tabIconIds=new int[][]{{R.drawable.tab_favorite_on,R.drawable.tab_favorite_off,0},
                {R.drawable.tab_type_on,R.drawable.tab_type_off,1}};
        panels[0]=new Panel(R.id.main,R.string.main_title_main,new MainFragmentAdapter(getSupportFragmentManager()),tabIconIds);

        tabIconIds=new int[][]{{R.drawable.tab_body_on,R.drawable.tab_body_off,0},
                {R.drawable.tab_face_on,R.drawable.tab_face_off,0}};
        panels[1]=new Panel(R.id.lib,R.string.main_title_lib,new LibraryFragmentAdapter(getSupportFragmentManager()),tabIconIds);

        panels[2]=new Panel(R.id.temp,R.string.main_title_temp,new TempFragmentAdapter(getSupportFragmentManager()),null);

        refreshAllView(R.id.main);
    }

    /**
     * Switches every view to the panel for viewId. Old fragments are removed before the adapter
     * changes, so the pager builds its pages from the new adapter. An id outside the three cases
     * leaves the current panel unchanged. Example: picking the library entry while on main removes
     * the main fragments, makes panels[1] current, sets its adapter, rebuilds its tabs, moves to
     * page 0, and shows or hides the button by hasFab(0).
     */
    private void refreshAllView(int viewId) {
        removeFragmentAdapter();

        switch (viewId){
            case R.id.main:
                Panel.setCurrentPanel(panels[0]); break;
            case R.id.lib:
                Panel.setCurrentPanel(panels[1]); break;
            case R.id.temp:
                Panel.setCurrentPanel(panels[2]); break;
        }

        viewPager.setAdapter(Panel.getCurrentPanel().getAdapter());

        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.refreshDrawableState();
        resetAppBarLayout();
        changeToFirstFragment();

        fab.setOnClickListener(this);
        // The pager is now on page 0, so the button state for page 0 is set here directly rather
        // than through the page listener.
        if(Panel.getCurrentPanel().hasFab(0)) {
            fab.show();
        }else {
            fab.hide();
        }
    }

    /**
     * Removes every fragment the support manager holds, in one transaction, and only when an
     * adapter is already set. On the first call, from initViewPager, there is no adapter yet, so
     * nothing is removed.
     */
    private void removeFragmentAdapter() {
        if(viewPager.getAdapter()!=null){
            FragmentManager manager=getSupportFragmentManager();
            FragmentTransaction transaction=manager.beginTransaction();
            List<Fragment> list=manager.getFragments();
            if(list != null && list.size()>0){
                for (int i = 0; i < list.size(); i++)
                    transaction.remove(list.get(i));
            }
            transaction.commit();
        }
    }

    private void resetAppBarLayout() {
        Panel panel= Panel.getCurrentPanel();
        toolbar.setTitle(panel.getTitle());

        ViewGroup.LayoutParams appBarParams=appBarLayout.getLayoutParams();
        ViewGroup.LayoutParams tabParams=tabLayout.getLayoutParams();

        // With tabs, the tab bar gets tabbar_h and the app bar gets
        // stabar_and_toolbar_and_tabbar_h. Without tabs, the tab bar's height is set to zero and
        // the app bar gets stabar_and_toolbar_h.
        if(panel.hasTab()) {
            refreshTabLayout();

            tabParams.height=getResources().getDimensionPixelSize(R.dimen.tabbar_h);
            tabLayout.setLayoutParams(tabParams);

            appBarParams.height=getResources().getDimensionPixelSize(R.dimen.stabar_and_toolbar_and_tabbar_h);
            appBarLayout.setLayoutParams(appBarParams);
        }
        else {
            tabParams.height=0;
            tabLayout.setLayoutParams(tabParams);

            appBarParams.height=getResources().getDimensionPixelSize(R.dimen.stabar_and_toolbar_h);
            appBarLayout.setLayoutParams(appBarParams);
        }
    }

    /**
     * setupWithViewPager creates one tab per adapter page, so the icons are set after it. Tab 0
     * gets its selected icon, since the pager is then moved to page 0, and every other tab gets
     * its unselected icon.
     */
    private void refreshTabLayout(){
        tabLayout.removeAllTabs();
        Panel panel= Panel.getCurrentPanel();

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setIcon(panel.getTabIconId(0,true));
        for(int i=1;i<tabLayout.getTabCount();i++){
            tabLayout.getTabAt(i).setIcon(panel.getTabIconId(i,false));
        }
    }

    /**
     * Moves to page 0 with both scroll flags of NoScrollViewPager turned off, then turns them back
     * on.
     */
    private void changeToFirstFragment(){
        viewPager.setScroll(false);
        viewPager.setSmoothScroll(false);
        viewPager.setCurrentItem(0);
        viewPager.setScroll(true);
        viewPager.setSmoothScroll(true);
    }

    @Override
    public void onClick(View v) {
        // Passes the button and three views looked up by id to Tools.intent_trasitions as pairs
        // for the transition to EditSimpleActivity.
        if(v.getId()==R.id.fab){
            Tools.intent_trasitions(this, EditSimpleActivity.class,
                    Tools.pair(fab),Tools.pair(findViewById(R.id._4transition_img)),
                    Tools.pair(findViewById(R.id._4transition_cardview0)),Tools.pair(findViewById(R.id._4transition_cardview1)));
        }
    }

    /**
     * Panel entries close the drawer and rebuild only when the chosen panel is not already
     * current, so reselecting the same panel keeps its fragments. Every branch except settingOff
     * calls handleSettingItem(false). Unmatched ids still return true.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()){
            case R.id.main:
                drawerLayout.closeDrawer(GravityCompat.START);
                if(!Panel.isCurrentPanel(R.id.main))refreshAllView(R.id.main);
                handleSettingItem(false);
                break;
            case R.id.lib:
                drawerLayout.closeDrawer(GravityCompat.START);
                if(!Panel.isCurrentPanel(R.id.lib))refreshAllView(R.id.lib);
                handleSettingItem(false);
                break;
            case R.id.temp:
                drawerLayout.closeDrawer(GravityCompat.START);
                if(!Panel.isCurrentPanel(R.id.temp))refreshAllView(R.id.temp);
                handleSettingItem(false);
                break;
            // Leaves the drawer open and shows settingOn in place of settingOff.
            case R.id.settingOff:
                handleSettingItem(true);
                break;
            case R.id.about:
                drawerLayout.closeDrawer(GravityCompat.START);
                Tools.intent(this,SettingActivity.class);
                handleSettingItem(false);
                break;
            case R.id.donate:
                drawerLayout.closeDrawer(GravityCompat.START);
                Tools.intent(this,DonateActivity.class);
                handleSettingItem(false);
                break;
            case R.id.clearTemp:
                // Runs only when clearing reports success. The temp page's list is emptied if that
                // panel is showing; the cast holds because panels[2] uses a TempFragmentAdapter.
                // The cache label is then rebuilt.
                if(_4Navigation.clearTemp()){
                    Tools.show(navigationView.getHeaderView(0),"已清空");

                    if(Panel.isCurrentPanel(R.id.temp)){
                        TempFragmentAdapter adapter=(TempFragmentAdapter) viewPager.getAdapter();
                        adapter.tempTempFragment.adp.delData();
                    }

                    temp_refresh();
                }
                else Tools.show(navigationView.getHeaderView(0),"没啥可清空啦!");
                handleSettingItem(false);
                break;
            case R.id.changeQuality:
                // The quality label is rebuilt before the message, so both show the new value.
                _4Navigation.changeQuality();
                quality_refresh();
                Tools.show(navigationView.getHeaderView(0),"切换为:"+_4Navigation.getQualityText());
                handleSettingItem(false);
                break;
            case R.id.changeFormat:
                _4Navigation.changeFormat();
                format_refresh();
                Tools.show(navigationView.getHeaderView(0),"切换为:"+_4Navigation.getFormatText());
                handleSettingItem(false);
                break;
        }
        return true;
    }

    /**
     * Keeps settingOn and settingOff mutually exclusive: true shows settingOn and hides
     * settingOff, false does the reverse.
     */
    private void handleSettingItem(boolean on){
        navigationView.getMenu().findItem(R.id.settingOn).setVisible(on);
        navigationView.getMenu().findItem(R.id.settingOff).setVisible(!on);
    }

    public void temp_refresh(){
        String text= _4Navigation.getTempText();
        // An empty text leaves the bare label; otherwise the text is wrapped in symbs. For
        // example, the text "12M" gives the label followed by " (12M)".
        String title   =text.length()==0?"      清除缓存":"      清除缓存"+symbs[0]+ text +symbs[1];
        navigationView.getMenu().findItem(R.id.clearTemp).setTitle(title);
    }

    public void format_refresh(){
        String s="      切换格式"+symbs[0]+_4Navigation.getFormatText()+symbs[1];
        navigationView.getMenu().findItem(R.id.changeFormat).setTitle(s);
    }

    private void quality_refresh(){
        String s="      切换画质"+symbs[0]+_4Navigation.getQualityText()+symbs[1];
        navigationView.getMenu().findItem(R.id.changeQuality).setTitle(s);
    }

    /**
     * The opening and closing wrappers for values in the drawer labels.
     */
    private final String[] symbs={" (",")"};

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==R.id.main_toolbar_help) {
            Tools.show(mainLayout,"点我干嘛?我又没什么作用");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does it leave the
        // activity.
        if(drawerLayout.isDrawerOpen(GravityCompat.START))drawerLayout.closeDrawer(GravityCompat.START);
        else super.onBackPressed();
    }

    /**
     * Clears the handler that onCreate registered with the application, before the rest of
     * teardown.
     */
    @Override
    public void onDestroy() {
        ((MyApplication)getApplication()).removeHandler();

        super.onDestroy();
    }

    /**
     * Holds the activity through a WeakReference, so the handler kept by the application does not
     * keep it alive. Messages that arrive after the activity is collected are ignored. Each known
     * message code runs the matching action on the activity.
     */
    static class MyHandler extends Handler{
        private WeakReference<MainActivity> mOuter;

        private MyHandler(MainActivity activity){
            mOuter=new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity=mOuter.get();
            if(activity!=null){
                switch (msg.what){
                    case MyApplication.MESSAGE_FAVORITE_ADP_ADD_DATA:
                        // Adds data only while the main panel is current, since only its adapter
                        // is a MainFragmentAdapter; otherwise the message is dropped.
                        if(Panel.isCurrentPanel(R.id.main)){
                            MainFragmentAdapter adapter=(MainFragmentAdapter) activity.viewPager.getAdapter();
                            adapter.favoriteFragment.adp.addData();
                        }
                        break;
                    case MyApplication.MESSAGE_TEMP_REFRESH: activity.temp_refresh(); break;
                    case MyApplication.MESSAGE_FORMAT_REFRESH: activity.format_refresh(); break;
                }
            }
        }
    }

}
