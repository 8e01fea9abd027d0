/*
 * Lists chosen photos as cells with a delete button, loading each one through its source's path
 * with a logo placeholder. The list is the caller's own, kept by reference, so removeItem changes
 * it for the caller too. Delete taps go to the listener with the tapped view and the holder's
 * position. Nothing is removed unless the listener calls removeItem.
 */
package ixbedor.Photo.Colleges.SelectImage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;

import ixbedor.Photo.Colleges.R;
import ixbedor.Photo.Colleges.SelectImage.model.PhotoItem;

import java.util.List;

public class SelectedImageAdapter
		extends RecyclerView.Adapter<SelectedImageAdapter.SelectedImageHolder>
{

	ItemClickListener listener;
	private Context context;
	private List<PhotoItem> items;

	public SelectedImageAdapter(Context context, List<PhotoItem> items)
	{
		this.context = context;
		this.items = items;
	}

	@Override
	public SelectedImageHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.list_selectitem_album, parent, false);
		return new SelectedImageHolder(view);
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	public void removeItem(int position)
	{
		// position must be within the range of items, or remove throws.
		items.remove(position);
		notifyItemRemoved(position);
	}

	@Override
	public void onBindViewHolder(SelectedImageHolder holder, int position)
	{
		PhotoItem image = items.get(position);
		Glide.with(context)
				.load(image.source.path)
				.centerCrop()
				.placeholder(R.drawable.logo)
				.crossFade()
				.into(holder.image);
	}

	public void setItemClickListener(ItemClickListener listener)
	{
		this.listener = listener;
	}

	public interface ItemClickListener
	{
		void onItemClick(View view, int position);
	}

	public class SelectedImageHolder
			extends RecyclerView.ViewHolder
			implements View.OnClickListener
	{

		private SimpleDraweeView image;
		private ImageView deleteButton;

		public SelectedImageHolder(View view)
		{
			super(view);
			image = (SimpleDraweeView) view.findViewById(R.id.image_album);
			deleteButton = (ImageView) view.findViewById(R.id.imgDelete);

			deleteButton.setTag(view);
			view.setTag(view);
			deleteButton.setOnClickListener(this);
		}

		@Override
		public void onClick(View view)
		{
			if (listener != null)
			{
				// The view passed on is the delete button, since only it has this listener;
				// getPosition gives the holder's layout position.
				listener.onItemClick(view, getPosition());
			}
		}
	}
}
