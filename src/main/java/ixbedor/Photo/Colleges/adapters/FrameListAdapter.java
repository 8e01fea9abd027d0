/*
 * Displays an array of drawable resource ids as thumbnails using the item_frame row layout and
 * forwards taps to an ItemClickListener. The constructor keeps the Activity as context for Glide
 * and the array by reference, so the array's length fixes the item count. Each bind loads the id
 * at that position into the holder's thumbnail, and taps on the row or image report the current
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

public class FrameListAdapter extends RecyclerView.Adapter<FrameListAdapter.FrameListViewHolder> {
    private ItemClickListener listener;
    private Context context;
    private final int[] frames;

    public class FrameListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView thumbnail;

        public FrameListViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            view.setTag(view);
            view.setOnClickListener(this);
            thumbnail.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Listener is optional; with none set nothing happens, and a row being removed reports
            // NO_POSITION (-1).
            if (listener != null) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public FrameListAdapter(Activity activity, int[] frames) {
        this.context = activity;
        this.frames = frames;
    }

    @Override
    public FrameListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame, parent, false);
        return new FrameListViewHolder(itemView);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(FrameListViewHolder holder, int position) {
        // Glide reads an Integer model as a resource id; loading into the same ImageView on rebind
        // replaces that view's earlier request.
        Integer frameId = Integer.valueOf(this.frames[position]);
        Glide.with(this.context).load(frameId).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return this.frames.length;
    }
}
