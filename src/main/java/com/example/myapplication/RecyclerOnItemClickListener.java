/*
 * Callback that an adapter uses to report a tapped item view together with its adapter position.
 */
package com.example.myapplication;

import android.view.View;

public interface RecyclerOnItemClickListener {
    void onItemClick(View v, int position);
}
