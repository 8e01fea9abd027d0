/*
 * Base RecyclerView adapter that keeps its own list of items and hands each bind to a subclass
 * through bindItem, with the item at that position. setItems copies the given list into the
 * internal one and refreshes the whole view.
 */
package ixbedor.Photo.Colleges.SelectImage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

public abstract class GenericAdapter<T>
		extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private final Context context;
	private final LayoutInflater inflater;
	private List<T> items;

	public GenericAdapter(Context context)
	{
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = new ArrayList<>();
	}

	public LayoutInflater getInflater()
	{
		return inflater;
	}

	public abstract void bindItem(T item, int position, RecyclerView.ViewHolder holder, List<Object> payLoad);

	public void setItems(List<T> items)
	{
		replaceItems(items);
		notifyDataSetChanged();
	}

	public T getItem(int position)
	{
		return items.get(position);
	}

	/**
	 * Copies the list rather than keeping it, so later changes to the caller's list do not show
	 * here until setItems runs again; null leaves the adapter empty.
	 */
	public void replaceItems(List<T> items)
	{
		this.items.clear();
		if (items != null)
		{
			this.items.addAll(items);
		}
	}

	@Override
	public int getItemCount()
	{
		return items == null ? 0 : items.size();
	}

	/**
	 * Left empty because RecyclerView calls the overload with payloads below, whose default would
	 * otherwise call this one.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payLoad)
	{
		bindItem(getItem(position), position, holder, payLoad);
	}
}
