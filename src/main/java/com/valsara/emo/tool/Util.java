package com.valsara.emo.tool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {

    /**
     * Two digits at least: 0 gives "00", 7 gives "07", 10 gives "10".
     */
    public static String addZero(int i) {
        return String.format(Locale.US, "%02d", i);
    }

    /**
     * The current time down to the millisecond, for file names.
     */
    public static String getDate() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }

    public static class Send {

        /**
         * Hands the file to the system share chooser.
         */
        public static void send(Context context, String filePath, String mimeType) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(mimeType);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
            context.startActivity(Intent.createChooser(intent, "发送到"));
        }
    }
}
