/*
 * Opens StickerActivity from the editor's sticker button and checks its category list and sticker
 * grid, the ways it finishes, and what a picked sticker does on the editor's canvas. openPicker
 * clicks llScticker and builds the picker from the intent the editor started, so every test starts
 * from the shared editor. The last test moves, resizes and turns the placed sticker with touch
 * events sent to mainContainer, and its comments work out the numbers.
 */
package com.fennerix.activity;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Adapter;
import android.widget.ImageView;

import com.fennerix.R;
import com.fennerix.constant.Constant;
import com.fennerix.stickerview.MyStickerImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StickerActivityTest extends AppTest
{
    private StickerActivity openPicker()
    {
        editor.llScticker.performClick();
        return Robolectric.buildActivity(StickerActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
    }

    @Test
    public void eachCategoryFillsTheGridWithItsStickers()
    {
        StickerActivity picker = openPicker();
        // Sticker counts of the twelve categories in list order; row i must fill gvStickerList
        // with counts[i] items.
        int[] counts = {24, 17, 46, 20, 36, 28, 85, 78, 25, 11, 14, 112};
        assertEquals(12, picker.lvSticker.getAdapter().getCount());
        for (int i = 0; i < counts.length; i++)
        {
            // A null view still reaches the list's item listener, with position and id both i.
            picker.lvSticker.performItemClick(null, i, i);
            Adapter grid = picker.gvStickerList.getAdapter();
            assertEquals(counts[i], grid.getCount());
            // Every sticker name resolves to a drawable; a missing one would give 0.
            for (int j = 0; j < grid.getCount(); j++)
                assertNotEquals(0, grid.getItem(j));
        }
        picker.lvSticker.performItemClick(null, 3, 3);
        idle();
        // After row 3 is picked and idle() runs, that row is light grey and row 0, picked before
        // it, is transparent again.
        assertEquals(Color.LTGRAY, ((ColorDrawable) picker.lvSticker.getChildAt(3).getBackground()).getColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) picker.lvSticker.getChildAt(0).getBackground()).getColor());

        tapRipple(picker.rvBack);
        // rvBack leaves sticker_flag false, as system back does in the next test.
        assertFalse(Constant.sticker_flag);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void systemBackChoosesNothing()
    {
        StickerActivity picker = openPicker();
        // Set true first, so the false afterwards proves back cleared it.
        Constant.sticker_flag = true;
        picker.onBackPressed();
        assertFalse(Constant.sticker_flag);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void pickedStickerLandsOnTheCanvasAndFollowsItsHandles()
    {
        StickerActivity picker = openPicker();
        // idle() lets the grid lay out its children before getChildAt(0) is read.
        idle();
        int id = (Integer) picker.gvStickerList.getAdapter().getItem(0);
        picker.gvStickerList.getChildAt(0).findViewById(R.id.frame_image).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(2, Constant.myApp.adcounterGlobal);

        editorController.pause().resume();
        editorController.pause().resume();
        idle();
        assertEquals(3, editor.mainContainer.getChildCount());
        // The new sticker is the third child, at index 2.
        MyStickerImageView sticker = (MyStickerImageView) editor.mainContainer.getChildAt(2);
        // The sticker shows the drawable made from the resource id that the grid gave for item 0.
        assertEquals(id, shadowOf(((ImageView) sticker.getChildAt(0)).getDrawable()).getCreatedFromResId());

        // Drag the body by (20, 30); the sticker is 144 across, so its center moves to (92, 102).
        editor.mainContainer.dispatchTouchEvent(touch(ACTION_DOWN, 60, 60));
        editor.mainContainer.dispatchTouchEvent(touch(ACTION_MOVE, 80, 90));
        editor.mainContainer.dispatchTouchEvent(touch(ACTION_UP, 80, 90));
        assertEquals(20, sticker.getTranslationX(), 0.01);
        assertEquals(30, sticker.getTranslationY(), 0.01);

        // The corner handle, 60 right and 60 below the center, pulled to twice that distance
        // straight below it: double size, turned by 45 degrees.
        editor.mainContainer.dispatchTouchEvent(touch(ACTION_DOWN, 152, 162));
        // The handle's distance from the center is 60√2 ≈ 84.853, and twice that is 169.706. Its
        // direction turns from 45 degrees (down-right) to 90 (straight down), a turn of 45 in
        // screen coordinates.
        editor.mainContainer.dispatchTouchEvent(touch(ACTION_MOVE, 92, 102 + 169.706f));
        editor.mainContainer.dispatchTouchEvent(touch(ACTION_UP, 92, 102 + 169.706f));
        assertEquals(2, sticker.getScaleX(), 0.01);
        assertEquals(45, sticker.getRotation(), 0.01);

        sticker.getChildAt(1).performClick();
        // Clicking the sticker's second child removes the sticker, leaving two children again.
        assertEquals(2, editor.mainContainer.getChildCount());
    }
}
