/*
 * ButterKnife binder for FindActivity: the constructor looks up each required view by id under a
 * root view and stores it in the matching FindActivity field. Clicks on six views are routed
 * through debouncing listeners to the single target.onViewClicked(View) method. References to
 * those clickable views are kept so unbind can detach their listeners. unbind also nulls every
 * bound field and may run only once per binder.
 */
package com.example.myapplication.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.example.myapplication.DifferenceView;
import com.example.myapplication.R;

public class FindActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is also how a second unbind is detected.
   */
  private FindActivity target;

  /**
   * These six references are kept only so unbind can remove the click listeners registered in the
   * constructor.
   */
  private View gameOverLayoutView;
  private View allFindLayoutView;
  private View backView;
  private View nextRoundView;
  private View tipsView;
  private View carryOnView;

  public FindActivity_ViewBinding(FindActivity target) {
    // Uses the window's decor view as root, so it must run after the activity's content view is
    // set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public FindActivity_ViewBinding(final FindActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has
    // another class; the quoted string names the field in that message.
    target.difference = Utils.findRequiredViewAsType(source, R.id.difference, "field 'difference'", DifferenceView.class);
    target.touchLayout = Utils.findRequiredViewAsType(source, R.id.touch_layout, "field 'touchLayout'", ConstraintLayout.class);
    View view;
    // This view is both a field and a click target, so it is fetched untyped, kept for listener
    // removal, then cast for the field.
    view = Utils.findRequiredView(source, R.id.game_over_layout, "field 'gameOverLayout' and method 'onViewClicked'");
    target.gameOverLayout = Utils.castView(view, R.id.game_over_layout, "field 'gameOverLayout'", ConstraintLayout.class);
    gameOverLayoutView = view;
    // DebouncingOnClickListener ignores further clicks, across all such listeners, until a reset
    // posted to the main thread runs, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to this same method, which has to tell them apart by the
        // view's id.
        target.onViewClicked(p0);
      }
    });
    target.shoushi = Utils.findRequiredViewAsType(source, R.id.shoushi, "field 'shoushi'", ImageView.class);
    target.guan = Utils.findRequiredViewAsType(source, R.id.guan, "field 'guan'", ImageView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.all_find_layout, "field 'allFindLayout' and method 'onViewClicked'");
    target.allFindLayout = Utils.castView(view, R.id.all_find_layout, "field 'allFindLayout'", ConstraintLayout.class);
    allFindLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tips1Iv = Utils.findRequiredViewAsType(source, R.id.tips1_iv, "field 'tips1Iv'", ImageView.class);
    target.cuowuIv = Utils.findRequiredViewAsType(source, R.id.cuowu_iv, "field 'cuowuIv'", ImageView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
    target.roundName = Utils.findRequiredViewAsType(source, R.id.round_name, "field 'roundName'", TextView.class);
    target.scale_tips_layout = Utils.findRequiredViewAsType(source, R.id.scale_tips_layout, "field 'scale_tips_layout'", ConstraintLayout.class);
    target.scale_tips_iv = Utils.findRequiredViewAsType(source, R.id.scale_tips_iv, "field 'scale_tips_iv'", ImageView.class);
    target.find_anim = Utils.findRequiredViewAsType(source, R.id.find_anim, "field 'find_anim'", ImageView.class);
    target.jinbiTv = Utils.findRequiredViewAsType(source, R.id.jinbi_tv, "field 'jinbiTv'", TextView.class);
    target.timeProgress = Utils.findRequiredViewAsType(source, R.id.time_progress, "field 'timeProgress'", RoundCornerProgressBar.class);
    // back, next_round, tips and carry_on are click targets with no field, so only the listener
    // and the held reference are set.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_round, "method 'onViewClicked'");
    nextRoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tips, "method 'onViewClicked'");
    tipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.carry_on, "method 'onViewClicked'");
    carryOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindActivity target = this.target;
    // A second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view.
    target.difference = null;
    target.touchLayout = null;
    target.gameOverLayout = null;
    target.shoushi = null;
    target.guan = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.timeTv = null;
    target.allFindLayout = null;
    target.tips1Iv = null;
    target.cuowuIv = null;
    target.tipsTv = null;
    target.roundName = null;
    target.scale_tips_layout = null;
    target.scale_tips_iv = null;
    target.find_anim = null;
    target.jinbiTv = null;
    target.timeProgress = null;

    // Each listener holds target, so detaching them removes the link from these views back to
    // FindActivity.
    gameOverLayoutView.setOnClickListener(null);
    gameOverLayoutView = null;
    allFindLayoutView.setOnClickListener(null);
    allFindLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    nextRoundView.setOnClickListener(null);
    nextRoundView = null;
    tipsView.setOnClickListener(null);
    tipsView = null;
    carryOnView.setOnClickListener(null);
    carryOnView = null;
  }
}
