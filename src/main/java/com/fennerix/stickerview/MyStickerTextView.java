/*
 * Holds a TextView as sticker content and exposes its text, font and colour. On a double tap it
 * points EditorActivity.myStickerTextView at itself, calls fontPicker in edit mode, and then lets
 * MyTextStickerView report the edit to its listener.
 */
package com.fennerix.stickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennerix.activity.EditorActivity;

/**
 * A text sticker. Its double tap opens the editor's text dialog on it.
 */
public class MyStickerTextView extends MyTextStickerView
{
    private final TextView tvSticker;

    public MyStickerTextView(Context context)
    {
        super(context);
        tvSticker = new TextView(context);
        // setTextSize with a bare number is in scaled pixels, so the text follows the user's font
        // size setting.
        tvSticker.setTextSize(30);
        tvSticker.setTextColor(Color.BLACK);
        tvSticker.setPadding(dp(4), dp(4), dp(4), dp(4));
        // Wrap-content lets the sticker grow and shrink with its text.
        setContent(tvSticker, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setText(String text)
    {
        tvSticker.setText(text);
    }

    public String getText()
    {
        return tvSticker.getText().toString();
    }

    /**
     * null gives the default font.
     */
    public void setTypeFace(Typeface typeface)
    {
        tvSticker.setTypeface(typeface);
    }

    public void setColor(int color)
    {
        tvSticker.setTextColor(color);
    }

    @Override
    protected void onEdit()
    {
        // Set before fontPicker runs, so during that call the static field names this sticker and
        // not one tapped earlier.
        EditorActivity.myStickerTextView = this;
        EditorActivity.fontPicker("edit");
        super.onEdit();
    }
}
