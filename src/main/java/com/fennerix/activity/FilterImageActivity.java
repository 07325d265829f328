/*
 * Takes the canvas image from Constant.bitmap, shows it, and adds one tappable label per filter
 * name to the strip. A tap redraws that image through the matching colour matrix into a new bitmap
 * held in filteredBitmap. Save writes that bitmap to shared storage as a JPEG, and Back closes the
 * screen with a slide. filterName and filterMatrix are read by the same index, so both arrays must
 * keep the same length and order.
 */
package com.fennerix.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennerix.R;
import com.fennerix.constant.Constant;
import com.fennerix.utils.RippleView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows the canvas that EditorActivity rendered into Constant.bitmap and applies colour filters
 * to it.
 */
public class FilterImageActivity extends AppCompatActivity
{
    ImageView ivFilterImage;
    LinearLayout llFilters;
    RippleView rvBack, rvDelete, rvSave, rvShare;
    TextView tvHeading;
    Bitmap filteredBitmap;

    String[] filterName = {"Original", "Grey", "Sepia", "Invert"};
    /**
     * Each row is a 4x5 ColorMatrix in row-major order: red, green, blue and alpha rows, each with
     * four channel weights and an offset. Grey gives all three colour channels the same weighted
     * sum, so a pixel (100, 200, 50) becomes 0.3*100 + 0.59*200 + 0.11*50 = 153.5 in each. Invert
     * multiplies by -1 and adds 255, so a red of 200 becomes 55. Alpha passes through unchanged in
     * every row.
     */
    float[][] filterMatrix = {
            {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0},
            {0.3f, 0.59f, 0.11f, 0, 0, 0.3f, 0.59f, 0.11f, 0, 0, 0.3f, 0.59f, 0.11f, 0, 0, 0, 0, 0, 1, 0},
            {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0},
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        ivFilterImage = findViewById(R.id.ivFilterImage);
        llFilters = findViewById(R.id.llFilters);
        tvHeading = findViewById(R.id.tvHeading);
        rvBack = findViewById(R.id.rvBack);
        rvDelete = findViewById(R.id.rvDelete);
        rvSave = findViewById(R.id.rvSave);
        rvShare = findViewById(R.id.rvShare);
        tvHeading.setText("Filter");
        // INVISIBLE keeps the delete button's space in the header, while GONE removes the share
        // button's space.
        rvShare.setVisibility(View.GONE);
        rvDelete.setVisibility(View.INVISIBLE);
        // Because filteredBitmap starts as the unfiltered image, Save before any filter tap writes
        // the picture as it came.
        filteredBitmap = Constant.bitmap;
        ivFilterImage.setImageBitmap(filteredBitmap);

        for (int i = 0; i < filterName.length; i++)
        {
            TextView tvFilter = (TextView) getLayoutInflater().inflate(R.layout.font_item, llFilters, false);
            tvFilter.setText(filterName[i]);
            // The anonymous listener can only capture a final local, so the loop index is copied
            // for each label.
            final int finalI = i;
            tvFilter.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    applyFilter(new ColorMatrix(filterMatrix[finalI]));
                }
            });
            llFilters.addView(tvFilter);
        }

        rvBack.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener()
        {
            @Override
            public void onComplete(RippleView rippleView)
            {
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });
        rvSave.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener()
        {
            @Override
            public void onComplete(RippleView rippleView)
            {
                saveImage();
            }
        });
    }

    /**
     * Each filter starts again from the picture the editor rendered, not from the last filter.
     */
    private void applyFilter(ColorMatrix colorMatrix)
    {
        // The source bitmap is only read; each tap allocates a new bitmap of the same width and
        // height, and the previous filteredBitmap is replaced.
        filteredBitmap = Bitmap.createBitmap(Constant.bitmap.getWidth(), Constant.bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        // Drawing through the Paint's ColorMatrixColorFilter is what applies the matrix to every
        // pixel.
        new Canvas(filteredBitmap).drawBitmap(Constant.bitmap, 0, 0, paint);
        ivFilterImage.setImageBitmap(filteredBitmap);
    }

    /**
     * Writes the filtered picture as a JPEG into the app-named folder, as the editor saves.
     */
    private void saveImage()
    {
        File myDir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        // The result of mkdirs is not needed: if the folder cannot be made, opening the file below
        // throws and the catch reports it.
        myDir.mkdirs();
        // The millisecond timestamp gives each save its own name: the app name, then the current
        // time, then .jpg.
        File file = new File(myDir, getString(R.string.app_name) + System.currentTimeMillis() + ".jpg");
        try
        {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; the whole image is written before the
            // stream is closed.
            filteredBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            Toast.makeText(getApplicationContext(), "Image saved succefully", Toast.LENGTH_SHORT).show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Cannot save image", Toast.LENGTH_SHORT).show();
        }
        // Asks the media scanner to index the new file so that gallery apps can list it.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
