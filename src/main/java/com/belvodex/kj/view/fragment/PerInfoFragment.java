/*
 * Edits the user's personal profile, with text fields, a sex radio group, a province-then-city
 * picker and an industry-then-skills picker, and posts the result. The pickers share state through
 * areaId, cityId, cate1Id and cate3Choose, and the city and skill dialogs show a tip instead of
 * opening until their parent pick is set. submit reads the fields, canSubmit stops at the first
 * missing value, and a PrivateInfoPost carries the form. Its response arrives in handleResult,
 * which shows the server message and updates the cached user's attribute.
 */
package com.belvodex.kj.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.LogUtil;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.AreasData;
import com.belvodex.kj.model.UpdateUserInfo;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.model.category.CategoryItem;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.post.PrivateInfoPost;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsFragment;
import com.belvodex.kj.view.core.IDialogItem;
import com.belvodex.kj.view.dialog.Cate3ChooseDialog;
import com.belvodex.kj.view.dialog.SingleItemDialog;

import java.util.ArrayList;

public class PerInfoFragment extends AbsFragment implements IResultHandler,
		View.OnClickListener {

	private EditText edit_info_pri_nick_name;
	private EditText edit_info_pri_true_name;
	private RadioGroup rg_info_pri_sex;
	private TextView tv_info_pri_province;
	private TextView tv_info_pri_city;
	private EditText edit_info_pri_email;
	private EditText edit_info_pri_phone;
	private EditText edit_info_pri_qq;
	private EditText edit_info_pri_address;
	private Button btn_person_info_submit;

	private TextView tv_info_pri_1_class;
	private TextView tv_info_pri_3_class;

	private String cate1Id;
	/**
	 * areaId and cityId start null and must both be non-empty for canSubmit to pass.
	 */
	private String areaId;
	private String cityId;
	/**
	 * Starts at "1", the value the male button sets, so that value is sent if the radio group is
	 * never touched.
	 */
	private String sex = "1";

	// 3 级分类和行业分类
	private ArrayList<CategoryItem> cate0List;
	private ArrayList<CategoryItem> cate1List;
	private ArrayList<CategoryItem> cate2List;

	// 省，市信息；
	private ArrayList<AreasData.AreaItem> areaAll;
	/**
	 * Skills from the last confirmed Cate3ChooseDialog pick; null until the first confirmation.
	 */
	private ArrayList<CategoryItem> cate3Choose;

	@Override
	public int getRootViewID() {
		return R.layout.layout_private_info;
	}

	@Override
	public void findView(View rootView) {
		edit_info_pri_nick_name = rootView
				.findViewById(R.id.edit_info_pri_nick_name);
		edit_info_pri_true_name = rootView
				.findViewById(R.id.edit_info_pri_true_name);
		rg_info_pri_sex = rootView
				.findViewById(R.id.rg_info_pri_sex);
		tv_info_pri_province = rootView
				.findViewById(R.id.tv_info_pri_province);
		tv_info_pri_city = rootView
				.findViewById(R.id.tv_info_pri_city);
		edit_info_pri_email = rootView
				.findViewById(R.id.edit_info_pri_email);
		edit_info_pri_phone = rootView
				.findViewById(R.id.edit_info_pri_phone);
		edit_info_pri_qq = rootView
				.findViewById(R.id.edit_info_pri_qq);
		edit_info_pri_address = rootView
				.findViewById(R.id.edit_info_pri_address);
		tv_info_pri_1_class = rootView
				.findViewById(R.id.tv_info_pri_1_class);
		tv_info_pri_3_class = rootView
				.findViewById(R.id.tv_info_pri_3_class);

		btn_person_info_submit = rootView
				.findViewById(R.id.btn_person_info_submit);

		// Sex is tracked by the radio listener as it changes rather than read from the group at
		// submit time.
		rg_info_pri_sex.setOnCheckedChangeListener(new SexChange());
		tv_info_pri_province.setOnClickListener(this);
		tv_info_pri_city.setOnClickListener(this);
		tv_info_pri_1_class.setOnClickListener(this);
		tv_info_pri_3_class.setOnClickListener(this);
		btn_person_info_submit.setOnClickListener(this);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Category and area lists are read once from the application object when the fragment is
		// created; the province and city dialogs both filter areaAll.
		cate0List = KjApp.getApp().getCate0();
		cate1List = KjApp.getApp().getCate1();
		cate2List = KjApp.getApp().getCate2();

		areaAll = KjApp.getApp().getAreas();

	}

	/**
	 * Maps the checked radio id to the sex code, male "1" and female "2"; any other id keeps the
	 * previous value.
	 */
	private class SexChange implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int id) {
			switch (id) {
			case R.id.rb_info_pri_male:
				sex = "1";
				break;
			case R.id.rb_info_pri_female:
				sex = "2";
				break;
			}
		}
	}

	@Override
	public void handleResult(String result, ReqCode code) {
		if (code == ReqCode.UPDATE_PRI_INFO) {
			// The server message is shown for every update response; a null or empty data list
			// skips the cached-user update.
			UpdateUserInfo userAttr = Utils
					.jsonToBean(result, UpdateUserInfo.class);
			showTips(userAttr.getMsg());
			ArrayList<UpdateUserInfo.UserAttr> array = userAttr.getData();
			if (array != null && array.size() > 0) {
				UpdateUserInfo.UserAttr item = array.get(0);
				String attr = item.getUserAttr();
				UserInfo info = KjApp.getApp().getUserInfo();
				// Copies the first returned attribute into the cached UserInfo and stores it back
				// through setUserInfo.
				info.setUserAttr(attr);
				KjApp.getApp().setUserInfo(info);
			}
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

	private void showAreaDialog() {
		final ArrayList<AreasData.AreaItem> areas = Utils.getArea(areaAll);
		final ArrayList<String> areasStr = Utils.getAreaStr(areas);
		final SingleItemDialog dialog = new SingleItemDialog(getActivity());
		dialog.setDataList(areasStr);
		dialog.setiDialogItem(new IDialogItem() {

			@Override
			public void onItemClick(int position) {
				dialog.dismiss();
				// position indexes the provinces in areas, the order of the dialog rows.
				AreasData.AreaItem item = areas.get(position);
				String name = item.getAreaName();
				areaId = item.getAreaId();
				// A new province makes the old city invalid, so cityId is emptied and the label
				// reset, and canSubmit fails until a city is picked again.
				cityId = "";
				tv_info_pri_city.setText("请选择城市");
				tv_info_pri_province.setText(name);
			}
		});
		// Up to six rows wrap their content; longer lists are capped at the space_size_300
		// dimension, e.g. 4 provinces wrap and 30 use the fixed height. Casting back to int keeps
		// WRAP_CONTENT unchanged.
		int size = areasStr.size();
		float height = getResources().getDimension(R.dimen.space_size_300);
		if (size <= 6) {
			height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}

		dialog.create(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, (int) height);
		dialog.show();
	}

	private void showCityDialog() {
		if (TextUtils.isEmpty(areaId)) {
			showTips("请选择省");
		} else {
			// The cities are the areas Utils.getAreaById returns for the chosen province, and
			// their labels are built from that same list.
			final ArrayList<AreasData.AreaItem> areas = Utils.getAreaById(areaId, areaAll);
			final ArrayList<String> cities = Utils.getAreaStr(areas);
			final SingleItemDialog dialog = new SingleItemDialog(getActivity());
			dialog.setDataList(cities);
			dialog.setiDialogItem(new IDialogItem() {
				@Override
				public void onItemClick(int position) {
					dialog.dismiss();
					AreasData.AreaItem item = areas.get(position);
					String name = item.getAreaName();
					// The picked row position indexes areas, giving the city's id and name.
					cityId = item.getAreaId();
					LogUtil.info("cityId=" + cityId);
					tv_info_pri_city.setText(name);
				}
			});
			int size = cities.size();
			float height = getResources().getDimension(R.dimen.space_size_300);
			if (size <= 6) {
				height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			dialog.create(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, (int) height);
			dialog.show();
		}

	}

	private void showCate1Dialog() {
		// Industries are read from the application on each click rather than from the cate0List
		// field.
		final ArrayList<CategoryItem> cate0 = KjApp.getApp().getCate0();
		final ArrayList<String> cate0s = Utils.getCateStr(cate0);
		final SingleItemDialog dialog = new SingleItemDialog(getActivity());
		dialog.setDataList(cate0s);
		dialog.setiDialogItem(new IDialogItem() {
			@Override
			public void onItemClick(int position) {
				dialog.dismiss();
				CategoryItem item = cate0.get(position);
				String name = item.getCategoryShortName();
				tv_info_pri_1_class.setText(name);
				// Picking an industry sets cate1Id, which showCate3Dialog requires before it
				// opens. Skills belong to the industry, so a different one drops them.
				if (!TextUtils.equals(cate1Id, item.getCategoryId())) {
					cate3Choose = null;
					tv_info_pri_3_class.setText("");
				}
				cate1Id = item.getCategoryId();
			}
		});
		dialog.create();
		dialog.show();
	}

	private void showCate3Dialog() {
		if (TextUtils.isEmpty(cate1Id)) {
			showTips("请选择所属行业");
		} else {
			final Cate3ChooseDialog dialog = new Cate3ChooseDialog(
					getActivity());
			// The chosen industry id is handed to the dialog before it is created.
			dialog.setCate1(cate1Id);
			dialog.setiOnOK(new Cate3ChooseDialog.IOnOK() {
				@Override
				public void onOK(ArrayList<CategoryItem> cate3Ids) {
					dialog.dismiss();
					// Every pick replaces cate3Choose; an empty one also clears the label text.
					cate3Choose = cate3Ids;
					// Each name is followed by a slash, so picks named A and B show "A/B/".
					if (cate3Ids.size() > 0) {
						StringBuilder builder = new StringBuilder();
						for (CategoryItem item : cate3Ids) {
							String shortName = item.getCategoryShortName();
							builder.append(shortName).append("/");
						}
						tv_info_pri_3_class.setText(builder.toString());
					} else {
						tv_info_pri_3_class.setText("");
					}
					LogUtil.info("cate3IdList->size()" + cate3Ids.size());
				}

			});
			dialog.create();
			dialog.show();
		}

	}

	/**
	 * Reads and trims every text field and validates with canSubmit; a failed check shows one tip
	 * and sends nothing.
	 */
	private void submit() {
		String nickname = edit_info_pri_nick_name.getText().toString().trim();
		String trueName = edit_info_pri_true_name.getText().toString().trim();
		String email = edit_info_pri_email.getText().toString().trim();
		String phone = edit_info_pri_phone.getText().toString().trim();
		String qq = edit_info_pri_qq.getText().toString().trim();
		String address = edit_info_pri_address.getText().toString().trim();
		// The user id comes from the cached UserInfo at submit time.
		String userId = KjApp.getApp().getUserInfo().getUserId();

		boolean ok = canSubmit(nickname, trueName, areaId, cityId, email,
				phone, qq, address);
		if (ok) {
			PrivateInfoPost post = new PrivateInfoPost(this);
			// Third-level categories come from the last pick made in showCate3Dialog.
			post.setPrimaryIds(cate3Choose);
			post.setUserId(userId);
			// The nickname is sent as the enterprise name and the true name as the contact name.
			post.setEnterpriseName(nickname);
			post.setContactName(trueName);
			post.setSex(sex);
			post.setAreaId(areaId);
			post.setCityId(cityId);
			post.setEmail(email);
			post.setContactPhone(phone);
			post.setQq(qq);
			post.setAddress(address);
			post.post(getActivity(), true);
		}

	}

	/**
	 * Checks fields in a fixed order and stops at the first empty one, showing only its tip, e.g.
	 * an empty nickname and email report only the nickname. Email, phone and QQ are checked only
	 * for emptiness, not format, and skills and sex are not checked.
	 */
	private boolean canSubmit(String nickname, String trueName, String areaId,
			String cityId, String email, String phone, String qq,
			String address) {
		boolean ok = false;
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
			ok = true;
		}
		return ok;
	}

}
