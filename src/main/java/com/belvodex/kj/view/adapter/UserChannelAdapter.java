/*
 * Shows each channel item's title in a row with one text view.
 */
package com.belvodex.kj.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.model.res.ChannelItem;
import com.belvodex.kj.view.core.AbsAdapter;

import java.util.ArrayList;

public class UserChannelAdapter extends AbsAdapter<ChannelItem>{

	public UserChannelAdapter(ArrayList<ChannelItem> dataList, Context context) {
		super(dataList, context);
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		if(view == null){
			view = getInflater().inflate(R.layout.item_user_channel, null);
		}
		// No holder is kept, so the text view is looked up on every bind, whether the row is new
		// or recycled, and the title is set fresh each time.
		TextView tv_item_user_channel = view.findViewById(R.id.tv_item_user_channel);
		ChannelItem item = getDataList().get(position);
		tv_item_user_channel.setText(item.getTitle());
		return view;
	}

}
