/*
 * Binds YangLiActivity's view fields and click handlers to views found under a root view, and undoes
 * it in unbind. all_find_layout is both a field and a click target; back, next_round, carry_on,
 * fuhuo_ad and turn_next only get a DebouncingOnClickListener that routes to
 * target.onViewClicked. Every clicked view is kept here so unbind, which may run only once, can
 * detach its listener.
 */
package com.example.myapplication.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.example.myapplication.R;

/**
 * Holds the bound activity plus one reference per view that got a click listener. back,
 * next_round, carry_on, fuhuo_ad and turn_next have no field on the activity, so these references
 * are the only way unbind can reach them again.
 */
public class YangLiActivity_ViewBinding implements Unbinder {
  private YangLiActivity target;

  private View viewAllFindLayout;

  private View viewBack;

  private View viewNextRound;

  private View viewCarryOn;

  private View viewFuhuoAd;

  private View viewTurnNext;

  public YangLiActivity_ViewBinding(YangLiActivity target) {
    // Searches the activity's whole window. Its content must already be set when this runs, or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id or a view of the wrong class throws at once with the
   * quoted description. A layout change therefore fails here, not later as a null field.
   */
  public YangLiActivity_ViewBinding(final YangLiActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.timeProgress = Utils.findRequiredViewAsType(source, R.id.time_progress, "field 'timeProgress'", RoundCornerProgressBar.class);
    target.roundName = Utils.findRequiredViewAsType(source, R.id.round_name, "field 'roundName'", TextView.class);
    // all_find_layout is looked up once and used twice, as the cast ConstraintLayout field and as
    // a click target. That is why its description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.all_find_layout, "field 'allFindLayout' and method 'onViewClicked'");
    target.allFindLayout = Utils.castView(view, R.id.all_find_layout, "field 'allFindLayout'", ConstraintLayout.class);
    // Kept apart from target.allFindLayout because unbind nulls that field first and still needs
    // the view to detach its listener.
    viewAllFindLayout = view;
    // The debouncing listener drops further clicks until a re-enable posted to the main thread
    // runs. A fast double tap here reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All click targets call the same onViewClicked with the clicked view, so the activity
        // must tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.guan = Utils.findRequiredViewAsType(source, R.id.guan, "field 'guan'", ImageView.class);
    target.gameOverLayout = Utils.findRequiredViewAsType(source, R.id.game_over_layout, "field 'gameOverLayout'", ConstraintLayout.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.shoushi = Utils.findRequiredViewAsType(source, R.id.shoushi, "field 'shoushi'", ImageView.class);
    target.jinbiTv = Utils.findRequiredViewAsType(source, R.id.jinbi_tv, "field 'jinbiTv'", TextView.class);
    // Only a listener is bound for back. The local field is the sole reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_round, "method 'onViewClicked'");
    viewNextRound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.carry_on, "method 'onViewClicked'");
    viewCarryOn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fuhuo_ad, "method 'onViewClicked'");
    viewFuhuoAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.turn_next, "method 'onViewClicked'");
    viewTurnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and cleared before anything else, so a second call finds
    // null and throws instead of running again.
    YangLiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind.
    target.recyclerView = null;
    target.timeProgress = null;
    target.roundName = null;
    target.allFindLayout = null;
    target.guan = null;
    target.gameOverLayout = null;
    target.timeTv = null;
    target.shoushi = null;
    target.jinbiTv = null;

    // Each anonymous listener captures the activity; setting the listener to null drops that
    // reference from the view.
    viewAllFindLayout.setOnClickListener(null);
    viewAllFindLayout = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNextRound.setOnClickListener(null);
    viewNextRound = null;
    viewCarryOn.setOnClickListener(null);
    viewCarryOn = null;
    viewFuhuoAd.setOnClickListener(null);
    viewFuhuoAd = null;
    viewTurnNext.setOnClickListener(null);
    viewTurnNext = null;
  }
}
