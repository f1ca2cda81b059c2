package com.belvodex.kj.view.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Base list adapter over an ArrayList. Subclasses only write getView. setDataList swaps the list
 * reference and does not notify; callers call notifyDataSetChanged themselves.
 */
public abstract class AbsAdapter<T> extends BaseAdapter {

	private ArrayList<T> dataList;
	private Context context;
	private LayoutInflater inflater;

	public AbsAdapter(ArrayList<T> dataList, Context context) {
		this.dataList = dataList;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * A null list counts as empty.
	 */
	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The stored list itself, so changes made to it reach the adapter.
	 */
	public ArrayList<T> getDataList() {
		return dataList;
	}

	public void setDataList(ArrayList<T> dataList) {
		this.dataList = dataList;
	}

	public Context getContext() {
		return context;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}
}
