package com.valsara.emo;

import android.support.v7.widget.Toolbar;

import com.valsara.emo.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class JobsTest extends EmoTest {

    @Test
    public void start() throws Exception {
        MainActivity main = launch();
        savePng(screen(main), "main.png");
        assertEquals("Emo", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
    }
}
