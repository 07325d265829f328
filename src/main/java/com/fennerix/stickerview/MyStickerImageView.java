/*
 * Wraps a plain ImageView as the content of a MyStickerView, so it gets the border, handles and
 * gestures; callers can only set its drawable.
 */
package com.fennerix.stickerview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * An image sticker.
 */
public class MyStickerImageView extends MyStickerView
{
    private final ImageView ivSticker;

    public MyStickerImageView(Context context)
    {
        super(context);
        ivSticker = new ImageView(context);
        // A fixed 120 dp square, converted to pixels for the screen's density.
        setContent(ivSticker, dp(120), dp(120));
    }

    public void setImageDrawable(Drawable drawable)
    {
        ivSticker.setImageDrawable(drawable);
    }
}
