/*
 * An Android photo-editing screen that stacks a user photo, a frame image and movable image and
 * text stickers inside mainContainer. It renders that container to a bitmap to share it, save it,
 * set it as wallpaper or pass it to a filter screen. Getting a photo runs selectImage, then
 * onActivityResult, showAd, nextActivity, the crop screen and handleCropResult. Steps that leave
 * the screen go through showAd, which may show an interstitial and then calls nextActivity, which
 * reads the flag field, so flag must be set first. Text stickers are edited by the static
 * fontPicker, which shares static fields (context, edText, fontColor, myStickerTextView) with the
 * instance and so always works on the last text sticker added. Each render first hides every
 * sticker's control handles so they are not drawn into the result.
 */
package com.fennerix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.google.android.gms.ads.AdListener;
import com.fennerix.R;
import com.fennerix.collegeview.CollageView;
import com.fennerix.collegeview.MultiTouchListener;
import com.fennerix.constant.Constant;
import com.fennerix.stickerview.MyStickerImageView;
import com.fennerix.stickerview.MyStickerTextView;
import com.fennerix.stickerview.MyStickerView;
import com.fennerix.stickerview.MyTextStickerView;
import com.fennerix.utils.AppDialogCounter;
import com.fennerix.utils.RippleView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import yuku.ambilwarna.AmbilWarnaDialog;

