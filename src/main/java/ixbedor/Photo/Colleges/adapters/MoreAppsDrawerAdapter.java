/*
 * Lists AppInfo entries in the drawer with a title and an icon each, using the
 * item_moreapps_drawer row layout, and forwards taps to an ItemClickListener. Binding looks up the
 * entry at the position, sets its title text and has Glide load its icon URL into the thumbnail.
 * The row, title and icon all share one click handler, so any of them reports the current adapter
 * position to the listener.
 */
package ixbedor.Photo.Colleges.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import ixbedor.Photo.Colleges.R;
import ixbedor.Photo.Colleges.model.AppInfo;

import java.util.List;

public class MoreAppsDrawerAdapter extends RecyclerView.Adapter<MoreAppsDrawerAdapter.MoreAppsDrawerViewHolder> {
    private ItemClickListener listener;
    private Context context;
    /**
     * The caller's list is used directly; the item count follows its size, and changes need a
     * notify call to show.
     */
    private List<AppInfo> items;

    public class MoreAppsDrawerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public ImageView thumbnail;

        public MoreAppsDrawerViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            view.setTag(view);
            view.setOnClickListener(this);
            title.setOnClickListener(this);
            thumbnail.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener set, taps do nothing; the position may be NO_POSITION (-1) while
            // the row is being removed.
            if (listener != null) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public MoreAppsDrawerAdapter(Context context, List<AppInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public MoreAppsDrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moreapps_drawer, parent, false);
        return new MoreAppsDrawerViewHolder(itemView);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(MoreAppsDrawerViewHolder holder, int position) {
        AppInfo info = this.items.get(position);
        holder.title.setText(info.getTitle());
        // Glide clears any earlier load into this ImageView before starting the new one, so a
        // recycled row shows only the icon for its current entry.
        Glide.with(this.context).load(info.getIconUrl()).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
