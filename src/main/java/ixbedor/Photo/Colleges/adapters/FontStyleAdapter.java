/*
 * Lists font asset paths as "Abc" previews in a RecyclerView and reports taps through
 * ItemClickListener. The Activity is kept only to reach its assets when a row is bound, and each
 * bind builds a Typeface from the path at that position. Taps on the row or on the preview text
 * both send the current adapter position to the listener.
 */
package ixbedor.Photo.Colleges.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ixbedor.Photo.Colleges.R;

import java.util.ArrayList;

public class FontStyleAdapter extends RecyclerView.Adapter<FontStyleAdapter.FontViewHolder> {
    private ItemClickListener listener;
    private Activity activity;
    /**
     * Held by reference, not copied; the caller's later edits appear only after a notify call.
     */
    private final ArrayList<String> fonts;

    public class FontViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView fontPreview;

        public FontViewHolder(View view) {
            super(view);
            fontPreview = (TextView) view.findViewById(R.id.txt_font_style);
            view.setTag(view);
            view.setOnClickListener(this);
            fontPreview.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps do nothing until setOnItemClickListener is called; the position may be
            // NO_POSITION (-1) during removal or before layout.
            if (listener != null) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public FontStyleAdapter(Activity activity, ArrayList<String> fonts) {
        this.activity = activity;
        this.fonts = fonts;
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_text, parent, false);
        return new FontViewHolder(itemView);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {
        holder.fontPreview.setText("Abc");
        // The path is relative to the app's assets folder; if no such asset exists,
        // createFromAsset throws a RuntimeException during binding.
        Typeface font = Typeface.createFromAsset(activity.getAssets(), fonts.get(position));
        holder.fontPreview.setTypeface(font);
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }
}
