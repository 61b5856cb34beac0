package com.valsara.emo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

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
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity main = (MainActivity) Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return main;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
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
