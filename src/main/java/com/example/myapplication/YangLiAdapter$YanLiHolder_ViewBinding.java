/*
 * Fills YanLiHolder's text view and fail marker from the item view and clears them again on
 * unbind. Both lookups are required and throw an exception naming the field if the layout lacks
 * text_view or fail_iv, so the layout and the holder must match.
 */
package com.example.myapplication;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class YangLiAdapter$YanLiHolder_ViewBinding implements Unbinder {
    private YangLiAdapter.YanLiHolder target;

    public YangLiAdapter$YanLiHolder_ViewBinding(YangLiAdapter.YanLiHolder target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", AppCompatTextView.class);
        target.failIv = Utils.findRequiredViewAsType(source, R.id.fail_iv, "field 'failIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        YangLiAdapter.YanLiHolder target = this.target;
        // Unbinding twice throws, because the first call already dropped the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
        target.failIv = null;
    }
}
