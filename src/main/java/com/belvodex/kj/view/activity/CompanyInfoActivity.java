/*
 * Shows and edits the current user's company profile. onCreate caches category and area lists from
 * KjApp and requests the profile with UserInfoGet; handleResult sends the USER_INFO reply to
 * handleInfo and updateView, which fill the form and the picker ids. The picker dialogs overwrite
 * the same id fields (areaId, cityId, stuffNum, cate1Id, cate3Choose/primaries), so loaded and
 * edited values share one state. A city needs a province first, and main business needs an
 * industry first. submit validates and posts ComInfoPost; an UPDATE_COM_INFO reply stores the
 * returned user attribute and shows a dialog that closes the page.
 */
package com.belvodex.kj.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.LogUtil;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.AreasData.AreaItem;
import com.belvodex.kj.model.StuffNumModel;
import com.belvodex.kj.model.UpdateUserInfo;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.model.category.CategoryItem;
import com.belvodex.kj.model.res.UserInfoRes;
import com.belvodex.kj.model.res.UserInfoRes.UserInfoData;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.UserInfoGet;
import com.belvodex.kj.net.post.ComInfoPost;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsActivity;
import com.belvodex.kj.view.core.IDialogItem;
import com.belvodex.kj.view.dialog.Cate3ChooseDialog;
import com.belvodex.kj.view.dialog.DialogMessage;
import com.belvodex.kj.view.dialog.SingleItemDialog;

import java.util.ArrayList;

