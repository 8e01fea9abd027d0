/*
 * Shows a list of albums, each row with a cropped cover thumbnail and a name, and tracks one
 * selected album. Glide loads covers through the static context that the constructor sets, so an
 * adapter must exist before any row is bound. setItems marks the first album selected. A row tap
 * stores the tapped album, reports it to the listener and rebinds every row. Each bind compares
 * its album with the stored one by equals to show or hide the selection marks.
 */
package ixbedor.Photo.Colleges.SelectImage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import ixbedor.Photo.Colleges.R;
import ixbedor.Photo.Colleges.SelectImage.model.AlbumItem;

import java.util.List;

public class FolderAdapter
		extends GenericAdapter<AlbumItem>
{

	/**
	 * Static so that the nested FolderHolder can reach it; each new adapter overwrites it.
	 */
	public static Context context;
	private AlbumItem selectedAlbum;
	private FolderSelectListener listener;

	public FolderAdapter(Context context)
	{
		super(context);
		FolderAdapter.context = context;
	}

	/**
	 * The listener must be set before the first tap. A full refresh is needed because both the old
	 * and the new selected rows change how they look.
	 */
	private void selectFolder(AlbumItem item)
	{
		selectedAlbum = item;
		listener.onFolderSelected(item);
		notifyDataSetChanged();
	}

	public void setFolderSelectListener(FolderSelectListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void bindItem(final AlbumItem item, int position, RecyclerView.ViewHolder holder, List<Object> payLoad)
	{
		if (holder instanceof FolderHolder)
		{
			FolderHolder folderHolder = (FolderHolder) holder;
			folderHolder.bindFolder(item);
			folderHolder.itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					selectFolder(item);
				}
			});
			// Set on every bind, since a recycled holder may still show the state of an earlier
			// album.
			folderHolder.setSelectedState(item.equals(selectedAlbum));
		}
	}

	@Override
	public void setItems(List<AlbumItem> items)
	{
		// items must be non-null and hold at least one album, or get(0) throws; the first album
		// starts out selected.
		selectedAlbum = items.get(0);
		super.setItems(items);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = getInflater().inflate(R.layout.item_folder, parent,
				false);
		return new FolderHolder(view);
	}

	public interface FolderSelectListener
	{
		void onFolderSelected(AlbumItem folder);
	}

	static class FolderHolder
			extends RecyclerView.ViewHolder
	{

		private ImageView icon;
		private TextView title;
		private LinearLayout container;
		private ImageView selectedIndicator;
		private int thumbSize;

		public FolderHolder(View itemView)
		{
			super(itemView);
			icon = (ImageView) itemView.findViewById(R.id.imgFolderIcon);
			container = (LinearLayout) itemView.findViewById(R.id.llImagelayout);
			title = (TextView) itemView.findViewById(R.id.tvFolderName);
			selectedIndicator = (ImageView) itemView.findViewById(R.id.image_album_selected_indicator);
			selectedIndicator.setColorFilter(ContextCompat.getColor(itemView.getContext(),
					R.color.image_group_widget));
			// Four square thumbnails fit across the screen after four paddings: with a width of
			// 1080 and padding of 12, (1080 - 48) / 4 = 258 px.
			thumbSize = (itemView.getResources().getDisplayMetrics().widthPixels -
					itemView.getResources().getDimensionPixelSize(R.dimen.inline_padding) * 4) / 4;

			ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
			layoutParams.height = thumbSize;
			layoutParams.width = thumbSize;
			icon.setLayoutParams(layoutParams);
		}

		public void bindFolder(AlbumItem item)
		{
			Glide.with(context)
					.load(item.coverPath)
					.centerCrop()
					.into(icon);
			title.setText(item.name);
		}

		public void setSelectedState(boolean selected)
		{
			selectedIndicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);

			// The else branch resets the background so that a recycled row loses an earlier red
			// highlight.
			if (selected)
			{
				container.setBackgroundColor(Color.parseColor("#FF0000"));
			} else
			{
				container.setBackgroundColor(Color.parseColor("#00000000"));
			}
		}

	}
}
