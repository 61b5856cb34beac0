/*
 * Tests the rules beneath the app's screens using the shared setup from EmoTest. Each test calls a
 * static helper and reads the result back through the same helpers, through prefs() or through the
 * files on disk, so both the returned values and the stored form are checked.
 */
package com.valsara.emo;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.valsara.emo.emo.logic._4EditSimple;
import com.valsara.emo.emo.logic._4Navigation;
import com.valsara.emo.emo.model.Format;
import com.valsara.emo.emo.model.Mould;
import com.valsara.emo.emo.model.Quality;
import com.valsara.emo.emo.model.Temp;
import com.valsara.emo.lib.Panel;
import com.valsara.emo.tool.SPHelper;

import org.junit.Test;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules under the jobs: stored choices, moulds, the cache folder, the editor's steps, panels. */
public class RulesTest extends EmoTest {

    @Test
    public void mouldListDropsEveryCopyAndFallsBackToTheDefault() {
        // "6" is stored twice, and one del("6") must remove both copies.
        SPHelper.MOULD.add("6");
        SPHelper.MOULD.add("7");
        SPHelper.MOULD.add("6");
        SPHelper.MOULD.del("6");
        assertArrayEquals(new String[]{"7"}, (String[]) SPHelper.MOULD.get());
        // Removing the last entry stores the marker "NOTHING" rather than an empty list, and get()
        // reports it as null; deleting an absent id afterwards changes nothing.
        SPHelper.MOULD.del("7");
        assertEquals("NOTHING", prefs().getString("MOULD", null));
        assertNull(SPHelper.MOULD.get());
        SPHelper.MOULD.del("8");
        assertNull(SPHelper.MOULD.get());
    }

    @Test
    public void unknownStoredChoicesFallBack() {
        // "image/bmp" is not a known format, so Format.get() falls back to JPG.
        prefs().edit().putString("FORMAT", "image/bmp").commit();
        assertEquals(Format.JPG, Format.get());
        Quality.ORG.set();
        assertEquals(Quality.MIN, Quality.get());
        assertEquals("中", _4Navigation.getQualityText());

        Format.PNG.set();
        assertEquals(Format.PNG, Format.get());
        // From PNG, changeFormat() stores JPG and returns its label.
        assertEquals("JPG", new _4EditSimple(0, 0).changeFormat());
        assertEquals(Format.JPG, Format.get());
    }

