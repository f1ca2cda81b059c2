/*
 * Shows the logged-in user's profile and lets the user edit and resubmit it. onCreate requests the
 * profile through UserInfoGet and loads area data. Both server responses come back through
 * handleResult, which is told apart by ReqCode. handleUserInfo fills the form through updateView,
 * which also seeds areaId, cityId and cate1Id. The picker dialogs update those same fields and
 * cate3Choose, and submit reads all of them to build the PrivateInfoPost request.
 */
package com.belvodex.kj.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.LogUtil;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.common.cache.AreaManager;
import com.belvodex.kj.common.cache.StringCallback;
import com.belvodex.kj.model.AreasData;
import com.belvodex.kj.model.UpdateUserInfo;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.model.category.CategoryItem;
import com.belvodex.kj.model.res.UserInfoRes;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.UserInfoGet;
import com.belvodex.kj.net.post.PrivateInfoPost;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsActivity;
import com.belvodex.kj.view.core.IDialogItem;
import com.belvodex.kj.view.dialog.Cate3ChooseDialog;
import com.belvodex.kj.view.dialog.SingleItemDialog;

import java.util.ArrayList;

/**
 * Serves as the result handler for both server requests, and as the click listener for the four
 * picker labels and the submit button.
 */
public class PrivateInfoActivity extends AbsActivity implements IResultHandler, View.OnClickListener {
	private EditText edit_info_pri_nick_name, edit_info_pri_true_name, edit_info_pri_email, edit_info_pri_phone,
			edit_info_pri_qq, edit_info_pri_address;
	private TextView tv_info_pri_province, tv_info_pri_city, tv_info_pri_1_class, tv_info_pri_3_class;

	private RadioGroup rg_info_pri_sex;
	private RadioButton rb_info_pri_male, rb_info_pri_female;

	private Button btn_person_info_submit;

	/**
	 * Holds the sex code that gets posted: "1" for male and "2" for female. SexChange and
	 * updateView both write it, and it stays "1" if neither one runs.
	 */
	private String sex = "1";
	/**
	 * Holds the selected province id. The province dialog sets cityId to an empty string when the
	 * province changes, so canSubmit rejects the form until a new city is picked.
	 */
	private String areaId;
	private String cityId;
	/**
	 * Holds the industry id. The skills dialog will not open while it is empty, and cate3Choose is
	 * cleared whenever it changes.
	 */
	private String cate1Id;
	private String categoryJson;
	/**
	 * Starts as the area JSON returned at once by AreaManager. The AreaManager callback replaces
	 * it with newer data when that data arrives.
	 */
	private String areaJson;
	private UserInfoGet userInfoGet;
	/**
	 * Holds the skills picked in this session; null means none were picked. When it is null or
	 * empty, submit falls back to the primaryIds of userInfoData.
	 */
	private ArrayList<CategoryItem> cate3Choose;
	private UserInfoRes.UserInfoData userInfoData;
	private UserInfoRes userInfoRes;
	private ArrayList<AreasData.AreaItem> areaList;

	@Override
	public Activity getCurrActivity() {
		return this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_per_info;
	}

	@Override
	public void findView(View rootView) {
		setTitleLayout(R.string.personal_info);

		edit_info_pri_nick_name = getView(R.id.edit_info_pri_nick_name);
		edit_info_pri_true_name = getView(R.id.edit_info_pri_true_name);

		rg_info_pri_sex = getView(R.id.rg_info_pri_sex);
		rb_info_pri_male = getView(R.id.rb_info_pri_male);
		rb_info_pri_female = getView(R.id.rb_info_pri_female);
		tv_info_pri_province = getView(R.id.tv_info_pri_province);
		tv_info_pri_city = getView(R.id.tv_info_pri_city);
		edit_info_pri_email = getView(R.id.edit_info_pri_email);
		edit_info_pri_phone = getView(R.id.edit_info_pri_phone);
		edit_info_pri_qq = getView(R.id.edit_info_pri_qq);
		edit_info_pri_address = getView(R.id.edit_info_pri_address);

		tv_info_pri_1_class = getView(R.id.tv_info_pri_1_class);
		tv_info_pri_3_class = getView(R.id.tv_info_pri_3_class);

		btn_person_info_submit = getView(R.id.btn_person_info_submit);

		rg_info_pri_sex.setOnCheckedChangeListener(new SexChange());

		tv_info_pri_province.setOnClickListener(this);
		tv_info_pri_city.setOnClickListener(this);
		tv_info_pri_1_class.setOnClickListener(this);
		tv_info_pri_3_class.setOnClickListener(this);

		btn_person_info_submit.setOnClickListener(this);

	}

