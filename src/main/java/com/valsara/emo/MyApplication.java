/*
 * Keeps a process-wide reference to the running Application, set in onCreate, together with its
 * application context and one shared Handler slot. Activities post messages to that slot,
 * identified by the three int constants, so another screen can refresh. InitData.init runs once at
 * startup, after the instance and context are stored.
 */
package com.valsara.emo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.valsara.emo.emo.logic.InitData;

public class MyApplication extends Application {
    public static final int MESSAGE_FAVORITE_ADP_ADD_DATA = 1;
    public static final int MESSAGE_TEMP_REFRESH = 2;
    public static final int MESSAGE_FORMAT_REFRESH = 3;
    private static MyApplication instance;

    /**
     * 获取全局上下文
     */
    public Context getContext() {
        return context;
    }

    /**
     * Filled in onCreate, so getContext returns null if it is called before the Application has
     * been created.
     */
    private Context context;
    /**
     * 用于页面之间通信的Handler
     */
    private Handler handler = null;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        InitData.init();
    }

    /**
     * Returns the instance stored in onCreate; this is null until the framework has created the
     * Application.
     */
    public static MyApplication getMyApplication() {
        return instance;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Drops pending messages and callbacks on the stored handler, but keeps the handler itself in
     * the field.
     */
    public void removeHandler() {
        handler.removeCallbacksAndMessages(null);
    }
}
