/*
 * Shows a list of image paths as a read-only preview, loading each path into a reused row through
 * the Utils image loader.
 */
package com.belvodex.kj.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.view.core.AbsAdapter;

import java.util.ArrayList;

public class PublishPreviewAdapter extends AbsAdapter<String>{

	public PublishPreviewAdapter(ArrayList<String> dataList, Context context) {
		super(dataList, context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder = null;
		if(view == null){
			view = getInflater().inflate(R.layout.item_image_list,null);
			holder = new Holder();
			holder.iv_item_image_list = view.findViewById(R.id.iv_item_image_list);
			holder.iv_item_image_delete = view.findViewById(R.id.iv_item_image_delete);
			view.setTag(holder);
		}else{
			holder = (Holder) view.getTag();
		}
		String path = getDataList().get(position);
		Utils.getImageLoader(getContext()).display(holder.iv_item_image_list, path);
		// The row layout has a delete icon. It is hidden on every bind with INVISIBLE rather than
		// GONE, so it keeps its space but the preview offers no deletion.
		holder.iv_item_image_delete.setVisibility(View.INVISIBLE);
		return view;
	}
	
	private class Holder{
		ImageView iv_item_image_list;
		ImageView iv_item_image_delete;
	}
	
}
