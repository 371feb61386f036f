/*
 * Shows a list of drawable resources in a RecyclerView and marks every entry after lockIndex as
 * locked. The adapter is itself the click listener of each item view. onBindViewHolder stores the
 * position in the view's tag, and onClick reads it back and forwards only unlocked positions to
 * the registered RecyclerOnItemClickListener. Images are loaded with Glide, and SelectHolder's
 * views are bound through ButterKnife.
 */
package com.example.myapplication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

@SuppressWarnings("FieldCanBeLocal")
public class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.SelectHolder> implements View.OnClickListener {
    private static final String TAG = SelectAdapter.class.getSimpleName();
    private static boolean debug = false;
    private Context context;
    private RecyclerOnItemClickListener recyclerOnItemClickListener;
    private RequestOptions options;
    /**
     * Drawable resource ids, one per item. Its length is the item count.
     */
    private int[] imgList;
    /**
     * Highest position that can still be selected. For example, with 2, positions 0 to 2 are open
     * and positions 3 onward show the lock.
     */
    private int lockIndex;

    public SelectAdapter(Context context, int[] imgList, int lockIndex) {
        this.context = context;
        this.lockIndex = lockIndex;
        this.imgList = imgList;
        options = new RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    }


    @Override
    public SelectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false);
        // One listener serves all items. The position comes from the view's tag, not from the
        // listener.
        itemView.setOnClickListener(this);
        return new SelectHolder(itemView);

    }

    @Override
    public void onBindViewHolder(SelectHolder holder, int position) {
        int id = imgList[position];
        Glide.with(context).load(id).into(holder.galleryImg);
        holder.itemView.setTag(position);//因为设置了回收，所以必须每次都setTag
        // Positions past lockIndex get the lock icon and its background overlay, and others hide
        // them, as a recycled holder may show them. For example, lockIndex 2 with position 3
        // shows both.
        if (position > lockIndex) {
            holder.lock.setVisibility(View.VISIBLE);
            holder.lockBg.setVisibility(View.VISIBLE);
        } else {
            holder.lock.setVisibility(View.GONE);
            holder.lockBg.setVisibility(View.GONE);
        }
    }

    public void setRecyclerOnItemClickListener(RecyclerOnItemClickListener recyclerOnItemClickListener) {
        this.recyclerOnItemClickListener = recyclerOnItemClickListener;
    }

    @Override
    public int getItemCount() {
        return imgList.length;
    }

    @Override
    public void onClick(View view) {
        // The tag is the Integer set in onBindViewHolder. Clicks on locked positions, and clicks
        // before a listener is set, are dropped silently.
        if (recyclerOnItemClickListener != null && (int) view.getTag() <= lockIndex) {
            recyclerOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    /**
     * Holds the item's image, lock overlay and lock icon, which ButterKnife.bind fills from the
     * inflated item view.
     */
    class SelectHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gallery_img)
        ImageView galleryImg;
        @BindView(R.id.lock_bg)
        View lockBg;
        @BindView(R.id.lock)
        ImageView lock;

        public SelectHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
