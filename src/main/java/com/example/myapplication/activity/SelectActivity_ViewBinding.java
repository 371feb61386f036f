/*
 * Connects SelectActivity to its layout. The constructor finds three RecyclerViews and three
 * ImageViews under the source view and stores them in the activity's fields. Clicks on the three
 * image views and the back view go through debounced listeners to the activity's single
 * onViewClicked method. The clicked views are also kept here so that unbind, which may run only
 * once, can clear the fields and detach every listener.
 */
package com.example.myapplication.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.myapplication.R;

public class SelectActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, and null afterwards, which marks the binding as cleared.
   */
  private SelectActivity target;

  private View view7f0800f4;

  private View view7f080146;

  private View view7f08015c;

  private View view7f080125;

  public SelectActivity_ViewBinding(SelectActivity target) {
    // The window's decor view is the search root, so every view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public SelectActivity_ViewBinding(final SelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView_1, "field 'recyclerView1'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView_2, "field 'recyclerView2'", RecyclerView.class);
    target.recyclerView3 = Utils.findRequiredViewAsType(source, R.id.recyclerView_3, "field 'recyclerView3'", RecyclerView.class);
    // One lookup serves both the field and the click handler, so the same view object is cast and
    // also given the listener.
    view = Utils.findRequiredView(source, R.id.level1, "field 'level1' and method 'onViewClicked'");
    target.level1 = Utils.castView(view, R.id.level1, "field 'level1'", ImageView.class);
    view7f0800f4 = view;
    // The debouncing listener drops a click that arrives before the previous one has been reset,
    // so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.level2, "field 'level2' and method 'onViewClicked'");
    target.level2 = Utils.castView(view, R.id.level2, "field 'level2'", ImageView.class);
    view7f080146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.level3, "field 'level3' and method 'onViewClicked'");
    target.level3 = Utils.castView(view, R.id.level3, "field 'level3'", ImageView.class);
    view7f08015c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The activity has no field for the back view, so it is stored here only so that unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f080125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView1 = null;
    target.recyclerView2 = null;
    target.recyclerView3 = null;
    target.level1 = null;
    target.level2 = null;
    target.level3 = null;

    // Removing the listeners stops the anonymous classes, which capture target, from keeping the
    // activity reachable through the views.
    view7f0800f4.setOnClickListener(null);
    view7f0800f4 = null;
    view7f080146.setOnClickListener(null);
    view7f080146 = null;
    view7f08015c.setOnClickListener(null);
    view7f08015c = null;
    view7f080125.setOnClickListener(null);
    view7f080125 = null;
  }
}
