package ixbedor.Photo.Colleges.adapters;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import ixbedor.Photo.Colleges.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This BackgroundAdapter provides the view for the RecyclerView that shows all of the backgrounds patterns available in the assets folder.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder>  {

    private BackgroundClickListener listener;
    /**
     * The constructor replaces this with the caller's list, and the adapter keeps that reference.
     * Later changes to that list show up only after a notify call.
     */
    private List<String> backgrounds = new ArrayList<>();
    private Context context;

    public BackgroundAdapter(Activity context, ArrayList<String> backgrounds) {
        this.context = context;
        this.backgrounds = backgrounds;
    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_backgroundpattern, parent, false);

        BackgroundViewHolder viewHolder = new BackgroundViewHolder(itemView);
        return viewHolder;
    }

    /**
     * Until this is called, onClick's null check drops every tap.
     */
    public void setItemClickListener(BackgroundClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(BackgroundViewHolder holder, int position) {
        String asset = backgrounds.get(position);
        Glide.with(context)
                .load(Uri.parse("file:///android_asset/"+ asset))
                .into(holder.image);

    }

    public interface BackgroundClickListener {
        void onItemClick(View v, int position);
    }

    @Override
    public int getItemCount() {
        return backgrounds.size();
    }
    public class BackgroundViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView image;

        public BackgroundViewHolder(View itemView) {
            super(itemView);
            image =(ImageView) itemView.findViewById(R.id.imgBackgroundPattern);
            itemView.setTag(itemView);
            // The row and its image both route to the same onClick, so tapping either reports the
            // same position.
            itemView.setOnClickListener(this);
            image.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a layout update
                // is pending. That value is passed to the listener unchanged.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
