/*
 * Collects the second page of the publish form: contact name, phone, SMS verification code,
 * participation type and area, and a province and city. Province and city default to ids "1" and
 * "19" with matching names, and are changed through list dialogs built from the area data that
 * KjApp supplies in onActivityCreated. Requesting a code sends VerifyGet and starts a countdown
 * that keeps the button unclickable until it ends. btnPreview validates the text fields, adds
 * everything to the host activity's shared bundle (already holding step 1's keys) and calls
 * preview, so setActivity must be called first.
 */
package com.belvodex.kj.view.fragment.publish;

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
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.common.timers.ITimeFinish;
import com.belvodex.kj.common.timers.MyTimerTask;
import com.belvodex.kj.model.AreasData.AreaItem;
import com.belvodex.kj.model.BaseModel;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.get.VerifyGet;
import com.belvodex.kj.view.activity.publish.PublishNewActivity;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsFragment;
import com.belvodex.kj.view.core.IDialogItem;
import com.belvodex.kj.view.dialog.SingleItemDialog;

import java.util.ArrayList;

/**
 * 项目预览-第2页
 */
public class PublishNewStep2Fragment extends AbsFragment implements IResultHandler, View.OnClickListener {

	private PublishNewActivity activity;
	// 跳转用的值
	private int joinType = 0;
	/**
	 * 0 none, 1 local, set by AreaChanged.
	 */
	private int joinArea = 0;
	/**
	 * Ids and names must stay paired; btnProvince compares against provinceId to decide whether to
	 * reset the city.
	 */
	private String provinceId = "1";

	private String provinceName = "北京市";
	private String cityName = "北京市";
	private String cityId = "19";

	// 所有区域的值
	private ArrayList<AreaItem> areaAll;

	// 控件
	private EditText edit_publish_new_contact, edit_publish_new_phone,
			edit_publish_new_verify;
	private TextView tv_publish_new_get_verify, tv_publish_new_province,
			tv_publish_new_city;
	private RadioGroup rg_publish_new_intent, rg_publish_new_area;
	private Button btn_publish_new_preview;

