/*
 * Shows frame drawables, given as an array of resource ids, as thumbnails in a RecyclerView and
 * reports taps through ItemClickListener. Binding hands each id to Glide, which loads that
 * resource into the row's thumbnail. The item count is the array length, so the array must be
 * non-null, and taps on the row or the thumbnail give the listener the current adapter position.
 */
package ixbedor.Photo.Colleges.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import ixbedor.Photo.Colleges.R;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
    private Context context;
    private ItemClickListener listener;
    private final int[] frames;

    public class FrameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView thumbnail;

        public FrameViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            view.setTag(view);
            view.setOnClickListener(this);
            thumbnail.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Without a listener, taps are dropped; the position may be NO_POSITION (-1) if the
            // row is mid-removal.
            if (listener != null) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public FrameAdapter(Activity activity, int[] frames) {
        this.context = activity;
        this.frames = frames;
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame, parent, false);
        return new FrameViewHolder(itemView);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(FrameViewHolder holder, int position) {
        // The boxed Integer makes Glide treat the value as a drawable resource id; because the
        // context is an Activity, Glide ties the load to that Activity's lifecycle.
        Integer frameId = Integer.valueOf(this.frames[position]);
        Glide.with(this.context).load(frameId).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return this.frames.length;
    }
}
