/*
 * Static helpers that convert between dp and pixels with the device density, start or attach view
 * animations from resource ids, show a short Snackbar, open activities with or without
 * shared-element transitions, and read the navigation bar height. Overloads without a Context use
 * the application's.
 */
package com.valsara.emo.tool;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.design.widget.Snackbar;
import android.util.Pair;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.valsara.emo.MyApplication;

public class Tools {
    public static int dp2px(float dp) {
        Context context = MyApplication.getMyApplication().getContext();

        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds: 11 dp at density 1.5 is 16.5, which becomes 17
        // pixels.
        return (int) (dp * scale + 0.5f);
    }

    public static int px2dp(float px) {
        Context context = MyApplication.getMyApplication().getContext();

        final float scale = context.getResources().getDisplayMetrics().density;
        // Truncates instead: 17 px at density 1.5 is 11.33, so 11 dp.
        return (int) (px / scale);
    }

    public static void startAnimation(Context context, View view, int id) {
        Animation animation = AnimationUtils.loadAnimation(context, id);

        view.startAnimation(animation);
    }

    public static void startAnimation(Context context, View view, int id, int time) {
        Animation animation = AnimationUtils.loadAnimation(context, id);
        // time delays the start by that many milliseconds.
        animation.setStartOffset(time);
        view.startAnimation(animation);
    }

    public static void setAnimation(Context context, View view, int id) {
        Animation animation_in = AnimationUtils.loadAnimation(context, id);

        // Attaches the animation without starting it, unlike startAnimation; it runs once the view
        // is next drawn.
        view.setAnimation(animation_in);
    }

    public static void show(View v, String s){
        // v is used to find a parent layout to hold the Snackbar.
        Snackbar.make(v, s, Snackbar.LENGTH_SHORT).show();
    }

    public static void intent(Class<?> clazz){
        Context context = MyApplication.getMyApplication().getContext();
        intent(context, clazz);
    }

    public static void intent(Context context, Class<?> clazz){
        Intent intent = new Intent();
        intent.setClass(context, clazz);
        // A context that is no Activity, such as the application's, has no task to start into.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void intent_trasition(Activity activity, Class<?> clazz, View view){
        // The view needs a transition name, and the started activity gives its matching view the
        // same name for the shared-element transition.
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity,
                view, view.getTransitionName());

        Intent intent = new Intent(activity, clazz);
        activity.startActivity(intent, options.toBundle());
    }

    public static void intent_trasitions(Activity activity, Class<?> clazz, Pair<View, String>... views){
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, views);
        Intent intent = new Intent(activity, clazz);
        activity.startActivity(intent, options.toBundle());
    }

    /**
     * Pairs a view with its own transition name for intent_trasitions.
     */
    public static Pair<View, String> pair(View v){
        return new Pair<>(v, v.getTransitionName());
    }

    // 设备缺少返回键或主页键时，视为有虚拟导航栏
    private static boolean isNavigationBarAvailable() {
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
        return !(hasBackKey && hasHomeKey);
    }

    /**
     * Returns 0 when both keys are physical or the system has no navigation_bar_height dimension;
     * otherwise the system value in pixels.
     */
    public static int getNavigationBarHeight() {
        if (!isNavigationBarAvailable()) {
            return 0;
        }
        Resources resources = MyApplication.getMyApplication().getContext().getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        //获取NavigationBar的高度
        return ((resourceId > 0)) ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
