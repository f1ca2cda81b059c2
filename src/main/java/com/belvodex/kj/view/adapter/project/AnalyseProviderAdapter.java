/*
 * Binds provider-analysis items to rows with a logo, name, quoted price, area, rating,
 * certification label and phone number. The logo loads through the Utils image loader, which gets
 * a bitmap decoded once at construction as both of its bitmap arguments. Tapping the phone line
 * hands the number to Utils.PhoneCallClick.
 */
package com.belvodex.kj.view.adapter.project;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.res.project.ProviderAnalyseRes;
import com.belvodex.kj.view.core.AbsAdapter;

import java.util.ArrayList;

public class AnalyseProviderAdapter extends AbsAdapter<ProviderAnalyseRes.ProviderAnalyseItem>{

	private Bitmap none;

	public AnalyseProviderAdapter(ArrayList<ProviderAnalyseRes.ProviderAnalyseItem> dataList, Context context) {
		super(dataList, context);
		none = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.resource_none);
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		Holder holder = null;
		if(view == null){
			view = getInflater().inflate(R.layout.item_provider_analysis, null);
			holder = new Holder();
			holder.iv_item_analyse_logo = view.findViewById(R.id.iv_item_analyse_logo);
			holder.tv_item_analyse_p_name = view.findViewById(R.id.tv_item_analyse_p_name);
			holder.tv_item_analyse_price = view.findViewById(R.id.tv_item_analyse_price);
			holder.tv_item_analyse_area = view.findViewById(R.id.tv_item_analyse_area);
			holder.tv_item_analyse_rate = view.findViewById(R.id.tv_item_analyse_rate);
			holder.tv_item_analyse_auth = view.findViewById(R.id.tv_item_analyse_auth);
			holder.tv_item_analyse_phone = view.findViewById(R.id.tv_item_analyse_phone);
			view.setTag(holder);
		}else{
			holder = (Holder) view.getTag();
		}
		ProviderAnalyseRes.ProviderAnalyseItem item = getDataList().get(position);
        Utils.getImageLoader(getContext()).display(holder.iv_item_analyse_logo, item.getEnterpriseLogo(),none,none);
		holder.tv_item_analyse_p_name.setText(item.getEnterpriseName());
		holder.tv_item_analyse_price.setText("报价："+item.getMoney());
		holder.tv_item_analyse_area.setText("地区："+item.getAreaName());
		// The rate is shown as a percentage with no separator after the label; for example, a rate
		// of 98 reads "好评率98%".
		holder.tv_item_analyse_rate.setText("好评率"+item.getRate()+"%");
		String auth = item.getAuthorCertification();
		String authTxt = "";
		// Codes "0", "1" and "2" map to uncertified, personally certified and enterprise
		// certified. Any other code leaves the label empty, which also clears text left over from
		// a recycled row.
		if(auth.equals("0")){
			authTxt = "未认证";
		}else if(auth.equals("1")){
			authTxt = "个人已认证";
		}else if(auth.equals("2")){
			authTxt = "企业已认证";
		}
		holder.tv_item_analyse_auth.setText(authTxt);
		// The number is wrapped in <u> so that Html.fromHtml renders it underlined. The click
		// handler receives the raw number, not the HTML.
		String html = "联系电话："+"<u>"+item.getPhone()+"</u>";
		holder.tv_item_analyse_phone.setText(Html.fromHtml(html));
		holder.tv_item_analyse_phone.setOnClickListener(new Utils.PhoneCallClick(getContext(), item.getPhone()));
		return view;
	}
	
	private class Holder{
		ImageView iv_item_analyse_logo;
		TextView tv_item_analyse_p_name,
				 tv_item_analyse_price,
				 tv_item_analyse_area,
				 tv_item_analyse_rate,
				 tv_item_analyse_auth,
				 tv_item_analyse_phone;
	}

}
