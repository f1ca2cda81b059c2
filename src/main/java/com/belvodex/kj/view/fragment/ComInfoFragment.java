/*
 * Collects a company's profile through text fields and picker dialogs and posts it to the server.
 * Tapping the province, city, staff-size or industry label opens a SingleItemDialog whose item
 * callback stores the chosen id in a field and updates that label. The sub-category label opens
 * Cate3ChooseDialog, which needs an industry chosen first, just as the city picker needs a
 * province. Submit reads the text fields, checks them with the stored ids in canSubmit, then fills
 * a ComInfoPost. handleResult takes the reply, copies the returned attribute into the app-wide
 * UserInfo on success and shows the server message.
 */
package com.belvodex.kj.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvodex.kj.R;
import com.belvodex.kj.common.LogUtil;
import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.AreasData;
import com.belvodex.kj.model.StuffNumModel;
import com.belvodex.kj.model.UpdateUserInfo;
import com.belvodex.kj.model.UserInfo;
import com.belvodex.kj.model.category.CategoryItem;
import com.belvodex.kj.model.res.UserInfoRes;
import com.belvodex.kj.net.core.IResultHandler;
import com.belvodex.kj.net.core.ReqCode;
import com.belvodex.kj.net.post.ComInfoPost;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.core.AbsFragment;
import com.belvodex.kj.view.core.IDialogItem;
import com.belvodex.kj.view.dialog.Cate3ChooseDialog;
import com.belvodex.kj.view.dialog.SingleItemDialog;

import java.util.ArrayList;

