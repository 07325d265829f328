/*
 * Before each test, resets static state and brings the editor up through the launcher, leaving
 * editorController for lifecycle steps and editor for reaching its views. The helpers tap ripple
 * and dialog buttons and then let the looper run, add a text sticker, report whether a sticker's
 * handles show, and build MotionEvents with any number of pointers. The class is abstract, so
 * JUnit runs only its subclasses.
 */
package com.fennerix.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fennerix.constant.Constant;
import com.fennerix.stickerview.MyStickerTextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Each test starts the app from its launcher and follows the launcher's intent into the editor.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
    ActivityController<EditorActivity> editorController;
    EditorActivity editor;

    @Before
    public void startFromLauncher()
    {
        // Static values outlive a test; each test starts from the values the app starts with.
        Constant.sticker_flag = false;
        // fontColor is static on EditorActivity and would otherwise keep a colour picked in an
        // earlier test.
        EditorActivity.fontColor = android.graphics.Color.BLACK;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity finishes right after startActivity, but its shadow still holds the intent
        // it sent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        editorController = Robolectric.buildActivity(EditorActivity.class, intent).setup();
        editor = editorController.get();
    }

    /**
     * Taps a header button and lets its ripple run out.
     */
    static void tapRipple(View rippleView)
    {
        rippleView.performClick();
        idle();
    }

    static void idle()
    {
        // Posted work, such as the ripple's completion 250 ms later, runs here only when the
        // looper's clock is advanced; one second covers it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void clickInDialog(int id)
    {
        // Only the most recently shown dialog is searched for the id.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /**
     * Text button, then the text dialog closed unsaved: a sticker with its handles shown.
     */
    MyStickerTextView addTextSticker()
    {
        // The text button both adds the sticker and opens the text dialog; dismissing the dialog
        // keeps the sticker with its placeholder text.
        editor.llText.performClick();
        ShadowDialog.getLatestDialog().dismiss();
        return EditorActivity.myStickerTextView;
    }

    static boolean handlesShown(ViewGroup sticker)
    {
        // Child 1 is the delete handle, because MyStickerView puts the content at index 0; the
        // resize handle changes visibility together with it.
        return sticker.getChildAt(1).getVisibility() == View.VISIBLE;
    }

    /**
     * A touch event with one pointer for each x, y pair.
     */
    static MotionEvent touch(int action, float... xy)
    {
        // A trailing odd value is dropped by the integer division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++)
        {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids run from 0 and match the pointer index, so getX(1) reads the second
            // pair.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime. The other arguments give meta and
        // button state 0, precision 1 on both axes, and device, edge flags, source and flags 0.
        // For ACTION_POINTER_DOWN the caller must already have shifted the pointer index into the
        // action.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
