package com.lorvono.ydmerge.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表间距: a gap of the given size in px between the items of a linear list (orientation 0
 * horizontal, 1 vertical). Optionally also before the first and after the last item, and painted
 * in a colour.
 */
public class LinearDividerDecoration extends RecyclerView.ItemDecoration {
    public int orientation;
    public int space;
    public boolean showFirst;
    public boolean showLast;
    public Paint paint;

    public LinearDividerDecoration(int orientation, int space) {
        this.orientation = orientation;
        this.space = space;
    }

    /**
     * @param showFirst also leaves the gap before the first item
     */
    public LinearDividerDecoration(int orientation, boolean showFirst, int space) {
        this(orientation, space);
        this.showFirst = showFirst;
    }

    /**
     * @param showFirst also leaves the gap before the first item
     * @param showLast  also leaves the gap after the last item
     */
    public LinearDividerDecoration(int orientation, boolean showFirst, boolean showLast, int space) {
        this(orientation, showFirst, space);
        this.showLast = showLast;
    }

    /**
     * @param color the colour the gaps are painted in
     */
    public LinearDividerDecoration(int orientation, int space, int color) {
        this(orientation, space);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int before = position == 0 ? (showFirst ? space : 0) : space;
        int after = (showLast && position == state.getItemCount() - 1) ? space : 0;
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (paint == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == 0 && !showFirst) {
                continue;
            }
            if (orientation == RecyclerView.VERTICAL) {
                c.drawRect(parent.getPaddingLeft(), child.getTop() - space, parent.getWidth() - parent.getPaddingRight(), child.getTop(), paint);
            } else {
                c.drawRect(child.getLeft() - space, parent.getPaddingTop(), child.getLeft(), parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
