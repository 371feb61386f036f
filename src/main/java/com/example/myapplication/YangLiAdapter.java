/*
 * Shows length text cells in a RecyclerView where every cell displays src[0] except the one at
 * index, which displays src[1]. Each bind gives the cell a randomly picked coloured background.
 * reset swaps in a new length, index and texts, then redraws everything. Clicks are passed on with
 * the position kept in each view's tag. fail flashes the fail_iv marker of a given item view with
 * a shrinking animation.
 */
package com.example.myapplication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

@SuppressWarnings("FieldCanBeLocal")
public class YangLiAdapter extends RecyclerView.Adapter<YangLiAdapter.YanLiHolder> implements View.OnClickListener {
    private static final String TAG = SelectAdapter.class.getSimpleName();
    private static boolean debug = false;
    private Context context;
    private RecyclerOnItemClickListener recyclerOnItemClickListener;
    /**
     * Needs at least two entries: entry 0 for ordinary cells and entry 1 for the cell at index.
     */
    private String[] src;
    private int length;
    /**
     * Position of the only cell that shows src[1]. A value outside 0 to length-1 leaves every cell
     * showing src[0].
     */
    private int index;

    public YangLiAdapter(Context context, int length, int index, String[] src) {
        this.context = context;
        this.index = index;
        this.length = length;
        this.src = src;
    }

    public void reset(int length, int index, String[] src) {
        this.index = index;
        this.length = length;
        this.src = src;
        // Rebinds every item, so the random backgrounds are also picked again.
        notifyDataSetChanged();
    }


    @Override
    public YanLiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_yanli, parent, false);
        itemView.setOnClickListener(this);
        return new YanLiHolder(itemView);

    }

    @Override
    public void onBindViewHolder(YanLiHolder holder, int position) {
        holder.itemView.setTag(position);//因为设置了回收，所以必须每次都setTag
        // Math.random() lies in [0,1), so this yields 0 to 4 with equal chance; for example, 0.93
        // gives 4.65, which is cast to 4. The value 0 takes the default branch, so five colours
        // appear.
        int bg = (int) (Math.random() * (4 - 0 + 1) + 0);
        switch (bg) {
            case 1:
                holder.textView.setBackgroundResource(R.drawable.bg_item_blue);
                break;
            case 2:
                holder.textView.setBackgroundResource(R.drawable.bg_item_green);
                break;
            case 3:
                holder.textView.setBackgroundResource(R.drawable.bg_item_red);
                break;
            case 4:
                holder.textView.setBackgroundResource(R.drawable.bg_item_fen);
                break;
            default:
                holder.textView.setBackgroundResource(R.drawable.bg_item_zi);
        }
        if (position != index) {
            holder.textView.setText(src[0]);
        } else {
            holder.textView.setText(src[1]);
        }
    }

    public void setRecyclerOnItemClickListener(RecyclerOnItemClickListener recyclerOnItemClickListener) {
        this.recyclerOnItemClickListener = recyclerOnItemClickListener;
    }

    @Override
    public int getItemCount() {
        return length;
    }

    @Override
    public void onClick(View view) {
        if (recyclerOnItemClickListener != null) {
            // Every click is forwarded, including the one at index. Judging the choice is left to
            // the listener.
            recyclerOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    /**
     * v must be an item view inflated from item_yanli, because fail_iv is looked up inside it.
     */
    public void fail(final View v) {
        v.findViewById(R.id.fail_iv).setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_minify);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The marker is hidden again once the animation ends, so it only flashes.
                v.findViewById(R.id.fail_iv).setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.findViewById(R.id.fail_iv).startAnimation(animation);
    }

    /**
     * Holds the cell's text view and its fail marker, bound by ButterKnife.
     */
    class YanLiHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_view)
        AppCompatTextView textView;
        @BindView(R.id.fail_iv)
        ImageView failIv;

        public YanLiHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
