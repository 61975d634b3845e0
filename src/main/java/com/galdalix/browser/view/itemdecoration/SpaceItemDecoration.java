/*
 * Gives RecyclerView items vertical spacing and horizontal margins that repeat every three adapter
 * positions, filling the item offsets that RecyclerView asks for during layout.
 */
package com.galdalix.browser.view.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    public final int inset;

    public SpaceItemDecoration(int spacing, int inset) {
        this.spacing = spacing;
        this.inset = inset;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Every item gets spacing above and below. Position 0 and 2 of each group get inset left
        // and spacing right; position 1 gets inset on both sides. A view with no adapter position
        // (-1) gives -1 % 3 == -1 in Java, so no branch matches and its left and right offsets
        // stay as the superclass left them.
        outRect.top = outRect.bottom = spacing;
        if(parent.getChildAdapterPosition(view) %3 == 0){
            outRect.left = inset;
            outRect.right = spacing;
        } else if(parent.getChildAdapterPosition(view) %3 == 1){
            outRect.left = outRect.right = inset;
        } else if(parent.getChildAdapterPosition(view) %3 == 2){
            outRect.left = inset;
            outRect.right = spacing;
        }
    }
}
