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
import ixbedor.Photo.Colleges.sticker.EmojiAsset;

import java.util.ArrayList;
import java.util.List;

/**
 * This EmojiAdapter provides the view for the RecyclerView that shows all of the Emoji available in the assets folder.
 */
public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder>  {

    private EmojiClickListener listener;
    /**
     * Holds the caller's list itself, which updateEmojis clears and refills.
     */
    private List<EmojiAsset> emojis = new ArrayList<>();
    private Context context;

    public EmojiAdapter(Activity context, ArrayList<EmojiAsset> assets) {
        this.context = context;
        this.emojis = assets;
    }

    @Override
    public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emojie, parent, false);

        EmojiViewHolder viewHolder = new EmojiViewHolder(itemView);
        return viewHolder;
    }

    /**
     * Until this is set, taps are ignored.
     */
    public void setItemClickListener(EmojiClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(EmojiViewHolder holder, int position) {
        EmojiAsset emoji = emojis.get(position);
        System.out.println("emoji_path......................"+emoji.assetPath);

        // assetPath is relative to the assets folder.
        Glide.with(context)
                .load(Uri.parse("file:///android_asset/"+ emoji.assetPath))
                .into(holder.image);

    }

    /**
     * Clears and refills the list the constructor received, so the caller's list changes too.
     * The new entries are copied first, so passing that same list keeps them.
     */
    public void updateEmojis(ArrayList<EmojiAsset> newEmojis) {
        ArrayList<EmojiAsset> copied = new ArrayList<>(newEmojis);
        emojis.clear();
        emojis.addAll(copied);
        // A full refresh, so every visible cell rebinds.
        notifyDataSetChanged();
    }

    public interface EmojiClickListener {
        void onItemClick(View v, int position);
    }

    @Override
    public int getItemCount() {
        return emojis.size();
    }
    public class EmojiViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView image;
        private final int size;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            image =(ImageView) itemView.findViewById(R.id.imageview);
            // Fits five cells across the screen after four paddings. A 1080 px screen with an
            // inline_padding of 8 px gives (1080 - 32) / 5 = 209 px, since integer division drops
            // the remainder.
            size = (this.itemView.getResources().getDisplayMetrics().widthPixels -
                    this.itemView.getResources().getDimensionPixelSize(R.dimen.inline_padding)*4)/5;

            // The same value is written to width and height, so each cell is square whatever the
            // layout file says.
            ViewGroup.LayoutParams lp = image.getLayoutParams();
            lp.height = size;
            lp.width = size;
            image.setLayoutParams(lp);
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
