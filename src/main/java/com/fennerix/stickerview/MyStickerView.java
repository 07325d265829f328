/*
 * Builds a FrameLayout of three children in a fixed order: the content at index 0, then the delete
 * handle and the resize handle, each a 24 dp square pinned to a corner. Body touches go through
 * onTouchEvent, which handles showing and double-tap timing and then passes the event to its own
 * MultiTouchListener. The resize handle has its own touch code, and the delete handle has a click
 * listener. Every outward report goes through the protected hooks onDeleteClick, onTop and onEdit,
 * which subclasses override to reach a different listener.
 */
package com.fennerix.stickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennerix.collegeview.MultiTouchListener;

/**
 * Base of the stickers: the content inside a border, with a delete handle at the top left and a
 * scale and rotate handle at the bottom right. Dragging or pinching the body moves, scales and
 * rotates it like the photo; a touch shows the border and handles again, and a double tap asks
 * for an edit. MyTextStickerView shares all of this and only reports to its own listener.
 */
public class MyStickerView extends FrameLayout
{
    /**
     * One drawable serves as the content's background; setControlItemsHidden swaps it in and out
     * instead of making a new one.
     */
    private final GradientDrawable border = new GradientDrawable();
    private final TextView tvDelete, tvResize;
    private final MultiTouchListener multiTouchListener = new MultiTouchListener();
    private View content;
    private OperationListener operationListener;
    /**
     * Gesture state for the resize handle, kept separate from the body's MultiTouchListener.
     */
    private float startDistance, startAngle, startScale, startRotation;
    // Long before any touch, so the first touch is never taken for a double tap.
    private long lastUpTime = Long.MIN_VALUE / 2;

    public MyStickerView(Context context)
    {
        super(context);
        border.setStroke(dp(1), Color.DKGRAY);
        tvDelete = addHandle("X", Color.RED, Gravity.TOP | Gravity.LEFT);
        tvDelete.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onDeleteClick();
            }
        });
        tvResize = addHandle("\u21bb", Color.BLUE, Gravity.BOTTOM | Gravity.RIGHT);
        tvResize.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                // The touch point is taken into the parent's coordinates, less this view's left and
                // top; there the center is the pivot moved by the translation.
                MotionEvent parentEvent = MotionEvent.obtain(event);
                parentEvent.offsetLocation(view.getLeft(), view.getTop());
                parentEvent.transform(getMatrix());
                // Example: for a sticker 200 wide and 100 high with no translation, a touch at
                // (200, 50) gives dx = 100 and dy = 0, so distance 100 and angle 0.
                float dx = parentEvent.getX() - getWidth() / 2f - getTranslationX();
                float dy = parentEvent.getY() - getHeight() / 2f - getTranslationY();
                parentEvent.recycle();
                float distance = (float) Math.hypot(dx, dy);
                float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
                {
                    startDistance = distance;
                    startAngle = angle;
                    startScale = getScaleX();
                    startRotation = getRotation();
                }
                else if (event.getActionMasked() == MotionEvent.ACTION_MOVE)
                {
                    // Dragging from distance 100 to 200 doubles startScale, and going from angle 0
                    // to 90 adds 90 degrees. Both axes share the ratio, so the sticker keeps its
                    // shape.
                    setScaleX(startScale * distance / startDistance);
                    setScaleY(startScale * distance / startDistance);
                    setRotation(startRotation + angle - startAngle);
                }
                // Consuming the down is what makes the handle receive the moves that follow.
                return true;
            }
        });
    }

    private TextView addHandle(String word, int color, int gravity)
    {
        TextView handle = new TextView(getContext());
        handle.setText(word);
        handle.setTextColor(Color.WHITE);
        handle.setGravity(Gravity.CENTER);
        handle.setBackgroundColor(color);
        // FrameLayout.LayoutParams with a gravity pins the handle to that corner; at density 2,
        // dp(24) is 48 pixels.
        addView(handle, new LayoutParams(dp(24), dp(24), gravity));
        return handle;
    }

    /**
     * Places the sticker's content under the handles, inset by half a handle.
     */
    protected void setContent(View view, int width, int height)
    {
        content = view;
        LayoutParams params = new LayoutParams(width, height);
        // 12 dp is half a 24 dp handle, so each handle sits centred on a corner of the content.
        params.setMargins(dp(12), dp(12), dp(12), dp(12));
        // Index 0 puts the content first in drawing order, so the handles added in the constructor
        // draw over it, and the delete handle becomes child 1.
        addView(view, 0, params);
        view.setBackground(border);
    }

    protected int dp(int value)
    {
        // Rounds to the nearest pixel: 12 dp at density 1.5 is 18.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setControlItemsHidden(boolean hidden)
    {
        // INVISIBLE keeps the sticker's size, so it does not jump when its handles hide.
        tvDelete.setVisibility(hidden ? INVISIBLE : VISIBLE);
        tvResize.setVisibility(hidden ? INVISIBLE : VISIBLE);
        // Because the border is removed too, a picture drawn while the handles are hidden shows
        // only the content.
        content.setBackground(hidden ? null : border);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
        {
            setControlItemsHidden(false);
            onTop();
            // A down within the double-tap timeout of the previous up counts as a double tap: an
            // up at 1000 ms and a down at 1150 ms with a 300 ms timeout give 150 < 300. lastUpTime
            // is not cleared after an edit, so a third quick tap counts as another double tap.
            if (event.getEventTime() - lastUpTime < ViewConfiguration.getDoubleTapTimeout())
                onEdit();
        }
        else if (event.getActionMasked() == MotionEvent.ACTION_UP)
        {
            lastUpTime = event.getEventTime();
        }
        // The same listener code that moves the photo moves the sticker, with this sticker as the
        // view.
        return multiTouchListener.onTouch(this, event);
    }

    protected void onDeleteClick()
    {
        // A listener must be set before the first touch or handle tap, because the hooks call it
        // without a null check.
        operationListener.onDeleteClick();
    }

    protected void onTop()
    {
        operationListener.onTop(this);
    }

    protected void onEdit()
    {
        operationListener.onEdit(this);
    }

    public void setOperationListener(OperationListener operationListener)
    {
        this.operationListener = operationListener;
    }

    public interface OperationListener
    {
        void onDeleteClick();

        void onEdit(MyStickerView myStickerView);

        void onTop(MyStickerView myStickerView);

        void onAddText();
    }
}
