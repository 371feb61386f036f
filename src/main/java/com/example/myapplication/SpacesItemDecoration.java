/*
 * Gives every RecyclerView item an equal margin on all four sides, taken from one spacing value.
 */
package com.example.myapplication;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private float space;

    public SpacesItemDecoration(float space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Each side gets half, so two neighbours add up to the full space. For example, space 20
        // gives 10 per side and a gap of 20 between items. The cast truncates odd halves, so 7.5
        // becomes 7.
        outRect.left = (int) (space / 2);
        outRect.right = (int) (space / 2);
        outRect.top = (int) (space / 2);
        outRect.bottom = (int) (space / 2);
    }
}
