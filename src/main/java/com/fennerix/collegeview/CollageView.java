/*
 * Adds nothing to ImageView; the two-argument constructor lets layouts inflate it from XML.
 */
package com.fennerix.collegeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The photo of the editor, moved, scaled and rotated by a MultiTouchListener.
 */
public class CollageView extends ImageView
{
    public CollageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
