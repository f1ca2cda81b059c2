/*
 * Renders wallet trade records. Each row shows the trade date, an amount line, and the trade
 * user's name followed by the trade content with its HTML markup stripped.
 */
package com.belvodex.kj.view.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.model.res.UserPurseRes;
import com.belvodex.kj.view.core.AbsAdapter;

import java.util.ArrayList;

public class UserPurseAdapter extends AbsAdapter<UserPurseRes.UserPurseItem.TradeItem>{

	public UserPurseAdapter(ArrayList<UserPurseRes.UserPurseItem.TradeItem> dataList, Context context) {
		super(dataList, context);
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		Holder holder = null;
		if(view == null){
			view = getInflater().inflate(R.layout.item_my_purse_record, null);
			holder = new Holder();
			holder.time = view.findViewById(R.id.tv_purse_item_time);
			holder.money = view.findViewById(R.id.tv_purse_item_money);
			holder.content = view.findViewById(R.id.tv_purse_item_content);
			view.setTag(holder);
		}else{
			holder = (Holder) view.getTag();
		}
		UserPurseRes.UserPurseItem.TradeItem item = getDataList().get(position);
		holder.time.setText("消费日期："+item.getTradeDate());
		String tradeMoney = item.getTradeMoney();
		String restMoney = item.getTradeRestMoney();
		String result = "";
		// tradeMoney must be a numeric string, since Float.parseFloat throws on anything else.
		// Zero or negative amounts get the "支" label and positive amounts get "退". For example,
		// "-5.00" with a rest of "20.00" gives "支：-5.00元   余：20.00元".
		if(Float.parseFloat(tradeMoney)<=0){
			result = "支："+tradeMoney+"元 " + "  余："+restMoney+"元";
		}else{
			result = "退："+tradeMoney+"元 " + "  余："+restMoney+"元";
		}
		holder.money.setText(result);
		String userName = item.getTradeUserName();
		String tradeContent = item.getTradeContent();
		// Html.fromHtml parses the content and toString drops its styling, so plain text follows
		// the user name.
		holder.content.setText(userName+" "+Html.fromHtml(tradeContent).toString());
		return view;
	}
	
	private class Holder{
		TextView time,money,content;
	}

}
