/*
 * Lists apps, showing each AppInfo's image, loaded from its URL with Glide, and its package name
 * as the title. Taps on the row, title or thumbnail go to an optional MoreAppsClickListener with
 * the adapter position.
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

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.MoreAppsViewHolder> {

    private MoreAppsClickListener listener;
    private Context context;
    private List<AppInfo> apps;
    /**
     * Shared by all view holders: each holder's constructor recomputes it and overwrites it with
     * the same screen-based value.
     */
    private int itemSize;

    public MoreAppsAdapter(Context context, List<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public MoreAppsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fmoreapp, parent, false);

        MoreAppsViewHolder viewHolder = new MoreAppsViewHolder(itemView);
        return viewHolder;
    }

    /**
     * Until this is set, taps are ignored.
     */
    public void setItemClickListener(MoreAppsClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(MoreAppsViewHolder holder, int position) {
        AppInfo app = apps.get(position);

        // The title shows the package name rather than a display name.
        holder.title.setText(app.getPackageName());
        Glide.with(context)
                .load(app.getImageUrl())
                .into(holder.thumbnail);

    }

    public interface MoreAppsClickListener {
        void onItemClick(View v, int position);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }


    public class MoreAppsViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public ImageView thumbnail;


        public MoreAppsViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);

            // Fits five thumbnails across the screen after four paddings. A 720 px screen with 6
            // px padding gives (720 - 24) / 5 = 139 px, since integer division drops the
            // remainder.
            itemSize = (this.itemView.getResources().getDisplayMetrics().widthPixels -
                    this.itemView.getResources().getDimensionPixelSize(R.dimen.inline_padding)*4)/5;

            // Width and height get the same value, so every thumbnail is square.
            ViewGroup.LayoutParams lp = thumbnail.getLayoutParams();
            lp.height = itemSize;
            lp.width = itemSize;
            thumbnail.setLayoutParams(lp);
            itemView.setTag(itemView);
            itemView.setOnClickListener(this);
            title.setOnClickListener(this);
            // The row, title and thumbnail all use the same onClick, so tapping any of them
            // reports the same position.
            thumbnail.setOnClickListener(this);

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