public class EditorActivity extends AppCompatActivity
{
    LinearLayout llCamera, llFrame, llScticker, llFilter, llText, llWallpaper;
    CollageView ivPhotoView;
    LinearLayout llEditor;
    ConstraintLayout mainContainer;
    ImageView ivMainFrame;
    /**
     * Header buttons that act only once their ripple animation completes, through
     * setOnRippleCompleteListener rather than a plain click listener.
     */
    RippleView rvBack, rvDelete, rvSave, rvShare;
    TextView tvHeading;
    /**
     * Static so the static fontPicker can reach it: it holds the text sticker most recently made
     * by addText, and the picker's save button writes text, typeface and color into that one
     * sticker only.
     */
    public static MyStickerTextView myStickerTextView;
    /**
     * Drawable ids for frames f1 to f10, filled in onCreate and shuffled in place each time the
     * frame strip is opened.
     */
    ArrayList<Integer> frameArrayList;
    HorizontalScrollView hrViewBottm;
    /**
     * flag picks what nextActivity does after an ad ("filter", "sticker" or "image"); launchFlag
     * is the launch Intent's "flag" extra.
     */
    String flag, launchFlag;
    /**
     * Text stickers now on the canvas, kept in step with mainContainer by addText and each
     * sticker's delete callback, so the loops that hide control handles before a render reach
     * every live text sticker.
     */
    private static ArrayList<MyStickerTextView> mTextViews;
    /**
     * Image stickers on the canvas, kept in step with mainContainer the same way by addStickerView
     * and its delete callback.
     */
    private ArrayList<MyStickerImageView> mViews;
    Animation animation;
    static LayoutInflater inflater;
    /**
     * Static views of the font dialog, reassigned on each fontPicker call, so the listeners and
     * openColorPickerDialog act on the dialog opened last.
     */
    static EditText edText;
    static ImageView ivFont, ivKeyboard, ivColor, ivSave;
    static LinearLayout llContainer;
    static ScrollView srvFont;
    /**
     * Text color from the color picker; static, so it carries over to the next text sticker and
     * the next dialog until changed. It starts as black.
     */
    static int fontColor= Color.BLACK;
    /**
     * Asset file names of the fonts, cleared and refilled on every fontPicker call so repeated
     * calls never add duplicates.
     */
    static ArrayList<String> fontList = new ArrayList<>();
    /**
     * Labels for the font list, matched by index to fontList: row i shows fontName[i] drawn in the
     * font fontList.get(i), so both must keep the same order and the same length of 26.
     */
    static String[] fontName={"Aller_It", "Aller_Rg", "Allura-Regular", "BEBAS", "cac_champagne", "CaviarDreams_BoldItalic"
    , "Lato-BoldItalic", "Lato-HairlineItalic", "OpenSans-ExtraBoldItalic", "OpenSans-Italic", "ostrich-regular"
    , "OstrichSans-Bold", "OstrichSans-Heavy", "OstrichSansDashed-Medium", "Oswald-Demi-BoldItalic", "Oswald-Extra-LightItalic"
    , "Oswald-LightItalic", "Oswald-RegularItalic", "Oswald-Stencil", "Pacifico", "Raleway-BoldItalic", "Raleway-ExtraBoldItalic"
    , "Raleway-LightItalic", "Raleway-MediumItalic", "Raleway-SemiBoldItalic", "Raleway-ThinItalic"};
    /**
     * The activity itself, set in onCreate and used by the static dialog methods, which have no
     * instance of their own.
     */
    static Context context;
    /**
     * Photo picked from the camera or the gallery, kept across showAd so nextActivity can pass it
     * to the crop screen once the ad is done.
     */
    Uri selectedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        context = EditorActivity.this;
        // Blinking animation put on the camera button while no photo is loaded, as a prompt, and
        // cleared once one is.
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinking_animation);
        llCamera = findViewById(R.id.llCamera);
        llFrame = findViewById(R.id.llFrame);
        llScticker = findViewById(R.id.llScticker);
        llFilter = findViewById(R.id.llFilter);
        llText = findViewById(R.id.llText);
        llWallpaper = findViewById(R.id.llWallpaper);
        inflater= LayoutInflater.from(this);
        ivPhotoView=findViewById(R.id.ivPhotoView);
        ivPhotoView.setOnTouchListener(new MultiTouchListener());
        mainContainer = findViewById(R.id.mainContainer);
        hrViewBottm = findViewById(R.id.hrViewBottm);
        llEditor = findViewById(R.id.llEditor);
        ivMainFrame = findViewById(R.id.ivMainFrame);
        tvHeading = findViewById(R.id.tvHeading);
        rvBack = findViewById(R.id.rvBack);
        rvDelete = findViewById(R.id.rvDelete);
        rvShare = findViewById(R.id.rvShare);
        rvSave = findViewById(R.id.rvSave);
        tvHeading.setText("Photo Editor");
        launchFlag = getIntent().getStringExtra("flag");
        // Only a launch from the main screen sets a default frame here, the first one, f1.
        if (launchFlag.equals("mainscreen"))
            ivMainFrame.setImageResource(R.drawable.f1);
        mTextViews = new ArrayList<>();
        mViews = new ArrayList<>();
        frameArrayList = new ArrayList<>();
        // Frames are looked up by resource name: i from 0 to 9 gives f1 to f10, so adding a frame
        // means adding the drawable and raising the bound.
        for (int i =0; i< 10; i ++)
        {
            frameArrayList.add(getResources().getIdentifier("f"+(i+1), "drawable", getPackageName()));
        }

        // After the ad, StickerActivity opens; the chosen sticker is placed later by onResume
        // through Constant.sticker_flag and Constant.stickerId.
        llScticker.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // flag must be set before showAd, since nextActivity reads it after the ad.
                flag = "sticker";
                showAd();

            }
        });

        llCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Stops the blinking prompt as soon as the user starts adding a photo.
                llCamera.clearAnimation();
                selectImage();
            }
        });

        llFrame.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The press toggles the bottom strip, but the thumbnails below are rebuilt on
                // every press, whether the strip opens or closes.
                if (hrViewBottm.getVisibility() == view.VISIBLE)
                {
                    hrViewBottm.setVisibility(view.GONE);
                }
                else
                {
                    hrViewBottm.setVisibility(view.VISIBLE);
                }
                // Old thumbnails must go first: the shuffle changes which frame id sits at each
                // index, and each thumbnail looks its id up by index at click time, so a stale
                // thumbnail would set the wrong frame.
                llEditor.removeAllViews();
                Collections.shuffle(frameArrayList);
                for (int i =0; i< frameArrayList.size(); i ++)
                {
                    View itemView = inflater.inflate(R.layout.item_layout,llEditor, false);
                    ImageView imgItemIcon = itemView.findViewById(R.id.imgItemIcon);
                    Glide.with(getApplicationContext()).load(frameArrayList.get(i)).placeholder(R.drawable.ic_loading_icon).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.ic_loading_icon).into(imgItemIcon);
                    // finalI captures the loop index for the click listener; picking a frame also
                    // closes the strip.
                    final int finalI = i;
                    imgItemIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {
                            ivMainFrame.setImageResource(frameArrayList.get(finalI));
                            hrViewBottm.setVisibility(view.GONE);
                        }
                    });
                    llEditor.addView(itemView);
                }

            }
        });

        llText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // This only closes the strip; each press then adds a new text sticker and opens
                // the font dialog for it in "home" mode, with an empty text box.
                if (hrViewBottm.getVisibility() == view.VISIBLE)
                {
                    hrViewBottm.setVisibility(view.GONE);
                }
                addText();
                fontPicker("home");
            }
        });

        rvShare.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener()
        {
            @Override
            public void onComplete(RippleView rippleView)
            {
                // Handles are hidden before the render so they do not show in the shared image;
                // the same step comes before every render in this class.
                for (int i =0; i< mViews.size(); i++)
                {
                    final MyStickerView iv_sticker = mViews.get(i);
                    iv_sticker.setControlItemsHidden(true);
                }
                for (int k =0; k< mTextViews.size(); k++)
                {
                    final MyTextStickerView textStickerView = mTextViews.get(k);
                    textStickerView.setControlItemsHidden(true);
                }
                hrViewBottm.setVisibility(View.GONE);
                shareImage();
            }
        });

        llWallpaper.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                dialogSetWallpaper();
            }
        });

        rvBack.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                dialogExit();
            }
        });
        rvDelete.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView)
            {
                // Clears only the photo; the frame, stickers and text stay. The camera button
                // blinks again as a prompt.
                ivPhotoView.setImageBitmap(null);
                llCamera.startAnimation(animation);
            }
        });

        rvSave.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener()
        {
            @Override
            public void onComplete(RippleView rippleView)
            {
                AppDialogCounter.countPlus(getApplicationContext());
                dialogSave();
            }
        });

        llFilter.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Handles are hidden here, before the dialog, so the render made after Yes does
                // not include them.
                for (int i =0; i< mViews.size(); i++)
                {
                    final MyStickerView iv_sticker = mViews.get(i);
                    iv_sticker.setControlItemsHidden(true);
                }
                for (int k =0; k< mTextViews.size(); k++)
                {
                    final MyTextStickerView textStickerView = mTextViews.get(k);
                    textStickerView.setControlItemsHidden(true);
                }
                hrViewBottm.setVisibility(view.GONE);
                // Only Yes continues, through showAd with flag "filter", which renders the
                // current canvas and opens the filter screen.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(EditorActivity.this);
                alertDialogBuilder.setMessage("Your photo editing is complete ?");
                alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int arg1)
                    {
                        flag = "filter";
                        showAd();
                        dialog.dismiss();
                    }
                });
                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();


            }
        });
        // Any touch on the frame deselects every sticker and closes the strip; returning false
        // leaves the touch unconsumed here.
        ivMainFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                for (int i =0; i< mViews.size(); i++)
                {
                    final MyStickerView iv_sticker = mViews.get(i);
                    iv_sticker.setControlItemsHidden(true);
                }
                for (int i =0; i< mTextViews.size(); i++)
                {
                    final MyTextStickerView textStickerView = mTextViews.get(i);
                    textStickerView.setControlItemsHidden(true);
                }
                hrViewBottm.setVisibility(v.GONE);

                return false;
            }
        });
    }

    /**
     * Shows an interstitial, if one is ready, before going on to nextActivity. The shared counter
     * in Constant.myApp picks the provider: after the increment, an even value uses
     * mInterstitialAd and an odd one fInterstitialAd. For example, a counter of 4 becomes 5 and
     * takes fInterstitialAd, and the next call makes 6 and takes mInterstitialAd. On each path a
     * new ad is requested, and nextActivity runs either after the ad is closed or at once when
     * nothing was loaded.
     */
    private void showAd()
    {
        Constant.myApp.adcounterGlobal++;
        if (Constant.myApp.adcounterGlobal % 2 == 0)
        {
            if (Constant.myApp.mInterstitialAd.isLoaded())
            {
                Constant.myApp.showInterstitial();
                // This listener is what continues the flow: nextActivity waits until the ad is
                // closed, and then a fresh ad is loaded for next time.
                Constant.myApp.mInterstitialAd.setAdListener(new AdListener()
                {
                    @Override
                    public void onAdClosed()
                    {
                        super.onAdClosed();
                        Constant.myApp.loadInterAd();
                        nextActivity();
                    }
                });
            } else
            {
                Constant.myApp.loadInterAd();
                nextActivity();
            }
        } else
            {
            if (Constant.myApp.fInterstitialAd.isAdLoaded())
            {
                Constant.myApp.fshowInterstitial();
                // Here only dismissal continues to nextActivity; a click reloads an ad but leaves
                // the flow waiting for dismissal.
                Constant.myApp.fInterstitialAd.setAdListener(new AbstractAdListener()
                {
                    @Override
                    public void onInterstitialDismissed(Ad ad)
                    {
                        super.onInterstitialDismissed(ad);
                        Constant.myApp.floadInterAd();
                        nextActivity();
                    }

                    @Override
                    public void onAdClicked(Ad ad)
                    {
                        Constant.myApp.floadInterAd();
                    }
                });
            } else
            {
                Constant.myApp.floadInterAd();
                nextActivity();
            }
        }
    }

    /**
     * Acts on the flag set before showAd: "filter" renders the canvas and opens the filter screen,
     * "sticker" opens the sticker picker and "image" crops selectedImage. Any other value does
     * nothing.
     */
    private void nextActivity()
    {
        if (flag.equals("filter"))
        {
            generateFilterBitmap();
        }
        else if (flag.equals("sticker"))
        {
            startActivity(new Intent(getApplicationContext(), StickerActivity.class));
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
        else if (flag.equals("image"))
        {
            startCropActivity(selectedImage);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, such as a cancelled camera, gallery or crop screen, are
        // ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {

                // Camera result (request 1): the camera was told to write temp.jpg at the root of
                // external storage, so that file is looked up there. If no file matches, f stays
                // the directory itself.
                File f = new File(Environment.getExternalStorageDirectory().toString());
                for (File temp : f.listFiles()) {
                    if (temp.getName().equals("temp.jpg")) {
                        f = temp;
                        break;
                    }
                }
                try {

                    // From here request 1 goes on like the gallery path, through flag "image" and
                    // showAd to the crop screen.
                    selectedImage = Uri.fromFile(f);
                    flag = "image";
                    showAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == 2) {
                // Gallery result (request 2): the picked image's Uri comes in the result Intent.
                selectedImage = data.getData();
                flag = "image";
                showAd();

            }
            else if (requestCode == UCrop.REQUEST_CROP)
            {
                // Crop result: the cropped image replaces the photo in the editor.
                handleCropResult(data);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        /* Do nothing */
    }

    /**
     * A null output Uri from UCrop means no cropped image could be read; the user gets a toast and
     * the photo stays as it was.
     */
    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            // Every crop has the same output URI, which the view would not load again, so it is
            // cleared first.
            ivPhotoView.setImageURI(null);
            ivPhotoView.setImageURI(resultUri);

        } else {
            Toast.makeText(this, "Cannot retrieve cropped image", Toast.LENGTH_SHORT).show();
        }
    }
    private void startCropActivity(@NonNull Uri uri) {
        // The crop is written to a cache file named by the app_name string. The two config steps
        // run in order, and start brings the result back to onActivityResult as
        // UCrop.REQUEST_CROP.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), getString(R.string.app_name))));

        uCrop = basisConfig(uCrop);
        uCrop = advancedConfig(uCrop);

        uCrop.start(EditorActivity.this);
    }
    /**
     * Applies no settings and returns the same builder; startCropActivity runs it before
     * advancedConfig.
     */
    private UCrop basisConfig(@NonNull UCrop uCrop) {
        return uCrop;
    }

    /**
     * Enables free-style cropping
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();

        options.setFreeStyleCropEnabled(true);

        return uCrop.withOptions(options);
    }


    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on first start and on each return from another screen, so the blinking prompt
        // matches whether a photo is loaded.
        if (ivPhotoView.getDrawable() != null)
            llCamera.clearAnimation();
        else
            llCamera.startAnimation(animation);

        // A sticker chosen on the sticker screen comes back through Constant; the flag is cleared
        // after adding so a later resume does not add it again.
        if(Constant.sticker_flag)
        {
            addStickerView(Constant.stickerId);
            Constant.sticker_flag =false ;
        }
    }

    /**
     * Creates an image sticker, tracks it in mViews and places it on mainContainer. Its delete
     * callback removes it from both, so the hide loops and the view tree hold the same stickers.
     */
    private void addStickerView(int stickerId)
    {
        final MyStickerImageView iv_sticker = new MyStickerImageView(this);
        iv_sticker.setImageDrawable(getResources().getDrawable(stickerId));
        mViews.add(iv_sticker);
        mainContainer.addView(iv_sticker);

        iv_sticker.setOperationListener(new MyStickerView.OperationListener()
        {
            @Override
            public void onDeleteClick()
            {
                mViews.remove(iv_sticker);
                mainContainer.removeView(iv_sticker);
            }

            @Override
            public void onEdit(MyStickerView myStickerView)
            {
                Log.d("onEdit", "");
            }

            @Override
            public void onTop(MyStickerView myStickerView)
            {

            }

            @Override
            public void onAddText()
            {

            }
        });
    }

    /**
     * Creates a text sticker with placeholder text and makes it the target of fontPicker through
     * the static myStickerTextView.
     */
    private void addText()
    {
        myStickerTextView = new MyStickerTextView(getApplicationContext());
        myStickerTextView.setText("Type Text...");
        mTextViews.add(myStickerTextView);
        mainContainer.addView(myStickerTextView);

        // The delete callback needs this fixed copy: the next addText replaces myStickerTextView,
        // and deleting an older sticker must still remove that older one.
        final MyStickerTextView textSticker = myStickerTextView;
        myStickerTextView.setOperationListener(new MyTextStickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mTextViews.remove(textSticker);
                mainContainer.removeView(textSticker);
            }

            @Override
            public void onEdit(MyTextStickerView myStickerView) {

            }

            @Override
            public void onTop(MyTextStickerView myStickerView) {

            }
        });
    }

    private void selectImage()
    {
        // Choices are matched by their label text, so changing a label means changing its
        // comparison below as well.
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int item)
            {
                if (options[item].equals("Take Photo"))
                {
                    // Request 1: the camera writes the full picture to temp.jpg on external
                    // storage, where onActivityResult then finds it.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File f = new File(android.os.Environment.getExternalStorageDirectory(), "temp.jpg");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
                    startActivityForResult(intent, 1);
                }
                else if (options[item].equals("Choose from Gallery"))
                {
                    // Request 2: the gallery returns the picked image's Uri.
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 2);

                }
                else if (options[item].equals("Cancel"))
                {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Opens the full-screen text dialog for myStickerTextView, with a font list, a text box and
     * buttons for fonts, keyboard, color and save. It is static and uses only static fields, so it
     * works on whichever context and text sticker were set last. The flag "edit" fills the box
     * with the sticker's current text and "home" leaves it empty. Nothing is written to the
     * sticker until save is pressed.
     */
    public static void fontPicker(final String flag)
    {
        // A one-element array so the click listeners can change it; it holds the last font tapped
        // and stays null until one is tapped.
        final Typeface[] fontStyle = {null};

        fontList.clear();
        fontList.add("Aller_It.ttf");
        fontList.add("Aller_Rg.ttf");
        fontList.add("Allura-Regular.otf");
        fontList.add("BEBAS.ttf");
        fontList.add("cac_champagne.ttf");
        fontList.add("CaviarDreams_BoldItalic.ttf");
        fontList.add("Lato-BoldItalic.ttf");
        fontList.add("Lato-HairlineItalic.ttf");
        fontList.add("OpenSans-ExtraBoldItalic.ttf");
        fontList.add("OpenSans-Italic.ttf");
        fontList.add("ostrich-regular.ttf");
        fontList.add("OstrichSans-Bold.otf");
        fontList.add("OstrichSans-Heavy.otf");
        fontList.add("OstrichSansDashed-Medium.otf");
        fontList.add("Oswald-Demi-BoldItalic.ttf");
        fontList.add("Oswald-Extra-LightItalic.ttf");
        fontList.add("Oswald-LightItalic.ttf");
        fontList.add("Oswald-RegularItalic.ttf");
        fontList.add("Oswald-Stencil.ttf");
        fontList.add("Pacifico.ttf");
        fontList.add("Raleway-BoldItalic.ttf");
        fontList.add("Raleway-ExtraBoldItalic.ttf");
        fontList.add("Raleway-LightItalic.ttf");
        fontList.add("Raleway-MediumItalic.ttf");
        fontList.add("Raleway-SemiBoldItalic.ttf");
        fontList.add("Raleway-ThinItalic.ttf");
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.font_color_picker);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        srvFont = dialog.findViewById(R.id.srvFont);
        llContainer = dialog.findViewById(R.id.llContainer);
        // Rebuilt from the static context, the same activity the dialog is created on.
        inflater= LayoutInflater.from(context);
        // Each row shows fontName[i] drawn in the font file fontList.get(i); a tap loads that font
        // again and previews it in the text box.
        for (int i =0; i< fontList.size(); i++)
        {
            View itemView = inflater.inflate(R.layout.font_item,llContainer, false);
            final TextView tvFontName = itemView.findViewById(R.id.tvFontName);
            tvFontName.setText(fontName[i]);
            tvFontName.setTypeface(Typeface.createFromAsset(context.getAssets(), fontList.get(i)));
            final int finalI = i;
            tvFontName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    fontStyle[0] = Typeface.createFromAsset(context.getAssets(), fontList.get(finalI));
                    edText.setTypeface(fontStyle[0]);
                }
            });
            llContainer.addView(itemView);
        }

        edText = dialog.findViewById(R.id.edText);
        if (flag.equals("home"))
        {

        }
        else if (flag.equals("edit"))
        {
            edText.setText(myStickerTextView.getText());
            // Puts the cursor after the last character, so typing continues the existing text.
            int focus= edText.getText().length();
            edText.setSelection(focus);
        }
        ivFont= dialog.findViewById(R.id.ivFont);
        ivFont.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                // Toggles the font list and hides the keyboard so the keyboard does not cover the
                // list.
                if (srvFont.getVisibility() == view.VISIBLE)
                {
                    srvFont.setVisibility(view.GONE);
                }
                else
                {
                    srvFont.setVisibility(view.VISIBLE);
                }
                InputMethodManager imm= ((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE));
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
        ivKeyboard= dialog.findViewById(R.id.ivKeyboard);
        ivKeyboard.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Focuses the text box and forces the keyboard up, closing the font list.
                edText.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                srvFont.setVisibility(view.GONE);
            }
        });
        ivSave= dialog.findViewById(R.id.ivSave);
        ivSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String str = edText.getText().toString();

                // Empty text resets the sticker to the placeholder "Type text" with the default
                // typeface and black, ignoring any font or color chosen. Otherwise it gets the
                // text, the tapped font (null, so the default, if none was tapped) and fontColor.
                if (str.isEmpty())
                {
                    myStickerTextView.setText("Type text");
                    myStickerTextView.setTypeFace(null);
                    myStickerTextView.setColor(Color.BLACK);
                }
                else
                {
                    myStickerTextView.setText(str);
                    myStickerTextView.setTypeFace(fontStyle[0]);
                    myStickerTextView.setColor(fontColor);
                }
                InputMethodManager imm= ((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE));
                // The keyboard is hidden before dismissing, so it does not stay up over the
                // editor.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                dialog.dismiss();
            }
        });

        ivColor= dialog.findViewById(R.id.ivColor);
        ivColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the color picker without alpha; the font list is closed and the keyboard
                // hidden while it is shown.
                openColorPickerDialog(false);
                srvFont.setVisibility(view.GONE);
                InputMethodManager imm= ((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE));
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

        dialog.show();
    }


    /**
     * Starts from the current fontColor. OK stores the new color and previews it in the text box;
     * the sticker gets it only on save. Cancel changes nothing.
     */
    private static void openColorPickerDialog(boolean AlphaSupport)
    {

        AmbilWarnaDialog ambilWarnaDialog = new AmbilWarnaDialog(context, fontColor, AlphaSupport, new AmbilWarnaDialog.OnAmbilWarnaListener()
        {
            @Override
            public void onOk(AmbilWarnaDialog ambilWarnaDialog, int color)
            {
                fontColor =color;
                edText.setTextColor(color);

            }

            @Override
            public void onCancel(AmbilWarnaDialog ambilWarnaDialog)
            {

            }

        });
        ambilWarnaDialog.show();
    }

    /**
     * Renders mainContainer at its current size into an ARGB bitmap and shares it as a PNG. The
     * cache file has a fixed name, so each share replaces the last one. It is made readable by all
     * and sent as a file Uri, with the app name and its store page as text. Any failure while
     * writing or starting the share ends in a toast.
     */
    private void shareImage()
    {

        // getWidth and getHeight are the laid-out size, so this needs the container to have been
        // laid out with a non-zero size.
        Bitmap bitmap = Bitmap.createBitmap(mainContainer.getWidth(), mainContainer.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mainContainer.draw(canvas);

        try
        {
            File file = new File(getApplicationContext().getCacheDir(), getResources().getString(R.string.share_image_name) + ".png");
            FileOutputStream fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            file.setReadable(true, false);
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(file));
            intent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
            intent.setType("image/png");
            startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Cannot share image", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Renders the canvas the same way and sets it as the system wallpaper; an IOException is only
     * logged, with no message shown.
     */
    private void setBackground()
    {

        Bitmap bitmap = Bitmap.createBitmap(mainContainer.getWidth(),
                mainContainer.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mainContainer.draw(canvas);
        WallpaperManager myWallpaperManager = WallpaperManager
                .getInstance(getApplicationContext());

        try {
            myWallpaperManager.setBitmap(bitmap);
            Toast.makeText(getApplicationContext(),"Set background successfylly",Toast.LENGTH_SHORT).show();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Renders the canvas and hands the bitmap to saveImage, which also closes the editor when the
     * write succeeds.
     */
    private void generateBitmap()
    {
        Bitmap bitmap = Bitmap.createBitmap(mainContainer.getWidth(),
                mainContainer.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mainContainer.draw(canvas);
        saveImage(bitmap);
    }

    /**
     * Renders the canvas and hands it to FilterImageActivity in the static Constant.bitmap field
     * rather than in the Intent.
     */
    private void generateFilterBitmap()
    {
        Bitmap bitmap = Bitmap.createBitmap(mainContainer.getWidth(),
                mainContainer.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mainContainer.draw(canvas);

        Constant.bitmap = bitmap;
        startActivity(new Intent(getApplicationContext(), FilterImageActivity.class));
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    /**
     * Writes the image as a full-quality JPEG into a folder named after the app at the root of
     * external storage, creating the folder when needed.
     */
    public void saveImage(Bitmap showedImage) {

        File myDir = new File(Environment.getExternalStorageDirectory(),
                getString(R.string.app_name));
        myDir.mkdirs();
        Random generator = new Random();
        // The file name gets a random number from 0 to 9999; for example, 4821 gives the app name
        // followed by 4821 and ".jpg". A number whose file already exists is drawn again, so no
        // saved image is replaced.
        int n = generator.nextInt(10000);
        String fname = getString(R.string.app_name) + n + ".jpg";
        File file = new File(myDir, fname);
        while (file.exists()) {
            file = new File(myDir, getString(R.string.app_name) + generator.nextInt(10000) + ".jpg");
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            showedImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
            Toast.makeText(getApplicationContext(), "Image saved succefully", Toast.LENGTH_SHORT).show();
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Cannot save image", Toast.LENGTH_SHORT).show();
            return;
        }

        // The media scanner broadcast lets gallery apps find the new file.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        getApplicationContext().sendBroadcast(mediaScanIntent);

        // The editor closes only after the write succeeded; a failed one keeps the edits open.
        finish();
        // Leaves with the reverse slide, the same one the exit dialog uses.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public void onBackPressed()
    {
        // Back goes through the same confirmation as the header's back button instead of leaving
        // at once.
        dialogExit();
    }

    /**
     * Builds a confirmation on exit_dialog_layout, which dialogSave and dialogSetWallpaper share;
     * only the label and the Yes action differ. The review button is hidden. Yes closes the editor
     * with the reverse slide, and the edits are not saved.
     */
    public void dialogExit()
    {
        final Dialog dialog = new Dialog(EditorActivity.this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_dialog_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvLabel = dialog.findViewById(R.id.tvLabel);
        TextView tvDialogNo = dialog.findViewById(R.id.tvDialogNo);
        TextView tvDialogYes = dialog.findViewById(R.id.tvDialogYes);
        TextView tvDialogReview = dialog.findViewById(R.id.tvDialogReview);
        tvLabel.setText("Do you want to stop editing?");
        tvDialogReview.setVisibility(View.GONE);

        tvDialogNo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
            }
        });
        tvDialogYes.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });

        tvDialogReview.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Tries the store app through a market: Uri; if no app handles it,
                // ActivityNotFoundException leads to the store's web page instead.
                String appPackageName = getPackageName(); // package name of the app
                try {
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    startActivity(rateIntent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                    startActivity(rateIntent);
                }
            }
        });
        dialog.show();
    }

    /**
     * The same dialog with a save prompt. Yes hides sticker handles and the strip, then renders
     * and saves through generateBitmap, which closes the editor when the write succeeds; the
     * dialog is dismissed after that.
     */
    public void dialogSave()
    {
        final Dialog dialog = new Dialog(EditorActivity.this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_dialog_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvLabel = dialog.findViewById(R.id.tvLabel);
        TextView tvDialogNo = dialog.findViewById(R.id.tvDialogNo);
        TextView tvDialogYes = dialog.findViewById(R.id.tvDialogYes);
        TextView tvDialogReview = dialog.findViewById(R.id.tvDialogReview);
        tvLabel.setText("Do you want to save Image?");
        tvDialogReview.setVisibility(View.GONE);

        tvDialogNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvDialogYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                for (int i =0; i< mViews.size(); i++)
                {
                    final MyStickerView iv_sticker = mViews.get(i);
                    iv_sticker.setControlItemsHidden(true);
                }
               for (int k =0; k< mTextViews.size(); k++)
               {
                   final MyTextStickerView textStickerView = mTextViews.get(k);
                   textStickerView.setControlItemsHidden(true);
               }
                hrViewBottm.setVisibility(view.GONE);
                generateBitmap();

                dialog.dismiss();
            }
        });

        tvDialogReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                String appPackageName = getPackageName(); // package name of the app
                try {
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    startActivity(rateIntent);
                } catch (android.content.ActivityNotFoundException anfe) {
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                    startActivity(rateIntent);
                }
            }
        });
        dialog.show();
    }

    /**
     * The same dialog with a wallpaper prompt. Yes hides handles and the strip before
     * setBackground renders the canvas, so they do not appear in the wallpaper.
     */
    public void dialogSetWallpaper()
    {
        final Dialog dialog = new Dialog(EditorActivity.this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_dialog_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvLabel = dialog.findViewById(R.id.tvLabel);
        TextView tvDialogNo = dialog.findViewById(R.id.tvDialogNo);
        TextView tvDialogYes = dialog.findViewById(R.id.tvDialogYes);
        TextView tvDialogReview = dialog.findViewById(R.id.tvDialogReview);
        tvLabel.setText("Do you want to Set Wallpaper?");
        tvDialogReview.setVisibility(View.GONE);

        tvDialogNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvDialogYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                for (int i =0; i< mViews.size(); i++)
                {
                    final MyStickerView iv_sticker = mViews.get(i);
                    iv_sticker.setControlItemsHidden(true);
                }
                for (int k =0; k< mTextViews.size(); k++)
                {
                  final MyTextStickerView textStickerView = mTextViews.get(k);
                  textStickerView.setControlItemsHidden(true);
                }
                hrViewBottm.setVisibility(view.GONE);
                setBackground();

                dialog.dismiss();
            }
        });

        tvDialogReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                String appPackageName = getPackageName(); // package name of the app
                try
                {
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    startActivity(rateIntent);
                }
                catch (ActivityNotFoundException anfe)
                {
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                    startActivity(rateIntent);
                }
            }
        });
        dialog.show();
    }
}
