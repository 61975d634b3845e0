/*
 * Removes the item at the layer's startPosition from the adapter, moves startPosition to
 * stopPosition and reports the removed item to the edit listener.
 */
package com.galdalix.browser.view.lantanix.my.homecellview;

public class DeleteRunnable implements Runnable {
    public final DeleteAnimationListener listener;
    public DeleteRunnable(DeleteAnimationListener listener){
        this.listener = listener;
    }
    @Override
    public void run() {
        CellItemInfo info = listener.adapter.delete(listener.layer.startPosition);
        listener.layer.startPosition = listener.layer.stopPosition;
        listener.layer.mEditListener.onCellDelete(info);
    }
}
