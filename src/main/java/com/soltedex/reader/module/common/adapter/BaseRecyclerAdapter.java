/*
 * A generic RecyclerView adapter that keeps its items in the public list mList and reports each
 * list change to the view through the matching notify call. The item count, view-holder creation
 * and binding are stubs (zero items, null holder, empty bind), so nothing shows unless a subclass
 * overrides them. mList must be assigned before add, addMore or delete, which dereference it.
 */
package com.soltedex.reader.module.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecycleView通用Adapter
 */
public class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends
		RecyclerView.Adapter<VH> {

	public List<VH> mList;
	public Context mContext;

	/**
	 * Starts at -1 and is only read and written through getPosition and setPosition; the adapter
	 * never reads it itself.
	 */
	private int position = -1;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public int getItemCount() {
		return 0;
	}

	@Override
	public VH onCreateViewHolder(ViewGroup parent, int viewType) {
		return null;
	}

	@Override
	public void onBindViewHolder(VH holder, int position) {
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);

		void onItemLongClick(View view, int position);

		void onItemCreateContextMenu(ContextMenu menu, View v,
				ContextMenu.ContextMenuInfo menuInfo);
	}

	/**
	 * The index must be within 0..size, or the list throws before any notify.
	 */
	public void add(int position, VH item) {
		mList.add(position, item);
		notifyItemInserted(position);
	}

	public void addMore(List<VH> items) {
		// The old size is the index of the first appended item, e.g. 3 items plus 2 new notifies
		// the range starting at 3 with count 2.
		int oldPosition = mList.size();
		mList.addAll(items);
		notifyItemRangeInserted(oldPosition, items.size());
	}

	public void delete(int position) {
		mList.remove(position);
		notifyItemRemoved(position);
	}

	// 添加数据
	public void addData(int position) {
	}

	// 删除数据
	public void removeData(int position) {
	}
}