	/**
	 * Copies the server record into the widgets and seeds the selection fields, so submitting
	 * without changes posts the stored choices again. Any sex value other than "1" or "2" leaves
	 * both buttons unchecked, and the raw value is still posted.
	 */
	private void updateView(UserInfoRes.UserInfoData item) {
		edit_info_pri_nick_name.setText(item.getEnterpriseName());
		edit_info_pri_true_name.setText(item.getContactName());
		sex = item.getSex();
		if (sex.equals("1")) {
			rb_info_pri_male.setChecked(true);
			rb_info_pri_female.setChecked(false);
		} else if (sex.equals("2")) {
			rb_info_pri_male.setChecked(false);
			rb_info_pri_female.setChecked(true);
		} else {
			rb_info_pri_male.setChecked(false);
			rb_info_pri_female.setChecked(false);
		}

		edit_info_pri_email.setText(item.getEmail());
		edit_info_pri_phone.setText(item.getContactPhone());
		edit_info_pri_qq.setText(item.getQq());
		edit_info_pri_address.setText(item.getAddress());
		tv_info_pri_1_class.setText(item.getCategoryName());
		tv_info_pri_3_class.setText(item.getPrimaryNames());
		areaId = item.getAreaId();
		cityId = item.getCityId();
		cate1Id = item.getCategoryId();
		// Province and city names are looked up by id in the app-wide area list. An unmatched id
		// gives null, which shows an empty label.
		AreasData.AreaItem area = getAreaItem(areaId);
		AreasData.AreaItem city = getAreaItem(cityId);
		String areaName = area != null ? area.getAreaName() : null;
		String cityName = city != null ? city.getAreaName() : null;
		tv_info_pri_province.setText(areaName);
		tv_info_pri_city.setText(cityName);
	}

	/**
	 * 根据areaId获取数据
	 */
	private AreasData.AreaItem getAreaItem(String key) {
		AreasData.AreaItem data = null;
		ArrayList<AreasData.AreaItem> areas = KjApp.getApp().getAreas();
		for (AreasData.AreaItem item : areas) {
			String areaId = item.getAreaId();
			if (areaId.equals(key)) {
				data = item;
				break;
			}
		}
		return data;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views such as tv_info_pri_1_class are used later in this method, so they must already be
		// bound once super.onCreate returns.
		UserInfo info = KjApp.getApp().getUserInfo();
		String userId = info.getUserId();
		userInfoGet = new UserInfoGet(this);
		userInfoGet.setUserId(userId);
		// Sends the request with this activity as handler. The reply arrives in handleResult with
		// ReqCode.USER_INFO.
		userInfoGet.get(this, true);
		getJsonData();

		// 认证状态为2时不可修改行业
		String certificationAuthor = info.getCertificationAuthor();
		// Disabled views get no clicks, so onClick never opens the industry or skills pickers for
		// a user whose certification status is "2".
		if (certificationAuthor.equals("2")) {
			tv_info_pri_1_class.setEnabled(false);
			tv_info_pri_3_class.setEnabled(false);
		}
	}

	/**
	 * 城市数据
	 */
	private void getJsonData() {
		areaJson = AreaManager.getInstance(this, new StringCallback() {
			@Override
			public void onGetString(String result) {
				// 到此说明从网络获取了最新数据
				areaJson = result;
				getAreaList(areaJson);
			}
		}).getAreaJson();
		getAreaList(areaJson);
	}

	@Override
	public void handleResult(String result, ReqCode code) {
		if (code == ReqCode.USER_INFO) {
			handleUserInfo(result);
		} else if (code == ReqCode.UPDATE_PRI_INFO) {
			// 更新userAttr
			UpdateUserInfo updateRes = Utils.jsonToBean(result, UpdateUserInfo.class);
			showTips(updateRes.getMsg());
			ArrayList<UpdateUserInfo.UserAttr> array = updateRes.getData();
			if (array != null && array.size() > 0) {
				UpdateUserInfo.UserAttr item = array.get(0);
				String userAttr = item.getUserAttr();
				UserInfo info = KjApp.getApp().getUserInfo();
				info.setUserAttr(userAttr);
				KjApp.getApp().setUserInfo(info);
			}
		}
	}

