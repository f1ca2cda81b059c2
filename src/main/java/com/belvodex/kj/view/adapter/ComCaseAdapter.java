/*
 * Shows case entries as rows with a first image, a name, an image count and text. The constructor
 * decodes one placeholder bitmap that every row reuses. getView recycles row views through a
 * Holder tag, reads the item at the position and hands its image URL to the image loader from
 * Utils.
 */
package com.belvodex.kj.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.res.ComCaseRes;
import com.belvodex.kj.view.core.AbsAdapter;

import java.util.ArrayList;

public class ComCaseAdapter extends AbsAdapter<ComCaseRes.ComCaseItem> {
	
	/**
	 * Decoded once here rather than per row, so binding a row does no resource decoding.
	 */
	private Bitmap none;

	public ComCaseAdapter(ArrayList<ComCaseRes.ComCaseItem> dataList, Context context) {
		super(dataList, context);
		
		none = BitmapFactory.decodeResource(getContext().getResources(),
				R.mipmap.resource_none);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder = null;
		
		if(view == null) {
			view = getInflater().inflate(R.layout.item_com_case, null);
			holder = new Holder();
			holder.iv_com_case_pic = view.findViewById(R.id.iv_com_case_pic);
			holder.tv_com_case_name = view.findViewById(R.id.tv_com_case_name);
			holder.tv_com_case_count = view.findViewById(R.id.tv_com_case_count);
			holder.tv_com_case_content = view.findViewById(R.id.tv_com_case_content);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		
		ComCaseRes.ComCaseItem item = getDataList().get(position);
		
		String name = item.getCaseName();
		String count = item.getCaseImageCount();
		// TextUtils.isEmpty is true for both null and "", so a missing count shows as 0; a count
		// of "5" puts 5 inside the red font tag below.
		if(TextUtils.isEmpty(count)) {
			count = "0";
		}
		String content = item.getCaseContent();
		String url = item.getCaseFirstImage();
		
		String text = "共<font color=\"red\">" + count + "</font>张";
		
		
		// The same placeholder bitmap is passed as both trailing arguments.
		Utils.getImageLoader(getContext()).display(holder.iv_com_case_pic, url, none, none);
		holder.tv_com_case_name.setText(name);
		holder.tv_com_case_count.setText(Html.fromHtml(text));
		holder.tv_com_case_content.setText(content);
		
		return view;
	}
	
	private class Holder {
		ImageView iv_com_case_pic;
		TextView tv_com_case_name;
		TextView tv_com_case_count;
		TextView tv_com_case_content;
	}
	
}
