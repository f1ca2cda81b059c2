/*
 * Collects the first page of a project-publishing form: an industry category picked in a separate
 * activity, a project name and description (optionally filled from a server template), and photos.
 * Photos come from the camera or album, usually pass through a crop intent, and are then shown in
 * the horizontal list and saved with Utils.savePhoto. The save reports back through onFileLoaded,
 * which fills filePaths. btnNext validates the form, writes the values into the host activity's
 * shared bundle and asks it to change page, so setActivity must be called before the user can
 * press Next. Network replies arrive through handleResult and are routed by ReqCode.
 */
package com.belvodex.kj.view.fragment.publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.IFileLoaded;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.BaseModel;
import com.belvodex.kj.model.res.MouldRes;
import com.belvodex.kj.model.res.MouldRes.MouldItem;
import com.belvodex.kj.model.res.PublishRes;
import com.belvodex.kj.model.res.PublishRes.PublishItem;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.TemplateGet;
import com.belvodex.kj.view.activity.AfterPublishActivity;
import com.belvodex.kj.view.activity.project.PublishChooseCateActivity;
import com.belvodex.kj.view.activity.publish.PublishNewActivity;
import com.belvodex.kj.view.adapter.ImageListAdapter;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsFragment;
import com.belvodex.kj.view.core.IDialogItem;
import com.belvodex.kj.view.dialog.ChooseCateDialog;
import com.belvodex.kj.view.dialog.ChoosePicDialog;
import com.belvodex.kj.view.layout.HorizontalListView;

import java.util.ArrayList;

/**
 * 发布项目页面-第1页
 */
