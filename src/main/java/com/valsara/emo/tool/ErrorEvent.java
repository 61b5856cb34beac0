/*
 * Error tags whose constructor logs each tag at debug level when the enum class initialises.
 */
package com.valsara.emo.tool;

import android.util.Log;

public enum ErrorEvent {
    SPHELPER_GET("SPHELPER_GET");

    String str;

    ErrorEvent(String str) {
        this.str = str;
        Log.d("===ErrorEvent===", str);
    }
}
