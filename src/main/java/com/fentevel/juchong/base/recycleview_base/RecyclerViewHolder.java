/*
 * Inflates one row from a layout id and wraps it in a holder; get is the only way to create one.
 */
package com.fentevel.juchong.base.recycleview_base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of CommonAdapter.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

	/**
	 * The constructor is private, so holders come only from get.
	 */
	private RecyclerViewHolder(View itemView) {
		super(itemView);
	}

	public static RecyclerViewHolder get(ViewGroup parent, int layoutId, int viewType, CommonAdapter<?> adapter) {
		// Passing parent gives the row its layout params. attachToRoot is false because the
		// RecyclerView attaches the row itself.
		return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
	}
}
