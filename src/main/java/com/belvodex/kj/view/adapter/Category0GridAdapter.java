/*
 * Each cell shows an icon picked by position, the category's short name, and a highlight when the
 * item is checked. The listener made in getView holds the values that cate1All, cate2All and
 * onCate3 have at bind time, so these setters should run before the grid is shown. A list set
 * later reaches only cells bound after that. A click records the tapped id, readable through
 * getCate0Id, and opens a HomeCateChooseDialog.
 */
package com.belvodex.kj.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.category.CategoryItem;
import com.belvodex.kj.view.core.AbsAdapter;
import com.belvodex.kj.view.dialog.HomeCateChooseDialog;

import java.util.ArrayList;

/**
 * Grid of top-level categories with fixed icons. A click on an icon opens a dialog with the first-level
 * categories under the tapped one.
 */
public class Category0GridAdapter extends AbsAdapter<CategoryItem> {

	private ArrayList<Integer> imgs;
	private ArrayList<CategoryItem> cate1All;
	private ArrayList<CategoryItem> cate2All;
	private HomeCateRightAdapter.OnCate3 onCate3;
	private String cate0Id;

	public Category0GridAdapter(ArrayList<CategoryItem> cate0All, Context context) {
		super(cate0All, context);
		initImgs();
	}

	private void initImgs() {
		// Icons are matched by position; from the seventh item on they repeat.
		imgs = new ArrayList<Integer>();
		imgs.add(R.mipmap.biao_01);
		imgs.add(R.mipmap.biao_02);
		imgs.add(R.mipmap.biao_03);
		imgs.add(R.mipmap.biao_04);
		imgs.add(R.mipmap.biao_05);
		imgs.add(R.mipmap.biao_06);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.item_grid_cate_0,
					null);
			holder = new Holder();
			holder.ll_item_grid_cate_0_holder = convertView
					.findViewById(R.id.ll_item_grid_cate_0_holder);
			holder.iv_item_grid_cate_0_pic = convertView
					.findViewById(R.id.iv_item_grid_cate_0_pic);
			holder.tv_item_grid_cate_0_name = convertView
					.findViewById(R.id.tv_item_grid_cate_0_name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		CategoryItem item = getDataList().get(position);
		String name = item.getCategoryShortName();
		String id = item.getCategoryId();

		// Worked example: position 6 gives 6 % 6 = 0, which is biao_01; position 7 gives 1, which
		// is biao_02.
		int img = imgs.get(position % imgs.size());
		holder.iv_item_grid_cate_0_pic.setImageResource(img);
		// The icon opens the dialog of this item's lower levels; the rest of the cell is the grid's item click.
		holder.iv_item_grid_cate_0_pic.setOnClickListener(new OnClick(cate1All, cate2All, id, onCate3));
		holder.tv_item_grid_cate_0_name.setText(name);

		boolean hasChoice = item.isChecked();
		// Checked cells get white text on the can-bid shape, and others get gray text on white;
		// both branches set both, so recycled cells reset.
		if (hasChoice) {
			holder.tv_item_grid_cate_0_name.setTextColor(getContext()
					.getResources().getColor(R.color.white));
			holder.tv_item_grid_cate_0_name
					.setBackgroundResource(R.drawable.shape_btn_can_bid);
		} else {
			holder.tv_item_grid_cate_0_name.setTextColor(getContext()
					.getResources().getColor(R.color.gray_76_76_76));
			holder.tv_item_grid_cate_0_name.setBackgroundResource(R.color.white);
		}

		return convertView;
	}

	public void setCate1All(ArrayList<CategoryItem> cate1All) {
		this.cate1All = cate1All;
	}

	public void setCate2All(ArrayList<CategoryItem> cate2All) {
		this.cate2All = cate2All;
	}

	public void setOnCate3(HomeCateRightAdapter.OnCate3 onCate3) {
		this.onCate3 = onCate3;
	}

	private class Holder {
		LinearLayout ll_item_grid_cate_0_holder;
		ImageView iv_item_grid_cate_0_pic;
		TextView tv_item_grid_cate_0_name;
	}

	private class OnClick implements View.OnClickListener {

		private ArrayList<CategoryItem> cate1All;
		private ArrayList<CategoryItem> cate2All;
		private String id;
		private HomeCateRightAdapter.OnCate3 onCate3;

		public OnClick(ArrayList<CategoryItem> cate1All,
				ArrayList<CategoryItem> cate2All, String id,
				HomeCateRightAdapter.OnCate3 onCate3) {
			super();
			this.cate1All = cate1All;
			this.cate2All = cate2All;
			this.id = id;
			this.onCate3 = onCate3;
		}

		@Override
		public void onClick(View v) {
			// cate0Id keeps the last tapped top-level id, even if the dialog is closed without a
			// choice.
			cate0Id = id;
			HomeCateChooseDialog dialog = new HomeCateChooseDialog(getContext());
			dialog.setOnCate3(onCate3);
			dialog.setCate2All(cate2All);
			// The dialog shows the first-level items that Utils.getCateById returns for this id,
			// plus every second-level item and the OnCate3 callback.
			ArrayList<CategoryItem> cate1Show = Utils.getCateById(id, cate1All);
			dialog.setCate1(cate1Show);
			// The width comes from the space_size_300 dimension in pixels, and the height wraps
			// the dialog's content.
			int width = getContext().getResources().getDimensionPixelOffset(
					R.dimen.space_size_300);
			int height = LayoutParams.WRAP_CONTENT;
			dialog.create(Gravity.CENTER, width, height);
			dialog.show();
		}

	}

	public String getCate0Id() {
		return cate0Id;
	}

}
