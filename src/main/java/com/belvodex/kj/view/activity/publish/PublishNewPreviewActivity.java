/*
 * Shows a read-only summary of a new project, taken from the launching Intent's extras, and
 * submits it. initData copies the extras into fields and fills the views. btnPublish builds a
 * PublishNewPost from those same fields plus the logged-in user's id and posts it. The reply comes
 * back through handleResult, which passes only PUBLISH_NEW results to handlePublish. Success shows
 * a dialog that leads to the home screen; any other code shows the server's message. btnModify
 * reopens the edit activity.
 */
package com.belvodex.kj.view.activity.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.BaseModel;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.post.PublishNewPost;
import com.belvodex.kj.view.activity.HomeActivity;
import com.belvodex.kj.view.adapter.PublishPreviewAdapter;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsActivity;
import com.belvodex.kj.view.dialog.DialogMessage;
import com.belvodex.kj.view.layout.HorizontalListView;

import java.util.ArrayList;

public class PublishNewPreviewActivity extends AbsActivity implements IResultHandler {

	private TextView tv_publish_preview_cate, tv_publish_preview_name,
			tv_publish_preview_content, tv_publish_preview_pic_none,
			tv_publish_preview_contact, tv_publish_preview_phone,
			tv_publish_preview_area, tv_publish_preview_intent,
			tv_publish_preview_area_intent;
	private HorizontalListView horizontal_publish_preview_pic;

	/**
	 * These fields are filled once in initData and sent unchanged by btnPublish, so the preview
	 * and the submitted data match.
	 */
	private String categoryId;
	private String categoryName;
	private String name;
	private String description;

	private ArrayList<String> pics = null;

	private PublishPreviewAdapter picAdapter = null;

	// 基本信息
	private String validCode;
	private String contactName;
	private String mobilePhone;
	private String areaValue;
	private String joinType;
	private String joinArea;

	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_publish_new_preview;
	}

	@Override
	public void findView(View v) {
		setTitleLayout("发布项目预览");
		tv_publish_preview_cate = getView(R.id.tv_publish_preview_cate);
		tv_publish_preview_name = getView(R.id.tv_publish_preview_name);
		tv_publish_preview_content = getView(R.id.tv_publish_preview_content);
		tv_publish_preview_pic_none = getView(R.id.tv_publish_preview_pic_none);
		horizontal_publish_preview_pic = getView(R.id.horizontal_publish_preview_pic);
		tv_publish_preview_contact = getView(R.id.tv_publish_preview_contact);
		tv_publish_preview_phone = getView(R.id.tv_publish_preview_phone);
		tv_publish_preview_area = getView(R.id.tv_publish_preview_area);
		tv_publish_preview_intent = getView(R.id.tv_publish_preview_intent);
		tv_publish_preview_area_intent = getView(R.id.tv_publish_preview_area_intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData writes into the view fields, so findView must have assigned them before this
		// call.
		initData();
	}

	private void initData() {
		Intent intent = getIntent();
		// The activity must be started with extras that hold these keys, as
		// PublishNewActivity.preview does; each key read here is also sent or displayed.
		Bundle bundle = intent.getExtras();
		categoryId = bundle.getString("categoryId");
		categoryName = bundle.getString("categoryName");
		name = bundle.getString("name");
		description = bundle.getString("description");
		pics = bundle.getStringArrayList("pics");

		contactName = bundle.getString("contactName");
		mobilePhone = bundle.getString("mobilePhone");
		validCode = bundle.getString("validCode");
		areaValue = bundle.getString("areaValue");

		joinType = bundle.getString("joinType");
		joinArea = bundle.getString("joinArea");

		// Province and city names are only displayed, never posted; they are joined with no
		// separator, so "A" and "B" show as "AB".
		String provinceName = bundle.getString("provinceName");
		String cityName = bundle.getString("cityName");

		tv_publish_preview_cate.setText(categoryName);
		tv_publish_preview_name.setText(name);
		tv_publish_preview_content.setText(description);
		// With pictures, the horizontal list gets an adapter and a plain label. When
		// Utils.isListEmpty reports the list empty, the strip is hidden and the label says no
		// sample pictures.
		if (!Utils.isListEmpty(pics)) {
			picAdapter = new PublishPreviewAdapter(pics, getCurrActivity());
			horizontal_publish_preview_pic.setAdapter(picAdapter);
			tv_publish_preview_pic_none.setText("参考样例：");
		} else {
			horizontal_publish_preview_pic.setVisibility(View.GONE);
			tv_publish_preview_pic_none.setText("参考样例：（暂无样例图片）");
		}
		tv_publish_preview_contact.setText(contactName);
		tv_publish_preview_phone.setText(mobilePhone);
		tv_publish_preview_area.setText(provinceName + cityName);
		// joinType and joinArea keep their raw values for posting, and Utils turns them into
		// display text here.
		tv_publish_preview_intent.setText(Utils.getJoinType(joinType));
		tv_publish_preview_area_intent.setText(Utils.getJoinArea(joinArea));
	}

	public void btnPublish(View v) {
		// 提交发布
		PublishNewPost post = new PublishNewPost(this);
		post.setName(name);
		post.setContactName(contactName);
		post.setMobilePhone(mobilePhone);
		post.setValidCode(validCode);
		post.setCategoryId(categoryId);
		post.setDescription(description);
		post.setAreaValue(areaValue);
		// The user id is read from the app-wide user info at the moment of the click, not when the
		// screen opened.
		UserInfo ui = KjApp.getApp().getUserInfo();
		String userId = ui.getUserId();
		post.setUserId(userId);
		post.setJoinType(joinType);
		post.setJoinArea(joinArea);

		// The picture list from the extras is passed as it is, even when it is empty or null.
		post.setFiles(pics);

		// The reply arrives in handleResult because this activity was given to the post's
		// constructor as its result handler.
		post.post(getCurrActivity(), true);
	}

	public void btnModify(View v) {
		// Starts PublishNewActivity with an Intent from the base class's getIntent; no extras are
		// added here.
		Intent intent = getIntent(PublishNewActivity.class);
		startActivity(intent);
	}

	@Override
	public void handleResult(String result, ReqCode reqCode) {
		// Results for any other request code are ignored.
		if (reqCode == ReqCode.PUBLISH_NEW) {
			handlePublish(result);
		}
	}

	private void handlePublish(String result) {
		BaseModel bm = Utils.jsonToBean(result, BaseModel.class);
		// Code "000" counts as success; every other code shows the server's msg as a tip.
		if (bm.getCode().equals("000")) {
			showOKDialog();
		} else {
			showTips(bm.getMsg());
		}
	}

	private void showOKDialog() {
		final DialogMessage dialog = new DialogMessage(getCurrActivity());
		dialog.setTitle("您发布成功");
		String content = "        请您随时关注发布的项目，即时查看服务商报价，并在有效时间内选择意向合作服务商，若逾期未选将影响您的信誉，尊重服务商的付出，请不要流标，感谢您的支持";
		dialog.setContent(content);
		dialog.setClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming closes the dialog and opens the home activity; this preview activity
				// is not finished here.
				dialog.dismiss();
				Intent intent = getIntent(HomeActivity.class);
				startActivity(intent);
			}
		});
		int width = KjApp.getApp().getScreenWidth();
		// The dialog is 100 narrower than the value from getScreenWidth, e.g. 1080 gives 980, and
		// its height wraps its content.
		width = width - 100;
		int height = LayoutParams.WRAP_CONTENT;
		dialog.create(Gravity.CENTER, width, height);
		dialog.show();
	}

}
