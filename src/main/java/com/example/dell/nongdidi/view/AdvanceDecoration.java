/*
 * Draws a one-colour divider after each visible item of a linear RecyclerView. getItemOffsets
 * reserves size pixels below each item when vertical, or to its right otherwise, and onDraw paints
 * a rectangle into that gap. Any orientation value other than VERTICAL is treated as horizontal.
 */
package com.example.dell.nongdidi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线，orientation 为 LinearLayoutManager.VERTICAL(1) 或 HORIZONTAL(0)
 */
public class AdvanceDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();

    public AdvanceDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // Density is truncated, with a minimum of 1 px: 0.75 gives 0, raised to 1, and 2.75 gives
        // 2.
        this.size = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The rectangle covers exactly the gap reserved in getItemOffsets, from the
                // child's bottom edge down size pixels.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
