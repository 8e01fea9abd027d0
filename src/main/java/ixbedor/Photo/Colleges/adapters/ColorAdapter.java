/*
 * Fills each row's swatch with a color parsed from a list of strings. Taps on the row or the
 * swatch go to an optional ColorClickListener with the adapter position.
 */
package ixbedor.Photo.Colleges.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ixbedor.Photo.Colleges.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This ColorAdapter provides the view for the RecyclerView that shows a swatch for each given color string.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder>  {

    private ColorClickListener listener;
    /**
     * The constructor replaces this with the caller's list, so changes to that list show up after
     * a notify call.
     */
    private List<String> colors = new ArrayList<>();
    private Context context;

    public ColorAdapter(Activity context, ArrayList<String> colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_color, parent, false);

        ColorViewHolder viewHolder = new ColorViewHolder(itemView);
        return viewHolder;
    }

    /**
     * Until this is set, taps are ignored.
     */
    public void setItemClickListener(ColorClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and a set of color names; "#FF0000"
        // fills the swatch red. Any other string throws IllegalArgumentException during binding.
        holder.swatch.setBackgroundColor(Color.parseColor(colors.get(position)));

    }

    public interface ColorClickListener {
        void onItemClick(View v, int position);
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }
    public class ColorViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView swatch;

        public ColorViewHolder(View itemView) {
            super(itemView);
            swatch =(ImageView) itemView.findViewById(R.id.imgColor);
            itemView.setTag(itemView);
            itemView.setOnClickListener(this);
            swatch.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Passes the adapter position at tap time, which is -1 while a layout update is
            // pending.
            if (listener != null) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
