package com.belvodex.kj.test;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.view.core.AbsAdapter;

import java.util.ArrayList;

/**
 * Shows each string in the list as one item_test row.
 */
public class TestAdapter extends AbsAdapter<String> {


	public TestAdapter(ArrayList<String> dataList, Context context) {
		super(dataList, context);
	}




	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		Holder holder;
		// A recycled view already carries its Holder in the tag, so findViewById runs only when a
		// row is first inflated.
		if(view==null){
			view = getInflater().inflate(R.layout.item_test,null);
			holder = new Holder();
			holder.tv = view.findViewById(R.id.tv_test);
			view.setTag(holder);
		}else{
			holder = (Holder)view.getTag();
		}
		String s = getDataList().get(i);

		holder.tv.setText(s);


		return view;
	}

	private class Holder{
		TextView tv ;

	}

}
