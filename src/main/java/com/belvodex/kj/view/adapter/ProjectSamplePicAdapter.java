/*
 * Shows a project's sample pictures loaded from each album path and opens BigPicActivity for a
 * tapped picture. getView reuses rows through a tagged Holder, starts an image load for the
 * current item, and attaches an OnPickClick that carries the same path to the full-view screen as
 * the "path" extra.
 */
package com.belvodex.kj.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.LogUtil;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.res.ProjectDetailRes.ProjectDetailItem.ProjectAlbums;
import com.belvodex.kj.view.activity.BigPicActivity;
import com.belvodex.kj.view.core.AbsAdapter;

import java.util.ArrayList;

/**
 * 项目详情，项目样图适配器
 */
public class ProjectSamplePicAdapter extends AbsAdapter<ProjectAlbums> {

	public ProjectSamplePicAdapter(ArrayList<ProjectAlbums> dataList, Context context) {
		super(dataList, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Holder holder = null;

		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.item_project_sample_pic, null);
			holder = new Holder();
			holder.iv_project_pic_list = convertView.findViewById(R.id.iv_project_pic_list);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		ProjectAlbums item = getDataList().get(position);
		String small = item.getAlbumPath();
		// A fresh load is started on every bind, so a recycled image view is pointed at the
		// current item's picture.
		Utils.getImageLoader(getContext()).display(holder.iv_project_pic_list, small);
		// The listener is replaced on each bind so a tap opens the path of the item now shown in
		// this row.
		holder.iv_project_pic_list.setOnClickListener(new OnPickClick(item.getAlbumPath()));
		return convertView;
	}
	
	private class OnPickClick implements View.OnClickListener{
		
		private String picPath;
		
		public OnPickClick(String picPath){
			this.picPath = picPath;
		}
		
		@Override
		public void onClick(View v) {
			LogUtil.info("ProjectSamplePicAdapter...pic....OnClick");
			// 点击图片，浏览大图
			
			Intent intent = new Intent();
			intent.setClass(getContext(), BigPicActivity.class);
			// The thumbnail's album path is passed on unchanged, so the large view loads from the
			// same source.
			intent.putExtra("path", picPath);
			getContext().startActivity(intent);
			
		}
		
	}
	
	/**
	 * 持有者
	 */
	private class Holder {
		ImageView iv_project_pic_list;
	}
}
