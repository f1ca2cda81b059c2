/*
 * Binds each case item to a row showing its first image and name, reusing rows through a Holder
 * kept in the view's tag. Images load through the Utils image loader, which gets the bitmap
 * decoded at construction as both of its bitmap arguments. Tapping the image opens
 * CaseDetailActivity with the item's case id and enterprise id.
 */
package com.belvodex.kj.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.res.ComCaseRes;
import com.belvodex.kj.view.activity.CaseDetailActivity;
import com.belvodex.kj.view.core.AbsAdapter;

import java.util.ArrayList;

public class ProviderCaseAdapter extends AbsAdapter<ComCaseRes.ComCaseItem>{
	
	/**
	 * Decoded once in the constructor and shared by every row, so binding a row never decodes the
	 * resource again.
	 */
	private Bitmap none;

	public ProviderCaseAdapter(ArrayList<ComCaseRes.ComCaseItem> dataList,Context context) {
		super(dataList,context);
		none = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.resource_none);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if(convertView == null){
			// Only a new row inflates the layout and looks up its views; a recycled row takes the
			// Holder from its tag instead.
			convertView = getInflater().inflate(R.layout.item_provider_case, null);
			holder = new Holder();
			holder.iv_provider_case_pic = convertView.findViewById(R.id.iv_provider_case_pic);
			holder.tv_provider_case_name = convertView.findViewById(R.id.tv_provider_case_name);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		ComCaseRes.ComCaseItem item = getDataList().get(position);
		Utils.getImageLoader(getContext()).display(holder.iv_provider_case_pic, item.getCaseFirstImage(),none,none);
		holder.tv_provider_case_name.setText(item.getCaseName());
        String caseId = item.getCaseId();
        String providerId = item.getEnterpriseId();
        // A fresh listener is set on every bind, so a recycled row opens the case it shows now
        // rather than the one it showed before.
        holder.iv_provider_case_pic.setOnClickListener(new CaseDetailListener(caseId,getContext(),providerId));
		return convertView;
	}
	
	/**
	 * Holds the ids captured at bind time; the enterprise id is sent under the extra key
	 * providerId.
	 */
	private class CaseDetailListener implements View.OnClickListener{
		private String caseId;
		private Context context;
		private String providerId;
		public CaseDetailListener(String caseId,Context context,String providerId) {
			this.caseId = caseId;
			this.context = context;
			this.providerId = providerId;
		}
		@Override
		public void onClick(View v) {
			Intent intent=new Intent();
			intent.setClass(context, CaseDetailActivity.class);
			intent.putExtra("providerId",providerId);
			intent.putExtra("caseId",caseId);
			context.startActivity(intent);
		}
	}
	
	private class Holder{
		ImageView iv_provider_case_pic;
		TextView tv_provider_case_name;
	}

}
