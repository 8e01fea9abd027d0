/*
 * Pages through a list of images with one fragment each, passing the placeholder resource and
 * refresh listener to new fragments. setImages replaces the list. Because getItemPosition always
 * returns POSITION_NONE, the ViewPager treats every page as stale after a change and rebuilds it.
 */
package ixbedor.Photo.Colleges.SelectImage.adapter;

import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import ixbedor.Photo.Colleges.SelectImage.RefreshListener;
import ixbedor.Photo.Colleges.SelectImage.fragment.ImagePageItem;
import ixbedor.Photo.Colleges.SelectImage.model.SquareImage;
import ixbedor.Photo.Colleges.SelectImage.view.PagerBase;

import java.util.ArrayList;

public class PreviewPagerAdapter
		extends PagerBase
{

	private FragmentManager fragmentManager;
	private ArrayList<SquareImage> images;
	private int placeholderResId;
	private RefreshListener listener;

	public PreviewPagerAdapter(FragmentManager fm, int placeholderResId)
	{
		super(fm);
		this.fragmentManager = fm;
		this.placeholderResId = placeholderResId;
		this.images = new ArrayList<>();
	}

	public ImagePageItem getFragment(int position)
	{
		// Looks the fragment up by the tag given for that position; findFragmentByTag returns null
		// if none is attached.
		return (ImagePageItem) fragmentManager.findFragmentByTag(getFragmentTag(position));
	}

	public void setListener(RefreshListener listener)
	{
		this.listener = listener;
	}

	public void setImages(ArrayList<SquareImage> images)
	{
		this.images.clear();
		this.images.addAll(images);
		notifyDataSetChanged();
	}

	@Override
	public android.support.v4.app.Fragment getItem(int position)
	{
		ImagePageItem imagePageItem = ImagePageItem.newInstance(images.get(position), placeholderResId);
		// The listener must be set before pages are created, since only new fragments receive it.
		imagePageItem.setRefreshListener(listener);
		return imagePageItem;
	}

	@Override
	public int getCount()
	{
		return images.size();
	}

	@Override
	public int getItemPosition(Object object)
	{
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		ImagePageItem item = (ImagePageItem) super.instantiateItem(container, position);
		// The fragment returned by super may be one the fragment manager already holds, so the
		// image is set again here to match the current list.
		item.setImage(images.get(position));
		return item;
	}
}