	private void handleUserInfo(String result) {
		// Uses only the first record. A null or empty list shows a retry tip and leaves the form
		// as it was.
		userInfoRes = Utils.jsonToBean(result, UserInfoRes.class);
		ArrayList<UserInfoRes.UserInfoData> data = userInfoRes.getData();
		if (data != null && data.size() > 0) {
			userInfoData = data.get(0);
			if (userInfoData != null) {
				updateView(userInfoData);
			}
		} else {
			showTips("数据错误，请重试");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_info_pri_province:
			showAreaDialog();
			break;
		case R.id.tv_info_pri_city:
			showCityDialog();
			break;
		case R.id.tv_info_pri_1_class:
			showCate1Dialog();
			break;
		case R.id.tv_info_pri_3_class:
			showCate3Dialog();
			break;
		case R.id.btn_person_info_submit:
			submit();
			break;
		}
	}

	/**
	 * Runs the checks in order: required fields first, then skills, then fills the request. A
	 * typical case: the user changes industry, which nulls both cate3Choose and userInfoData, so
	 * submit shows the skills tip and returns without posting until skills are picked again.
	 */
	private void submit() {
		String nickname = edit_info_pri_nick_name.getText().toString().trim();
		String trueName = edit_info_pri_true_name.getText().toString().trim();
		String email = edit_info_pri_email.getText().toString().trim();
		String phone = edit_info_pri_phone.getText().toString().trim();
		String qq = edit_info_pri_qq.getText().toString().trim();
		String address = edit_info_pri_address.getText().toString().trim();
		// The user id comes from the app session, not from the loaded record.
		String userId = KjApp.getApp().getUserInfo().getUserId();
		boolean ok = canSubmit(nickname, trueName, areaId, cityId, email, phone, qq, address);
		if (ok) {
			PrivateInfoPost post = new PrivateInfoPost(this);
			if (cate3Choose != null && cate3Choose.size() > 0) {
				post.setPrimaryIds(cate3Choose);
			} else {
				String primaryIds = userInfoData == null ? null : userInfoData.getPrimaryIds();
				if (TextUtils.isEmpty(primaryIds)) {
					showTips("请选择专业技能");
					return;
				} else {
					post.setPrimaryIds(primaryIds);
				}
			}

			post.setUserId(userId);
			post.setEnterpriseName(nickname);
			post.setContactName(trueName);
			post.setSex(sex);
			post.setAreaId(areaId);
			post.setCityId(cityId);
			post.setEmail(email);
			post.setContactPhone(phone);
			post.setQq(qq);
			post.setAddress(address);
			// The reply arrives in handleResult as ReqCode.UPDATE_PRI_INFO.
			post.post(this, true);
		}
	}

	/**
	 * Checks fields in a fixed order and shows a tip only for the first empty one. Inputs are
	 * trimmed first, so a field holding only spaces counts as empty.
	 */
	private boolean canSubmit(String nickname, String trueName, String areaId, String cityId, String email,
			String phone, String qq, String address) {
		boolean valid = false;
		if (TextUtils.isEmpty(nickname)) {
			showTips("请输入昵称");
		} else if (TextUtils.isEmpty(trueName)) {
			showTips("请输入真是姓名");
		} else if (TextUtils.isEmpty(areaId)) {
			showTips("请选择省");
		} else if (TextUtils.isEmpty(cityId)) {
			showTips("请选择城市");
		} else if (TextUtils.isEmpty(email)) {
			showTips("请输入个人邮箱");
		} else if (TextUtils.isEmpty(phone)) {
			showTips("请输入联系方式");
		} else if (TextUtils.isEmpty(qq)) {
			showTips("请输入业务QQ");
		} else if (TextUtils.isEmpty(address)) {
			showTips("请输入办公地址");
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * Maps the checked button to the sex code. Any other checked id leaves sex unchanged.
	 */
	private class SexChange implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
			switch (checkedId) {
			case R.id.rb_info_pri_male:
				sex = "1";
				break;
			case R.id.rb_info_pri_female:
				sex = "2";
				break;
			}
		}
	}

	/**
	 * Skips empty JSON, so an empty cache does not wipe a list that was already parsed.
	 */
	private void getAreaList(String json) {
		if (!TextUtils.isEmpty(json)) {
			AreasData areas = Utils.jsonToBean(json, AreasData.class);
			areaList = areas.getData();
		}
	}

	/**
	 * The clicked position is used as an index into cate0, so the label list built from cate0 must
	 * line up with it one to one.
	 */
	private void showCate1Dialog() {
		final ArrayList<CategoryItem> cate0 = KjApp.getApp().getCate0();
		ArrayList<String> strs = Utils.getCateStr(cate0);
		final SingleItemDialog dialog = new SingleItemDialog(this);
		dialog.setDataList(strs);
		dialog.setiDialogItem(new IDialogItem() {

			@Override
			public void onItemClick(int position) {
				dialog.dismiss();
				CategoryItem item = cate0.get(position);
				String name = item.getCategoryShortName();
				tv_info_pri_1_class.setText(name);
				// Skills belong to the industry, so a different industry drops the picked and the
				// loaded ones.
				if (!TextUtils.equals(cate1Id, item.getCategoryId())) {
					cate3Choose = null;
					userInfoData = null;
					tv_info_pri_3_class.setText("");
				}
				// Assigned only after the comparison above, so that check still sees the old
				// industry.
				cate1Id = item.getCategoryId();
			}
		});
		dialog.create();
		dialog.show();
	}

