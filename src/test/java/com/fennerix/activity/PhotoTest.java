/*
 * Tests adding a photo through the editor's camera button. The "Add Photo!" chooser sends a
 * gallery or camera request, and its result starts a free-style UCrop crop. The crop's answer then
 * sets ivPhotoView. choosePhoto runs the shared first half and returns the crop intent, so each
 * test plays the crop screen's answer itself with receiveResult. Image files are written with
 * javax.imageio on the test's JVM. The widths 40, 20 and 10 are chosen to differ, so the photo
 * view's width tells which file it shows.
 */
package com.fennerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Adding a photo; native graphics, so that the photo view decodes the image files.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest extends AppTest
{
    /**
     * Camera, "Add Photo!", the given item and its result; returns the crop request that follows.
     */
    private Intent choosePhoto(int item, Intent result)
    {
        editor.llCamera.performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Add Photo!", dialog.getTitle().toString());
        // Item 0 is the camera and item 1 the gallery, as the two tests use them.
        dialog.clickOnItem(item);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // The given data goes back with RESULT_OK. The camera test passes null, so its crop input
        // cannot come from the result.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, result);
        Intent crop = shadowOf(editor).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // Free-style crop must be switched on in every crop request, whichever source the photo
        // came from.
        assertTrue(crop.getBooleanExtra(UCrop.Options.EXTRA_FREE_STYLE_CROP, false));
        return crop;
    }

    @Test
    public void galleryPhotoIsCroppedIntoThePhotoView() throws Exception
    {
        File picked = new File(editor.getCacheDir(), "picked.png");
        // A 40 by 30 picture stands as the gallery pick; only the crop output's width is checked
        // later.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picked);
        Intent crop = choosePhoto(1, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(Uri.fromFile(picked), crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));

        // The crop screen writes its output where it was asked to.
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // This writes a 20-wide picture to the output path, as the crop screen would.
        ImageIO.write(new BufferedImage(20, 30, BufferedImage.TYPE_INT_RGB), "png", new File(output.getPath()));
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        assertEquals(20, editor.ivPhotoView.getDrawable().getIntrinsicWidth());

        // A second crop writes the same file, and the photo view shows the new photo.
        crop = choosePhoto(1, new Intent().setData(Uri.fromFile(picked)));
        // Same output path, narrower picture: a width of 10 rather than 20 shows that the view
        // took the rewritten file instead of keeping the earlier picture.
        ImageIO.write(new BufferedImage(10, 30, BufferedImage.TYPE_INT_RGB), "png", new File(output.getPath()));
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        assertEquals(10, editor.ivPhotoView.getDrawable().getIntrinsicWidth());
        editorController.pause().resume();
        assertNull(editor.llCamera.getAnimation());
    }

    @Test
    public void cameraPhotoGoesToCropAndCropWithoutOutputKeepsPhoto() throws Exception
    {
        // The provider is registered before the camera is chosen, so the request's file URI has a
        // provider under MediaStore.AUTHORITY to reach.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        File taken = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        // temp.jpg in external storage plays the photo the camera took; the crop must be asked to
        // read this file.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", taken);
        Intent crop = choosePhoto(0, null);
        assertEquals(Uri.fromFile(taken), crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));

        // An empty intent carries no EXTRA_OUTPUT_URI, the case where the crop comes back without
        // a file.
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertEquals("Cannot retrieve cropped image", ShadowToast.getTextOfLatestToast());
        assertNull(editor.ivPhotoView.getDrawable());
    }

    /**
     * Android hands a camera request's file URI to the media provider's scan when the app targets
     * an SDK below 30; this one finds no content URI for it, so the file URI stays.
     */
    public static class MediaProvider extends ContentProvider
    {
        @Override
        public Bundle call(String method, String arg, Bundle extras)
        {
            // An empty bundle carries no content URI for the scan to hand back.
            return new Bundle();
        }

        @Override
        public boolean onCreate()
        {
            // True reports a successful start, so the provider can be registered; the other
            // methods return null or 0.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
        {
            return null;
        }

        @Override
        public String getType(Uri uri)
        {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values)
        {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs)
        {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
        {
            return 0;
        }
    }
}
