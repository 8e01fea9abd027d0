/*
 * Shows a list of color strings as swatches in a RecyclerView and reports taps through
 * ItemClickListener. Each row inflates row_item_color, and binding paints the swatch background
 * with the color parsed from the string at that position. Taps on the row or on the swatch both
 * reach the one listener set through setOnItemClickListener.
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

public class ColorAdapter2 extends RecyclerView.Adapter<ColorAdapter2.ColorViewHolder>{
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list, so the adapter reads that
     * list directly and later edits show only after a notify call.
     */
    private List<String> colors = new ArrayList<>();
    private ItemClickListener listener;

    public class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView swatch;

        public ColorViewHolder(View itemView) {
            super(itemView);
            swatch = (ImageView) itemView.findViewById(R.id.imgColor);
            itemView.setTag(itemView);
            itemView.setOnClickListener(this);
            swatch.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored; getAdapterPosition can be NO_POSITION (-1)
            // while a row is being removed, and that value is passed on unchanged.
            if (listener != null) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public ColorAdapter2(Activity activity,ArrayList<String> colors) {
        this.context = activity;
        this.colors = colors;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_color, parent, false);
        return new ColorViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        // Color.parseColor reads forms such as "#RRGGBB" or "#AARRGGBB", e.g. "#FF0000" gives
        // opaque red; an unparseable string throws IllegalArgumentException here.
        holder.swatch.setBackgroundColor(Color.parseColor(colors.get(position)));
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }
}
