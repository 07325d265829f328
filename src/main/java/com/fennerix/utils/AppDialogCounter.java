/*
 * Each call reads the stored count, 0 when absent, and writes back that count plus one, so the
 * first call stores 1. apply updates the value in memory at once and writes to disk in the
 * background.
 */
package com.fennerix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the save dialogs shown, in the app's SharedPreferences.
 */
public class AppDialogCounter
{
    public static void countPlus(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences("AppDialogCounter", Context.MODE_PRIVATE);
        preferences.edit().putInt("count", preferences.getInt("count", 0) + 1).apply();
    }
}
