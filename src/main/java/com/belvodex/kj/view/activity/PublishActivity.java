/*
 * Collects a new project's three-level category, name, contact, phone, verification code, validity
 * period and photos, then posts them and opens AfterPublishActivity with the returned project id.
 * Category choices cascade through cate0Id, cate1Id and cate2Id, with each picker filtering the
 * next level's list by the parent id. Only a set third-level id allows template lookup and
 * publishing. Replies for verification, templates and publishing all arrive at handleResult, which
 * routes them by ReqCode. Photos come from the camera or gallery, usually pass through the system
 * crop screen, and are shown in the horizontal list, while file paths reported to onFileLoaded are
 * sent with the post.
 */
package com.belvodex.kj.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.BitmapHelper;
import com.belvodex.kj.common.IFileLoaded;
import com.belvodex.kj.common.LogUtil;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.common.timers.ITimeFinish;
import com.belvodex.kj.common.timers.MyTimerTask;
import com.belvodex.kj.model.BaseModel;
import com.belvodex.kj.model.PublishTime;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.model.category.CategoryItem;
import com.belvodex.kj.model.res.MouldRes;
import com.belvodex.kj.model.res.MouldRes.MouldItem;
import com.belvodex.kj.model.res.PublishRes;
import com.belvodex.kj.model.res.PublishRes.PublishItem;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.TemplateGet;
import com.belvodex.kj.net.get.VerifyGet;
import com.belvodex.kj.net.post.PublishProjectPost;
import com.belvodex.kj.view.adapter.ImageListAdapter;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsActivity;
import com.belvodex.kj.view.core.IDialogItem;
import com.belvodex.kj.view.dialog.ChooseCateDialog;
import com.belvodex.kj.view.dialog.ChoosePicDialog;
import com.belvodex.kj.view.layout.HorizontalListView;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The activity serves as the click listener for the photo dialog, the result handler for every
 * request it starts, and the receiver of stored file paths.
 */
