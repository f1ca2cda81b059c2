/*
 * Shows one image at full size: onCreate passes the "path" extra to the shared image loader for
 * iv_big_pic_show, with a bundled placeholder bitmap, and btnClose finishes the screen.
 */
package com.belvodex.kj.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.view.core.AbsActivity;

public class BigPicActivity extends AbsActivity {

	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_big_pic;
	}
	
	private ImageView iv_big_pic_show; 

	@Override
	public void findView(View rootView) {
		iv_big_pic_show = getView(R.id.iv_big_pic_show);   
	}
	
	public void btnClose(View view){
		this.getCurrActivity().finish();  
	}
	
	private Bitmap none;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Decoded once for each screen and passed as both bitmap arguments to display; this
		// activity owns it.
		none = BitmapFactory.decodeResource(getCurrActivity().getResources(), R.mipmap.resource_none);  
		Intent intent = getIntent();
		String path = intent.getStringExtra("path");  
		Utils.getImageLoader(getCurrActivity()).display(iv_big_pic_show, path,none,none);  
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycled when the screen is destroyed, so the bitmap must not be used after onDestroy.
		this.none.recycle();
	}
}
