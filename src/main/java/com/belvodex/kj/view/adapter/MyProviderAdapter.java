/*
 * Binds a supplier's name, contact name and main business into rows of the my-suppliers list.
 * getView inflates a row and caches its three text views in a Holder only when there is no
 * recycled view, then sets all three texts on every call so reused rows show the current item.
 */
package com.belvodex.kj.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.model.res.MyProviderRes.MyProviderItem;
import com.belvodex.kj.view.core.AbsAdapter;

import java.util.ArrayList;

/**
 * 我的供应商列表 适配器
 * 
 *
 */
public class MyProviderAdapter extends AbsAdapter<MyProviderItem> {

	public MyProviderAdapter(ArrayList<MyProviderItem> dataList, Context context) {
		super(dataList, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder = null;
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.item_my_provider, null);
			holder = new Holder();
			holder.tv_my_provider_name = convertView.findViewById(R.id.tv_my_provider_name);
			holder.tv_my_provider_contact = convertView.findViewById(R.id.tv_my_provider_contact);
			holder.tv_my_provider_business = convertView.findViewById(R.id.tv_my_provider_business);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		MyProviderItem item = getDataList().get(position);
		holder.tv_my_provider_name.setText(item.getProviderName());
		holder.tv_my_provider_contact.setText("联系人："+item.getProviderContactName());
		// Values are appended by string concatenation, so a null field appears as the text "null"
		// after its label.
		holder.tv_my_provider_business.setText("主营业务"+item.getProviderPrimaryBusiness());

		return convertView;
	}

	/**
	 * ViewHolder
	 */
	private class Holder {
		TextView tv_my_provider_name, tv_my_provider_contact, tv_my_provider_business;
	}
}
