/*
 * Lists invite providers by name and lets the user toggle each one on or off with a tap. getView
 * binds a row's name and sets its background from the item's checked flag. It then attaches a
 * ChooseListener that holds this adapter, the data list and the row position. A tap flips that
 * item's flag in place and calls notifyDataSetChanged, which rebinds the rows so the background
 * follows. Items toggle independently, and a tap never clears other selections.
 */
package com.belvodex.kj.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.model.res.InviteProviderRes;
import com.belvodex.kj.view.core.AbsAdapter;

import java.util.ArrayList;

public class ChooseInviteAdapter extends AbsAdapter<InviteProviderRes.InviteProviderItem> {

	public ChooseInviteAdapter(
			ArrayList<InviteProviderRes.InviteProviderItem> dataList, Context context) {
		super(dataList, context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		
		// A view is inflated only when none is recycled; the Holder kept as its tag avoids
		// repeating findViewById on later binds.
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.item_left_size, null);
			holder = new Holder();
			holder.rb_item_left_site = convertView.findViewById(R.id.rb_item_left_site);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		InviteProviderRes.InviteProviderItem item = getDataList().get(position);
		
		holder.rb_item_left_site.setText(item.getProviderName());
		boolean check = item.isChecked();
		// Both branches set a colour, so a recycled view never keeps the previous row's
		// background.
		if(check) {
			holder.rb_item_left_site.setBackgroundColor(getContext().getResources().getColor(R.color.gray_248));
		} else {
			holder.rb_item_left_site.setBackgroundColor(getContext().getResources().getColor(R.color.white));
		}
		// A new listener is made on every bind, so a recycled view always carries the position of
		// the row it now shows.
		holder.rb_item_left_site.setOnClickListener(new ChooseListener(this, getDataList(), position));
		return convertView;
	}
	
	private class ChooseListener implements View.OnClickListener {

		private ChooseInviteAdapter adapter;
		private ArrayList<InviteProviderRes.InviteProviderItem> list;
		private int pos;
		
		public ChooseListener(ChooseInviteAdapter adapter, ArrayList<InviteProviderRes.InviteProviderItem> list, int pos) {
			this.adapter = adapter;
			this.list = list;
			this.pos = pos;
		}

		@Override
		public void onClick(View v) {
			InviteProviderRes.InviteProviderItem item = list.get(pos);
			
			boolean checked = item.isChecked();
			if(!checked) {
				checked = true;
			} else {
				checked = false;
			}
			item.setChecked(checked);
			list.set(pos, item);
			adapter.notifyDataSetChanged();
		}
		
	}
	
	private class Holder {
		TextView rb_item_left_site;
	}

}
