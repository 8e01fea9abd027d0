/*
 * Shows photos as small square cells that can be dragged into a new order or removed. A press on
 * an image starts a drag through dragHelper. onItemMove, onItemDismiss and removeItem change the
 * list in place. The list is held in a static field without copying, so it is the caller's own
 * list, shared by every instance and by any code reading ReorderableImageAdapter.images; each
 * constructor call replaces it.
 */
package ixbedor.Photo.Colleges.SelectImage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;

import ixbedor.Photo.Colleges.R;
import ixbedor.Photo.Colleges.SelectImage.helper.DragStartListener;
import ixbedor.Photo.Colleges.SelectImage.helper.DraggableAdapter;
import ixbedor.Photo.Colleges.SelectImage.helper.DraggableHolder;
import ixbedor.Photo.Colleges.SelectImage.model.PhotoItem;

import java.util.Collections;
import java.util.List;

public class ReorderableImageAdapter
		extends RecyclerView.Adapter<ReorderableImageAdapter.ReorderableImageHolder>
		implements DraggableAdapter
{

	/**
	 * Not copied, so moves and removals here change the list the constructor was given.
	 */
	public static List<PhotoItem> images;
	private final DragStartListener dragHelper;
	ItemClickListener listener;
	Context context;

	public ReorderableImageAdapter(Context context, List<PhotoItem> images, DragStartListener dragHelper)
	{
		this.dragHelper = dragHelper;
		this.context = context;
		ReorderableImageAdapter.images = images;
	}

	@Override
	public ReorderableImageHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.list_selectitem, parent, false);
		return new ReorderableImageHolder(view);
	}

	@Override
	public boolean onItemMove(int fromPosition, int toPosition)
	{
		// Swaps the two entries in the shared list, so a move from 2 to 3 leaves items 2 and 3
		// exchanged, then returns true to report the move as done.
		Collections.swap(images, fromPosition, toPosition);
		notifyItemMoved(fromPosition, toPosition);
		return true;
	}

	@Override
	public void onItemDismiss(int position)
	{
		// Same removal as removeItem; position must be in range, or remove throws.
		images.remove(position);
		notifyItemRemoved(position);
	}

	@Override
	public int getItemCount()
	{
		return images.size();
	}

	public void removeItem(int position)
	{
		images.remove(position);
		notifyItemRemoved(position);
	}

	@Override
	public void onBindViewHolder(final ReorderableImageHolder holder, int position)
	{
		PhotoItem image = images.get(position);
		Glide.with(context)
				.load(image.path)
				.centerCrop()
				.placeholder(R.drawable.logo)
				.crossFade()
				.into(holder.image);
		holder.image.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Only the first touch of a gesture starts a drag; returning false lets the view
				// still receive the rest of the events.
				if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN)
				{
					dragHelper.onStartDrag(holder);
				}
				return false;
			}
		});
	}

	public void setItemClickListener(ItemClickListener listener)
	{
		this.listener = listener;
	}

	public interface ItemClickListener
	{
		void onItemClick(View view, int position);
	}

	public class ReorderableImageHolder
			extends RecyclerView.ViewHolder
			implements DraggableHolder
	{

		private final ImageView deleteButton;
		private SimpleDraweeView image;
		private int size;

		public ReorderableImageHolder(View v)
		{
			super(v);
			image = (SimpleDraweeView) v.findViewById(R.id.image_album);

			// Five cells fit across after four paddings: a width of 1080 and padding of 12 give
			// (1080 - 48) / 5 = 206 px.
			size = (itemView.getResources().getDisplayMetrics().widthPixels -
					itemView.getResources().getDimensionPixelSize(R.dimen.inline_padding) * 4) / 5;

			ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
			layoutParams.height = size;
			layoutParams.width = size;
			image.setLayoutParams(layoutParams);
			deleteButton = (ImageView) v.findViewById(R.id.imgDelete);

			deleteButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if (listener != null)
					{
						// getAdapterPosition gives the item's current index even after moves;
						// RecyclerView returns NO_POSITION (-1) while a change is still pending.
						listener.onItemClick(view, getAdapterPosition());
					}

				}
			});
			v.setTag(v);
		}

		@Override
		public void onItemSelected()
		{
			// DraggableHolder callbacks: this one greys the row, and onItemClear returns it to
			// transparent.
			itemView.setBackgroundColor(Color.LTGRAY);
		}

		@Override
		public void onItemClear()
		{
			itemView.setBackgroundColor(Color.TRANSPARENT);
		}
	}
}
