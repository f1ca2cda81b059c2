package com.belvodex.kj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belvodex.kj.view.activity.HomeActivity;
import com.belvodex.kj.view.activity.InitUserInfoActivity;
import com.belvodex.kj.view.application.KjApp;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Me-part flows through the app's screens: create my site, answer the photo picker, tap in a dialog. */
final class MeFlows {
	private MeFlows() {
	}

	/**
	 * Me tab → "my site" → create → the company form saved (北京市/朝阳区, 50-99 staff, skill 安卓应用
	 * "111", contact phone 01088886666, QQ 12345); then the app's next start, whose login brings the
	 * new providerId (the app learns it no sooner). Returns that start's Home.
	 */
	static HomeActivity createCompanySite(AppTestBase t, HomeActivity home, String name) {
		InitUserInfoActivity init = openCreateSite(t, home);
		t.type(init, R.id.edit_info_com_name, name);
		t.type(init, R.id.edit_info_com_auth, "张三");
		t.click(init, R.id.tv_info_com_province);
		tap("北京市");
		t.click(init, R.id.tv_info_com_city);
		tap("朝阳区");
		t.type(init, R.id.edit_info_com_address, "建国路1号");
		t.click(init, R.id.tv_info_com_stuff);
		tap("50-99人");
		t.click(init, R.id.tv_info_com_1_class);
		tap("软件开发");
		t.click(init, R.id.tv_info_com_3_class);
		tap("安卓应用");
		tap("确定");
		t.type(init, R.id.edit_info_email, "site@example.com");
		t.type(init, R.id.edit_info_com_phone, "01088886666");
		t.type(init, R.id.edit_info_com_qq, "12345");
		t.click(init, R.id.btn_info_com_submit);
		return nextStartWithSite(t);
	}

	/** As createCompanySite, on the personal tab: a personal site (上海市/浦东新区, skill 标志设计 "211"). */
	static HomeActivity createPersonalSite(AppTestBase t, HomeActivity home, String nickname) {
		InitUserInfoActivity init = openCreateSite(t, home);
		t.click(init, R.id.rb_frag_indi_1);
		t.type(init, R.id.edit_info_pri_nick_name, nickname);
		t.type(init, R.id.edit_info_pri_true_name, "李四");
		t.click(init, R.id.rb_info_pri_female);
		t.click(init, R.id.tv_info_pri_province);
		tap("上海市");
		t.click(init, R.id.tv_info_pri_city);
		tap("浦东新区");
		t.type(init, R.id.edit_info_pri_email, "me@example.com");
		t.type(init, R.id.edit_info_pri_phone, "13900001111");
		t.type(init, R.id.edit_info_pri_qq, "54321");
		t.type(init, R.id.edit_info_pri_address, "世纪大道2号");
		t.click(init, R.id.tv_info_pri_1_class);
		tap("设计服务");
		t.click(init, R.id.tv_info_pri_3_class);
		tap("标志设计");
		tap("确定");
		t.click(init, R.id.btn_person_info_submit);
		return nextStartWithSite(t);
	}

	/** Me tab → "my site" of a user without one → the offer confirmed → InitUserInfoActivity. */
	static InitUserInfoActivity openCreateSite(AppTestBase t, HomeActivity home) {
		meTab(t, home);
		t.click(home, R.id.tv_personal_my_site);
		tap("确定");
		return t.next(home, InitUserInfoActivity.class);
	}

	/**
	 * Shows the Me tab afresh (another tab first): Home is not resumed again in a test when a
	 * screen it opened (login) closes, so the tab's onResume runs through the tab switch.
	 */
	static void meTab(AppTestBase t, HomeActivity home) {
		t.click(home, R.id.rb_home_home);
		t.click(home, R.id.rb_home_personal);
	}

	/** Waits for the save, then starts the app again: its auto-login learns the providerId. */
	private static HomeActivity nextStartWithSite(AppTestBase t) {
		t.settle(); // an earlier site's save left the same toast, so wait for this save's answer
		t.waitFor(() -> t.lastToast() != null && t.lastToast().endsWith("资料保存成功"));
		HomeActivity home = AccountsFlows.restart(t);
		t.waitFor(() -> KjApp.getApp().getUserInfo() != null
				&& !TextUtils.isEmpty(KjApp.getApp().getUserInfo().getProviderId()));
		return home;
	}

	/**
	 * Answers the picture picker (ChoosePicDialog) shown by the activity, as Android would: the
	 * album returns an image the test made, the crop the app then asks for returns its bitmap.
	 */
	static void pickPhoto(Activity activity) {
		tap("从相册中选择");
		ShadowActivity shadow = shadowOf(activity);
		Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		Uri image;
		try {
			File file = File.createTempFile("album", ".png");
			file.deleteOnExit();
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			image = Uri.fromFile(file);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		Intent album = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, album.getAction());
		shadow.receiveResult(album, Activity.RESULT_OK, new Intent().setData(image));
		Intent crop = shadow.getNextStartedActivityForResult().intent;
		assertEquals(image, crop.getData());
		shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", bitmap));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the view showing the text in the dialog shown last (rows of its lists included). */
	static void tap(String text) {
		View view = inDialog(text);
		assertNotNull("no \"" + text + "\" in a dialog", view);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The view showing the text in the dialog shown last, if that dialog is showing. */
	static View inDialog(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
	}

	/** The view showing the text, searching an adapter view's rows as its adapter makes them. */
	static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				View found = find(list.getAdapter().getView(i, null, list), text);
				if (found != null) {
					return found;
				}
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