    @Test
    public void savedMouldsAreNumberedAfterTheHighestAndComeFirstNewestFirst() throws Exception {
        // The two new moulds get ids 6 and 7 and files mould_00 and mould_01, and the ids are kept
        // in preferences as "#6#7".
        Mould.addData(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        Mould.addData(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888));
        File dir = new File(app.getFilesDir(), "mould");
        assertEquals(new HashSet<>(Arrays.asList("mould_00", "mould_01")), new HashSet<>(Arrays.asList(dir.list())));
        assertEquals("#6#7", prefs().getString("MOULD", null));

        // After freshProcess() the count is 8: the saved moulds come first, newest first (id 7,
        // the 20-pixel-wide bitmap), then the defaults from id 0.
        freshProcess();
        assertEquals(8, Mould.getCount());
        assertEquals(7, Mould.getData(0).id);
        assertEquals(6, Mould.getData(1).id);
        assertEquals(0, Mould.getData(2).id);
        assertTrue(Mould.getData(2).isDefault);
        assertEquals(20, Mould.getData(0).getBmp().getWidth());

        // Deleting index 1 (id 6) removes mould_00; the next mould takes id 8, one above the
        // highest id left, gets file mould_02 and goes to the front.
        assertTrue(Mould.del(1));
        Mould.addData(Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888));
        assertEquals(new HashSet<>(Arrays.asList("mould_01", "mould_02")), new HashSet<>(Arrays.asList(dir.list())));
        assertEquals("#7#8", prefs().getString("MOULD", null));
        assertEquals(8, Mould.getData(0).id);
        assertEquals(30, Mould.getData(0).getBmp().getWidth());
    }

    @Test
    public void cacheCountsOnlyItsOwnFilesInThreeUnits() throws Exception {
        // Only files starting with temp_ count, whatever the case of their extension, so
        // other.jpg's 4000 bytes give an empty text.
        File dir = temp();
        file(dir, "other.jpg", 4000);
        assertEquals("", _4Navigation.getTempText());
        file(dir, "temp_1.JPG", 500);
        assertEquals("500Byets", _4Navigation.getTempText());
        file(dir, "temp_2.GIF", 1548);
        assertEquals(2048, Temp.getSize(), 0);
        assertEquals("2KB", _4Navigation.getTempText());
        assertEquals(new HashSet<>(Arrays.asList(new File(dir, "temp_1.JPG").getPath(), new File(dir, "temp_2.GIF").getPath())),
                new HashSet<>(Arrays.asList(Temp.getPaths())));
        // 3 * 1024 * 1024 + 2048 = 3147776 bytes is shown as 3MB; the extra 2048 bytes do not
        // show.
        file(dir, "temp_3.JPG", 3 * 1024 * 1024);
        assertEquals("3MB", _4Navigation.getTempText());

        // Clearing deletes only the counted temp_ files and leaves other.jpg.
        assertTrue(_4Navigation.clearTemp());
        assertArrayEquals(new String[]{"other.jpg"}, dir.list());
        assertEquals(0, Temp.getPaths().length);
    }

    /**
     * setLength gives the file exactly that many bytes without writing data.
     */
    private static void file(File dir, String name, int bytes) throws Exception {
        try (RandomAccessFile file = new RandomAccessFile(new File(dir, name), "rw")) {
            file.setLength(bytes);
        }
    }

    @Test
    public void editorStopsAtEitherEndAndKeepsAFlippedFigureMirrored() {
        // Starting from the first item, change(n) moves the current part by n; a step past either
        // end returns false and keeps the same bitmap. Body steps end at 10, the other part's
        // steps at 14.
        _4EditSimple editor = new _4EditSimple(0, 0);
        assertTrue(editor.change(10));
        Bitmap last = editor.getBmp_bf();
        assertFalse(editor.change(1));
        assertSame(last, editor.getBmp_bf());
        // Each part keeps its own position, so switching back returns to body 10.
        editor.changeMode();
        assertFalse(editor.change(-1));
        assertTrue(editor.change(14));
        assertFalse(editor.change(1));
        last = editor.getBmp_bf();
        editor.changeMode();

        // Body 9 puts the face at x = 37 + 123 = 160; mirrored on the 240 wide body it is at
        // 240 - 160 - 64 = 16.
        assertTrue(editor.change(-1));
        assertFace(editor.getBmp_bf(), 160, 30);
        // flip() redraws the current figure mirrored at once.
        editor.flip();
        assertFace(editor.getBmp_bf(), 16, 30);
        // Body 8 (x 37 + 42, y 30 + 5) taken while flipped is mirrored too: 240 - 79 - 64 = 97.
        assertTrue(editor.change(-1));
        assertFace(editor.getBmp_bf(), 97, 35);
    }

    /** The face's circle (4 to 60 of its 64 pixels) darkens the body from x + 4, and only there. */
    private static void assertFace(Bitmap figure, int x, int y) {
        // Row 200 in the middle column lies below the face, so it gives the plain body colour.
        int body = figure.getPixel(figure.getWidth() / 2, 200);
        assertTrue(Color.red(figure.getPixel(x + 8, y + 32)) < Color.red(body) - 60);
        assertTrue(Color.red(figure.getPixel(x + 56, y + 32)) < Color.red(body) - 60);
        // x - 1 and x + 65 lie just outside the 64-pixel face box, so they must still show the
        // plain body.
        assertEquals(body, figure.getPixel(x - 1, y + 32));
        assertEquals(body, figure.getPixel(x + 65, y + 32));
    }

    @Test
    public void panelsWithAndWithoutTabs() {
        // Each tab row holds the icon for true, the icon for false, and a fab flag, where 1 means
        // the tab has a fab.
        Panel tabs = new Panel(R.id.main, R.string.main_title_main, null, new int[][]{{1, 2, 0}, {3, 4, 1}});
        assertTrue(tabs.hasTab());
        assertEquals(3, tabs.getTabIconId(1, true));
        assertEquals(2, tabs.getTabIconId(0, false));
        assertFalse(tabs.hasFab(0));
        assertTrue(tabs.hasFab(1));

        // Without tab rows, no tab or fab is reported and any tab icon id is -1.
        Panel none = new Panel(R.id.temp, R.string.main_title_temp, null, null);
        assertFalse(none.hasTab());
        assertFalse(none.hasFab(0));
        assertEquals(-1, none.getTabIconId(0, true));
        // The current panel is matched by its view id.
        Panel.setCurrentPanel(none);
        assertTrue(Panel.isCurrentPanel(R.id.temp));
        assertFalse(Panel.isCurrentPanel(R.id.main));
    }
}
