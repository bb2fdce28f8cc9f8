/*
 * Row click and long-click callbacks given the view, view type and position.
 */
package com.fentevel.juchong.base.recycleview_base;

import android.view.View;

interface RecyclerAdapterListener {

	void onItemClick(View v, int viewType, int pos);

	boolean onItemLongClick(View v, int viewType, int pos);
}
