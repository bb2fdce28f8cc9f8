/*
 * Lets one RecyclerView list show several row layouts: the supplied MultiItemTypeSupport maps each
 * position and item to a view type, and that type to a layout.
 */
package com.fentevel.juchong.base.recycleview_base;

import android.view.ViewGroup;

import java.util.List;

public abstract class CommonMultiItemAdapter<T> extends CommonAdapter<T> {

	private MultiItemTypeSupport<T> multiItemTypeSupport;
	
	public CommonMultiItemAdapter(List<T> items, MultiItemTypeSupport<T> multiItemTypeSupport) {
		// Passes -1 instead of one layout, since onCreateViewHolder picks a layout per view type.
		super(-1, items);
		this.multiItemTypeSupport = multiItemTypeSupport;
		if(multiItemTypeSupport==null){
			throw new IllegalArgumentException("the MultiItemTypeSupport<T> can not be null.");
		}
	}
	
	@Override
	public int getItemViewType(int position) {
		return multiItemTypeSupport.getItemViewType(position, getItem(position));
	}
	
	@Override
	public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return RecyclerViewHolder.get(parent, multiItemTypeSupport.getLayoutId(viewType), viewType, this);
	}

}
