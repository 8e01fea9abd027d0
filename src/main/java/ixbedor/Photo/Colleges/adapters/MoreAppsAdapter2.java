/*
 * Shows AppInfo entries as a title and an icon in a RecyclerView and reports taps through
 * ItemClickListener. Binding reads the entry at the position, sets its title and has Picasso fetch
 * the icon from its URL into the thumbnail, so the icon appears after the row does. Taps on the
 * row, the title or the icon all pass the same adapter position to the listener.
 */
package ixbedor.Photo.Colleges.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ixbedor.Photo.Colleges.R;
import ixbedor.Photo.Colleges.model.AppInfo;

import java.util.List;

public class MoreAppsAdapter2 extends RecyclerView.Adapter<MoreAppsAdapter2.MoreAppsViewHolder> {
    private ItemClickListener listener;
    private Context context;
    /**
     * Kept by reference, not copied; edits by the caller appear only after a notify call.
     */
    private List<AppInfo> items;

    public class MoreAppsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public ImageView thumbnail;

        public MoreAppsViewHolder(View view) {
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
            // Taps are ignored until a listener is set; a row being removed reports NO_POSITION
            // (-1).
            if (listener != null) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public MoreAppsAdapter2(Context context, List<AppInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public MoreAppsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moreapps, parent, false);
        return new MoreAppsViewHolder(itemView);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(MoreAppsViewHolder holder, int position) {
        AppInfo info = this.items.get(position);
        holder.title.setText(info.getTitle());
        // Picasso.with returns a shared instance, and a new request into the same ImageView
        // cancels the earlier one, so a recycled row does not show a stale icon.
        Picasso.with(this.context).load(info.getIconUrl()).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
