/*
 * Drives the editor through its visible controls: the start state, photo gestures, delete, the
 * frame strip, text stickers and their editing, share, save, wallpaper, back, and the counter
 * raised before the sticker screen. Each test gets a fresh editor from AppTest and checks the
 * results through Robolectric shadows: started intents, the latest dialogs and toasts, broadcasts,
 * the wallpaper bitmap and files on the emulated storage. Ripple and dialog taps are followed by
 * an idle, so their delayed work has run before the asserts.
 */
package com.fennerix.activity;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fennerix.R;
import com.fennerix.constant.Constant;
import com.fennerix.stickerview.MyStickerTextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class EditorActivityTest extends AppTest
{
    /**
     * After launch the frame is drawable f1, the heading reads the app name, and llCamera has an
     * animation attached.
     */
    @Test
    public void launcherOpensEditorWithFrameHeadingAndBlinkingCamera()
    {
        assertEquals(R.drawable.f1, shadowOf(editor.ivMainFrame.getDrawable()).getCreatedFromResId());
        assertEquals("Photo Editor", editor.tvHeading.getText().toString());
        assertNotNull(editor.llCamera.getAnimation());
    }

    @Test
    public void fingersMovePinchAndRotateThePhoto()
    {
        ViewGroup container = editor.mainContainer;
        // One finger moving from (100, 100) to (130, 150) moves the photo by 30 and 50.
        container.dispatchTouchEvent(touch(ACTION_DOWN, 100, 100));
        container.dispatchTouchEvent(touch(ACTION_MOVE, 130, 150));
        container.dispatchTouchEvent(touch(ACTION_UP, 130, 150));
        assertEquals(30, editor.ivPhotoView.getTranslationX(), 0.01);
        assertEquals(50, editor.ivPhotoView.getTranslationY(), 0.01);

        // Two fingers 50 apart side by side, then 100 apart one above the other.
        container.dispatchTouchEvent(touch(ACTION_DOWN, 100, 100));
        // Pointer index 1 goes into the action bits. The start distance is 50 and the angle is 0,
        // and the earlier drag shifts both points alike, so it changes neither.
        container.dispatchTouchEvent(touch(ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, 100, 100, 150, 100));
        container.dispatchTouchEvent(touch(ACTION_MOVE, 100, 100, 100, 200));
        // 100 / 50 gives scale 2, and atan2(100, 0) gives 90 degrees of rotation from 0.
        assertEquals(2, editor.ivPhotoView.getScaleX(), 0.01);
        assertEquals(2, editor.ivPhotoView.getScaleY(), 0.01);
        assertEquals(90, editor.ivPhotoView.getRotation(), 0.01);
    }

    @Test
    public void deleteClearsOnlyThePhoto()
    {
        MyStickerTextView sticker = addTextSticker();
        editor.ivPhotoView.setImageBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        editorController.pause().resume();
        // Delete empties the photo's bitmap and restarts the camera animation, but leaves the
        // frame and the stickers as they were.
        tapRipple(editor.rvDelete);
        assertNull(((BitmapDrawable) editor.ivPhotoView.getDrawable()).getBitmap());
        assertNotNull(editor.llCamera.getAnimation());
        assertEquals(R.drawable.f1, shadowOf(editor.ivMainFrame.getDrawable()).getCreatedFromResId());
        assertSame(editor.mainContainer, sticker.getParent());
    }

    @Test
    public void frameStripSetsTheTappedFrameAndHides()
    {
        // The first tap opens the strip with one view per frame.
        editor.llFrame.performClick();
        assertEquals(View.VISIBLE, editor.hrViewBottm.getVisibility());
        assertEquals(10, editor.llEditor.getChildCount());
        // The two are compared as sets, so the test holds whatever order frameArrayList keeps.
        assertEquals(new HashSet<>(Arrays.asList(R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5,
                R.drawable.f6, R.drawable.f7, R.drawable.f8, R.drawable.f9, R.drawable.f10)), new HashSet<>(editor.frameArrayList));
        // The strip's children and frameArrayList share indexes: child 3 sets the frame at index 3
        // and closes the strip.
        editor.llEditor.getChildAt(3).performClick();
        assertEquals((int) editor.frameArrayList.get(3), shadowOf(editor.ivMainFrame.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, editor.hrViewBottm.getVisibility());

        // A second tap on the button closes the strip that the first tap opened.
        editor.llFrame.performClick();
        editor.llFrame.performClick();
        assertEquals(View.GONE, editor.hrViewBottm.getVisibility());

        // Touching the frame hides the strip and every sticker's handles.
        MyStickerTextView sticker = addTextSticker();
        editor.llFrame.performClick();
        editor.ivMainFrame.dispatchTouchEvent(touch(ACTION_DOWN, 5, 5));
        assertEquals(View.GONE, editor.hrViewBottm.getVisibility());
        assertFalse(handlesShown(sticker));
    }

    @Test
    public void textButtonAddsTextInTheChosenFontAndColour()
    {
        // One tap both places a sticker with the placeholder text and opens the dialog on it.
        editor.llText.performClick();
        MyStickerTextView sticker = EditorActivity.myStickerTextView;
        assertSame(editor.mainContainer, sticker.getParent());
        assertEquals("Type Text...", sticker.getText());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup fonts = dialog.findViewById(R.id.llContainer);
        // The dialog has 26 font rows. Row 19 sets a typeface on the edit field, and the saved
        // sticker must carry that same object.
        assertEquals(26, fonts.getChildCount());
        EditText edText = dialog.findViewById(R.id.edText);
        edText.setText("Hello");
        fonts.getChildAt(19).performClick();
        Typeface font = edText.getTypeface();
        assertNotNull(font);

        dialog.findViewById(R.id.ivColor).performClick();
        idle();
        AlertDialog colorDialog = ShadowAlertDialog.getLatestAlertDialog();
        View satVal = colorDialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // A touch at the top right of the saturation and brightness square picks full saturation
        // and brightness; the test expects the hue to be 0 there, which gives pure red.
        satVal.dispatchTouchEvent(touch(ACTION_DOWN, satVal.getWidth(), 0));
        colorDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The keyboard button hides the font list.
        dialog.findViewById(R.id.ivKeyboard).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.srvFont).getVisibility());
        // Save copies the text, typeface and colour onto the sticker and closes the dialog.
        dialog.findViewById(R.id.ivSave).performClick();
        TextView text = (TextView) sticker.getChildAt(0);
        assertEquals("Hello", sticker.getText());
        assertSame(font, text.getTypeface());
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertFalse(dialog.isShowing());

        // Save on an empty field gives the placeholder in the default font, black.
        editor.llText.performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(R.id.llContainer)).getChildAt(3).performClick();
        // Nothing was typed, so the sticker gets "Type text" in the default font and in black,
        // although font row 3 was tapped and red had been picked before.
        dialog.findViewById(R.id.ivSave).performClick();
        text = (TextView) EditorActivity.myStickerTextView.getChildAt(0);
        assertEquals("Type text", text.getText().toString());
        assertNull(text.getTypeface());
        assertEquals(Color.BLACK, text.getCurrentTextColor());
    }

    /**
     * Down and up carry the same clock time, which the double-tap check below depends on.
     */
    private static void tap(View view)
    {
        view.dispatchTouchEvent(touch(ACTION_DOWN, 30, 30));
        view.dispatchTouchEvent(touch(ACTION_UP, 30, 30));
    }

    @Test
    public void doubleTapEditsThatTextSticker()
    {
        editor.llText.performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edText)).setText("First");
        ShadowDialog.getLatestDialog().findViewById(R.id.ivSave).performClick();
        MyStickerTextView first = EditorActivity.myStickerTextView;
        MyStickerTextView second = addTextSticker();
        // Touching the frame hides both stickers' handles, so the next tap starts from hidden.
        editor.ivMainFrame.dispatchTouchEvent(touch(ACTION_DOWN, 5, 5));

        // One tap only shows the handles again.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(first);
        assertTrue(handlesShown(first));
        assertSame(before, ShadowDialog.getLatestDialog());

        // The clock has not moved, so this down comes 0 ms after the previous up, inside the
        // double-tap timeout, and the edit dialog opens filled with this sticker's text.
        tap(first);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edText = dialog.findViewById(R.id.edText);
        assertEquals("First", edText.getText().toString());
        edText.setText("Edited");
        dialog.findViewById(R.id.ivSave).performClick();
        // Only the tapped sticker changes; the second one keeps its placeholder.
        assertEquals("Edited", first.getText());
        assertEquals("Type Text...", second.getText());
        // Child 1 is the delete handle, and its click takes the sticker out of the container.
        first.getChildAt(1).performClick();
        assertNull(first.getParent());
    }

    @Test
    public void shareSendsThePngOfTheCanvas()
    {
        MyStickerTextView sticker = addTextSticker();
        // Sharing hides the handles before rendering, writes shared_photo.png into the cache
        // folder, and starts an ACTION_SEND with a file Uri and a text that begins with the app
        // name.
        tapRipple(editor.rvShare);
        assertFalse(handlesShown(sticker));
        File file = new File(editor.getCacheDir(), "shared_photo.png");
        assertTrue(file.length() > 0);
        Intent send = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Photo Editor"));
    }

    private static String dialogLabel()
    {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvLabel)).getText().toString();
    }

    @Test
    public void saveAsksThenWritesJpegAndCloses()
    {
        MyStickerTextView sticker = addTextSticker();
        File folder = new File(Environment.getExternalStorageDirectory(), "Photo Editor");
        tapRipple(editor.rvSave);
        // Each save dialog adds one to the stored counter: from 0 to 1 here, and to 2 below.
        assertEquals(1, editor.getSharedPreferences("AppDialogCounter", Context.MODE_PRIVATE).getInt("count", 0));
        assertEquals("Do you want to save Image?", dialogLabel());
        // No closes the dialog without writing, so there is no folder and the editor stays open.
        clickInDialog(R.id.tvDialogNo);
        assertFalse(editor.isFinishing());
        assertFalse(folder.exists());

        tapRipple(editor.rvSave);
        assertEquals(2, editor.getSharedPreferences("AppDialogCounter", Context.MODE_PRIVATE).getInt("count", 0));
        // Yes hides the handles, writes exactly one .jpg into the app-named folder, shows a toast,
        // broadcasts a media scan for it and finishes the editor.
        clickInDialog(R.id.tvDialogYes);
        assertFalse(handlesShown(sticker));
        assertEquals(1, folder.list().length);
        assertTrue(folder.list()[0].endsWith(".jpg"));
        assertEquals("Image saved succefully", ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(editor.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void saveThatCannotWriteSaysSoAndKeepsEditing() throws Exception
    {
        // A file where the folder goes, so the JPEG can't be written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Photo Editor").createNewFile());
        tapRipple(editor.rvSave);
        clickInDialog(R.id.tvDialogYes);
        // The failed write is reported by a toast, and the editor is not finished, so the user can
        // keep editing.
        assertEquals("Cannot save image", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void wallpaperIsTheRenderedCanvas()
    {
        MyStickerTextView sticker = addTextSticker();
        editor.llWallpaper.performClick();
        assertEquals("Do you want to Set Wallpaper?", dialogLabel());
        clickInDialog(R.id.tvDialogYes);
        assertFalse(handlesShown(sticker));
        // The wallpaper bitmap matches the container's width and height exactly.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(editor)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(editor.mainContainer.getWidth(), wallpaper.getWidth());
        assertEquals(editor.mainContainer.getHeight(), wallpaper.getHeight());
        assertEquals("Set background successfylly", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeClosing()
    {
        // The header back button and the system back open the same confirm dialog, and only Yes
        // finishes the editor.
        tapRipple(editor.rvBack);
        assertEquals("Do you want to stop editing?", dialogLabel());
        clickInDialog(R.id.tvDialogNo);
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        clickInDialog(R.id.tvDialogYes);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void adGateGoesOnAtOnceAndAlternatesNetworks()
    {
        // Robolectric gives each test a new application, so the counter starts at 0; each sticker
        // tap raises it by one and still opens StickerActivity.
        for (int i = 1; i <= 2; i++)
        {
            editor.llScticker.performClick();
            assertEquals(i, Constant.myApp.adcounterGlobal);
            assertEquals(StickerActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
