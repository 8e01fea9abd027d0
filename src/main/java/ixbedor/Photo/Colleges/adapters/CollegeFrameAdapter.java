/*
 * Shows drawables, given as an int array of resource ids, in a RecyclerView, loading each with
 * Glide. A tap on a row or its image is reported to an optional CollegeFrameClickListener with the
 * adapter position.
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

/**
 * This CollegeFrameAdapter provides the view for the RecyclerView that shows the frame images given as resource ids.
 */
public class CollegeFrameAdapter extends RecyclerView.Adapter<CollegeFrameAdapter.CollegeFrameViewHolder>  {

    private CollegeFrameClickListener listener;
    /**
     * Holds the caller's array. final fixes only the reference, and the array's length is the item
     * count.
     */
    private final int[] frameIds;
    private Context context;

    public CollegeFrameAdapter(Activity context, int[] frameIds) {
        this.context = context;
        this.frameIds = frameIds;
    }

    @Override
    public CollegeFrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_college_frame, parent, false);

        CollegeFrameViewHolder viewHolder = new CollegeFrameViewHolder(itemView);
        return viewHolder;
    }

    /**
     * Until this is set, taps are ignored.
     */
    public void setItemClickListener(CollegeFrameClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(CollegeFrameViewHolder holder, int position) {
        // Glide treats an Integer argument as a resource id, so the frame is loaded from app
        // resources.
        Integer frameId = frameIds[position];
        Glide.with(context)
                .load(frameId)
                .into(holder.image);

    }

    public interface CollegeFrameClickListener {
        void onItemClick(View v, int position);
    }

    @Override
    public int getItemCount() {
        return frameIds.length;
    }
    public class CollegeFrameViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView image;

        public CollegeFrameViewHolder(View itemView) {
            super(itemView);
            image =(ImageView) itemView.findViewById(R.id.thumbnail);
            itemView.setTag(itemView);
            itemView.setOnClickListener(this);
            // The image shares the row's handler, so tapping either one reports the same position.
            image.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // Reports the adapter position at tap time, which is -1 while a layout update is
                // pending.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