	public void setActivity(final PublishNewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getRootViewID() {
		return R.layout.activity_publish_new_step_2;
	}

	@Override
	public void findView(final View rootView) {
		edit_publish_new_contact = getView(R.id.edit_publish_new_contact);
		edit_publish_new_phone = getView(R.id.edit_publish_new_phone);
		edit_publish_new_verify = getView(R.id.edit_publish_new_verify);
		tv_publish_new_get_verify = getView(R.id.tv_publish_new_get_verify);
		tv_publish_new_province = getView(R.id.tv_publish_new_province);
		tv_publish_new_city = getView(R.id.tv_publish_new_city);
		rg_publish_new_intent = getView(R.id.rg_publish_new_intent);
		rg_publish_new_area = getView(R.id.rg_publish_new_area);
		btn_publish_new_preview = getView(R.id.btn_publish_new_preview);

		rg_publish_new_intent
				.setOnCheckedChangeListener(new AttendBodyChanged());
		rg_publish_new_area
				.setOnCheckedChangeListener(new AreaChanged());

		tv_publish_new_get_verify.setOnClickListener(this);
		tv_publish_new_province.setOnClickListener(this);
		tv_publish_new_city.setOnClickListener(this);
		btn_publish_new_preview.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// 获取所有区域
		KjApp app = KjApp.getApp();
		areaAll = app.getAreas();
	}

	/**
	 * 选择参赛主体监听
	 */
	private class AttendBodyChanged implements
			RadioGroup.OnCheckedChangeListener {

		/**
		 * An unknown radio id leaves joinType unchanged.
		 */
		@Override
		public void onCheckedChanged(final RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.rb_publish_new_none:
				joinType = 0;
				break;
			case R.id.rb_publish_new_per:
				joinType = 1;
				break;
			case R.id.rb_publish_new_com:
				joinType = 2;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 选择参赛区域的监听
	 */
	private class AreaChanged implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(final RadioGroup group, int checkedId) {
			// An unknown radio id leaves joinArea unchanged.
			switch (checkedId) {
			case R.id.rb_publish_new_area_none:
				joinArea = 0;
				break;
			case R.id.rb_publish_new_area_local:
				joinArea = 1;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 预览
	 */
	private void btnPreview() {
		//传入第二页的数据
		Bundle bundle = activity.getBundle();
		// Fields are trimmed, so whitespace-only input counts as empty in canPreView.
		String contact = edit_publish_new_contact.getText().toString().trim();
		String phone = edit_publish_new_phone.getText().toString().trim();
		String verify = edit_publish_new_verify.getText().toString().trim();
		if(canPreView(contact, phone, verify)){
			bundle.putString("contactName", contact);
			bundle.putString("mobilePhone", phone);
			bundle.putString("validCode", verify);
			// Only the city id is sent as the area value; the province id is not stored in the
			// bundle.
			bundle.putString("areaValue", cityId);
			// Numbers are stored as strings, e.g. joinType 2 becomes "2".
			bundle.putString("joinType", ""+joinType);
			bundle.putString("joinArea", ""+joinArea);
			bundle.putString("provinceName", provinceName);
			bundle.putString("cityName", cityName);
			activity.setBundle(bundle);
			activity.preview();
		}
	}

	/**
	 * 验证是否可以进入预览
	 */
	private boolean canPreView(String contact, String phone, String verify) {
		// Checks run contact, phone, verify in that order and stop at the first empty field.
		boolean canPreview = false;
		if(TextUtils.isEmpty(contact)){
			showTips("请输入联系人");
		}else if(TextUtils.isEmpty(phone)){
			showTips("请输入联系方式");
		}else if(TextUtils.isEmpty(verify)){
			showTips("请输入验证码");
		}else{
			canPreview = true;
		}
		return canPreview;
	}

	/**
	 * 请求验证码的返回
	 */
	@Override
	public void handleResult(String data, ReqCode reqCode) {
		// Only VERIFY_CODE replies are handled; other codes are ignored.
		if (reqCode == ReqCode.VERIFY_CODE) {// 验证码
			handleVerify(data);
		}
	}
	
	/**
	 * 处理手机验证码
	 */
	private void handleVerify(String data) {
		//显示返回信息
		BaseModel base = Utils.jsonToBean(data, BaseModel.class);
		showTips(base.getMsg());
	}

	/**
	 * 点击监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_publish_new_get_verify:// 获取验证码
			btnPublishVerify();
			break;
		case R.id.tv_publish_new_province:// 省
			btnProvince();
			break;
		case R.id.tv_publish_new_city:// 市
			btnCity();
			break;
		case R.id.btn_publish_new_preview:// 预览
			btnPreview();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取验证码
	 */
	private void btnPublishVerify() {
		String phone = edit_publish_new_phone.getText().toString();
		if(TextUtils.isEmpty(phone)){
			showTips("请输入联系方式");
		}else{
			VerifyGet get = new VerifyGet(this);
			get.setMobilePhone(phone);
			get.get(getActivity());
			// 获取验证码后的倒计时
			MyTimerTask timer = new MyTimerTask();
			timer.setTv(tv_publish_new_get_verify);
			tv_publish_new_get_verify.setClickable(false);
			timer.setTimer(new ITimeFinish() {

				@Override
				public void onTimeFinish() {
					tv_publish_new_get_verify.setText("获取验证码");
					tv_publish_new_get_verify.setClickable(true);
				}
			});
			timer.start();
		}
	}

	/**
	 * 显示省份
	 */
	private void btnProvince() {
		final ArrayList<AreaItem> areas = Utils.getArea(areaAll);// 省份
		final ArrayList<String> areasStr = Utils.getAreaStr(areas);// 省份转成string
		final SingleItemDialog dialog = new SingleItemDialog(getActivity());
		dialog.setDataList(areasStr);
		dialog.setiDialogItem(new IDialogItem() {

			@Override
			public void onItemClick(int position) {
				dialog.dismiss();// 跳转时消除dialog
				// position indexes areas, relying on areasStr being in the same order.
				AreaItem item = areas.get(position);// 获取区域对象
				provinceName = item.getAreaName();// 记录省的名称
				String aId = item.getAreaId();// 当前区域id
				// Choosing the same province again changes nothing; a different one resets the
				// city to that province's first city, so a province must have at least one city.
				if (!provinceId.equals(aId)) {
					provinceId = aId;
					ArrayList<AreaItem> area = Utils.getAreaById(provinceId,
							areaAll);// 省内的所有市
					AreaItem areaItem = area.get(0);// 第一个为默认市
					cityId = areaItem.getAreaId();// 默认市的id
					cityName = areaItem.getAreaName();// 默认市的名称
					tv_publish_new_city.setText(cityName);// 设置市
					tv_publish_new_province.setText(provinceName);
				}
			}
		});

		// More than 6 rows: the list height is capped at the space_size_300 dimension. 6 rows or
		// fewer: WRAP_CONTENT lets the list size itself.
		int size = areasStr.size();// 列表行数
		// 超过6行时限制列表高度
		float listHeight = getResources().getDimension(R.dimen.space_size_300);
		// E.g. 34 rows keep the capped height, 5 rows wrap; WRAP_CONTENT is -2, and the float -2.0
		// casts back to -2 in create.
		if (size <= 6) {
			listHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		dialog.create(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, (int) listHeight);
		dialog.show();
	}

	/**
	 * 显示市
	 */
	private void btnCity() {
		// Cities follow the current provinceId, so after a province change this lists the new
		// province's cities.
		final ArrayList<AreaItem> areas = Utils.getAreaById(provinceId, areaAll);// 市；
		ArrayList<String> areasStr = Utils.getAreaStr(areas);
		final SingleItemDialog dialog = new SingleItemDialog(getActivity());
		dialog.setDataList(areasStr);
		dialog.setiDialogItem(new IDialogItem() {

			@Override
			public void onItemClick(int position) {
				dialog.dismiss();
				// Only the city changes here; the province fields stay as they are.
				AreaItem item = areas.get(position);
				cityId = item.getAreaId();
				cityName = item.getAreaName();
				tv_publish_new_city.setText(cityName);
			}
		});
		
		int size = areasStr.size();// 列表行数
		// 超过6行时限制列表高度
		float listHeight = getResources().getDimension(R.dimen.space_size_300);
		// Same rule as the province list: more than 6 cities uses the fixed height, 6 or fewer
		// wraps.
		if (size <= 6) {
			listHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		dialog.create(Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, (int) listHeight);
		dialog.show();
	}
}
