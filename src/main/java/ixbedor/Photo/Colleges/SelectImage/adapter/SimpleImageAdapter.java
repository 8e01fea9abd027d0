/*
 * Shows photos as square cells with a delete button, and they can be reordered by dragging. The
 * list is the caller's own, kept by reference, so onItemMove, onItemDismiss and removeItem change
 * it in place. A press on an image hands the holder to dragHelper to start a drag. Delete taps
 * report the row's current position to the listener, which decides what to remove.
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

public class SimpleImageAdapter
		extends RecyclerView.Adapter<SimpleImageAdapter.SimpleImageHolder>
		implements DraggableAdapter
{

	private final DragStartListener dragHelper;
	ItemClickListener listener;
	private Context context;
	private List<PhotoItem> items;

	public SimpleImageAdapter(Context context, List<PhotoItem> items,
							  DragStartListener dragHelper)
	{
		this.dragHelper = dragHelper;
		this.context = context;
		this.items = items;
	}

	@Override
	public SimpleImageHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.list_selectitem, parent, false);
		return new SimpleImageHolder(view);
	}

	@Override
	public boolean onItemMove(int fromPosition, int toPosition)
	{
		// Swaps the two entries and reports the move as done by returning true; a move from 1 to 2
		// exchanges items 1 and 2.
		Collections.swap(items, fromPosition, toPosition);
		notifyItemMoved(fromPosition, toPosition);
		return true;
	}

	@Override
	public void onItemDismiss(int position)
	{
		// Same as removeItem; position must be in range, or remove throws.
		items.remove(position);
		notifyItemRemoved(position);
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	public void removeItem(int position)
	{
		items.remove(position);
		notifyItemRemoved(position);
	}

	@Override
	public void onBindViewHolder(final SimpleImageHolder holder, int position)
	{
		PhotoItem image = items.get(position);
		Glide.with(context)
				.load(image.path)
				.into(holder.image);
		holder.image.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Only the first touch starts a drag; returning false leaves the event for the
				// view's other handling.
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

	public class SimpleImageHolder
			extends RecyclerView.ViewHolder
			implements DraggableHolder
	{
		private SimpleDraweeView image;
		private ImageView deleteButton;
		private int size;

		public SimpleImageHolder(View itemView)
		{
			super(itemView);
			image = (SimpleDraweeView) itemView.findViewById(R.id.image_album);
			deleteButton = (ImageView) itemView.findViewById(R.id.imgDelete);

			// Three cells fit across after four paddings: a width of 1080 and padding of 12 give
			// (1080 - 48) / 3 = 344 px.
			size = (itemView.getResources().getDisplayMetrics().widthPixels -
					itemView.getResources().getDimensionPixelSize(R.dimen.inline_padding) * 4) / 3;

			ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
			layoutParams.height = size;
			layoutParams.width = size;
			image.setLayoutParams(layoutParams);
			deleteButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if (listener != null)
					{
						// getAdapterPosition reflects earlier moves and removals; it is
						// NO_POSITION (-1) while an update is pending.
						listener.onItemClick(view, getAdapterPosition());
					}
				}
			});
			itemView.setTag(itemView);
		}

		@Override
		public void onItemSelected()
		{
			// DraggableHolder callback that greys the row; onItemClear restores a transparent
			// background.
			itemView.setBackgroundColor(Color.LTGRAY);
		}

		@Override
		public void onItemClear()
		{
			itemView.setBackgroundColor(Color.TRANSPARENT);
		}
	}
}
