/*
 * Screen for placing a price bid on a project. onCreate reads the project extras and requests the
 * user's bid profile; when the reply comes back it fills the certification, area, contact and
 * phone fields. Two text watchers keep the shared unit price, count and rounded total up to date
 * as the user types. Photos come from the camera or album, usually through a square crop. They are
 * shown in a horizontal list, while saved file paths are gathered by onFileLoaded. Submitting from
 * the menu or btnSubmit validates the input and posts a BidPricePost. handleResult routes each
 * reply by ReqCode, and a successful bid opens BidPriceOkActivity with the total.
 */
package com.belvodex.kj.view.activity.project;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.BitmapHelper;
import com.belvodex.kj.common.IFileLoaded;
import com.belvodex.kj.common.LogUtil;
import com.belvodex.kj.common.LoginUtil;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.BaseModel;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.model.res.project.BidUserInfoRes;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.project.BidUserInfoGet;
import com.belvodex.kj.net.upload.BidPricePost;
import com.belvodex.kj.view.adapter.ImageListAdapter;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsActivity;
import com.belvodex.kj.view.dialog.ChoosePicDialog;
import com.belvodex.kj.view.layout.HorizontalListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

public class BidPriceActivity extends AbsActivity implements IResultHandler,View.OnClickListener,IFileLoaded{
	
	private HorizontalListView horizon_bid_price_pics;
	private TextView tv_bid_price_p_name;
	private TextView tv__bid_price_author;
	private TextView tv_bid_price_area;

	private EditText edit_bid_price_contact;
	private EditText edit_bid_price_phone;
	private EditText edit_bid_price_single_price;
	private EditText edit_bid_price_count;
	private TextView tv_bid_price_total;
	private EditText et_bid_price_description;
	
	private String projectName;
	private String projectId;
	private String bidId;
	/**
	 * First record of the profile reply. It stays null until that reply arrives, so a bid sent
	 * earlier posts an empty email.
	 */
	private BidUserInfoRes.BidUserInfoItem item;
	/**
	 * Filled by onFileLoaded. The same list is handed to the adapter in displayImage and posted as
	 * the image files.
	 */
	private ArrayList<String> filePaths;
	/**
	 * Created lazily by the first displayImage call and handed to the adapter, which shows the
	 * bitmaps in the order they were added.
	 */
	private ArrayList<Bitmap> imageList;
	private ImageListAdapter adapter;
	/**
	 * These values are written by the text watchers and posted as strings. pTotal is only
	 * recomputed when both price and count are positive, to the cent, e.g. 12.5 × 3 gives 37.5,
	 * sent as "37.5", and 0.1 × 9 gives 0.9 (not the float product 0.90000004).
	 */
	private float pPrice=0;
	private int pCount = 0;
	private float pTotal=0;
	
