package com.pelvavo.videoplayer.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pelvavo.videoplayer.model.MediaFile;

public class PreferenceHelper {

    /**
     * Keys that were never stored read as 0.
     */
    public static int getIntPreference(Context context , String tag) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getInt(tag , 0);
    }

    /**
     * Keyed by file path, so each file keeps its own resume point. commit() writes synchronously
     * and blocks the caller until the value is stored.
     */
    public static void saveResumePoint(Context context , MediaFile mediaFile) {
        PreferenceManager.getDefaultSharedPreferences(context)
                         .edit()
                         .putInt(mediaFile.getFilePath() , mediaFile.getResumePoint())
                         .commit();
    }
}
