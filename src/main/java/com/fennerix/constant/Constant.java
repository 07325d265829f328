/*
 * The fields are static, so each value lasts as long as the process, outlives any single activity,
 * and stays null, false or 0 until some screen sets it.
 */
package com.fennerix.constant;

import android.graphics.Bitmap;

import com.fennerix.MyApplication;

/**
 * Values shared between the screens: the application with its ads, the rendered canvas handed to
 * FilterImageActivity, and the sticker chosen in StickerActivity.
 */
public class Constant
{
    public static MyApplication myApp;
    public static Bitmap bitmap;
    public static boolean sticker_flag;
    public static int stickerId;
}