public class PublishActivity extends AbsActivity implements
		View.OnClickListener, IResultHandler, IFileLoaded {
	/**
	 * Category lists for the three levels, taken from the application object in onCreate; levels 1
	 * and 2 are filtered by parent id before display.
	 */
	private ArrayList<CategoryItem> cat0, cat1, cat2;
	private TextView tv_publish_choose_0, tv_publish_choose_1, tv_publish_choose_2,
			 edit_publish_time, tv_publish_get_verify;
	private EditText edit_publish_name, edit_publish_contact,
			edit_publish_phone, edit_publish_verify, edit_publish_price_inner,
			 edit_publish_content;
	private ArrayList<PublishTime> publishTimes;
	private ChoosePicDialog dialog;
	/**
	 * Selected category ids, where an empty string means not chosen; the pickers compare them with
	 * equals, so they must never be null.
	 */
	private String cate0Id = "", cate1Id = "", cate2Id = "";
	private HorizontalListView horizon_publish_pic_list;
	private ArrayList<Bitmap> imageList;
	/**
	 * Paths received through onFileLoaded; the same list is given to the adapter and to the
	 * publish request.
	 */
	private ArrayList<String> filePaths;
	private ImageListAdapter adapter;
	/**
	 * Folder on external storage passed to Utils.savePhoto for captured and cropped images; set in
	 * onCreate.
	 */
	private String path = "";
	/**
	 * Request codes that onActivityResult uses to tell results apart; they must stay distinct.
	 */
	private final int CAMERA_CROP = 12;
	private final int ALBUM_CROP = 13;
	private final int DO_CROP_AND_UPLOAD = 14;
	/**
	 * Chosen validity period in hours, sent as the validDate string; it starts at 6, the first
	 * option.
	 */
	private int useAbleTime;

	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_publish_new;
	}

	@Override
	public void findView(View rootView) {
		setTitleLayout(R.string.publish_new_project);
		tv_publish_choose_0 = getView(R.id.tv_publish_choose_0);
		tv_publish_choose_1 = getView(R.id.tv_publish_choose_1);
		tv_publish_choose_2 = getView(R.id.tv_publish_choose_2);
		edit_publish_name = getView(R.id.edit_publish_name);
		edit_publish_contact = getView(R.id.edit_publish_contact);
		edit_publish_phone = getView(R.id.edit_publish_phone);
		edit_publish_verify = getView(R.id.edit_publish_verify);
		tv_publish_get_verify = getView(R.id.tv_publish_get_verify);
		edit_publish_price_inner = getView(R.id.edit_publish_price_inner);
		edit_publish_time = getView(R.id.edit_publish_time);
		edit_publish_content = getView(R.id.edit_publish_content);
		horizon_publish_pic_list = getView(R.id.horizon_publish_pic_list);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		filePaths = new ArrayList<String>();
		path = Environment.getExternalStorageDirectory().getPath() + "/91kuaijing/";
		cat0 = KjApp.getApp().getCate0();
		cat1 = KjApp.getApp().getCate1();
		cat2 = KjApp.getApp().getCate2();
		initTimes();
	}

	/**
	 * Builds the validity options shown by btnChooseTime, in hours 6, 24, 48 and 72, and
	 * preselects the first one in both useAbleTime and the text field. A position in this list is
	 * the same position the chooser reports.
	 */
	private void initTimes() {
		publishTimes = new ArrayList<PublishTime>();
		String timeText = "加急（6小时）";
		useAbleTime = 6;
		publishTimes.add(new PublishTime(timeText, useAbleTime));
		publishTimes.add(new PublishTime("1天有效", 1 * 24));
		publishTimes.add(new PublishTime("2天有效", 2 * 24));
		publishTimes.add(new PublishTime("3天有效", 3 * 24));

		edit_publish_time.setText(timeText);
	}

	@Override
	public void btnOnMenu(View view) {
		publishProject();
	}

	public void btnOnNext(View view) {
		publishProject();
	}

	/**
	 * Reads the trimmed form fields and validates them with canPublish. It then posts them
	 * together with the user id, the third-level category id, the hours in useAbleTime (for
	 * example, 48 becomes "48") and the collected file paths. The reply comes back to handleResult
	 * as PUBLISH_PROJECT.
	 */
	private void publishProject() {
		String name = edit_publish_name.getText().toString().trim();
		String contact = edit_publish_contact.getText().toString().trim();
		String phone = edit_publish_phone.getText().toString().trim();
		String verify = edit_publish_verify.getText().toString().trim();
		String description = edit_publish_content.getText().toString().trim();
		if (canPublish(name, phone, verify, description, contact)) {
			PublishProjectPost post = new PublishProjectPost(this);
			UserInfo info = KjApp.getApp().getUserInfo();
			post.setUserId(info.getUserId());
			post.setCategoryId(cate2Id);
			post.setContactName(contact);
			post.setMobilePhone(phone);
			post.setValidCode(verify);
			post.setDescription(description);
			post.setValidDate(useAbleTime + "");
			post.setName(name);
			post.setFiles(filePaths);
			post.post(getCurrActivity(), true);
		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, showing a single tip. The
	 * category is checked first, so an empty form with no category reports only the category.
	 */
	private boolean canPublish(String name, String phone, String validCode,
			String description, String contact) {
		 if(TextUtils.isEmpty(cate2Id)){
			 showTips("请选择分类");
			 return false;
		 }
		if (TextUtils.isEmpty(name)) {
			showTips("请输入项目名称");
			return false;
		}
		if (TextUtils.isEmpty(contact)) {
			showTips("请输入联系人");
			return false;
		}
		if (TextUtils.isEmpty(phone)) {
			showTips("请输入联系电话");
			return false;
		}
		if (TextUtils.isEmpty(validCode)) {
			showTips("请输入验证码");
			return false;
		}
		if (TextUtils.isEmpty(description)) {
			showTips("请输入项目描述");
			return false;
		}
		return true;
	}

	/**
	 * Opens the first-level picker. Choosing a different item stores its id, clears the second and
	 * third levels and resets their labels, because their old ids belong to the previous parent.
	 * Choosing the current item again changes nothing.
	 */
	public void btnChoose0(View view){
		final ArrayList<CategoryItem> list = cat0;
		final ChooseCateDialog cateChooseDialog = new ChooseCateDialog(
				getCurrActivity());
		IDialogItem iDialogItem = new IDialogItem() {

			@Override
			public void onItemClick(int position) {
				cateChooseDialog.dismiss();
				CategoryItem categoryItem0 = list.get(position);
				String id = categoryItem0.getCategoryId();
				if (!cate0Id.equals(id)) {
					cate0Id = id;
					String name = categoryItem0.getCategoryShortName();
					tv_publish_choose_0.setText(name);
					cate0Id = categoryItem0.getCategoryId();
					cate1Id = "";
					tv_publish_choose_1.setText("二级分类");
					cate2Id = "";
					tv_publish_choose_2.setText("三级分类");
				}
			}
		};
		cateChooseDialog.setTitle("请选择一级分类");
		cateChooseDialog.setList(list);
		cateChooseDialog.setiDialogItem(iDialogItem);
		cateChooseDialog.create();
		cateChooseDialog.show();
	}

	/**
	 * Requires a first-level choice, then lists only the second-level items under it via
	 * Utils.getCateById; a new choice clears the third level.
	 */
	public void btnChoose1(View view) {
		if (TextUtils.isEmpty(cate0Id)) {
			showTips("请选择一级分类");
			return;
		}
		final ArrayList<CategoryItem> showList = Utils.getCateById(cate0Id,
				cat1);
		final ChooseCateDialog cateChooseDialog = new ChooseCateDialog(
				getCurrActivity());
		IDialogItem iDialogItem = new IDialogItem() {

			@Override
			public void onItemClick(int position) {
				cateChooseDialog.dismiss();
				CategoryItem categoryItem1 = showList.get(position);
				String id = categoryItem1.getCategoryId();
				if (!cate1Id.equals(id)) {
					cate1Id = id;
					String name = categoryItem1.getCategoryShortName();
					tv_publish_choose_1.setText(name);
					cate2Id = "";
					tv_publish_choose_2.setText("三级分类");
				}
			}
		};
		cateChooseDialog.setTitle("请选择二级分类");
		cateChooseDialog.setList(showList);
		cateChooseDialog.setiDialogItem(iDialogItem);
		cateChooseDialog.create();
		cateChooseDialog.show();
	}

	/**
	 * Same pattern one level down, keyed on cate1Id; the id stored here is the one used by
	 * publishing and template lookup.
	 */
	public void btnChoose2(View view) {
		if (TextUtils.isEmpty(cate1Id)) {
			showTips("请选择二级分类");
			return;
		}
		final ArrayList<CategoryItem> showList = Utils.getCateById(cate1Id,
				cat2);
		final ChooseCateDialog cateChooseDialog = new ChooseCateDialog(
				getCurrActivity());
		IDialogItem iDialogItem = new IDialogItem() {

			@Override
			public void onItemClick(int position) {
				cateChooseDialog.dismiss();
				CategoryItem categoryItem2 = showList.get(position);
				String id = categoryItem2.getCategoryId();
				if (!cate2Id.equals(id)) {
					cate2Id = id;
					String name = categoryItem2.getCategoryShortName();
					tv_publish_choose_2.setText(name);
				}
			}
		};
		cateChooseDialog.setTitle("请选择三级分类");
		cateChooseDialog.setList(showList);
		cateChooseDialog.setiDialogItem(iDialogItem);
		cateChooseDialog.create();
		cateChooseDialog.show();
	}

	/**
	 * Requests templates for the chosen third-level category; the reply is handled by handleMould.
	 */
	public void btnGetModel(View view) {
		if (TextUtils.isEmpty(cate2Id)) {
			showTips("请先选择分类");
		} else {
			TemplateGet get = new TemplateGet(this);
			get.setCategoryId(cate2Id);
			get.get(getCurrActivity());
		}
	}

	/**
	 * Sends the phone number to request a verification code and at once disables the button while
	 * MyTimerTask counts down on it. The finish callback restores the label and makes the button
	 * clickable again. The countdown starts whatever the request's reply turns out to be.
	 */
	public void btnPublishVerify(View view) {
		String phone = edit_publish_phone.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			showTips("请输入联系电话");
		} else {
			// 获取验证码
			VerifyGet verifyGet = new VerifyGet(this);
			verifyGet.setMobilePhone(phone);
			verifyGet.get(getCurrActivity());
			// 倒计时
			MyTimerTask timer = new MyTimerTask();
			timer.setTv(tv_publish_get_verify);
			tv_publish_get_verify.setClickable(false);

			timer.setTimer(new ITimeFinish() {

				@Override
				public void onTimeFinish() {
					tv_publish_get_verify.setText("获取验证码");
					tv_publish_get_verify.setClickable(true);
				}
			});
			timer.start();
		}
	}

	/**
	 * Shows the validity labels; the clicked position indexes publishTimes directly because
	 * stripStrings keeps the same order.
	 */
	public void btnChooseTime(View view) {
		final ArrayList<String> list = stripStrings(publishTimes);
		final ChooseCateDialog dialog = new ChooseCateDialog(getCurrActivity());
		dialog.setTitle("请选择时效");
		dialog.setStrings(list);
		dialog.setiDialogItem(new IDialogItem() {

			@Override
			public void onItemClick(int position) {
				dialog.dismiss();
				PublishTime item = publishTimes.get(position);
				useAbleTime = item.getTime();
				edit_publish_time.setText(item.getShowText());
			}
		});
		dialog.create();
		dialog.show();
	}

	private ArrayList<String> stripStrings(
			ArrayList<PublishTime> times) {
		ArrayList<String> strings = new ArrayList<String>();
		for (PublishTime item : times) {
			strings.add(item.getShowText());
		}
		return strings;
	}

	public void btnGetPic(View view) {
		showPicDialog();
	}

	/**
	 * The photo dialog is created once and reused. Each show re-creates its layout at the bottom
	 * of the screen, with a width of screen width minus 80 (a 1080 screen gives 1000).
	 */
	private void showPicDialog() {
		if (dialog == null) {
			dialog = new ChoosePicDialog(this);
		}
		dialog.setOnClickListener(this);
		int width = KjApp.getApp().getScreenWidth();
		dialog.create(Gravity.BOTTOM, width - 80, LayoutParams.WRAP_CONTENT);
		dialog.show();
	}

	@Override
	public void handleResult(String result, ReqCode code) {
		if (code == ReqCode.VERIFY_CODE) {
			handleVerify(result);
		} else if (code == ReqCode.MOULD_GET) {
			handleMould(result);
		} else if (code == ReqCode.PUBLISH_PROJECT) {
			handlePublish(result);
		} 
	} 

	/**
	 * Shows the server's message whether or not the code was sent.
	 */
	private void handleVerify(String result) {
		BaseModel base = Utils.jsonToBean(result, BaseModel.class);
		showTips(base.getMsg());
	}

	/**
	 * "000" is the success code; a success with an empty or missing list gets a tip instead of an
	 * empty chooser.
	 */
	private void handleMould(String result) {
		MouldRes res = Utils.jsonToBean(result, MouldRes.class);
		if (res.getCode().equals("000")){
			final ArrayList<MouldItem> data = res.getData();
			if (data != null && data.size() > 0) {
				showMouldDialog(data);
			} else {
				showTips("抱歉，暂无模板");
			}
		} else {
			showTips(res.getMsg());
		}
	}

	/**
	 * On success, only the first item's project id is used. It is passed as the "projectId" extra,
	 * and this screen finishes so that going back does not return to the filled form. A success
	 * with no data does nothing.
	 */
	private void handlePublish(String result) {
		PublishRes res = Utils.jsonToBean(result, PublishRes.class);
		if (res.getCode().equals("000")) {
			ArrayList<PublishItem> data = res.getData();
			if (data != null && data.size() > 0) {
				PublishItem item = data.get(0);
				String projectId = item.getProjectId();
				Intent intent = getIntent(AfterPublishActivity.class);
				intent.putExtra("projectId", projectId);
				getCurrActivity().startActivity(intent);
				getCurrActivity().finish();
			}
		} else {
			showTips(res.getMsg());
		}
	}

	/**
	 * Titles come from getMouldTitles in the same order as data, so the clicked position picks the
	 * matching template, whose name and description overwrite the current fields.
	 */
	private void showMouldDialog(final ArrayList<MouldRes.MouldItem> data) {
		final ChooseCateDialog dialog = new ChooseCateDialog(getCurrActivity());
		dialog.setTitle("请选择模板");
		dialog.setStrings(getMouldTitles(data));
		dialog.setiDialogItem(new IDialogItem() {

			@Override
			public void onItemClick(int position) {
				dialog.dismiss();
				MouldItem item = data.get(position);
				String projectName = item.getProjectName();
				String description = item.getProjectDescription();
				edit_publish_name.setText(projectName);
				edit_publish_content.setText(description);
			}
		});
		dialog.create();
		dialog.show();
	}

	private ArrayList<String> getMouldTitles(
			ArrayList<MouldItem> data) {
		ArrayList<String> strings = new ArrayList<String>();
		for (MouldItem item : data) {
			String name = item.getProjectName();
			strings.add(name);
		}
		return strings;
	}

	/**
	 * Handles the two options of the photo dialog, dismissing the dialog after the picker intent
	 * is started.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dialog_choose_camera:
			camera();
			if (dialog != null){
				dialog.dismiss();
			}
			break;
		case R.id.tv_dialog_choose_album:
			album();
			if (dialog != null){
				dialog.dismiss();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The camera opens only when external storage is mounted, since captured images are saved
	 * under path.
	 */
	private void camera() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Intent getImageByCamera = new Intent(
					"android.media.action.IMAGE_CAPTURE");
			startActivityForResult(getImageByCamera, CAMERA_CROP);
		} else {
			showTips("请确认插入SDCard");
		}
	}

	private void album() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, ALBUM_CROP);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CAMERA_CROP:
				if (data != null) {
					Uri uri = data.getData();
					if (uri != null) {
						startPhotoZoom(uri);
					} else {
						Bitmap bitmap = (Bitmap) data.getExtras().get("data");
						displayImage(bitmap);
						Utils.savePhoto(bitmap, this, path);
					}
				}
				break;
			case ALBUM_CROP:
				startPhotoZoom(data.getData());
				break;
			case DO_CROP_AND_UPLOAD:
				if (data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						Bitmap bm = extras.getParcelable("data");
						if (bm != null) {
							displayImage(bm);
							Utils.savePhoto(bm, this, path);
						}
					}
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode,resultCode,data);
	}

	/**
	 * Asks the system crop activity for a square crop (aspect 1:1) scaled to 300 by 300 pixels,
	 * with face detection off. The image is returned inline in the "data" extra rather than as a
	 * file, and the result arrives under DO_CROP_AND_UPLOAD.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, DO_CROP_AND_UPLOAD);
	}
	
	/**
	 * Collects each reported file path; these paths are what publishProject uploads.
	 */
	@Override
	public void onFileLoaded(String path) {
		filePaths.add(path);
	}

	/**
	 * Decodes the image behind a URI off the main thread, shrunk by BitmapHelper to the
	 * space_size_150 dimension on both sides. On the main thread it adds the result to the list
	 * when decoding produced a bitmap.
	 */
	private class LoadBitmapTask extends AsyncTask<Uri, Void, Bitmap> {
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
			int widthHeight = (int) getCurrActivity().getResources()
					.getDimension(R.dimen.space_size_150);
			return BitmapHelper.compressBitmap(inputStream, widthHeight,
					widthHeight);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			if (result != null) {
				LogUtil.info("uri bitmap!=null");
				displayImage(result);
			}
		}
	}

	/**
	 * Appends to imageList and creates the adapter on first use, also binding it to filePaths;
	 * later calls reuse the adapter and refresh it.
	 */
	private void displayImage(Bitmap bitmap) {
		if (imageList == null) {
			imageList = new ArrayList<Bitmap>();
		}
		imageList.add(bitmap);
		if (adapter == null) {
			adapter = new ImageListAdapter(imageList, getCurrActivity());
			adapter.setStrings(filePaths);
			horizon_publish_pic_list.setAdapter(adapter);
		} else {
			adapter.setDataList(imageList);
			adapter.notifyDataSetChanged();
		}
	}
}
