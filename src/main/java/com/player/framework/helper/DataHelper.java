/*
 * Stores app settings and per-stream lists in SharedPreferences as strings. Favorites and history
 * are kept as a JSON array of BaseStream under the keys FAVORITE and HISTORY, in a preference file
 * named by the caller. Each change loads the whole list with Gson, edits it and writes it back.
 * Language, parent-lock password and first-run flag each use a file whose name equals its key.
 */
package com.player.framework.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.player.framework.api.v3.model.BaseStream;

import java.util.ArrayList;
import java.util.Arrays;

public class DataHelper {
    /**
     * History keeps at most this many entries, newest first.
     */
    static final int MAX_HISTORY_ITEMS_COUNT = 20;

    public static void addFavorite(Context context, BaseStream baseStream,
                                   String preferenceId) {
        String key = "FAVORITE";
        final ArrayList<BaseStream> streamList = loadStreamList(context,
                preferenceId, key);
        // Matching is by id. An id already stored leaves the list untouched, so favorites hold no
        // duplicates.
        for (BaseStream stream : streamList) {
            if (stream.getId().equals(baseStream.getId())) {
                return;
            }
        }
        streamList.add(baseStream);
        DataHelper.putPreference(context, preferenceId, key, toJson(streamList));
    }

    public static void addHistory(Context context, BaseStream baseStream,
                                  String preferenceId) {
        String key = "HISTORY";
        ArrayList<BaseStream> streamList = loadStreamList(context,
                preferenceId, key);
        // An existing entry with the same id is dropped, so the stream moves to the front instead
        // of appearing twice.
        for (BaseStream stream : streamList) {
            if (stream.getId().equals(baseStream.getId())) {
                streamList.remove(stream);
                break;
            }
        }
        // Trims from the end until one slot is free. For example, with 20 stored, the oldest is
        // removed to leave 19, and adding the new one makes 20 again.
        while (streamList.size() >= MAX_HISTORY_ITEMS_COUNT) {
            streamList.remove(streamList.size() - 1);
        }
        streamList.add(0, baseStream);
        DataHelper.putPreference(context, preferenceId, key, toJson(streamList));
    }

    public static String getPreference(final Context context, String id,
                                       String key) {
        return getPreferenceOrDefault(context, id, key, "");
    }

    public static String getLanguage(Context context) {
        String key = "KEY_LANGUAGE";
        // Defaults to "en" when no language was stored.
        return getPreferenceOrDefault(context, key, key, "en");
    }

    public static String getParentLockPassword(Context context) {
        String key = "KEY_PARENT_LOCK_PASSWORD";
        return getPreference(context, key, key);
    }

    public static String getPreferenceOrDefault(Context context,
                                                String preferenceId, String key, String def) {
        SharedPreferences settings = context.getSharedPreferences(
                preferenceId, Context.MODE_PRIVATE);
        return settings.getString(key, def);
    }

    private static ArrayList<BaseStream> loadStreamList(final Context context,
                                                        String preferenceId, String key) {
        try {
            // A missing value reads as an empty string, which Gson parses to null and so yields an
            // empty list. Any parse failure also yields an empty list, and the next save then
            // overwrites the stored text.
            String json = getPreference(context, preferenceId, key);
            Gson gson = new Gson();
            BaseStream[] streamArray = gson
                    .fromJson(json, BaseStream[].class);
            if (streamArray == null) {
                streamArray = new BaseStream[0];
            }
            // Copied into an ArrayList because Arrays.asList is fixed-size and callers add and
            // remove entries.
            return new ArrayList<BaseStream>(Arrays.asList(streamArray));

        } catch (Exception ex) {
            return new ArrayList<BaseStream>();
        }
    }

    public static boolean isFavorite(Context context, String streamId,
                                     String preferenceId) {
        String key = "FAVORITE";
        final ArrayList<BaseStream> streamList = loadStreamList(context,
                preferenceId, key);
        for (BaseStream stream : streamList) {
            if (stream.getId().equals(streamId)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFirstTimeRun(Context context) {
        // Only the stored value "1" counts as already run, so a missing or empty value means first
        // run.
        return !getPreference(context, "KEY_FIRST_TIME_RUN", "KEY_FIRST_TIME_RUN").equals("1");
    }

    private static String toJson(ArrayList<BaseStream> streamList) {
        // Written as an array so loadStreamList can read it back as BaseStream[].
        return new Gson().toJson(streamList.toArray());
    }

    public static void putPreference(Context context, String id, String key,
                                     String value) {
        // apply writes to disk in the background, while the new value is visible to later reads at
        // once.
        context.getSharedPreferences(id, Context.MODE_PRIVATE).edit()
                .putString(key, value).apply();
    }

    public static void removeFavorite(Context context, String streamId,
                                      String preferenceId) {
        String key = "FAVORITE";
        final ArrayList<BaseStream> streamList = loadStreamList(context,
                preferenceId, key);
        // Returns right after the first removal, so the loop never continues over the changed
        // list. When no id matches, nothing is written.
        for (BaseStream stream : streamList) {
            if (stream.getId().equals(streamId)) {
                streamList.remove(stream);
                DataHelper.putPreference(context, preferenceId, key,
                        toJson(streamList));
                return;
            }
        }
    }

    public static void setFirstTimeRun(Context context, boolean flag) {
        String key = "KEY_FIRST_TIME_RUN";

        // Passing true stores an empty string, which isFirstTimeRun reads as a first run; passing
        // false stores "1".
        putPreference(context, key, key, flag ? "" : "1");

    }

    public static void setParentLockPassword(Context context, String password) {
        String key = "KEY_PARENT_LOCK_PASSWORD";
        putPreference(context, key, key, password);
    }

    public static void toggleFavorite(Context context, BaseStream baseStream,
                                      String preferenceId) {
        // The list is loaded twice: once here and again inside the add or remove call.
        if (isFavorite(context, baseStream.getId(), preferenceId)) {
            removeFavorite(context, baseStream.getId(), preferenceId);
        } else {
            addFavorite(context, baseStream, preferenceId);
        }
    }

    public static ArrayList<BaseStream> getStreamList(Context context,
                                                      String preferenceId, String key) {
        return loadStreamList(context, preferenceId, key);
    }
}
