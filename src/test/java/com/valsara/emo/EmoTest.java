package com.valsara.emo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsara.emo.activity.MainActivity;
import com.valsara.emo.emo.base.LinkList;
import com.valsara.emo.emo.model.Body;
import com.valsara.emo.emo.model.Face;
import com.valsara.emo.emo.model.Mould;
import com.valsara.emo.emo.model.Temp;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Each test is a fresh start of the app: Robolectric makes a new MyApplication per test, but the
 * app's static lists and paths outlive it in the test JVM, so they are put back as a new process
 * has them and MyApplication.onCreate runs again on them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class EmoTest {
    protected MyApplication app;
    private ActivityController<? extends Activity> launched;

    @Before
    public void freshProcess() throws Exception {
        set(Body.class, "list", new LinkList());
        set(Face.class, "list", new LinkList());
        set(Mould.class, "list", new LinkList());
        set(Temp.class, "path", "temp");
        set(Class.forName(Mould.class.getName() + "$INDEFAULT"), "path", "mould");
        app = (MyApplication) RuntimeEnvironment.getApplication();
        app.onCreate();
    }

    private static void set(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Starts the manifest's launcher activity with storage granted, as a user's tap on the icon. */
    protected MainActivity launch() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = launcher();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        launched = Robolectric.buildActivity(type, intent).setup();
        idle();
        return (MainActivity) launched.get();
    }

    protected Intent launcher() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** The app's preferences, where SPHelper keeps the choices and the saved mould ids. */
    protected SharedPreferences prefs() {
        return app.getSharedPreferences(app.getPackageName(), 0);
    }

    /** The cache folder that Temp writes the sent pictures into. */
    protected File temp() {
        return app.getExternalFilesDir("temp");
    }

    /** The launched activity is covered by another, then shown again when that one closes. */
    protected void comeBack() {
        launched.pause().stop().restart().start().resume();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Lets draw-driven animations (the drawer's slide) run to their end. */
    protected static void settle(Activity activity) {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen(activity);
        }
    }

    /** A tap on a drawer item. */
    protected static void drawer(MainActivity main, int id) {
        nav(main).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    protected static String title(MainActivity main, int id) {
        return nav(main).getMenu().findItem(id).getTitle().toString();
    }

    protected static NavigationView nav(MainActivity main) {
        return (NavigationView) main.findViewById(R.id.nav_view);
    }

    /** The text of the newest Snackbar on the screen, or null. */
    protected static String snack(Activity activity) {
        return snack(activity.getWindow().getDecorView());
    }

    private static String snack(View view) {
        String found = null;
        if (view.getId() == android.support.design.R.id.snackbar_text) found = ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String inner = snack(((ViewGroup) view).getChildAt(i));
                if (inner != null) found = inner;
            }
        }
        return found;
    }

    /** Draws the activity's whole window, as the screen shows it. */
    protected static Bitmap screen(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        return bmp;
    }

    protected static void savePng(Bitmap bmp, String name) throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
