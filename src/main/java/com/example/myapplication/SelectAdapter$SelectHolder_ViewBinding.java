/*
 * Fills SelectHolder's three view fields from the item view and clears them again on unbind. Each
 * required lookup throws an exception naming the field if the layout lacks that id, so the layout
 * and the holder must stay in step.
 */
package com.example.myapplication;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SelectAdapter$SelectHolder_ViewBinding implements Unbinder {
    private SelectAdapter.SelectHolder target;

    public SelectAdapter$SelectHolder_ViewBinding(SelectAdapter.SelectHolder target, View source) {
        this.target = target;

        target.galleryImg = Utils.findRequiredViewAsType(source, R.id.gallery_img, "field 'galleryImg'", ImageView.class);
        target.lock = Utils.findRequiredViewAsType(source, R.id.lock, "field 'lock'", ImageView.class);
        target.lockBg = Utils.findRequiredView(source, R.id.lock_bg, "field 'lockBg'");
    }

    @Override
    public void unbind() {
        SelectAdapter.SelectHolder target = this.target;
        // A second unbind call throws, because the first call has already cleared the target
        // reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.galleryImg = null;
        target.lock = null;
        target.lockBg = null;
    }
}
