package com.lorvono.ydmerge.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 头像网格间距: for the avatar picker's sideways grid (the span count is the number of rows). A
 * gap of the given size in px between the rows and between the columns.
 */
public class GridHeadDividerDecoration extends RecyclerView.ItemDecoration {
    public int space;

    public GridHeadDividerDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int rows = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            rows = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int row = position % rows;
        outRect.top = row * space / rows;
        outRect.bottom = space - (row + 1) * space / rows;
        if (position >= rows) {
            outRect.left = space;
        }
    }
}
