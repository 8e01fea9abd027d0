/*
 * Built the same way as CollegeFrameAdapter: it binds an int array of drawable resource ids into
 * the item_college_frame row layout through Glide. Taps on a row or its thumbnail go to an
 * optional CollegeThumbnailClickListener with the adapter position.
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
 * This CollegeThumbnailAdapter provides the view for the RecyclerView that shows the frame images given as resource ids.
 */
public class CollegeThumbnailAdapter extends RecyclerView.Adapter<CollegeThumbnailAdapter.CollegeThumbnailViewHolder>  {

    private CollegeThumbnailClickListener listener;
    /**
     * Holds the caller's array. Its length sets getItemCount, so binding never asks for an index
     * past the end.
     */
    private final int[] frameIds;
    private Context context;

    public CollegeThumbnailAdapter(Activity context, int[] frameIds) {
        this.context = context;
        this.frameIds = frameIds;
    }

    @Override
    public CollegeThumbnailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_college_frame, parent, false);

        CollegeThumbnailViewHolder viewHolder = new CollegeThumbnailViewHolder(itemView);
        return viewHolder;
    }

    /**
     * Until this is set, taps are ignored.
     */
    public void setItemClickListener(CollegeThumbnailClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(CollegeThumbnailViewHolder holder, int position) {
        // Glide reads the Integer as a drawable resource id.
        Integer frameId = frameIds[position];
        Glide.with(context)
                .load(frameId)
                .into(holder.image);

    }

    public interface CollegeThumbnailClickListener {
        void onItemClick(View v, int position);
    }

    @Override
    public int getItemCount() {
        return frameIds.length;
    }
    public class CollegeThumbnailViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView image;

        public CollegeThumbnailViewHolder(View itemView) {
            super(itemView);
            image =(ImageView) itemView.findViewById(R.id.thumbnail);
            itemView.setTag(itemView);
            itemView.setOnClickListener(this);
            image.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // Passes the adapter position at tap time, which is -1 while a layout update is
                // pending.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
