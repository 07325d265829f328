/*
 * Remembers where the last touch landed. When the click fires, performClick marks the ripple's
 * start time, and dispatchDraw draws a growing circle at that point, invalidating itself each
 * frame. A delayed task posted by the click ends the ripple after DURATION and only then tells the
 * listener, so a button's action runs after its animation.
 */
package com.fennerix.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A header button: a tap draws a ripple spreading from the touch point, and when it has spread the
 * OnRippleCompleteListener is told.
 */
public class RippleView extends RelativeLayout
{
    private static final int DURATION = 250;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRippleCompleteListener onRippleCompleteListener;
    /**
     * The ripple's centre, in this view's coordinates.
     */
    private float x, y;
    // uptimeMillis when the running ripple began, or -1 when none runs.
    private long rippleStart = -1;

    public RippleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        paint.setColor(0x40FFFFFF);
        setWillNotDraw(false);
        // Being clickable makes the superclass's touch handling perform a click on release.
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        x = event.getX();
        y = event.getY();
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick()
    {
        // The normal click handling runs first; the ripple and its delayed completion are added
        // after it.
        boolean handled = super.performClick();
        rippleStart = SystemClock.uptimeMillis();
        invalidate();
        postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // Cleared before the listener runs, so the next frame draws no circle.
                rippleStart = -1;
                invalidate();
                if (onRippleCompleteListener != null)
                    onRippleCompleteListener.onComplete(RippleView.this);
            }
        }, DURATION);
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
        if (rippleStart >= 0)
        {
            // Example: 125 ms into the 250 ms ripple gives spread 0.5, so in a 200 by 80 view the
            // radius is 100. min caps spread at 1 for frames drawn late.
            float spread = Math.min(1f, (SystemClock.uptimeMillis() - rippleStart) / (float) DURATION);
            canvas.drawCircle(x, y, spread * Math.max(getWidth(), getHeight()), paint);
            // Requesting another frame while a ripple runs is what animates it; the requests stop
            // once rippleStart is -1.
            invalidate();
        }
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener onRippleCompleteListener)
    {
        this.onRippleCompleteListener = onRippleCompleteListener;
    }

    public interface OnRippleCompleteListener
    {
        void onComplete(RippleView rippleView);
    }
}