	/**
	 * Re-picking the same province keeps the city. A different province clears cityId and resets
	 * the city label.
	 */
	private void showAreaDialog() {
		final ArrayList<AreasData.AreaItem> areas = Utils.getArea(KjApp.getApp().getAreas());
		ArrayList<String> strs = Utils.getAreaStr(areas);
		final SingleItemDialog dialog = new SingleItemDialog(this);
		dialog.setDataList(strs);
		dialog.setiDialogItem(new IDialogItem() {

			@Override
			public void onItemClick(int position) {
				dialog.dismiss();
				AreasData.AreaItem item = areas.get(position);
				String name = item.getAreaName();
				String aId = item.getAreaId();
				if (!TextUtils.equals(areaId, aId)) {
					areaId = aId;
					cityId = "";
					tv_info_pri_city.setText("请选择城市");
				}

				tv_info_pri_province.setText(name);
			}
		});

		// Lists with more than six rows get a fixed height from space_size_300. Six or fewer use
		// WRAP_CONTENT. For example, five provinces pass WRAP_CONTENT through the int cast, while
		// twenty provinces pass the dimension in pixels.
		int size = strs.size();
		float height = getResources().getDimension(R.dimen.space_size_300);
		if (size <= 6) {
			height = LayoutParams.WRAP_CONTENT;
		}
		dialog.create(Gravity.CENTER, LayoutParams.WRAP_CONTENT, (int) height);
		dialog.show();
	}

	private void showCityDialog() {
		// The city list depends on the chosen province, so without areaId no dialog opens.
		if (TextUtils.isEmpty(areaId)) {
			showTips("请选择城市");
		} else {
			// Gets the cities that belong to areaId from the app-wide area list; the position
			// below indexes into this list.
			final ArrayList<AreasData.AreaItem> areas = Utils.getAreaById(areaId, KjApp.getApp().getAreas());
			ArrayList<String> strs = Utils.getAreaStr(areas);
			final SingleItemDialog dialog = new SingleItemDialog(this);
			dialog.setDataList(strs);
			dialog.setiDialogItem(new IDialogItem() {

				@Override
				public void onItemClick(int position) {
					dialog.dismiss();
					AreasData.AreaItem item = areas.get(position);
					String name = item.getAreaName();
					cityId = item.getAreaId();
					LogUtil.info("cityId=" + cityId);
					tv_info_pri_city.setText(name);
				}
			});
			int size = strs.size();
			float height = getResources().getDimension(R.dimen.space_size_300);
			if (size <= 6) {
				height = LayoutParams.WRAP_CONTENT;
			}
			dialog.create(Gravity.CENTER, LayoutParams.WRAP_CONTENT, (int) height);
			dialog.show();
		}
	}

	private void showCate3Dialog() {
		// The industry id can come from the loaded record or from the industry dialog.
		if (TextUtils.isEmpty(cate1Id)) {
			showTips("请选择所属行业");
		} else {
			final Cate3ChooseDialog dialog = new Cate3ChooseDialog(this);
			// The dialog is given the industry id that its skill list is based on.
			dialog.setCate1(cate1Id);
			dialog.setiOnOK(new Cate3ChooseDialog.IOnOK() {

				@Override
				public void onOK(ArrayList<CategoryItem> cate3Ids) {
					dialog.dismiss();
					// An empty selection clears the label and the choice, the loaded skills too.
					cate3Choose = cate3Ids;
					if (cate3Ids.size() > 0) {
						// Joins the short names with a trailing slash each; for example, items A
						// and B give "A/B/".
						StringBuilder builder = new StringBuilder();

						for (CategoryItem item : cate3Ids) {
							String shortName = item.getCategoryShortName();
							builder.append(shortName).append("/");
						}
						String str = builder.toString();
						tv_info_pri_3_class.setText(str);
					} else {
						userInfoData = null;
						tv_info_pri_3_class.setText("");
					}
					LogUtil.info("cate3IdList->size()" + cate3Ids.size());
				}
			});
			dialog.create();
			dialog.show();
		}

	}

}