	/**
	 * Built on first use and reused for every later picture choice.
	 */
	private ChoosePicDialog dialog;
	/**
	 * Request codes that onActivityResult matches to tell camera, album and crop results apart.
	 */
	private final int CAMERA_CROP = 12;
	private final int ALBUM_CROP = 13;
	private final int DO_CROP_AND_UPLOAD = 14;
	/**
	 * Folder on external storage where captured and cropped photos are saved. It is set in
	 * onCreate.
	 */
	private String path = "";
	private final int GET_PIC = 1;
	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_bid_price;
	}

	@Override
	public void findView(View rootView) {
		setTitleLayout(R.string.bid_price);
		tv_bid_price_p_name = getView(R.id.tv_bid_price_p_name);
		tv__bid_price_author = getView(R.id.tv__bid_price_author);
		tv_bid_price_area = getView(R.id.tv_bid_price_area);
		edit_bid_price_contact = getView(R.id.edit_bid_price_contact);
		edit_bid_price_phone = getView(R.id.edit_bid_price_phone);
		edit_bid_price_single_price = getView(R.id.edit_bid_price_single_price);
		edit_bid_price_count = getView(R.id.edit_bid_price_count);
		tv_bid_price_total = getView(R.id.tv_bid_price_total);
		et_bid_price_description = getView(R.id.et_bid_price_description);
		horizon_bid_price_pics = getView(R.id.horizon_bid_price_pics);
		// Both watchers write the same pPrice, pCount and pTotal fields, so editing either box can
		// refresh the total.
		edit_bid_price_single_price.addTextChangedListener(new MyPriceWatcher(edit_bid_price_single_price,edit_bid_price_count,tv_bid_price_total));
		edit_bid_price_count.addTextChangedListener(new MyCountWatcher(edit_bid_price_single_price,edit_bid_price_count,tv_bid_price_total));
	}

	@Override 
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Must exist before any photo arrives, because onFileLoaded appends to it and displayImage
		// hands it to the adapter.
		filePaths = new ArrayList<String>();
		path = Environment.getExternalStorageDirectory().getPath()+File.separator+"91kuaijing"+File.separator;
		Intent intent = getIntent();
		projectName = intent.getStringExtra("projectName");
		tv_bid_price_p_name.setText(projectName);
		projectId = intent.getStringExtra("projectId");
		bidId = intent.getStringExtra("bidId");
		// The reply comes back through handleResult with ReqCode.BID_USER_INFO and fills the
		// contact fields.
		getUserInfo();
	}
	
	private void getUserInfo(){
		BidUserInfoGet get = new BidUserInfoGet(this);
		UserInfo info = KjApp.getApp().getUserInfo();
		String uId = info.getUserId();
		get.setUserId(uId);
		get.get(getCurrActivity());
	}
	
	/**
	 * Does the same validation and post as btnSubmit, after the base class's menu handling.
	 */
	@Override
	public void btnOnMenu(View view){
		super.btnOnMenu(view);
		if(LoginUtil.isLogin(getCurrActivity())){
			String contact = edit_bid_price_contact.getText().toString().trim();
			String phone = edit_bid_price_phone.getText().toString().trim();
			String description = et_bid_price_description.getText().toString().trim();
			if(canSubmit(contact,phone,description)){
				BidPricePost post = new BidPricePost(this);
				UserInfo info =  KjApp.getApp().getUserInfo();
				String uId = info.getUserId();
				post.setUserId(uId);
				post.setProjectId(projectId);
				post.setBidId(bidId);
				post.setContactName(contact);
				post.setContactPhone(phone);
				// The float is converted to a string with Java's default formatting, so 12.5 is
				// sent as "12.5" and 3 as "3.0".
				post.setPrice(pPrice+"");
				post.setEmail(item == null ? "" : item.getEmail());
				post.setCount(pCount+"");
				post.setTotal(pTotal+"");
				post.setBidDescription(description);
				post.setImageFiles(filePaths);
				post.post(getCurrActivity(), true);
			}
		}	
	}
	
	public void btnAddPic(View view){
		showPicDialog();
	}
	
	@Override
	public void handleResult(String result, ReqCode code) {
		// Replies with any other request code are dropped.
		if(code == ReqCode.BID_PRICE){
			handleBid(result);
		}else if(code == ReqCode.BID_USER_INFO){
			handleUserInfo(result);
		}
	}

	private void handleUserInfo(String result){
		BidUserInfoRes res = Utils.jsonToBean(result, BidUserInfoRes.class);
		// Only the code "000" counts as success; any other code shows the server's message as a
		// tip.
		if(!res.getCode().equals("000")){
			showTips(res.getMsg());
		}else{
			ArrayList<BidUserInfoRes.BidUserInfoItem> data = res.getData();
			// Only the first record is used. An empty list leaves the fields as typed.
			if(!Utils.isListEmpty(data)){
				item = data.get(0);
				updateView(item);
			}
		}
	}
	
	private void handleBid(String result){
		BaseModel res = Utils.jsonToBean(result, BaseModel.class);
		if(!res.getCode().equals("000")){
			showTips(res.getMsg());
		}else{
			// The total travels as a string extra. This screen then finishes, so going back from
			// the confirmation does not return to the bid form.
			Intent intent = getIntent(BidPriceOkActivity.class);
			intent.putExtra("money", ""+pTotal);
			startActivity(intent);
			getCurrActivity().finish();
		}
	}
	
	private void updateView(BidUserInfoRes.BidUserInfoItem item){
		String auth = item.getAuthorCertification();
		String authTxt = "";
		// Maps the certification code to a label. A code other than 0, 1 or 2 shows an empty
		// label.
		if(auth.equals("0")){
			authTxt = "未认证";
		}else if(auth.equals("1")){
			authTxt = "个人已认证";
		}else if(auth.equals("2")){
			authTxt = "企业已认证";
		}
		
		tv__bid_price_author.setText(authTxt);
		tv_bid_price_area.setText(item.getAreaName());
		edit_bid_price_contact.setText(item.getContactName());
		edit_bid_price_phone.setText(item.getPhone());
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.tv_dialog_choose_camera:
			// The dialog is dismissed only after the capture intent has been launched.
			camera();
			if(dialog!=null){
				dialog.dismiss();
			}
			break;
		case R.id.tv_dialog_choose_album:
			album();
			if(dialog!=null){
				dialog.dismiss();
			}
			break;
		}
	}

	private void showPicDialog(){
		if(dialog==null){
			dialog = new ChoosePicDialog(this);
		}
		// The listener is set again before every show, so the camera and album taps always reach
		// onClick.
		dialog.setOnClickListener(this);
		int screenWidth = KjApp.getApp().getScreenWidth();
		// The dialog sits at the bottom, 80 pixels narrower than the screen.
		dialog.create(Gravity.BOTTOM, screenWidth - 80, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.show();
	}
	
	private void camera(){
		 // Capture is refused unless external storage is mounted, since photos are saved under
		 // path.
		 if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			 showTips("请确认插入SDCard");
			 return;
		}
		Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");

		// No output file is given, so the camera hands back either a content Uri or a small bitmap
		// in the extras.
		startActivityForResult(getImageByCamera, CAMERA_CROP);
	}
	
	private void album(){
		Intent intent = new Intent(Intent.ACTION_PICK,null);  
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");  
		startActivityForResult(intent, ALBUM_CROP);  
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Cancelled or failed results are ignored, but the base class still sees every result.
		if (resultCode == Activity.RESULT_OK) {  
        	switch(requestCode){
        	case CAMERA_CROP:
            	if(data != null){
					Uri uri = data.getData();
					// With a Uri the photo goes through the crop step. Otherwise the returned
					// thumbnail is shown and saved as it is, without cropping.
					if (uri != null) {  
						startPhotoZoom(uri);  
					}else{
						Bitmap bitmap = (Bitmap) data.getExtras().get("data");
						displayImage(bitmap);
						// Passes this activity, which implements IFileLoaded, along with the save
						// folder.
						Utils.savePhoto(bitmap, this, path);
					}
            	}
            	break;
        	case ALBUM_CROP:
        		// Album picks always go through the crop step.
        		startPhotoZoom(data.getData());  
        		break;
        	case DO_CROP_AND_UPLOAD:
        		// The crop activity returns the bitmap inline under "data" because startPhotoZoom
        		// asks for return-data.
        		if(data != null){  
                    Bundle extras = data.getExtras();  
                    if (extras != null) {  
                        Bitmap bm = extras.getParcelable("data");  
                        if(bm != null){  
                        	displayImage(bm);
                        	Utils.savePhoto(bm, this, path);
                        }  
                    }  
                }  
            	break;
        	}
        }
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Launches the system crop intent for a 300 by 300 square. The result comes back under
	 * DO_CROP_AND_UPLOAD.
	 */
	public void startPhotoZoom(Uri uri) {  
        Intent intent = new Intent("com.android.camera.action.CROP");  
        intent.setDataAndType(uri, "image/*");  
        // crop为true是设置在开启的intent中设置显示的view可以剪裁  
        intent.putExtra("crop", "true");  

        // aspectX aspectY 是宽高的比例  
        intent.putExtra("aspectX", 1);  
        intent.putExtra("aspectY", 1);  

        // outputX outputY 是裁剪图片宽高  
        intent.putExtra("outputX", 300);  
        intent.putExtra("outputY", 300);  
        // Asks for the cropped bitmap in the result extras instead of a file. This is read in
        // onActivityResult.
        intent.putExtra("return-data", true);  
        
        intent.putExtra("noFaceDetection", true);  
        startActivityForResult(intent, DO_CROP_AND_UPLOAD);
    } 
	
	@Override
	public void onFileLoaded(String path) {
		// Appends each saved photo path. The adapter holds the same list, so its paths stay in
		// step.
		filePaths.add(path);
	}
	
	/**
	 * Opens the Uri's stream off the main thread and compresses it to a square of the
	 * space_size_150 dimension. On the main thread, a non-null result is shown through
	 * displayImage.
	 */
	private class LoadBitmapTask extends AsyncTask<Uri,Void,Bitmap>{
		private Uri uri;
		@Override
		protected Bitmap doInBackground(Uri... params) {
			InputStream inputStream = null;
			try {
				uri = params[0];
				inputStream = getContentResolver().openInputStream(uri);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			int width  = (int) getCurrActivity().getResources().getDimension(R.dimen.space_size_150);
			return BitmapHelper.compressBitmap(inputStream, width, width);
		}
		
		@Override
		protected void onPostExecute (Bitmap result){
			super.onPostExecute(result);
			if(result != null){
				LogUtil.info("uri bitmap!=null");
				displayImage(result);
			}
		}
	}
	
	/**
	 * The first call creates the adapter around imageList and filePaths. Later calls reuse it and
	 * only notify it of the change.
	 */
	private void displayImage(Bitmap bitmap){
		if(imageList == null){
			imageList = new ArrayList<Bitmap>();
		} 
		imageList.add(bitmap);
    	horizon_bid_price_pics.setVisibility(View.VISIBLE);
    	if(adapter == null){
    		adapter = new ImageListAdapter(imageList, getCurrActivity());
    		adapter.setStrings(filePaths);
    		horizon_bid_price_pics.setAdapter(adapter);
    	}else{
    		adapter.setDataList(imageList);
    		adapter.notifyDataSetChanged();
    	}
	}
	
	private class MyCountWatcher implements TextWatcher{
		private EditText tvPrice;
		private EditText tvCount;
		private TextView tvTotal;
		public MyCountWatcher(EditText price, EditText count,TextView total){
			this.tvCount = count;
			this.tvPrice = price;
			this.tvTotal = total;
		}

		@Override
		public void afterTextChanged(Editable s) {
			LogUtil.info("count ="+s.toString());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		/**
		 * Recomputes the total only when both fields hold positive numbers. An empty count sets
		 * pCount to 0 but leaves the shown total as it was.
		 */
		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			String cnt = tvCount.getText().toString().trim();
			if(TextUtils.isEmpty(cnt)){
				pCount = 0;
			}else{
				pCount = Integer.parseInt(cnt);
				if(pCount <= 0){
					return;
				}
				String single = tvPrice.getText().toString().trim();
				// A lone decimal point is no number yet.
				if(TextUtils.isEmpty(single) || single.equals(".")){
					return;
				}
				pPrice = Float.parseFloat(single);
				if(pPrice <=0){
					return;
				}
				// Rounds to the cent through a double, e.g. 1.99 × 3 gives 597 hundredths, so 5.97
				// is shown as "5.97元".
				pTotal = Math.round(pPrice*pCount*100d)/100f;
				tvTotal.setText(pTotal+"元");
			}
		}
	}
	
	private class MyPriceWatcher implements TextWatcher{
		private EditText tvPrice;
		private EditText tvCount;
		private TextView tvTotal;
		public MyPriceWatcher(EditText price, EditText count,TextView total){
			this.tvCount = count;
			this.tvPrice = price;
			this.tvTotal = total;
		}

		@Override
		public void afterTextChanged(Editable s) {
			LogUtil.info("after string="+s.toString());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Reads the changed text itself, which is the price box. It reads the count from its
			// field.
			String single = s.toString().trim();
			// A lone decimal point is no number yet.
			if(TextUtils.isEmpty(single) || single.equals(".")){
				// Clearing the price zeroes pPrice but keeps the old total on screen. canSubmit
				// still blocks the bid.
				pPrice = 0;
			}else{
				pPrice = Float.parseFloat(single);
				if(pPrice <=0){
					return;
				}
				String cnt = tvCount.getText().toString().trim();
				if(TextUtils.isEmpty(cnt)){
					pCount = 0;
				}else{
					pCount = Integer.parseInt(cnt);
					if(pCount <= 0){
						return;
					}
						
					pTotal = Math.round(pPrice*pCount*100d)/100f;
					tvTotal.setText(pTotal+"元");
				}
			}	
		}
	}
	
	/**
	 * Only a logged-in user gets past this check. canSubmit shows a tip and stops the post when a
	 * field is missing.
	 */
	public void btnSubmit(View view){
		if(LoginUtil.isLogin(getCurrActivity())){
			String contact = edit_bid_price_contact.getText().toString().trim();
			String phone = edit_bid_price_phone.getText().toString().trim();
			String description = et_bid_price_description.getText().toString().trim();
			if(canSubmit(contact,phone,description)){
				BidPricePost post = new BidPricePost(this);
				UserInfo info =  KjApp.getApp().getUserInfo();
				String uId = info.getUserId();
				post.setUserId(uId);
				post.setProjectId(projectId);
				post.setBidId(bidId);
				post.setContactName(contact);
				post.setContactPhone(phone);
				post.setPrice(pPrice+"");
				post.setEmail(item == null ? "" : item.getEmail());
				post.setCount(pCount+"");
				post.setTotal(pTotal+"");
				post.setBidDescription(description);
				post.setImageFiles(filePaths);
				post.post(getCurrActivity(), true);
			}
		}	
	}
	
	/**
	 * Checks run in a fixed order and only the first failure shows a tip. The phone's format is
	 * not checked, only that it is present.
	 */
	private boolean canSubmit(String contact,String phone,String description){
		boolean ok = false;
		if(TextUtils.isEmpty(contact)){
			showTips("请输入联系人");
		}else if(TextUtils.isEmpty(phone)){
			showTips("请输入联系电话");
		}else if(pPrice <= 0){
			showTips("请输入单价");
		}else if(pCount<=0){
			showTips("请输入数量");
		}else if(TextUtils.isEmpty(description)){
			showTips("请输入报价说明");
		}else{
			ok = true;
		}
		return ok;
	}
}
