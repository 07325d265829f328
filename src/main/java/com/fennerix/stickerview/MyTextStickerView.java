/*
 * Overrides the three report hooks of MyStickerView, so that deletes, raises and edits go to this
 * class's own OperationListener, which receives the sticker typed as MyTextStickerView. Its
 * setOperationListener takes a different interface type, so it overloads the base method instead
 * of replacing it, and the hooks never consult the base's listener.
 */
package com.fennerix.stickerview;

import android.content.Context;

/**
 * Base of the text stickers: the handles and gestures of MyStickerView, reported to a listener of
 * its own.
 */
public class MyTextStickerView extends MyStickerView
{
    private OperationListener operationListener;

    public MyTextStickerView(Context context)
    {
        super(context);
    }

    @Override
    protected void onDeleteClick()
    {
        operationListener.onDeleteClick();
    }

    @Override
    protected void onTop()
    {
        operationListener.onTop(this);
    }

    @Override
    protected void onEdit()
    {
        operationListener.onEdit(this);
    }

    /**
     * Must be called before the first touch or handle tap, since the hooks call this listener
     * without a null check.
     */
    public void setOperationListener(OperationListener operationListener)
    {
        this.operationListener = operationListener;
    }

    public interface OperationListener
    {
        void onDeleteClick();

        void onEdit(MyTextStickerView myStickerView);

        void onTop(MyTextStickerView myStickerView);
    }
}