public class PublishNewStep1Fragment extends AbsFragment implements
		IFileLoaded, IResultHandler, View.OnClickListener {

	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them, so each must
	 * stay distinct.
	 */
	private final int CHOOSE_CATE = 1;
	private final int CAMERA_CROP = 12;
	private final int ALBUM_CROP = 13;
	private final int DO_CROP_AND_UPLOAD = 14;

	/**
	 * Directory under external storage where picked photos are saved; it is set in
	 * onActivityCreated and passed to every Utils.savePhoto call.
	 */
	private String path = "";
	private ChoosePicDialog dialog;
	/**
	 * Bitmaps backing the adapter, created on the first displayImage call and only ever appended
	 * to.
	 */
	private ArrayList<Bitmap> imageList;
	private PublishNewActivity activity;
	/**
	 * Empty until a category is returned by PublishChooseCateActivity; both the template request
	 * and Next are blocked while it is empty.
	 */
	private String cate2Id = "";
	private String cate2Name = "";
	/**
	 * Saved photo paths, appended by onFileLoaded. The same list is handed to the adapter via
	 * setStrings and put into the bundle as "pics".
	 */
	private ArrayList<String> filePaths;
	private ImageListAdapter adapter;
	// 控件
	private TextView tv_publish_new_cate, tv_publish_new_get_model,
			tv_publish_get_pic;
	private EditText edit_publish_new_p_name, edit_publish_new_p_content;
	private HorizontalListView horizontal_publish_new_project_pic;
	private Button btn_publish_new_step_1_next;

	public void setActivity(final PublishNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getRootViewID() {
		return R.layout.activity_publish_new_step_1;
	}

	@Override
	public void findView(final View rootView) {
		tv_publish_new_cate = getView(R.id.tv_publish_new_cate);
		edit_publish_new_p_name = getView(R.id.edit_publish_new_p_name);
		tv_publish_new_get_model = getView(R.id.tv_publish_new_get_model);
		edit_publish_new_p_content = getView(R.id.edit_publish_new_p_content);
		tv_publish_get_pic = getView(R.id.tv_publish_get_pic);
		horizontal_publish_new_project_pic = getView(R.id.horizontal_publish_new_project_pic);
		btn_publish_new_step_1_next = getView(R.id.btn_publish_new_step_1_next);

		// 监听
		tv_publish_new_cate.setOnClickListener(this);
		tv_publish_new_get_model.setOnClickListener(this);
		tv_publish_get_pic.setOnClickListener(this);
		btn_publish_new_step_1_next.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Created here, so onFileLoaded and the adapter's setStrings depend on onActivityCreated
		// having run first.
		filePaths = new ArrayList<String>();
		// Trailing slash is kept so the saved file name can follow the directory directly.
		path = Environment.getExternalStorageDirectory().getPath()
				+ "/91kuaijing/";
	}
	
	/**
	 * 选择行业类别
	 */
	public void btnChooseCate() {
		Intent intent = getIntent(PublishChooseCateActivity.class);
		// The chosen category comes back in onActivityResult under CHOOSE_CATE and is stored by
		// handleChooseCate.
		startActivityForResult(intent, CHOOSE_CATE);
	}

	/**
	 * 获取模板
	 */
	public void btnGetModel() {
		// A template needs a category id; isEmpty also treats a null id (missing result extra) as
		// not chosen.
		if (TextUtils.isEmpty(cate2Id)) {
			showTips("请选择行业类别");
		} else {
			TemplateGet get = new TemplateGet(this);
			get.setCategoryId(cate2Id);
			// handleResult routes the MOULD_GET reply to handleMould.
			get.get(getActivity(), true);// 获取模板
		}
	}

	/*
	 * 选择图片
	 */
	public void btnGetPic() {
		showPicDialog();
	}

	/**
	 * 跳转到第二页
	 */
	public void btnNext() {
		String pName = edit_publish_new_p_name.getText().toString().trim();
		if (canNext(pName)) {
			// 跳传递数据
			Bundle bundle = activity.getBundle();
			bundle.putString("categoryName", cate2Name);
			bundle.putString("categoryId", cate2Id);
			bundle.putString("name", pName);
			String description = edit_publish_new_p_content.getText()
					.toString().trim();
			bundle.putString("description", description);
			bundle.putStringArrayList("pics", filePaths);
			activity.setBundle(bundle);
			// 跳转
			activity.changePage();
		}
	}

	/**
	 * 验证输入框
	 */
	private boolean canNext(String pName) {
		// Checks run in order, category before name, and only the first failing field's tip is
		// shown.
		boolean canNext = false;
		if (TextUtils.isEmpty(cate2Id)) {
			showTips("请选择行业分类");
		} else if (TextUtils.isEmpty(pName)) {
			showTips("请输入项目名称");
		} else {
			canNext = true;
		}
		return canNext;
	}

	/**
	 * 获取照片的选择弹出框
	 */
	private void showPicDialog() {
		// One dialog instance is reused across opens; its click listener is this fragment, so
		// camera and album taps arrive in onClick.
		if (dialog == null) {
			dialog = new ChoosePicDialog(getActivity());
		}
		dialog.setOnClickListener(this);
		int width = KjApp.getApp().getScreenWidth();
		// Dialog width is the screen width less 80, e.g. 1080 becomes 1000.
		width -= 80;
		dialog.create(Gravity.BOTTOM, width, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialog.show();
	}

	/**
	 * 请求返回数据处理
	 */
	@Override
	public void handleResult(String data, ReqCode reqCode) {
		// Reply codes other than these three are ignored.
		if (reqCode == ReqCode.VERIFY_CODE) {// 短信验证码返回
			handleVerify(data);
		} else if (reqCode == ReqCode.MOULD_GET) {// 获取模板返回
			handleMould(data);
		} else if (reqCode == ReqCode.PUBLISH_PROJECT) {// 发布项目返回
			handlePublish(data);
		}
	}

	/**
	 * 请求验证码的回复
	 */
	private void handleVerify(String data) {
		BaseModel base = Utils.jsonToBean(data, BaseModel.class);
		showTips(base.getMsg());
	}

	/**
	 * 处理获取的模板
	 */
	private void handleMould(String data) {
		MouldRes model = Utils.jsonToBean(data, MouldRes.class);
		// "000" is the success code; any other code shows the server's message.
		if (model.getCode().equals("000")) {
			ArrayList<MouldItem> list = model.getData();
			// A null or empty template list shows a tip instead of an empty chooser.
			if (list != null && list.size() > 0) {
				showMouldDialog(list);
			} else {
				showTips("抱歉，暂无模板");
			}
		} else {
			showTips(model.getMsg());
		}
	}

	/**
	 * 处理发布项目返回结果
	 */
	private void handlePublish(String data) {
		PublishRes model = Utils.jsonToBean(data, PublishRes.class);
		if (model.getCode().equals("000")) {
			ArrayList<PublishItem> list = model.getData();
			// Only the first item's projectId is used; a successful reply with no items leaves the
			// user on this page.
			if (list != null && list.size() > 0) {
				PublishItem item = list.get(0);
				String projectId = item.getProjectId();
				Intent intent = getIntent(AfterPublishActivity.class);
				intent.putExtra("projectId", projectId);
				getActivity().startActivity(intent);
				// The host is finished so Back from the next screen does not return to the
				// filled-in form.
				getActivity().finish();
			}
		} else {
			showTips(model.getMsg());
		}
	}

	/**
	 * 显示发布项目推荐的模版
	 */
	private void showMouldDialog(final ArrayList<MouldItem> list) {
		// 获取模板类
		final ChooseCateDialog dialog = new ChooseCateDialog(getActivity());
		dialog.setTitle("请选择模板");
		// 获取模板的字符串文字
		ArrayList<String> strings = getMouldTitles(list);
		dialog.setStrings(strings);
		// position indexes list directly because getMouldTitles built the titles in the same
		// order.
		dialog.setiDialogItem(new IDialogItem() {

			@Override
			public void onItemClick(int position) {
				dialog.dismiss();
				MouldItem item = list.get(position);
				String name = item.getProjectName();
				String description = item.getProjectDescription();
				// Choosing a template overwrites whatever name and description the user had typed.
				edit_publish_new_p_name.setText(name);
				edit_publish_new_p_content.setText(description);
			}
		});
		dialog.create();
		dialog.show();
	}

	/**
	 * 获取模板的标题
	 */
	private ArrayList<String> getMouldTitles(final ArrayList<MouldItem> list) {
		ArrayList<String> strings = new ArrayList<String>();
		for (MouldItem item : list) {
			String name = item.getProjectName();
			strings.add(name);
		}
		return strings;
	}

	/**
	 * 点击监听
	 */
	@Override
	public void onClick(View v) {
		// Handles both this page's views and the ChoosePicDialog items, since showPicDialog
		// registers this fragment as the dialog's listener.
		switch (v.getId()) {
		case R.id.tv_publish_get_pic:// 选择照片
			btnGetPic();
			break;
		case R.id.tv_publish_new_cate:// 选择行业类别
			btnChooseCate();
			break;
		case R.id.tv_publish_new_get_model:// 获取模板
			btnGetModel();
			break;
		case R.id.btn_publish_new_step_1_next:// 下一页
			btnNext();
			break;
		case R.id.tv_dialog_choose_camera:// 拍照
			camera();
			// The pick dialog is closed after launching the camera; the photo comes back in
			// onActivityResult.
			if (dialog != null)
				dialog.dismiss();
			break;
		case R.id.tv_dialog_choose_album:// 从相册中选择
			album();
			if (dialog != null)
				dialog.dismiss();
			break;
		default:
			break;
		}

	}

	/**
	 * 拍照
	 */
	private void camera() {
		// Camera is allowed only with external storage mounted, because captured photos are saved
		// under path on that storage.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Intent getImageByCamera = new Intent(
					"android.media.action.IMAGE_CAPTURE");
			startActivityForResult(getImageByCamera, CAMERA_CROP);
		} else {
			showTips("请确认插入SDCard");
		}
	}

	/**
	 * 从相册中选择
	 */
	private void album() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, ALBUM_CROP);
	}

	/**
	 * 返回结果处理
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored; super is still called for every result.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case CHOOSE_CATE:// 选择行业
				handleChooseCate(data);
				break;
			case CAMERA_CROP:// 照相的返回
				// When the result carries a Uri it is sent to the crop step; otherwise the bitmap
				// in the "data" extra is shown and saved uncropped.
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
			case ALBUM_CROP:// 手机相册中选择的返回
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
			case DO_CROP_AND_UPLOAD:// 裁剪后显示并保存图片
				if (data != null) {
					Bundle extras = data.getExtras();
					Bitmap photo = null;
					if (extras != null) {
						// The cropped bitmap is in the "data" extra because startPhotoZoom sets
						// return-data to true.
						photo = extras.getParcelable("data");
						if (photo != null) {
							displayImage(photo);
							Utils.savePhoto(photo, this, path);
						}
					}
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 处理选择行业
	 */
	private void handleChooseCate(Intent data) {
		// Either extra may be null if missing; cate2Id checks use isEmpty, so a null id still
		// counts as unchosen.
		cate2Id = data.getStringExtra("cateId");
		cate2Name = data.getStringExtra("name");
		tv_publish_new_cate.setText(cate2Name);
	}

	/**
	 * 裁剪图片
	 */
	public void startPhotoZoom(Uri uri) {
		// Requests a 1:1 crop scaled to 300 by 300 pixels, returned inline as a bitmap; its result
		// arrives under DO_CROP_AND_UPLOAD.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX , aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX , outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, DO_CROP_AND_UPLOAD);
	}

	/**
	 * 保存图片成功
	 */
	@Override
	public void onFileLoaded(String path) {
		// Called back by Utils.savePhoto, which received this fragment; paths are appended in the
		// order saves finish, and the adapter sees them through the shared list.
		filePaths.add(path);
	}

	/**
	 * 显示图片
	 */
	private void displayImage(Bitmap bitmap) {
		// The first image creates the adapter and makes the hidden list visible; later images
		// refresh the existing adapter.
		if (imageList == null) {
			imageList = new ArrayList<Bitmap>();
		}
		imageList.add(bitmap);
		if (adapter == null) {
			adapter = new ImageListAdapter(imageList, getActivity());
			adapter.setStrings(filePaths);
			horizontal_publish_new_project_pic.setVisibility(View.VISIBLE);
			horizontal_publish_new_project_pic.setAdapter(adapter);
		} else {
			adapter.setDataList(imageList);
			adapter.notifyDataSetChanged();
		}
	}
}
