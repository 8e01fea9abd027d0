/*
 * Shows an album's photos in a grid, with an optional camera cell first, and animates selection
 * changes. The selected set lives in images and is replaced by setImages. A tap asks the listener
 * to toggle selection, and its int result decides whether to flash the selected count over the
 * cell and whether to scale the image. setImages refreshes a single cell with a payload, so
 * bindImage skips the scale reset and a running animation is not overwritten. setSpanCount and
 * setHideCheck only take effect on later setAlbum calls and on newly created holders.
 */
package ixbedor.Photo.Colleges.SelectImage.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ixbedor.Photo.Colleges.R;
import ixbedor.Photo.Colleges.SelectImage.model.AlbumItem;
import ixbedor.Photo.Colleges.SelectImage.model.PhotoItem;
import ixbedor.Photo.Colleges.SelectImage.util.ImageLoader;
import ixbedor.Photo.Colleges.SelectImage.view.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter
		extends GenericAdapter<PhotoItem>
{

	private ImageActionListener listener;

	private int spanCount;
	private boolean hideCheck;

	/**
	 * Selected photos, matched with contains, so PhotoItem equality decides whether a cell counts
	 * as selected; its size is the number shown in the badge.
	 */
	private List<PhotoItem> images = new ArrayList<>();

	public ImageAdapter(Context context)
	{
		super(context);
	}

	private int computeTextSize(View view)
	{
		// Used as the badge text size in sp; a cell 344 px wide gives 344 / 9 = 38.
		return view.getWidth() / 9;
	}

	/**
	 * Calls setScale on every frame, going from start to end over 600 ms; callers start the
	 * returned animator.
	 */
	private ValueAnimator animateScale(final ScaleImageView view, float start, float end)
	{
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
		valueAnimator.setDuration(600);
		valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				view.setScale((float) animation.getAnimatedValue());
			}
		});
		return valueAnimator;
	}

	private void showCountBadge(final ViewGroup viewGroup)
	{
		final TextView textView = new TextView(viewGroup.getContext());
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(computeTextSize(viewGroup));
		textView.setText(String.valueOf(getSelectedCount()));

		textView.setBackgroundColor(ContextCompat
				.getColor(viewGroup.getContext(), R.color.animator_text_bg));
		textView.setGravity(Gravity.CENTER);
		textView.setWidth(viewGroup.getWidth());
		textView.setHeight(viewGroup.getHeight());

		// Index 1 places the badge above the first child of the cell and below any others.
		viewGroup.addView(textView, 1);

		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(textView, View.ALPHA, 1f, 0f);
		objectAnimator.setDuration(600);
		objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		// Removing the badge when the fade ends keeps repeated taps from stacking TextViews in the
		// cell.
		objectAnimator.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				viewGroup.removeView(textView);
			}
		});

		objectAnimator.start();
	}

	private void zoomIn(final ScaleImageView view)
	{
		animateScale(view, 0f, 0.2f)
				.start();
	}

	private boolean isSelected(PhotoItem image)
	{
		return images.contains(image);
	}

	private int getSelectedCount()
	{
		return images.size();
	}

	private void zoomOut(final ScaleImageView view)
	{
		animateScale(view, 0.2f, 0f)
				.start();
	}

	public void setSpanCount(int spanCount)
	{
		this.spanCount = spanCount;
	}

	public void setActionListener(ImageActionListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void bindItem(final PhotoItem item, final int position, RecyclerView.ViewHolder holder, List<Object> payLoad)
	{
		if (holder instanceof ImageHolder)
		{
			final ImageHolder imageHolder = (ImageHolder) holder;
			// A non-empty payload means the bind came from setImages, which tells bindImage not to
			// reset the scale.
			imageHolder.bindImage(item, !payLoad.isEmpty(), isSelected(item));
			imageHolder.container.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					int action = listener.onSelectionToggled(item, position);
					// 1 shows the selection count; any non-zero result animates the scale
					if (action == 1)
					{
						showCountBadge((ViewGroup) imageHolder.itemView);
					}
					if (action != 0)
					{
						// Selection is read after the listener call, so the scale animates toward
						// the new state: zoomIn when the photo is now selected, zoomOut when it is
						// not.
						if (isSelected(item))
						{
							zoomIn(imageHolder.getImageView());
						} else
						{
							zoomOut(imageHolder.getImageView());
						}
					}
				}
			});
			// Set on each bind so that a recycled holder drops the state of its previous photo.
			imageHolder.itemView.setSelected(isSelected(item));
		}
		if (holder instanceof CameraHolder)
		{
			((CameraHolder) holder).itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					listener.onCameraClick();
				}
			});
		}
	}

	/**
	 * Copies the album's images so later changes to the album do not reach the adapter.
	 * item.photos must be non-null. A null at index 0 marks the camera cell; it is added only when
	 * the album folderPath is null or empty and spanCount is not 2.
	 */
	public void setAlbum(AlbumItem item)
	{
		// spanCount must be set before this call, since it decides whether the camera cell is
		// added.
		List<PhotoItem> items = new ArrayList<>();
		items.addAll(item.photos);
		if (TextUtils.isEmpty(item.folderPath) && spanCount != 2)
		{
			items.add(0, null);
		}
		setItems(items);
	}

	public void setImages(List<PhotoItem> images, int position)
	{
		this.images.clear();
		this.images.addAll(images);
		// The payload only needs to be non-empty so that bindItem passes fromSelect as true; the
		// other cells are not rebound.
		notifyItemChanged(position, "make it not empty");
	}

	public void setHideCheck(boolean hideCheck)
	{
		this.hideCheck = hideCheck;
	}

	@Override
	public int getItemViewType(int position)
	{
		// a null item stands for the camera cell
		PhotoItem image = getItem(position);
		if (image == null)
		{
			// 10000 and 10001 only need to differ; onCreateViewHolder treats any type other than
			// 10000 as a photo cell.
			return 10000;
		}
		return 10001;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		LayoutInflater inflater = getInflater();
		RecyclerView.ViewHolder holder;
		switch (viewType)
		{
			case 10000:
				View cameraView = inflater.inflate(R.layout.list_item_camera, parent, false);
				holder = new CameraHolder(cameraView);
				break;

			default:
				View view = inflater.inflate(R.layout.list_item_image, parent, false);
				// hideCheck is read when a holder is made, so holders created before setHideCheck
				// keep their checkbox.
				holder = new ImageHolder(view, hideCheck);
				break;
		}
		return holder;
	}

	public interface ImageActionListener
	{
		int onSelectionToggled(PhotoItem image, int position);

		void onCameraClick();
	}

	static class CameraHolder
			extends RecyclerView.ViewHolder
	{

		public CameraHolder(View itemView)
		{
			super(itemView);
			// The camera cell spans a third of the width after four paddings: with a width of 1080
			// and padding of 12, (1080 - 48) / 3 = 344 px. It resizes the whole itemView, while
			// ImageHolder resizes only the image.
			int size = (itemView.getResources().getDisplayMetrics().widthPixels -
					itemView.getResources().getDimensionPixelSize(R.dimen.inline_padding) * 4) / 3;

			ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
			layoutParams.height = size;
			layoutParams.width = size;
			itemView.setLayoutParams(layoutParams);
		}
	}

	static class ImageHolder
			extends RecyclerView.ViewHolder
	{

		ScaleImageView image;
		FrameLayout container;
		ImageView checkBox;
		private int size;

		public ImageHolder(View itemView, boolean hideCheckBox)
		{
			super(itemView);
			image = (ScaleImageView) itemView.findViewById(android.R.id.icon);
			container = (FrameLayout) itemView.findViewById(R.id.container);
			checkBox = (ImageView) itemView.findViewById(R.id.img_check);

			// Same thumbnail size as the camera cell, and also passed to ImageLoader as the target
			// width and height.
			size = (itemView.getResources().getDisplayMetrics().widthPixels -
					itemView.getResources().getDimensionPixelSize(R.dimen.inline_padding) * 4) / 3;

			ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
			layoutParams.height = size;
			layoutParams.width = size;
			image.setLayoutParams(layoutParams);

			if (hideCheckBox)
			{
				checkBox.setVisibility(View.INVISIBLE);
			}
		}

		public ScaleImageView getImageView()
		{
			return image;
		}

		public void bindImage(final PhotoItem item, boolean fromSelect, boolean selected)
		{
			ImageLoader.loadImage(image, item.path, size, size);
			if (!fromSelect)
			{
				// When the bind is not from a selection payload, the scale jumps straight to the
				// zoomed or reduced value with no animation.
				image.setScale(selected ? ScaleImageView.getZoomScale() : ScaleImageView.getReduceScale());
			}
		}
	}
}
