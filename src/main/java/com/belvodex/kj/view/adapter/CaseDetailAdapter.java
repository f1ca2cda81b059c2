/*
 * Binds a list of image URLs to rows; each row shows its picture through the shared image loader
 * and opens BigPicActivity with that URL when tapped. The placeholder bitmap is decoded once in
 * the constructor and reused for both fallback arguments of every display call.
 */
package com.belvodex.kj.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.view.activity.BigPicActivity;
import com.belvodex.kj.view.core.AbsAdapter;

import java.util.ArrayList;

public class CaseDetailAdapter extends AbsAdapter<String> {

	private Bitmap none;

	public CaseDetailAdapter(ArrayList<String> dataList, Context context) {
		super(dataList, context);
		none = BitmapFactory.decodeResource(getContext().getResources(),
				R.mipmap.resource_none);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = getInflater().inflate(R.layout.item_case_detail, null);
		}
		// A recycled row is bound again, so it shows and opens this position's picture.
		ImageView iv_item_case_detail = view
				.findViewById(R.id.iv_item_case_detail);
		String url = getDataList().get(position);
		Utils.getImageLoader(getContext()).display(iv_item_case_detail, url,
				none, none);
		// A new listener is created on each bind, so a recycled row opens the URL of its current
		// position.
		iv_item_case_detail.setOnClickListener(new ImageClick(getContext(),
				url));
		return view;
	}

	private class ImageClick implements View.OnClickListener {

		private String url;
		private Context context;

		public ImageClick(Context context, String url) {
			this.context = context;
			this.url = url;
		}

		@Override
		public void onClick(View v) {
			// The adapter's context starts the activity, and the "path" extra carries the tapped
			// URL.
			Intent intent = new Intent(context, BigPicActivity.class);
			intent.putExtra("path", url);
			context.startActivity(intent);
		}
	}
}
