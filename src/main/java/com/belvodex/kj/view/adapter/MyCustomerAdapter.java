/*
 * Fills customer rows with project name, contact, phone and cooperation date, reusing row views
 * through a Holder stored in each view's tag. On each bind the phone icon is handed to
 * Utils.setPhoneListener together with the current item's contact phone, so a recycled row works
 * with the number of the item it now shows.
 */
package com.belvodex.kj.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.LogUtil;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.res.MyCustomersRes.MyCustomerItem;
import com.belvodex.kj.view.core.AbsAdapter;

import java.util.ArrayList;

/**
 * 我的客户列表 适配器
 * 
 *
 */
public class MyCustomerAdapter extends AbsAdapter<MyCustomerItem> {

	public MyCustomerAdapter(ArrayList<MyCustomerItem> dataList, Context context) {
		super(dataList, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.item_my_customer, null);
			holder = new Holder();
			holder.tv_customer_project_name = convertView.findViewById(R.id.tv_customer_project_name);
			holder.tv_customer_contact = convertView.findViewById(R.id.tv_customer_contact);
			holder.tv_customer_phone = convertView.findViewById(R.id.tv_customer_phone);
			holder.tv_customer_date = convertView.findViewById(R.id.tv_customer_date);
			holder.iv_customer_make_phone = convertView.findViewById(R.id.iv_customer_make_phone);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Labels are joined straight onto the values; Java string concatenation turns a null value
		// into the text "null".
		MyCustomerItem item = getDataList().get(position);
		holder.tv_customer_project_name.setText(item.getProjectName());
		holder.tv_customer_contact.setText("联系人"+item.getContactName());
		holder.tv_customer_phone.setText("联系电话"+item.getContactPhone());
		holder.tv_customer_date.setText("合作时间"+item.getBidDate());
		// 打电话
		Utils.setPhoneListener(holder.iv_customer_make_phone, item.getContactPhone(), getContext());
		return convertView;
	}
	
	/**
	 * 给电话号码图片加 点击监听
	 */
	private class PhoneCallClick implements View.OnClickListener {

		/**
		 * Context and number are kept per instance; onClick logs the number only when it is
		 * non-empty and does nothing for null or empty input.
		 */
		private Context context;
		private String phone;

		public PhoneCallClick(Context context, String phone) {
			this.context = context;
			this.phone = phone;
		}

		@Override
		public void onClick(View v) {
			if (!TextUtils.isEmpty(phone)) {
				LogUtil.info("打电话。。。电话号码：" + phone);
			}
		}
	}

	/**
	 * ViewHolder
	 */
	private class Holder {
		TextView tv_customer_project_name, tv_customer_contact, tv_customer_phone, tv_customer_date;
		ImageView iv_customer_make_phone;
	}
}
