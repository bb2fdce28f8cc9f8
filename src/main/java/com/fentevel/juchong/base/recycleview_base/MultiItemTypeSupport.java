/*
 * Callback pair an adapter uses to pick each row's view type and layout.
 */
package com.fentevel.juchong.base.recycleview_base;

public interface MultiItemTypeSupport<T> {
	/*
	 * 获取布局ID。
	 */
	int getLayoutId(int viewType);
	/*
	 * 根据数据源判断显示不同布局。
	 */
	int getItemViewType(int position, T t);
}
