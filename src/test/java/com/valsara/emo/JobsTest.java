/*
 * Runs the app end to end under Robolectric, one user job per test, starting each from the
 * launcher through EmoTest.launch and then tapping, dragging or typing on real views. Results are
 * read back from what the screen shows, from the share-chooser intents the activities start, from
 * files on disk and from the app's preferences. The helpers at the end find views, take the next
 * started intent off an activity's shadow and build that activity, pull the file out of a chooser,
 * and compare icons, colours and JPEG quality. Each test relies on EmoTest.freshProcess having
 * reset the app's static lists before it runs.
 */
package com.valsara.emo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsara.emo.activity.DonateActivity;
import com.valsara.emo.activity.EditSimpleActivity;
import com.valsara.emo.activity.MainActivity;
import com.valsara.emo.activity.SettingActivity;
import com.valsara.emo.emo.model.Mould;
import com.valsara.emo.tool.Tools;
import com.valsara.emo.transition.ChangePosition;
import com.valsara.emo.transition.Reveal;
import com.valsara.emo.transition.Transition4CardView;
import com.valsara.emo.transition.Transition4Image;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test a job of ../shared/jobs.md, each driven from the launcher as a user would. */
public class JobsTest extends EmoTest {
    /**
     * The bare drawer title of the clear-cache item, shown when the cache is empty; once files are
     * cached, tests expect a space and a size such as " (12KB)" appended.
     */
    private static final String CLEAR = "      清除缓存";

    @Test
    public void start() throws Exception {
        MainActivity main = launch();
        savePng(screen(main), "main.png");
        assertEquals("Emo", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab);
        assertEquals(2, tabs.getTabCount());
        assertIcon(R.drawable.tab_favorite_on, tabs.getTabAt(0).getIcon());
        assertIcon(R.drawable.tab_type_off, tabs.getTabAt(1).getIcon());
        // A fresh launch lists six favourites, and each card shows a 200-pixel-wide picture.
        assertEquals(6, favourites(main).getAdapter().getItemCount());
        ImageView card = (ImageView) favourites(main).getChildAt(0).findViewById(R.id.mould_cardview_img);
        assertEquals(200, shown(card).getWidth());
        assertEquals(CLEAR, title(main, R.id.clearTemp));
        assertEquals("      切换格式 (JPG)", title(main, R.id.changeFormat));
        assertEquals("      切换画质 (中)", title(main, R.id.changeQuality));
    }

    @Test
    public void startClosesWhenStorageIsRefused() throws Exception {
        // Built without launch(), so storage is not granted and the activity asks for it as it
        // starts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertFalse(main.isFinishing());
        // Passing a refusal back through the permission callback must make the activity finish.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(main.isFinishing());
    }

    @Test
    public void sendAFavourite() throws Exception {
        MainActivity main = launch();
        // A tap on a favourite sends it at once; idle lets the main looper finish the posted work
        // before the chooser is read.
        favourites(main).getChildAt(0).performClick();
        idle();
        File file = sent(main, "image/jpg");
        assertEquals(temp(), file.getParentFile());
        assertTrue(file.getName().matches("temp_\\d+\\.JPG"));
        // A favourite is sent at quality 100 and 200 pixels wide, whereas the editor sends at
        // quality 20 and 240 pixels wide.
        assertEquals(100, jpegQuality(file));
        assertEquals(200, BitmapFactory.decodeFile(file.getPath()).getWidth());
        // Any send grows the cache, so the drawer title then carries a size suffix.
        assertTrue(title(main, R.id.clearTemp).matches(CLEAR + " \\(\\d+KB\\)"));
    }

    @Test
    public void deleteAFavourite() throws Exception {
        // The mould is written before launch, and freshProcess runs again so that onCreate loads
        // it as a restarted process would. The saved mould then sits first among seven.
        Mould.addData(Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888));
        freshProcess();
        MainActivity main = launch();
        RecyclerView grid = favourites(main);
        assertEquals(7, grid.getAdapter().getItemCount());