public class CompanyInfoActivity extends AbsActivity implements
		OnClickListener, IResultHandler {

	// first.
	private EditText edit_info_com_name;
	private EditText edit_info_com_auth;
	// second.
	private TextView tv_info_com_province;
	private TextView tv_info_com_city;
	private EditText edit_info_com_address;
	private TextView tv_info_com_stuff;
	// third.
	private TextView tv_info_com_1_class;
	private TextView tv_info_com_3_class;
	// forth.
	private EditText edit_info_email;
	private EditText edit_info_com_phone;
	private EditText edit_info_com_qq;
	// btn.
	private Button btn_info_com_submit;

	// single.
	private String areaId;
	/**
	 * Set to an empty string when the province changes, so canSubmit asks for a city again before
	 * it passes.
	 */
	private String cityId;
	private String cate1Id;
	/**
	 * Server id string for main business, filled by updateView. submit sends it only when
	 * cate3Choose is empty, and it is cleared by an industry change or a new main-business pick.
	 */
	private String primaries; // 主营业务.
	/**
	 * Stays zero until a staff count is picked or loaded; canSubmit rejects any value <= 0.
	 */
	private int stuffNum = 0;

	/**
	 * Lists read from the application object in onCreate; areaAll feeds the province and city
	 * pickers.
	 */
	private ArrayList<CategoryItem> cate0List;
	private ArrayList<CategoryItem> cate1List;
	private ArrayList<CategoryItem> cate2List;
	private ArrayList<AreaItem> areaAll;
	private UserInfoData comDate;
	/**
	 * Main-business items from the last dialog pick. It starts empty and takes priority over
	 * primaries in submit.
	 */
	private ArrayList<CategoryItem> cate3Choose;

	@Override
	public Activity getCurrActivity() {
		return CompanyInfoActivity.this;
	}

	@Override
	public int getRootViewId() {
		return R.layout.activity_com_info;
	}

	@Override
	public void findView(View rootView) {
		setTitleLayout(R.string.company_info);
		edit_info_com_name = rootView
				.findViewById(R.id.edit_info_com_name);
		edit_info_com_auth = rootView
				.findViewById(R.id.edit_info_com_auth);
		tv_info_com_province = rootView
				.findViewById(R.id.tv_info_com_province);
		tv_info_com_city = rootView
				.findViewById(R.id.tv_info_com_city);
		edit_info_com_address = rootView
				.findViewById(R.id.edit_info_com_address);
		tv_info_com_stuff = rootView
				.findViewById(R.id.tv_info_com_stuff);
		tv_info_com_1_class = rootView
				.findViewById(R.id.tv_info_com_1_class);
		tv_info_com_3_class = rootView
				.findViewById(R.id.tv_info_com_3_class);
		edit_info_email = rootView
				.findViewById(R.id.edit_info_email);
		edit_info_com_phone = rootView
				.findViewById(R.id.edit_info_com_phone);
		edit_info_com_qq = rootView
				.findViewById(R.id.edit_info_com_qq);
		btn_info_com_submit = rootView
				.findViewById(R.id.btn_info_com_submit);

		// Each picker label and the submit button go to onClick, which switches on the view id.
		tv_info_com_province.setOnClickListener(CompanyInfoActivity.this);
		tv_info_com_city.setOnClickListener(CompanyInfoActivity.this);
		tv_info_com_stuff.setOnClickListener(CompanyInfoActivity.this);
		tv_info_com_1_class.setOnClickListener(CompanyInfoActivity.this);
		tv_info_com_3_class.setOnClickListener(CompanyInfoActivity.this);

		btn_info_com_submit.setOnClickListener(CompanyInfoActivity.this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		KjApp app = KjApp.getApp();
		cate0List = app.getCate0();
		cate1List = app.getCate1();
		cate2List = app.getCate2();
		areaAll = app.getAreas();
		cate3Choose = new ArrayList<CategoryItem>();

		// The reply comes back through handleResult with ReqCode.USER_INFO and fills the form.
		getComInfo();
		UserInfo info = KjApp.getApp().getUserInfo();
		// A certification value of "2" disables both industry pickers, so cate1Id and the
		// main-business values stay as loaded.
		if (info.getCertificationAuthor().equals("2")) {
			tv_info_com_1_class.setEnabled(false);
			tv_info_com_3_class.setEnabled(false);
		}
	}

	private void getComInfo() {
		UserInfoGet infoGet = new UserInfoGet(CompanyInfoActivity.this);
		UserInfo info = KjApp.getApp().getUserInfo();
		String uId = info.getUserId();
		infoGet.setUserId(uId);
		infoGet.get(CompanyInfoActivity.this, true);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_info_com_province:
			showAreaDialog();
			break;
		case R.id.tv_info_com_city:
			showCityDialog();
			break;
		case R.id.tv_info_com_stuff:
			showStuffNumDialog();
			break;
		case R.id.tv_info_com_1_class:
			showCate1Dialog();
			break;
		case R.id.tv_info_com_3_class:
			showCate3Dialog();
			break;
		case R.id.btn_info_com_submit:
			submit();
			break;

		default:
			break;
		}
	}

	private void showAreaDialog() {
		// areasStr is built from areas in the same order, so the clicked position indexes straight
		// back into areas.
		final ArrayList<AreaItem> areas = Utils.getArea(areaAll);
		ArrayList<String> areasStr = Utils.getAreaStr(areas);
		final SingleItemDialog dialog = new SingleItemDialog(CompanyInfoActivity.this);
		dialog.setDataList(areasStr);
		dialog.setiDialogItem(new IDialogItem() {
			@Override
			public void onItemClick(int position) {
				dialog.dismiss();
				AreaItem item = areas.get(position);
				String name = item.getAreaName();
				String aId = item.getAreaId();
				// Picking the same province again keeps the city. A different province clears
				// cityId and resets the city label, so a city from the old province can't be
				// submitted.
				if (!TextUtils.equals(areaId, aId)) {
					areaId = aId;
					cityId = "";
					tv_info_com_city.setText("请选择城市");
					LogUtil.info("areaId=" + areaId);
					tv_info_com_province.setText(name);
				}
			}
		});

		// More than six entries caps the dialog at the space_size_300 dimension; six or fewer use
		// WRAP_CONTENT. For example, 4 cities wrap and 30 provinces get the fixed height.
		int size = areasStr.size();
		float height = getResources().getDimension(R.dimen.space_size_300);
		if (size <= 6) {
			height = WindowManager.LayoutParams.WRAP_CONTENT;
		}
		dialog.create(Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT,
				(int) height);
		dialog.show();
	}

	private void showCityDialog() {
		// A city can only be picked after a province, because the city list is looked up by
		// areaId.
		if (TextUtils.isEmpty(areaId)) {
			showTips("请选择省");
		} else {
			final ArrayList<AreaItem> areas = Utils.getAreaById(areaId,
					areaAll);
			ArrayList<String> cities = Utils.getAreaStr(areas);
			final SingleItemDialog dialog = new SingleItemDialog(getCurrActivity());
			dialog.setDataList(cities);
			dialog.setiDialogItem(new IDialogItem() {
				@Override
				public void onItemClick(int position) {
					dialog.dismiss();
					AreaItem item = areas.get(position);
					cityId = item.getAreaId();
					LogUtil.info("cityId=" + cityId);
					String name = item.getAreaName();
					tv_info_com_city.setText(name);
				}
			});

			int size = cities.size();
			float height = getResources().getDimension(R.dimen.space_size_300);
			if (size <= 6) {
				height = WindowManager.LayoutParams.WRAP_CONTENT;
			}
			dialog.create(Gravity.CENTER,
					WindowManager.LayoutParams.WRAP_CONTENT, (int) height);
			dialog.show();
		}
	}

	private void showStuffNumDialog() {
		// getStuffStr keeps the list order, so the clicked position maps directly to its
		// StuffNumModel.
		final ArrayList<StuffNumModel> stuffList = Utils.getStuffNum();
		final SingleItemDialog dialog = new SingleItemDialog(CompanyInfoActivity.this);
		dialog.setDataList(getStuffStr(stuffList));
		dialog.setiDialogItem(new IDialogItem() {
			@Override
			public void onItemClick(int position) {
				dialog.dismiss();
				StuffNumModel model = stuffList.get(position);
				// The model's number becomes the staff count that submit posts.
				stuffNum = model.getNum();
				String text = model.getShowText();
				tv_info_com_stuff.setText(text);
			}
		});
		dialog.create();
		dialog.show();
	}

	private ArrayList<String> getStuffStr(ArrayList<StuffNumModel> stuffList) {
		ArrayList<String> strs = new ArrayList<String>();
		for (StuffNumModel m : stuffList) {
			String text = m.getShowText();
			strs.add(text);
		}
		return strs;
	}

	private void showCate1Dialog() {
		// Reads cate0 fresh from KjApp. Its positions line up with cate0s, which the click handler
		// indexes.
		final ArrayList<CategoryItem> cate0 = KjApp.getApp().getCate0();
		ArrayList<String> cate0s = Utils.getCateStr(cate0);
		final SingleItemDialog dialog = new SingleItemDialog(
				getCurrActivity());
		dialog.setDataList(cate0s);
		dialog.setiDialogItem(new IDialogItem() {
			@Override
			public void onItemClick(int position) {
				dialog.dismiss();
				CategoryItem item = cate0.get(position);
				String name = item.getCategoryShortName();
				tv_info_com_1_class.setText(name);
				// The first pick only sets cate1Id. A later pick of a different industry also
				// clears the main-business picks, primaries and their label, because those belong
				// to the old industry. Re-picking the same industry keeps them.
				if (!TextUtils.isEmpty(cate1Id)) {
					String id = item.getCategoryId();
					if (!cate1Id.equals(id)) {
						cate1Id = id;
						cate3Choose.clear();
						primaries = "";
						tv_info_com_3_class.setText("");
					}
				} else {
					cate1Id = item.getCategoryId();
				}
			}
		});
		dialog.create();
		dialog.show();
	}

	private void showCate3Dialog() {
		if (TextUtils.isEmpty(cate1Id)) {
			showTips("请选择所属行业");
		} else {
			final Cate3ChooseDialog dialog = new Cate3ChooseDialog(getCurrActivity());
			// The dialog is given the chosen industry id, and onOK returns the picked items.
			dialog.setCate1(cate1Id);
			dialog.setiOnOK(new Cate3ChooseDialog.IOnOK() {
				@Override
				public void onOK(ArrayList<CategoryItem> cate3Ids) {
					dialog.dismiss();
					// Every pick replaces the earlier choice and clears primaries, so an empty pick
					// leaves nothing chosen.
					cate3Choose = cate3Ids;
					primaries = "";
					if (cate3Ids.size() > 0) {
						// Names are joined with a trailing slash, so picks A and B show as "A/B/".
						StringBuilder builder = new StringBuilder();
						for (CategoryItem item : cate3Ids) {
							String shortName = item
									.getCategoryShortName();
							builder.append(shortName).append("/");
						}
						String str = builder.toString();
						tv_info_com_3_class.setText(str);
					} else {
						tv_info_com_3_class.setText("");
					}
					LogUtil.info("cate3IdList->size()" + cate3Ids.size());
				}
			});
			dialog.create();
			dialog.show();
		}
	}

	private void submit() {
		// Inputs are trimmed, so a field holding only spaces counts as empty in canSubmit.
		String companyName = edit_info_com_name.getText().toString().trim();
		String authName = edit_info_com_auth.getText().toString().trim();
		String address = edit_info_com_address.getText().toString().trim();
		String email = edit_info_email.getText().toString().trim();
		String phone = edit_info_com_phone.getText().toString().trim();
		String qq = edit_info_com_qq.getText().toString().trim();

		boolean ok = canSubmit(companyName, authName, areaId, cityId, address,
				stuffNum, email, phone, qq);

		if (ok) {
			ComInfoPost post = new ComInfoPost(CompanyInfoActivity.this);
			UserInfo info = KjApp.getApp().getUserInfo();
			String uId = info.getUserId();
			post.setUserId(uId);
			post.setEnterpriseName(companyName);
			post.setContactName(authName);
			post.setAreaId(areaId);
			post.setCityId(cityId);
			post.setAddress(address);
			// The staff count is sent as text, so 150 becomes "150".
			post.setStaffNum(stuffNum + "");
			// New picks in cate3Choose win. Otherwise the primaries string loaded from the server
			// is resent. With neither, the post is dropped and a tip is shown; this is the last
			// rule checked, after canSubmit.
			if (cate3Choose != null && cate3Choose.size() > 0) {
				post.setPrimaryIds(cate3Choose);
			} else {
				if(TextUtils.isEmpty(primaries)){
					showTips("请选择主营业务");
					return;
				}
				post.setPrimaryIds(primaries);
			}
			post.setEmail(email);
			post.setContactPhone(phone);
			post.setQq(qq);
			post.post(CompanyInfoActivity.this, true);
		}
	}

	/**
	 * Checks the fields in form order and stops at the first empty or invalid one, showing a
	 * single tip. It returns true only when every field passes. Main business is checked later, in
	 * submit.
	 */
	private boolean canSubmit(String companyName, String authName,
			String areaId, String cityId, String address, int stuffNum,
			String email, String phone, String qq) {
		boolean result = false;
		if (TextUtils.isEmpty(companyName)) {
			showTips("请输入公司名称");
		} else if (TextUtils.isEmpty(authName)) {
			showTips("请输入法人姓名");
		} else if (TextUtils.isEmpty(areaId)) {
			showTips("请选择省");
		} else if (TextUtils.isEmpty(cityId)) {
			showTips("请选择城市");
		} else if (TextUtils.isEmpty(address)) {
			showTips("请输入公司地址");
		} else if (stuffNum <= 0) {
			showTips("请选择员工人数");
		} else if (TextUtils.isEmpty(email)) {
			showTips("请输入企业邮箱");
		} else if (TextUtils.isEmpty(phone)) {
			showTips("请输入联系方式");
		} else if (TextUtils.isEmpty(qq)) {
			showTips("请输入业务QQ");
		} else {
			result = true;
		}
		return result;
	}

	@Override
	public void handleResult(String result, ReqCode code) {
		// Dispatches on the request code; any other code is ignored.
		if (code == ReqCode.USER_INFO) {
			handleInfo(result);
		} else if (code == ReqCode.UPDATE_COM_INFO) {
			UpdateUserInfo info = Utils.jsonToBean(result,
					UpdateUserInfo.class);
			ArrayList<UpdateUserInfo.UserAttr> list = info.getData();
			// Only a non-empty data list updates the stored user attribute and shows the success
			// dialog. Otherwise the reply has no visible effect.
			if (list != null && list.size() > 0) {
				UpdateUserInfo.UserAttr attr = list.get(0);
				String userAttr = attr.getUserAttr();
				UserInfo userInfo = KjApp.getApp().getUserInfo();
				userInfo.setUserAttr(userAttr);
				KjApp.getApp().setUserInfo(userInfo);

				showDialog();
			}
		}
	}

	private void showDialog() {
		DialogMessage dialogMessage = new DialogMessage(getCurrActivity());
		dialogMessage.setOk("确定");
		dialogMessage.setContent("企业基本信息更新成功！");
		dialogMessage.setTitle("提示");
		// Touches outside the dialog do not close it; the OK click finishes this activity.
		dialogMessage.setTouchable(false);
		dialogMessage.setClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				getCurrActivity().finish();
			}
		});
		dialogMessage.create();
		dialogMessage.show();
	}

	private void handleInfo(String result) {
		UserInfoRes infoRes = Utils.jsonToBean(result, UserInfoRes.class);
		ArrayList<UserInfoData> data = infoRes.getData();
		// Only the first data entry is used.
		if (data != null && data.size() > 0) {
			UserInfoData item = data.get(0);
			updateView(item);
		} else {
			showTips("获取公司信息失败，请重试");
		}
	}

	private void updateView(UserInfoData item) {
		// first.
		edit_info_com_name.setText(item.getEnterpriseName());
		edit_info_com_auth.setText(item.getContactName());
		// second.
		areaId = item.getAreaId();
		cityId = item.getCityId();
		AreaItem area = getAreaItem(areaId);
		AreaItem city = getAreaItem(cityId);
		// An id not found in the area list leaves that label null instead of failing.
		String areaName = area != null ? area.getAreaName() : null;
		String cityName = city != null ? city.getAreaName() : null;
		tv_info_com_province.setText(areaName);
		tv_info_com_city.setText(cityName);

		edit_info_com_address.setText(item.getAddress());
		// getNum also sets the stuffNum field, so a loaded count passes canSubmit without a new
		// pick.
		StuffNumModel model = getNum(item.getStaffNum());
		if (model != null) {
			tv_info_com_stuff.setText(model.getShowText());
		} else {
			// Fallback label: the raw count with "人" appended.
			tv_info_com_stuff.setText(item.getStaffNum() + "人");
		}
		// third.
		cate1Id = item.getCategoryId();
		tv_info_com_1_class.setText(item.getCategoryName());
		// cate3Choose stays empty until a new pick, so submit resends this id string.
		primaries  = item.getPrimaryIds();
		tv_info_com_3_class.setText(item.getPrimaryNames());
		// forth.
		edit_info_email.setText(item.getEmail());
		edit_info_com_phone.setText(item.getContactPhone());
		edit_info_com_qq.setText(item.getQq());
	}

	/**
	 * Linear search of the app's area list, used for both province and city ids. The first match
	 * wins, and the result is null when nothing matches.
	 */
	private AreaItem getAreaItem(String key) {
		AreaItem data = null;
		ArrayList<AreaItem> areas = KjApp.getApp().getAreas();
		for (AreaItem item : areas) {
			String areaId = item.getAreaId();
			if (areaId.equals(key)) {
				data = item;
				break;
			}
		}
		return data;
	}

	// Maps a staff count to its range entry in the staff-number list.
	private StuffNumModel getNum(String staffNum) {
		int index = 0;
		// Writes the parsed value into the stuffNum field as a side effect, so "150" gives 150 and
		// bucket 2. A non-numeric string throws NumberFormatException.
		stuffNum = Integer.parseInt(staffNum);
		ArrayList<StuffNumModel> list = Utils.getStuffNum();
		// Buckets are <50 -> 0, 50–99 -> 1, 100–199 -> 2, 200–299 -> 3, 300–399 -> 4, 400–499 ->
		// 5, 500–999 -> 6, and >=1000 -> 7. Negative counts fall into 0, so the list must hold at
		// least eight entries.
		if (stuffNum < 50) {
			index = 0;
		} else if (stuffNum >= 50 && stuffNum < 100) {
			index = 1;
		} else if (stuffNum >= 100 && stuffNum < 200) {
			index = 2;
		} else if (stuffNum >= 200 && stuffNum < 300) {
			index = 3;
		} else if (stuffNum >= 300 && stuffNum < 400) {
			index = 4;
		} else if (stuffNum >= 400 && stuffNum < 500) {
			index = 5;
		} else if (stuffNum >= 500 && stuffNum < 1000) {
			index = 6;
		} else if (stuffNum >= 1000) {
			index = 7;
		}
		return list.get(index);
	}

}
