/*
 * Serves a list of items in which every row inflates the same layout; subclasses fill the rows.
 * The row count comes from the item list, and the rows come from RecyclerViewHolder.get.
 */
package com.fentevel.juchong.base.recycleview_base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter whose rows all use one layout; subclasses bind the rows.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

	private int layoutId;
	private List<T> items;

	public CommonAdapter(int layoutId, List<T> items) {
		this.layoutId = layoutId;
		this.items = items;
	}

	/**
	 * Expects a non-null list and a position below getItemCount.
	 */
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public int getItemCount() {
		// A null list shows as zero rows instead of throwing.
		return items == null ? 0 : items.size();
	}

	@Override
	public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// viewType does not change the layout: every type inflates layoutId.
		return RecyclerViewHolder.get(parent, layoutId, viewType, this);
	}
}
