/*
 * Shows a list of bitmaps, each with a delete button, and can keep a parallel list of strings in
 * step with it. getView reuses rows through a tagged Holder and attaches a DeleteListener bound to
 * the row's position; clicking it removes that bitmap, refreshes the list, and removes the string
 * at the same index when the string list is non-empty.
 */
package com.belvodex.kj.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.view.core.AbsAdapter;

import java.util.ArrayList;

/**
 * 图片列表适配器
 */
public class ImageListAdapter extends AbsAdapter<Bitmap> {

	/**
	 * Parallel to the bitmap list by index; it stays null until setStrings is called, and
	 * deletions only touch it when it holds entries.
	 */
	private ArrayList<String> strings;
	public ImageListAdapter(ArrayList<Bitmap> dataList, Context context) {
		super(dataList, context);
	}
	
	public void setStrings(ArrayList<String> strings){
		this.strings = strings;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Holder holder = null;

		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.item_image_list, null);
			holder = new Holder();
			holder.iv_item_image_list = convertView.findViewById(R.id.iv_item_image_list);
			holder.iv_item_image_delete = convertView.findViewById(R.id.iv_item_image_delete);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		Bitmap bitmap = getDataList().get(position);
		holder.iv_item_image_list.setImageBitmap(bitmap);
		// The listener captures this bind's position; notifyDataSetChanged after a delete rebinds
		// visible rows, so each gets a fresh index.
		holder.iv_item_image_delete.setOnClickListener(new DeleteListener(this, getDataList(), position));
		return convertView;
	}
	
	/**
	 * 浏览
	 */
	 private class BrowseListener implements View.OnClickListener {
		 
		 private Context context;
		 private ArrayList<Bitmap> dataList;
		 private int pos;
		 
		 public BrowseListener(Context context, ArrayList<Bitmap> dataList, int pos) {
			
			this.context = context;
			this.dataList = dataList;
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {
		}
	 }
	
	/**
	 * 删除
	 */
	private class DeleteListener implements View.OnClickListener {

		private ImageListAdapter adapter;
		private ArrayList<Bitmap> dataList;
		private int pos;
		
		public DeleteListener(ImageListAdapter adapter,ArrayList<Bitmap> dataList, int pos){
			this.adapter = adapter;
			this.dataList = dataList;
			this.pos = pos;
		}
		
		@Override
		public void onClick(View view) {
			
			// Example: deleting index 1 of three bitmaps shifts the third to index 1, and the
			// string at index 1 is removed too, so both lists still line up.
			dataList.remove(pos);
			adapter.setDataList(dataList);
			adapter.notifyDataSetChanged();
			if(!Utils.isListEmpty(strings)){
				strings.remove(pos);
			}
		}		
	}
	
	/**
	 * 持有者
	 */
	private class Holder {
		ImageView iv_item_image_list,iv_item_image_delete;
	}
}
