/*
 * Keeps the state of one gesture between calls, so each instance should serve one view. When a
 * second finger touches down, the listener records the start distance, angle, scale and rotation.
 * Later moves with two or more fingers scale and rotate relative to those values, while one-finger
 * moves add the step since the previous event to the translation.
 */
package com.fennerix.collegeview;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger moves the view; two fingers scale it by their distance and rotate it by their angle.
 */
public class MultiTouchListener implements View.OnTouchListener
{
    private float lastX, lastY, startDistance, startAngle, startScale, startRotation;

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        // Taken into the parent's coordinates, which moving, scaling or rotating the view leaves
        // as they are.
        MotionEvent parentEvent = MotionEvent.obtain(event);
        parentEvent.transform(view.getMatrix());
        switch (parentEvent.getActionMasked())
        {
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(parentEvent);
                startAngle = angle(parentEvent);
                startScale = view.getScaleX();
                startRotation = view.getRotation();
                break;
            case MotionEvent.ACTION_MOVE:
                if (parentEvent.getPointerCount() > 1)
                {
                    // With the fingers 50 apart at the start and 100 apart now, scale = startScale
                    // * 100 / 50, so a view at scale 1 becomes 2. Both axes get the same value, so
                    // the view keeps its proportions.
                    float scale = startScale * distance(parentEvent) / startDistance;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    // Angles come from atan2 in degrees, so fingers side by side (0) that turn to
                    // one above the other (90) add 90 to the starting rotation.
                    view.setRotation(startRotation + angle(parentEvent) - startAngle);
                }
                else
                {
                    // Only the step since the last event is added: a move from (100, 100) to (130,
                    // 150) adds 30 and 50.
                    view.setTranslationX(view.getTranslationX() + parentEvent.getX() - lastX);
                    view.setTranslationY(view.getTranslationY() + parentEvent.getY() - lastY);
                }
                break;
        }
        // Updated after every event, the down included, so the first move already has a previous
        // point.
        lastX = parentEvent.getX();
        lastY = parentEvent.getY();
        // The copy made by obtain goes back to the pool; the original event belongs to the caller.
        parentEvent.recycle();
        // Returning true claims the whole gesture, so the view keeps receiving the moves and the
        // up that follow the down.
        return true;
    }

    private static float distance(MotionEvent event)
    {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event)
    {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
