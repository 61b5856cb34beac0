/*
 * Binds each constant to one SharedPreferences key and a default, in a private file named after
 * the package. FORMAT keeps a String, QUALITY an int, and MOULD a list of strings stored as one
 * string, with each entry prefixed by #. get and set pass MOULD values as String[], add and del
 * edit that list, and every write is committed before returning.
 */
package com.valsara.emo.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.valsara.emo.MyApplication;
import com.valsara.emo.emo.model.Format;
import com.valsara.emo.emo.model.Mould;
import com.valsara.emo.emo.model.Quality;

public enum SPHelper {
    FORMAT("FORMAT", Format.DEFAULT.getData()),
    QUALITY("QUALITY", Quality.DEFAULT.getData()),
    /**
     * A stored value equal to this default means the list is empty.
     */
    MOULD("MOULD", Mould.getEmptySymbol());
    /**
     * Entries must not contain # themselves, or they split apart when read back.
     */
    private static final String symb = "#";

    Object def;
    String key;

    /**
     * Per constant; true sends the debug lines to Log.
     */
    boolean isDebug = false;

    SPHelper(String key, Object def) {
        this.key = key;
        this.def = def;
    }

    /**
     * FORMAT gives a String, QUALITY an Integer, and MOULD a String[], or null when only the
     * default is stored.
     */
    public Object get() {
        Object res = null;

        switch (this) {
            case FORMAT:
                res = get_base();

                break;
            case QUALITY:
                res = get_base();

                break;
            case MOULD:
                res = get_base();
                res = toStrings((String) res);
                break;
        }
        debug("get", "获取:" + get_base());

        return res;
    }

    public void set(Object obj) {
        debug("set");

        switch (this) {
            case FORMAT:
                set_base(obj);
                break;
            case QUALITY:
                set_base(obj);
                break;
            case MOULD:
                set_base(toString((String[]) obj));
                break;
        }

        debug("set", "设置:" + obj + " 设置后:" + get_base());

        debug("set");
    }

    /**
     * Only for MOULD. Example: from the default, add("a") stores #a and a later add("b") gives
     * #a#b; duplicates are kept.
     */
    public void add(String s) {
        debug("add");

        String now = (String) get_base();
        set_base(((now.equals(def.toString()))?"":now) + symb + s);

        debug("add", "添加:" + s + " 添加后:" + get_base());
        debug("add");
    }

    public void add(String[] ss){
        String now = (String) get_base();
        set_base(( (now.equals(def.toString()) ) ? "" : now) + toString(ss));
    }

    /**
     * Removes every entry equal to v, so #a#b#a minus a becomes #b; if nothing is left the default
     * is stored again and get returns null.
     */
    public void del(String v) {
        debug("del");

        Object obj = get();

        if (obj != null) {
            String[] ss = (String[]) obj;
            StringBuilder builder = new StringBuilder();

            for (String s : ss) {
                if (!s.equals(v)) {
                    builder.append(symb);
                    builder.append(s);
                }
            }

            String res = builder.toString();

            if (res.equals("")) {
                set_base(def.toString());
            } else {
                set_base(res);
            }
        }

        debug("del", "删除:" + v + " 删除后:" + get_base());
        debug("del");
    }

    private Object get_base() {
        Object res = null;
        Context context = MyApplication.getMyApplication().getContext();
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        switch (this) {
            case FORMAT:
                res = sp.getString(key, (String) def);
                break;
            case QUALITY:
                res = sp.getInt(key, (Integer) def);
                break;
            case MOULD:
                res = sp.getString(key, (String) def);
                break;
        }
        return res;
    }

    private void set_base(Object obj) {
        Context context = MyApplication.getMyApplication().getContext();

        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        switch (this) {
            case FORMAT:
                editor.putString(key, (String) obj);
                break;
            case QUALITY:
                editor.putInt(key, (Integer) obj);
                break;
            case MOULD:
                editor.putString(key, (String) obj);
                break;
        }
        // commit writes to storage before returning.
        editor.commit();
    }

    private String[] toStrings(String s){
        // Drops the leading # and splits the rest, so #a#b becomes [a, b]; split takes a regular
        // expression, in which # has no special meaning.
        return s.equals(def.toString())?null:s.substring(symb.length()).split(symb);
    }

    private String toString(String[] ss){
        StringBuilder builder = new StringBuilder();

        for (String s : ss) {
            builder.append(symb);
            builder.append(s);
        }
        return builder.toString();
    }

    private void debug(String func, String exp){
        if(isDebug)
            Log.d("=Emo_"+func, exp);
    }

    private void debug(String func){
        if(isDebug)
            Log.d("=Emo_"+func+"=", "=====================================================");
    }
}
