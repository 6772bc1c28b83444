/*
 * Saves and loads one BaseStream per key as Gson JSON in a SharedPreferences file named after the
 * given mac string; getStream never returns null.
 */
package com.calroria.utv.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.player.framework.api.v3.model.BaseStream;

public class SessionHelper {

    private Context context;

    private int privateMode = Context.MODE_PRIVATE;

    public SessionHelper(final Context context) {
        this.context = context;
    }

    /**
     * A missing entry reads as "", which Gson turns into null, and malformed JSON throws; both
     * cases yield a fresh BaseStream.
     */
    public BaseStream getStream(String mac) {
        BaseStream stream = null;
        try {
            stream = new Gson().fromJson(getPreferences(mac).getString("PREF_KEY_STREAM_INDEX", ""), BaseStream.class);
            if (stream == null) {
                stream = new BaseStream();
            }
        } catch (Exception e) {
            stream = new BaseStream();
        }
        return stream;
    }

    public void saveStream(String mac, BaseStream stream) {
        String streamItem = new Gson().toJson(stream);
        // commit() writes synchronously, so a following getStream sees the value.
        getEditor(mac).putString("PREF_KEY_STREAM_INDEX", streamItem).commit();
    }

    private SharedPreferences.Editor getEditor(String mac) {
        return getPreferences(mac).edit();
    }

    private SharedPreferences getPreferences(String mac) {
        // String concatenation turns a null mac into the file name "null".
        return context.getSharedPreferences(mac + "", privateMode);
    }

}