        // Position 1 is one of the six defaults, so a long click on it is refused and the count
        // stays at seven.
        grid.getChildAt(1).performLongClick();
        idle();
        assertEquals("默认图片无法删除", snack(main));
        assertEquals(7, grid.getAdapter().getItemCount());

        File saved = new File(app.getFilesDir(), "mould/mould_00");
        assertTrue(saved.exists());
        // Deleting the only saved mould removes its file and leaves the MOULD preference at
        // "NOTHING".
        grid.getChildAt(0).performLongClick();
        idle();
        assertEquals("已删除", snack(main));
        assertEquals(6, grid.getAdapter().getItemCount());
        assertFalse(saved.exists());
        assertEquals("NOTHING", prefs().getString("MOULD", null));
    }

    @Test
    public void typesPage() throws Exception {
        MainActivity main = launch();
        FloatingActionButton fab = (FloatingActionButton) main.findViewById(R.id.fab);
        // The FAB stays hidden on the favourites tab and only shows once the types tab is
        // selected.
        assertNotEquals(View.VISIBLE, fab.getVisibility());
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab);
        tabs.getTabAt(1).select();
        idle();
        assertIcon(R.drawable.tab_type_on, tabs.getTabAt(1).getIcon());
        assertIcon(R.drawable.tab_favorite_off, tabs.getTabAt(0).getIcon());
        assertEquals(View.VISIBLE, fab.getVisibility());
        RecyclerView types = (RecyclerView) main.findViewById(R.id.view_pager).findViewById(R.id.recyclerView);
        assertEquals(6, types.getAdapter().getItemCount());
        ImageView card = (ImageView) types.getChildAt(0).findViewById(R.id.mould_cardview_img);
        assertEquals(200, shown(card).getWidth());
    }

    @Test
    public void openTheEditor() throws Exception {
        MainActivity main = launch();
        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(1).select();
        idle();
        main.findViewById(R.id.fab).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(EditSimpleActivity.class.getName(), started.intent.getComponent().getClassName());
        // The editor is started for a result with an options bundle, whose animation type entry
        // must equal 5.
        assertEquals(5, started.options.getInt("android:activity.animType"));

        // Built from the very intent MainActivity started, so its window has the shared-element
        // sets. Compared in order, the return set runs the card transitions first and the position
        // change last, roughly the reverse of entering.
        EditSimpleActivity editor = Robolectric.buildActivity(EditSimpleActivity.class, started.intent).setup().get();
        assertEquals(classes(ChangePosition.class, Reveal.class, Transition4CardView.class, Transition4CardView.class),
                classes((TransitionSet) editor.getWindow().getSharedElementEnterTransition()));
        assertEquals(classes(Transition4CardView.class, Transition4CardView.class, Transition4Image.class, ChangePosition.class),
                classes((TransitionSet) editor.getWindow().getSharedElementReturnTransition()));
    }

    @Test
    public void pickBodyAndFace() throws Exception {
        EditSimpleActivity editor = editor(launch());
        ImageView preview = (ImageView) editor.findViewById(R.id.edit_simple_img);
        // Drags are a seventh of the screen width: a 700-pixel width gives -100, then 100.
        int w = editor.getResources().getDisplayMetrics().widthPixels;

        Bitmap first = shown(preview);
        // Dragging left on the first body leaves the very same bitmap instance, while dragging
        // right swaps in a new one.
        drag(editor, -w / 7);
        assertSame(first, shown(preview));

        drag(editor, w / 7);
        Bitmap body1 = shown(preview);
        assertNotSame(first, body1);
        assertNotEquals(first.getPixel(5, 5), body1.getPixel(5, 5));

        // This button switches drags between bodies and faces, and its icon shows the current
        // mode.
        ImageView mode = (ImageView) editor.findViewById(R.id.edit_simple_button0);
        mode.performClick();
        assertIcon(R.drawable.edit_simple_button_face, mode.getDrawable());
        drag(editor, w / 7);
        Bitmap face1 = shown(preview);
        // In face mode the corner pixel keeps the body's colour, but the point checked next
        // changes.
        assertEquals(body1.getPixel(5, 5), face1.getPixel(5, 5));
        // Scaled from a 240-wide reference: a 240-pixel picture gives faceX 69 and faceY 62, and a
        // 480-pixel one gives 138 and 124.
        int faceX = (int) ((37 + 32) * face1.getWidth() / 240f), faceY = (int) ((30 + 32) * face1.getWidth() / 240f);
        assertNotEquals(body1.getPixel(faceX, faceY), face1.getPixel(faceX, faceY));
        mode.performClick();
        assertIcon(R.drawable.edit_simple_button_body, mode.getDrawable());

        editor.findViewById(R.id.edit_simple_button1).performClick();
        Bitmap flipped = shown(preview);
        // For a width of 240 and faceX 69, the mirror column is 240 - 1 - 69 = 170.
        int mirrorX = face1.getWidth() - 1 - faceX;
        // After the flip, the colours at the two mirrored points must swap; assertSimilar allows
        // for small channel differences from scaling.
        assertSimilar(face1.getPixel(faceX, faceY), flipped.getPixel(mirrorX, faceY));
        assertSimilar(face1.getPixel(mirrorX, faceY), flipped.getPixel(faceX, faceY));
    }

    @Test
    public void captionIsDrawnAndTooMuchIsTakenBack() throws Exception {
        MainActivity main = launch();
        EditSimpleActivity editor = editor(main);
        EditText text = (EditText) editor.findViewById(R.id.edit_simple_edt);
        text.getText().append("hello");
        idle();
        editor.findViewById(R.id.edit_simple_button3).performClick();
        Bitmap picture = BitmapFactory.decodeFile(sent(editor, "image/jpg").getPath());
        // The caption adds rows below the 240-pixel figure.
        assertTrue(picture.getHeight() > 240 + 5);
        int dark = 0;
        // Counts the pixels below row 240 whose red channel is under 100; more than 20 of them
        // means the text was drawn.
        for (int x = 0; x < 240; x++) {
            for (int y = 240; y < picture.getHeight(); y++) if (Color.red(picture.getPixel(x, y)) < 100) dark++;
        }
        assertTrue("the caption's letters are drawn under the figure", dark > 20);

        View card = editor.findViewById(R.id.edit_simple_cardview0);
        int screen = editor.getResources().getDisplayMetrics().heightPixels;
        // Appends 30 more lines, idling after each so the editor can react to every change.
        for (int i = 0; i < 30; i++) {
            text.getText().append("\nline");
            idle();
        }
        // Fewer than 31 lines remain, so the editor removed some of the added lines.
        assertTrue(text.getText().toString().split("\n").length < 31);
        // The card ends up at least that fraction of the screen height, and grows by less than
        // three lines of text beyond it.
        assertTrue(card.getHeight() >= 0.7359234F * screen);
        assertTrue(card.getHeight() < 0.7359234F * screen + 3 * text.getLineHeight());
    }

    @Test
    public void saveAsFavourite() throws Exception {
        MainActivity main = launch();
        EditSimpleActivity editor = editor(main);
        // This button saves the picture as a favourite, at width 240 and quality 20, under the
        // same file name the delete test removes.
        editor.findViewById(R.id.edit_simple_button2).performClick();
        idle();
        assertEquals("已保存", snack(editor));
        File saved = new File(app.getFilesDir(), "mould/mould_00");
        assertEquals(240, BitmapFactory.decodeFile(saved.getPath()).getWidth());
        assertEquals(20, jpegQuality(saved));
        assertEquals("#6", prefs().getString("MOULD", null));

        RecyclerView grid = favourites(main);
        // The main grid already counts seven before the user goes back.
        assertEquals(7, grid.getAdapter().getItemCount());
        editor.onBackPressed();
        // comeBack takes main through pause and stop to resume again. After scrolling to the top,
        // the first card must show the 240-wide saved picture.
        comeBack();
        grid.scrollToPosition(0);
        idle();
        ImageView first = (ImageView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mould_cardview_img);
        assertEquals(240, shown(first).getWidth());
    }

    @Test
    public void sendFromTheEditor() throws Exception {
        MainActivity main = launch();
        EditSimpleActivity editor = editor(main);
        editor.findViewById(R.id.edit_simple_button3).performClick();
        File file = sent(editor, "image/jpg");
        assertTrue(file.getName().matches("temp_\\d+\\.JPG"));
        assertEquals(20, jpegQuality(file));
        assertEquals(240, BitmapFactory.decodeFile(file.getPath()).getWidth());
        idle();
        assertTrue(title(main, R.id.clearTemp).matches(CLEAR + " \\(\\d+KB\\)"));
    }

    @Test
    public void toggleTheFormatInTheEditor() throws Exception {
        MainActivity main = launch();
        EditSimpleActivity editor = editor(main);
        View send = editor.findViewById(R.id.edit_simple_button3);
        // A long click on send toggles the format. The main drawer title changes too, so both
        // activities read the same stored choice.
        send.performLongClick();
        idle();
        assertEquals("格式改变: GIF", snack(editor));
        assertEquals("      切换格式 (GIF)", title(main, R.id.changeFormat));
        send.performClick();
        // In GIF mode the send uses image/gif and a .GIF file.
        assertTrue(sent(editor, "image/gif").getName().endsWith(".GIF"));
        send.performLongClick();
        idle();
        assertEquals("格式改变: JPG", snack(editor));
        assertEquals("      切换格式 (JPG)", title(main, R.id.changeFormat));
    }

    @Test
    public void library() throws Exception {
        MainActivity main = launch();
        drawer(main, R.id.lib);
        assertEquals("素材库", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab);
        assertIcon(R.drawable.tab_body_on, tabs.getTabAt(0).getIcon());
        assertIcon(R.drawable.tab_face_off, tabs.getTabAt(1).getIcon());
        List<Integer> counts = new ArrayList<>();
        ViewGroup pager = (ViewGroup) main.findViewById(R.id.view_pager);
        // Counts are collected from the pager's children and checked with contains, so the order
        // of those children does not matter.
        for (int i = 0; i < pager.getChildCount(); i++) {
            counts.add(((RecyclerView) pager.getChildAt(i)).getAdapter().getItemCount());
        }
        assertEquals(2, counts.size());
        assertTrue(counts.contains(11) && counts.contains(15));
        assertNotEquals(View.VISIBLE, main.findViewById(R.id.fab).getVisibility());
    }

    @Test
    public void cachePanel() throws Exception {
        MainActivity main = launch();
        favourites(main).getChildAt(0).performClick();
        // Two sends a few milliseconds apart must leave two files, and the cache panel must then
        // list both.
        Thread.sleep(5);
        favourites(main).getChildAt(1).performClick();
        idle();
        String sizeOfTwo = title(main, R.id.clearTemp);
        drawer(main, R.id.temp);
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.view_pager).findViewById(R.id.recyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertNotNull(shown((ImageView) grid.getChildAt(0).findViewById(R.id.cardview_img)));

        // A long click in the cache panel deletes the file from disk, the card from the grid, and
        // lowers the size in the title.
        grid.getChildAt(0).performLongClick();
        idle();
        assertEquals("已删除", snack(main));
        assertEquals(1, temp().list().length);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertNotEquals(sizeOfTwo, title(main, R.id.clearTemp));
        assertTrue(title(main, R.id.clearTemp).matches(CLEAR + " \\(\\d+KB\\)"));
    }

    @Test
    public void settingsInTheDrawer() throws Exception {
        MainActivity main = launch();
        // Opening the settings group shows its items and hides the entry that opened it.
        drawer(main, R.id.settingOff);
        assertTrue(nav(main).getMenu().findItem(R.id.settingOn).isVisible());
        assertFalse(nav(main).getMenu().findItem(R.id.settingOff).isVisible());

        // With an empty cache, clearing only shows a notice and also folds the settings group
        // away.
        drawer(main, R.id.clearTemp);
        assertEquals("没啥可清空啦!", snack(main));
        assertFalse(nav(main).getMenu().findItem(R.id.settingOn).isVisible());

        favourites(main).getChildAt(0).performClick();
        drawer(main, R.id.temp);
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.view_pager).findViewById(R.id.recyclerView);
        assertEquals(1, grid.getAdapter().getItemCount());
        // Clearing a non-empty cache empties the folder and the open grid, and resets the title to
        // the bare text.
        drawer(main, R.id.clearTemp);
        assertEquals("已清空", snack(main));
        assertEquals(0, temp().list().length);
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(CLEAR, title(main, R.id.clearTemp));

        // Starting from 中 (as the start test shows), the quality cycles 高, 低, 中, so four taps end
        // on 高.
        for (String quality : new String[]{"高", "低", "中", "高"}) {
            drawer(main, R.id.changeQuality);
            assertEquals("切换为:" + quality, snack(main));
            assertEquals("      切换画质 (" + quality + ")", title(main, R.id.changeQuality));
        }
        drawer(main, R.id.changeFormat);
        assertEquals("切换为:GIF", snack(main));
        assertEquals("      切换格式 (GIF)", title(main, R.id.changeFormat));

        // A second launch in the same process shows the stored quality and format, which proves
        // both are persisted.
        MainActivity again = launch();
        assertEquals("      切换画质 (高)", title(again, R.id.changeQuality));
        assertEquals("      切换格式 (GIF)", title(again, R.id.changeFormat));
    }

    @Test
    public void about() throws Exception {
        MainActivity main = launch();
        SettingActivity about = fromDrawer(main, R.id.about, SettingActivity.class);
        RecyclerView list = (RecyclerView) about.findViewById(R.id.recyclerView);
        // The about page lists nine rows, and the first shows the about_string_0 resource.
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.about_string_0),
                ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString());
        about.onBackPressed();
        assertTrue(about.isFinishing());

        about = fromDrawer(main, R.id.about, SettingActivity.class);
        Toolbar toolbar = (Toolbar) about.findViewById(R.id.toolbar);
        // The toolbar's navigation button is its ImageButton child, and clicking it must also
        // finish the page.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(about.isFinishing());

        // When started through Tools.intent, the intent must carry FLAG_ACTIVITY_NEW_TASK.
        Tools.intent(SettingActivity.class);
        Intent fromApp = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), fromApp.getComponent().getClassName());
        assertTrue((fromApp.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void donate() throws Exception {
        DonateActivity donate = fromDrawer(launch(), R.id.donate, DonateActivity.class);
        RecyclerView list = (RecyclerView) donate.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 0 hides its image and row 1 hides its text.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.img).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.text).getVisibility());

        File qr = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "QC/支付宝二维码.JPG");
        // A folder placed at the picture's path makes the first save fail, with no media-scan
        // broadcast.
        assertTrue("a folder holds the picture's name, so it can't be written", qr.mkdirs());
        list.getChildAt(1).performClick();
        idle();
        assertEquals("保存失败", snack(donate));
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        assertTrue(qr.delete());

        // Once the folder is deleted, a second tap writes the picture, shows its path and
        // broadcasts a scan request with the file URI.
        list.getChildAt(1).performClick();
        idle();
        assertTrue(BitmapFactory.decodeFile(qr.getPath()).getWidth() > 0);
        assertEquals("保存到: " + qr.getPath(), snack(donate));
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(qr), scan.getData());
    }

    @Test
    public void helpAndBack() throws Exception {
        MainActivity main = launch();
        shadowOf(main).clickMenuItem(R.id.main_toolbar_help);
        idle();
        assertEquals("点我干嘛?我又没什么作用", snack(main));

        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation. The first back press only closes it, settle lets
        // the slide finish, and the second back press finishes the activity.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        settle(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    // ---- helpers ----

    private static RecyclerView favourites(MainActivity main) {
        return (RecyclerView) main.findViewById(R.id.favorite_recyclerview);
    }

    /**
     * Selects the types tab, taps the FAB and builds the editor from the intent main started.
     */
    private static EditSimpleActivity editor(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(1).select();
        idle();
        main.findViewById(R.id.fab).performClick();
        EditSimpleActivity editor = started(main, EditSimpleActivity.class);
        idle();
        return editor;
    }

    private static <T extends Activity> T fromDrawer(MainActivity main, int item, Class<T> type) {
        drawer(main, item);
        return started(main, type);
    }

    private static <T extends Activity> T started(Activity from, Class<T> type) {
        // Takes the next started intent off the shadow's queue, so each call consumes one start.
        // It then builds the activity through create, start and resume.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The file handed to the share chooser that the activity started, with its MIME type. */
    private static File sent(Activity activity, String type) {
        // Consumes the next started intent, which must be a chooser wrapping ACTION_SEND of the
        // given type; the stream URI's path must already be a file on disk.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(file.isFile());
        return file;
    }

    /** A horizontal drag of dx pixels on the editor's background. */
    private static void drag(EditSimpleActivity editor, int dx) {
        View main = editor.findViewById(R.id.edit_simple_main);
        long t = SystemClock.uptimeMillis();
        float x = 160, y = 20;
        // Sends a down at (160, 20), then four moves at quarter steps 10 ms apart, then an up at
        // 50 ms. With dx 100, the moves land at x 185, 210, 235 and 260.
        main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            main.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 4f, y, 0));
        }
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    private static Bitmap shown(ImageView view) {
        // Throws ClassCastException when the view holds anything other than a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private void assertIcon(int expected, Drawable icon) {
        // Icons match only when both bitmaps are pixel-for-pixel the same as the resource's
        // bitmap.
        assertTrue(((BitmapDrawable) icon).getBitmap().sameAs(((BitmapDrawable) app.getDrawable(expected)).getBitmap()));
    }

    private static void assertSimilar(int expected, int actual) {
        // Each of red, green and blue must differ by less than 24, and alpha is ignored; the
        // failure message shows both colours in hex.
        assertTrue(Integer.toHexString(expected) + " ~ " + Integer.toHexString(actual),
                Math.abs(Color.red(expected) - Color.red(actual)) < 24
                        && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
    }

    private static List<Class<?>> classes(Class<?>... types) {
        return java.util.Arrays.asList(types);
    }

    private static List<Class<?>> classes(TransitionSet set) {
        List<Class<?>> list = new ArrayList<>();
        // Lists only direct children, in order, so a nested set shows up as its own class.
        for (int i = 0; i < set.getTransitionCount(); i++) {
            Transition t = set.getTransitionAt(i);
            list.add(t.getClass());
        }
        return list;
    }

    /**
     * The JPEG quality that wrote the file, read back from its first luminance quantisation value
     * (libjpeg's scaling of the standard table, whose first value is 16).
     */
    private static int jpegQuality(File file) throws Exception {
        byte[] data;
        try (FileInputStream in = new FileInputStream(file)) {
            data = in.readAllBytes();
        }
        // Starts after the 2-byte start marker and looks for 0xFF 0xDB. The value at i+5 skips the
        // marker, the 2-byte length and the table-id byte to reach the first table entry.
        for (int i = 2; i + 5 < data.length; i++) {
            if ((data[i] & 0xff) == 0xff && (data[i + 1] & 0xff) == 0xdb) {
                int q0 = data[i + 5] & 0xff;
                // Tries qualities from 100 down and returns the first, highest, match. For q 20
                // the scale is 250, giving (4000 + 50) / 100 = 40. For q 50 the scale is 100,
                // giving 16. For q 100 the scale is 0, clamped to 1, and q 99 also gives 1, but
                // 100 is found first.
                for (int q = 100; q > 0; q--) {
                    int scale = q < 50 ? 5000 / q : 200 - 2 * q;
                    if (Math.max(1, (16 * scale + 50) / 100) == q0) return q;
                }
            }
        }
        // Reached when no table is found or no quality reproduces its first value.
        return -1;
    }
}
