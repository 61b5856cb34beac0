/*
 * Stand-in for the outside library mutil's OnlineDialog, which is not served by any registry:
 * it reads the text at a URL on a background thread and shows it in a dialog when it gets some.
 */
package mutil;

import android.app.Activity;
import android.app.AlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class OnlineDialog {

    /**
     * Returns at once; the window is touched only later, on the UI thread, and not at all when
     * nothing could be read.
     */
    public static void show(final Activity activity, final String url) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final String text;
                try {
                    URLConnection connection = new URL(url).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                        text = out.toString("UTF-8").trim();
                    }
                } catch (Exception e) {
                    return;
                }
                if (text.isEmpty()) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing()) {
                            new AlertDialog.Builder(activity).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
                        }
                    }
                });
            }
        });
        thread.setDaemon(true);
        thread.start();
    }
}
