/*
 * Callback that adapters call with a tapped row's position and its data item.
 */
package com.mall.v.max.ui.adapter;

public interface ItemClickListener<T> {

    void onItemClick(int pos, T data);

}
