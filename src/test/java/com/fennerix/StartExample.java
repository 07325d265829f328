/*
 * Reaches the editor exactly as a user would: MainActivity is built and set up, and the intent it
 * started is taken from its shadow and handed to the editor's controller, so the editor sees the
 * launcher's extra. NATIVE graphics mode makes drawing produce real pixels.
 */
package com.fennerix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fennerix.activity.EditorActivity;
import com.fennerix.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: opens the launcher, follows its intent into the editor and saves a
 * picture of the editor screen to target/editor.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample
{
    @Test
    public void startFromLauncher() throws Exception
    {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = shadowOf(main).getNextStartedActivity();
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        View screen = editor.getWindow().getDecorView();
        // setup has laid out the decor view, so its width and height give the picture its size.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // A relative path, resolved against the directory the tests run in; the target folder must
        // already exist.
        FileOutputStream out = new FileOutputStream("target/editor.png");
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
