/*
 * Connects StartUpActivity to its layout. The constructor looks up six required views under the
 * source view, assigns the music view to musicIv and sends clicks on all six through debounced
 * listeners to onViewClicked. Each view is kept in this object so that unbind can detach its
 * listener. unbind clears musicIv and every listener, and a second call throws.
 */
package com.example.myapplication.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.myapplication.R;

public class StartUpActivity_ViewBinding implements Unbinder {
  private StartUpActivity target;

  private View view7f08010f;

  private View view7f080136;

  private View view7f08011f;

  private View view7f08015a;

  private View view7f080158;

  private View view7f080159;

  public StartUpActivity_ViewBinding(StartUpActivity target) {
    // The decor view is the search root, so every view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public StartUpActivity_ViewBinding(final StartUpActivity target, View source) {
    this.target = target;

    View view;
    // The music view serves both as a field and as a click source, so one lookup is cast and also
    // given the listener.
    view = Utils.findRequiredView(source, R.id.music, "field 'musicIv' and method 'onViewClicked'");
    target.musicIv = Utils.castView(view, R.id.music, "field 'musicIv'", ImageView.class);
    view7f08010f = view;
    // The debouncing listener drops a click that arrives before the previous one has been reset,
    // so a quick double tap does not open an activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views only need click handling, so they are stored here just for unbind and
    // never cast.
    view = Utils.findRequiredView(source, R.id.start, "method 'onViewClicked'");
    view7f080136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select, "method 'onViewClicked'");
    view7f08011f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yanli, "method 'onViewClicked'");
    view7f08015a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yinsi_tv, "method 'onViewClicked'");
    view7f080158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yonghu_tv, "method 'onViewClicked'");
    view7f080159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StartUpActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.musicIv = null;

    // Removing the listeners stops the anonymous classes, which capture target, from keeping the
    // activity reachable through the views.
    view7f08010f.setOnClickListener(null);
    view7f08010f = null;
    view7f080136.setOnClickListener(null);
    view7f080136 = null;
    view7f08011f.setOnClickListener(null);
    view7f08011f = null;
    view7f08015a.setOnClickListener(null);
    view7f08015a = null;
    view7f080158.setOnClickListener(null);
    view7f080158 = null;
    view7f080159.setOnClickListener(null);
    view7f080159 = null;
  }
}