public class ComInfoFragment extends AbsFragment implements View.OnClickListener,
		IResultHandler
{

	private Button			btn_info_com_submit;
	private EditText		edit_info_com_name;
	private EditText		edit_info_com_auth;
	private TextView		tv_info_com_province;
	private TextView		tv_info_com_city;
	private EditText		edit_info_com_address;
	private TextView		tv_info_com_stuff;
	private TextView		tv_info_com_1_class;
	private TextView		tv_info_com_3_class;
	private EditText		edit_info_email;
	private EditText		edit_info_com_phone;
	private EditText		edit_info_com_qq;

	/**
	 * Loaded from KjApp in onCreate; the province and city dialogs derive their rows from this one
	 * list through Utils.
	 */
	private ArrayList<AreasData.AreaItem>	areaAll;
	private String							areaId;
	private String							cityId;
	/**
	 * Zero means no staff size chosen yet; canSubmit rejects any value that is not above zero.
	 */
	private int								stuffNum	= 0;
	/**
	 * Id of the chosen industry; while it is empty showCate3Dialog shows a tip instead of opening.
	 */
	private String							cate1Id;
	private String							primaries;
	private ArrayList<CategoryItem>			cate0List;
	private ArrayList<CategoryItem>			cate1List;
	private ArrayList<CategoryItem>			cate2List;
	/**
	 * Created empty in onCreate, so submit and the clear() in showCate1Dialog can use it before
	 * any sub-category is chosen.
	 */
	private ArrayList<CategoryItem>			cate3Choose;

	private UserInfoRes.UserInfoData		comDate;

	@Override
	public int getRootViewID()
	{
		return R.layout.layout_company_info;
	}

	@Override
	public void findView(View rootView)
	{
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
		tv_info_com_province.setOnClickListener(this);
		tv_info_com_city.setOnClickListener(this);
		tv_info_com_stuff.setOnClickListener(this);
		tv_info_com_1_class.setOnClickListener(this);
		tv_info_com_3_class.setOnClickListener(this);
		btn_info_com_submit.setOnClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		KjApp ka = KjApp.getApp();
		cate0List = ka.getCate0();
		cate1List = ka.getCate1();
		cate2List = ka.getCate2();
		areaAll = ka.getAreas();
		cate3Choose = new ArrayList<CategoryItem>();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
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
		}
	}

	@Override
	public void handleResult(String result, ReqCode code)
	{
		// Only the company-info update reply is handled. A "000" code counts as success, and only
		// the first returned attribute is written into UserInfo. The server message is shown on
		// success and failure alike.
		if (code == ReqCode.UPDATE_COM_INFO)
		{
			UpdateUserInfo updateUserInfo = Utils.jsonToBean(result,
					UpdateUserInfo.class);
			if (updateUserInfo.getCode().equals("000")) {
				ArrayList<UpdateUserInfo.UserAttr> nameValues = updateUserInfo
						.getData();
				if (nameValues != null && nameValues.size() > 0) {
					UpdateUserInfo.UserAttr userAttr = nameValues.get(0);
					String attr = userAttr.getUserAttr();
					UserInfo userInfo = KjApp.getApp().getUserInfo();
					userInfo.setUserAttr(attr);
					KjApp.getApp().setUserInfo(userInfo);
				}
				
			}
			showTips(updateUserInfo.getMsg());
		}
	}

	private void showAreaDialog()
	{
		// The row strings follow the order of areas, so a tapped position indexes areas directly.
		final ArrayList<AreasData.AreaItem> areas = Utils.getArea(areaAll);
		final ArrayList<String> areasStr = Utils.getAreaStr(areas);

		final SingleItemDialog dialog = new SingleItemDialog(getActivity());
		dialog.setDataList(areasStr);
		dialog.setiDialogItem(new IDialogItem()
		{

			@Override
			public void onItemClick(int position)
			{
				dialog.dismiss();
				AreasData.AreaItem item = areas.get(position);
				String name = item.getAreaName();
				areaId = item.getAreaId();
				// Picking a province clears cityId and resets the city label, so a city from the
				// previous province cannot be submitted; canSubmit then asks for a city again.
				cityId = "";
				tv_info_com_city.setText("请选择城市");
				LogUtil.info("areaId=" + areaId);
				tv_info_com_province.setText(name);
			}
		});
		// With 6 or fewer rows the dialog wraps its content; with 7 or more its height is capped
		// at space_size_300. WRAP_CONTENT is held in the float and cast back to int for create.
		int size = areasStr.size();
		float height = getResources().getDimension(R.dimen.space_size_300);
		if (size <= 6)
		{
			height = LayoutParams.WRAP_CONTENT;
		}
		dialog.create(Gravity.CENTER, LayoutParams.WRAP_CONTENT, (int) height);
		dialog.show();
	}

	private void showCityDialog()
	{
		// Cities are looked up by the chosen province id, so no dialog opens until a province is
		// picked.
		if (TextUtils.isEmpty(areaId))
		{
			showTips("请选择城市");
		}
		else
		{
			final ArrayList<AreasData.AreaItem> areas = Utils.getAreaById(
					areaId, areaAll);
			final ArrayList<String> cities = Utils.getAreaStr(areas);

			final SingleItemDialog dialog = new SingleItemDialog(getActivity());
			dialog.setDataList(cities);
			dialog.setiDialogItem(new IDialogItem()
			{
				@Override
				public void onItemClick(int position)
				{
					dialog.dismiss();
					AreasData.AreaItem areaItem = areas.get(position);

					cityId = areaItem.getAreaId();
					LogUtil.info("cityId=" + cityId);
					String name = areaItem.getAreaName();
					tv_info_com_city.setText(name);
				}
			});
			// Same height rule as the province dialog: 6 rows wrap, 7 or more are capped.
			int size = cities.size();
			float height = getResources().getDimension(R.dimen.space_size_300);
			if (size <= 6)
			{
				height = LayoutParams.WRAP_CONTENT;
			}
			dialog.create(Gravity.CENTER, LayoutParams.WRAP_CONTENT,
					(int) height);
			dialog.show();
		}
	}

	private void showStuffNumDialog()
	{
		final ArrayList<StuffNumModel> stuffList = Utils.getStuffNum();
		final SingleItemDialog dialog = new SingleItemDialog(getActivity());
		dialog.setDataList(getStuffStr(stuffList));
		dialog.setiDialogItem(new IDialogItem()
		{

			@Override
			public void onItemClick(int position)
			{
				dialog.dismiss();
				StuffNumModel model = stuffList.get(position);
				// The model's number goes into stuffNum for submit, and its display text goes on
				// the label.
				stuffNum = model.getNum();
				String text = model.getShowText();
				tv_info_com_stuff.setText(text);
			}
		});
		dialog.create();
		dialog.show();

	}

	/**
	 * Keeps the order of stuffList, so a dialog position is also a valid index into stuffList.
	 */
	private ArrayList<String> getStuffStr(ArrayList<StuffNumModel> stuffList)
	{
		ArrayList<String> strs = new ArrayList<String>();
		for (StuffNumModel m : stuffList)
		{
			String text = m.getShowText();
			strs.add(text);
		}
		return strs;
	}

	private void showCate1Dialog()
	{
		final ArrayList<CategoryItem> cate0 = KjApp.getApp().getCate0();
		final ArrayList<String> cate0s = Utils.getCateStr(cate0);
		final SingleItemDialog dialog = new SingleItemDialog(getActivity());
		dialog.setDataList(cate0s);
		dialog.setiDialogItem(new IDialogItem()
		{

			@Override
			public void onItemClick(int position)
			{
				dialog.dismiss();
				CategoryItem item = cate0.get(position);
				String name = item.getCategoryShortName();
				tv_info_com_1_class.setText(name);
				// For example, a first pick of industry A just stores A's id. Picking A again
				// keeps the chosen sub-categories. Picking B then replaces cate1Id, empties
				// cate3Choose and primaries, and blanks the sub-category label, since those were
				// chosen under A.
				if (!TextUtils.isEmpty(cate1Id))
				{
					String id = item.getCategoryId();
					if (!cate1Id.equals(id))
					{
						cate1Id = id;
						cate3Choose.clear();
						primaries = "";
						tv_info_com_3_class.setText("");
					}
				}
				else
				{
					cate1Id = item.getCategoryId();
				}
			}
		});
		dialog.create();
		dialog.show();
	}

	private void showCate3Dialog()
	{
		if (TextUtils.isEmpty(cate1Id))
		{
			showTips("请选择所属行业");
		}
		else
		{
			final Cate3ChooseDialog dialog = new Cate3ChooseDialog(
					getActivity());
			// The dialog is scoped to the chosen industry through setCate1.
			dialog.setCate1(cate1Id);
			dialog.setiOnOK(new Cate3ChooseDialog.IOnOK()
			{

				@Override
				public void onOK(ArrayList<CategoryItem> cate3Ids)
				{
					dialog.dismiss();
					// Every result replaces cate3Choose and clears primaries, so an empty one
					// leaves nothing chosen. Stores the dialog's own list object.
					cate3Choose = cate3Ids;
					primaries = "";
					if (cate3Ids.size() > 0)
					{
						// The label is each short name followed by "/", e.g. names X and Y give
						// "X/Y/".
						StringBuilder builder = new StringBuilder();
						for (CategoryItem c : cate3Ids)
						{
							String shortName = c.getCategoryShortName();
							builder.append(shortName).append("/");
						}
						String text = builder.toString();
						tv_info_com_3_class.setText(text);
						
					}
					else
					{
						tv_info_com_3_class.setText("");
					}
					LogUtil.info("cate3IdList->size()"+cate3Ids.size());
				}
			});
			dialog.create();
			dialog.show();
		}
	}

	private void submit()
	{
		String companyName = edit_info_com_name.getText().toString().trim();
		String authName = edit_info_com_auth.getText().toString().trim();
		String address = edit_info_com_address.getText().toString().trim();
		String email = edit_info_email.getText().toString().trim();
		String phone = edit_info_com_phone.getText().toString().trim();
		String qq = edit_info_com_qq.getText().toString().trim();

		// Field checks come first. The primary-business ids are checked below and can still stop
		// the post.
		boolean canSubmit = canSubmit(companyName, authName, areaId, cityId,
				address, stuffNum, email, phone, qq);
		if (canSubmit)
		{
			// This fragment is passed as the result handler, which is how replies reach
			// handleResult.
			ComInfoPost post = new ComInfoPost(ComInfoFragment.this);
			post.setUserId(KjApp.getApp().getUserInfo().getUserId());
			post.setEnterpriseName(companyName);
			post.setContactName(authName);
			post.setAreaId(areaId);
			post.setCityId(cityId);
			post.setAddress(address);
			// Sent as a decimal string, e.g. 50 becomes "50".
			post.setStaffNum(stuffNum + "");
			// Prefers the list chosen in the dialog and falls back to the primaries string only
			// when that list is empty. With neither, a tip is shown and nothing is posted.
			if (cate3Choose != null && cate3Choose.size() > 0)
			{
				post.setPrimaryIds(cate3Choose);
			}
			else
			{
				if (!TextUtils.isEmpty(primaries))
				{
					post.setPrimaryIds(primaries);
				}
				else
				{
					showTips("请选择主营业务");
					return;
				}
			}

			post.setEmail(email);
			post.setContactPhone(phone);
			post.setQq(qq);
			post.post(getActivity(), true);
		}
	}

	private boolean canSubmit(String companyName, String authName,
			String areaId, String cityId, String address, int stuffNum,
			String email, String phone, String qq)
	{
		// Checks run in a fixed order and stop at the first failure, so each tap shows at most one
		// tip. For example, an empty name and an empty email show only the name tip.
		// TextUtils.isEmpty treats null as empty, so an areaId or cityId that was never set fails
		// here too.
		boolean canSubmit = false;
		if (TextUtils.isEmpty(companyName))
		{
			showTips("请输入公司名称");
		}
		else if (TextUtils.isEmpty(authName))
		{
			showTips("请输入法人姓名");
		}
		else if (TextUtils.isEmpty(areaId))
		{
			showTips("请选择省");
		}
		else if (TextUtils.isEmpty(cityId))
		{
			showTips("请选择城市");
		}
		else if (TextUtils.isEmpty(address))
		{
			showTips("请输入公司地址");
		}
		else if (stuffNum <= 0)
		{
			showTips("请选择员工人数");
		}
		else if (TextUtils.isEmpty(email))
		{
			showTips("请输入企业邮箱");
		}
		else if (TextUtils.isEmpty(phone))
		{
			showTips("请输入联系方式");
		}
		else if (TextUtils.isEmpty(qq))
		{
			showTips("请输入业务QQ");
		}
		else
		{
			canSubmit = true;
		}
		return canSubmit;
	}
}
