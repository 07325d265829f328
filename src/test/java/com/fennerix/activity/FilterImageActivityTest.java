/*
 * Runs the editor's filter button through its confirmation dialog into FilterImageActivity, then
 * checks the filter and the save on the captured canvas. Each click that opens the dialog is
 * followed by answerFilterQuestion, which taps one button and calls idle() before the next
 * assertion. The save is tried twice: first with a plain file blocking the "Photo Editor" folder,
 * then with the path free.
 */
package com.fennerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import com.fennerix.constant.Constant;
import com.fennerix.stickerview.MyStickerTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Native graphics, so that the rendered canvas and its filters hold real pixels.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterImageActivityTest extends AppTest
{
    private static void answerFilterQuestion(int button)
    {
        // The latest dialog must be the one this click opened, so each click is answered before
        // the next click.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your photo editing is complete ?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void yesFiltersTheRenderedCanvas() throws Exception
    {
        MyStickerTextView sticker = addTextSticker();
        editor.llFilter.performClick();
        // No leaves the editor where it is, so no activity has been started.
        answerFilterQuestion(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(editor).getNextStartedActivity());

        editor.llFilter.performClick();
        answerFilterQuestion(DialogInterface.BUTTON_POSITIVE);
        // After Yes the sticker's handles are hidden and adcounterGlobal stands at 1.
        assertFalse(handlesShown(sticker));
        assertEquals(1, Constant.myApp.adcounterGlobal);
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(FilterImageActivity.class.getName(), intent.getComponent().getClassName());
        // The captured bitmap has the container's size, so pixel (2, 2) below is the container's
        // corner.
        assertEquals(editor.mainContainer.getWidth(), Constant.bitmap.getWidth());
        assertEquals(editor.mainContainer.getHeight(), Constant.bitmap.getHeight());

        // The top left corner lies on the coloured ring of frame f1.
        int framePixel = Constant.bitmap.getPixel(2, 2);
        // Red differing from green proves the pixel has colour before any filter, so the grey
        // check below means something.
        assertNotEquals(Color.red(framePixel), Color.green(framePixel));
        FilterImageActivity filter = Robolectric.buildActivity(FilterImageActivity.class, intent).setup().get();
        // The second thumbnail in llFilters; after it the corner pixel's red, green and blue lie
        // within 1 of each other.
        filter.llFilters.getChildAt(1).performClick();
        int grey = ((BitmapDrawable) filter.ivFilterImage.getDrawable()).getBitmap().getPixel(2, 2);
        assertEquals(Color.red(grey), Color.green(grey), 1);
        assertEquals(Color.green(grey), Color.blue(grey), 1);

        // A file where the folder goes: the save says it failed.
        File folder = new File(Environment.getExternalStorageDirectory(), "Photo Editor");
        // createNewFile succeeds only when nothing of that name exists yet, so this also proves no
        // folder was left from earlier.
        assertTrue(folder.createNewFile());
        tapRipple(filter.rvSave);
        assertEquals("Cannot save image", ShadowToast.getTextOfLatestToast());
        // Removing the blocking file frees the path for the second save.
        assertTrue(folder.delete());

        tapRipple(filter.rvSave);
        // The second save creates the folder and writes exactly one image into it.
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        int savedPixel = BitmapFactory.decodeFile(saved[0].getPath()).getPixel(2, 2);
        // The image read back from disk is still grey, allowed a tolerance of 3 instead of 1.
        assertEquals(Color.red(savedPixel), Color.green(savedPixel), 3);
        assertEquals("Image saved succefully", ShadowToast.getTextOfLatestToast());
    }
}
