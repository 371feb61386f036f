/*
 * Binds MainActivity's view fields and click handlers to views found under a root view, and undoes
 * it in unbind. The constructor looks up each id, casts it to the field's type and assigns it to
 * the target. Six views also get a DebouncingOnClickListener that routes to target.onViewClicked,
 * and those views are kept in the view7f fields so unbind can detach their listeners. unbind may
 * be called only once, after which the target's bound fields are null.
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

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private MainActivity target;

  /**
   * Each view7f field holds a view that received a click listener and is kept only so unbind can
   * remove that listener.
   */
  private View view7f070054;

  private View view7f07001c;

  private View view7f070020;

  private View view7f07014e;

  private View view7f070197;

  private View view7f07002b;

  /**
   * Uses the window's decor view as the lookup root, so the target's content view must already be
   * set when this runs.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws when the id is absent or, for the typed variants, when the view
   * has a different type; the quoted string names the field or method for that error message.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.difference1 = Utils.findRequiredViewAsType(source, R.id.difference1, "field 'difference1'", DifferenceView.class);
    target.difference2 = Utils.findRequiredViewAsType(source, R.id.difference2, "field 'difference2'", DifferenceView.class);
    target.touchLayout = Utils.findRequiredViewAsType(source, R.id.touch_layout, "field 'touchLayout'", ConstraintLayout.class);
    // game_over_layout is both a field and a click target, so it is found once, then cast and
    // assigned, then given its listener.
    view = Utils.findRequiredView(source, R.id.game_over_layout, "field 'gameOverLayout' and method 'onViewClicked'");
    target.gameOverLayout = Utils.castView(view, R.id.game_over_layout, "field 'gameOverLayout'", ConstraintLayout.class);
    view7f070054 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been
    // released, so a quick double tap reaches onViewClicked once; all six listeners call the same
    // method, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shoushi = Utils.findRequiredViewAsType(source, R.id.shoushi, "field 'shoushi'", ImageView.class);
    target.guan = Utils.findRequiredViewAsType(source, R.id.guan, "field 'guan'", ImageView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
    target.img5 = Utils.findRequiredViewAsType(source, R.id.img5, "field 'img5'", ImageView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    // all_find_layout follows the same find, cast, store and listen sequence as game_over_layout.
    view = Utils.findRequiredView(source, R.id.all_find_layout, "field 'allFindLayout' and method 'onViewClicked'");
    target.allFindLayout = Utils.castView(view, R.id.all_find_layout, "field 'allFindLayout'", ConstraintLayout.class);
    view7f07001c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tips1Iv = Utils.findRequiredViewAsType(source, R.id.tips1_iv, "field 'tips1Iv'", ImageView.class);
    target.tips2Iv = Utils.findRequiredViewAsType(source, R.id.tips2_iv, "field 'tips2Iv'", ImageView.class);
    target.cuowuIv = Utils.findRequiredViewAsType(source, R.id.cuowu_iv, "field 'cuowuIv'", ImageView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
    target.roundName = Utils.findRequiredViewAsType(source, R.id.round_name, "field 'roundName'", TextView.class);
    target.scale_tips_layout = Utils.findRequiredViewAsType(source, R.id.scale_tips_layout, "field 'scale_tips_layout'", ConstraintLayout.class);
    target.scale_tips_iv = Utils.findRequiredViewAsType(source, R.id.scale_tips_iv, "field 'scale_tips_iv'", ImageView.class);
    target.jinbiTv = Utils.findRequiredViewAsType(source, R.id.jinbi_tv, "field 'jinbiTv'", TextView.class);
    target.timeProgress = Utils.findRequiredViewAsType(source, R.id.time_progress, "field 'timeProgress'", RoundCornerProgressBar.class);
    // back, next_round, tips and carry_on get no field on the target, only a click listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f070020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_round, "method 'onViewClicked'");
    view7f07014e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tips, "method 'onViewClicked'");
    view7f070197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.carry_on, "method 'onViewClicked'");
    view7f07002b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a second call. target is nulled before the fields are cleared so a repeat call is
    // detected, and the listeners are removed because each anonymous listener holds a reference to
    // the target.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.difference1 = null;
    target.difference2 = null;
    target.touchLayout = null;
    target.gameOverLayout = null;
    target.shoushi = null;
    target.guan = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.img5 = null;
    target.timeTv = null;
    target.allFindLayout = null;
    target.tips1Iv = null;
    target.tips2Iv = null;
    target.cuowuIv = null;
    target.tipsTv = null;
    target.roundName = null;
    target.scale_tips_layout = null;
    target.scale_tips_iv = null;
    target.jinbiTv = null;
    target.timeProgress = null;

    // Every view7f field was assigned in the constructor, so none is null here on the first
    // unbind.
    view7f070054.setOnClickListener(null);
    view7f070054 = null;
    view7f07001c.setOnClickListener(null);
    view7f07001c = null;
    view7f070020.setOnClickListener(null);
    view7f070020 = null;
    view7f07014e.setOnClickListener(null);
    view7f07014e = null;
    view7f070197.setOnClickListener(null);
    view7f070197 = null;
    view7f07002b.setOnClickListener(null);
    view7f07002b = null;
  }
}
