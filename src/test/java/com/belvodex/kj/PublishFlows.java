package com.belvodex.kj;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belvodex.kj.view.activity.AfterPublishActivity;
import com.belvodex.kj.view.activity.HomeActivity;
import com.belvodex.kj.view.activity.PublishActivity;
import com.belvodex.kj.view.activity.PublishSuccessActivity;
import com.belvodex.kj.view.application.KjApp;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Publishing a project through the app's screens, for the tests of this and later issues. */
final class PublishFlows {
	private PublishFlows() {
	}

	/**
	 * Home's publish button → PublishActivity: category 软件开发 / 移动应用 / 安卓应用 from its
	 * dialogs, the template 安卓客户端开发 (name and description), then the name typed over it, the
	 * time limit labelled time, a contact, and the SMS code sent to phone (which may be the user's
	 * own) → AfterPublishActivity.
	 */
	static AfterPublishActivity fillPublishForm(AppTestBase t, HomeActivity home, String name, String phone,
			String time) {
		t.waitFor(() -> KjApp.getApp().getCate2() != null);
		t.click(home, R.id.btn_home_publish);
		PublishActivity publish = t.next(home, PublishActivity.class);
		t.click(publish, R.id.tv_publish_choose_0);
		pick(t, "软件开发");
		t.click(publish, R.id.tv_publish_choose_1);
		pick(t, "移动应用");
		t.click(publish, R.id.tv_publish_choose_2);
		pick(t, "安卓应用");
		t.click(publish, R.id.edit_publish_time);
		pick(t, time);
		clickText(t, publish.getWindow().getDecorView(), "获取模板");
		pickWhenShown(t, "安卓客户端开发");
		t.type(publish, R.id.edit_publish_name, name);
		t.type(publish, R.id.edit_publish_contact, "张先生");
		t.type(publish, R.id.edit_publish_phone, phone);
		int toasts = ShadowToast.shownToastCount();
		t.click(publish, R.id.tv_publish_get_verify);
		t.waitFor(() -> ShadowToast.shownToastCount() > toasts);
		t.type(publish, R.id.edit_publish_verify, t.server.store().lastCode(phone));
		t.click(publish, R.id.btn_publish_next);
		t.waitFor(publish::isFinishing);
		return t.next(publish, AfterPublishActivity.class);
	}

	/**
	 * A public project named name in 安卓应用, urgent (six hours), with the default requirements
	 * (anyone, anywhere, at most 15 bidders), published by the logged-in user from Home; the SMS
	 * code goes to phone. Ends on PublishSuccessActivity; returns the project's id.
	 */
	static String publish(AppTestBase t, HomeActivity home, String name, String phone) {
		AfterPublishActivity after = fillPublishForm(t, home, name, phone, "加急（6小时）");
		t.click(after, R.id.btn_after_publish);
		t.waitFor(after::isFinishing);
		t.next(after, PublishSuccessActivity.class);
		return after.getIntent().getStringExtra("projectId");
	}

	/** Taps the row showing text in the dialog shown last. */
	static void pick(AppTestBase t, String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull("no dialog", dialog);
		clickText(t, dialog.getWindow().getDecorView(), text);
	}

	/** Waits for a list dialog showing text (its rows come from the server), then taps the row. */
	static void pickWhenShown(AppTestBase t, String text) {
		t.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
		pick(t, text);
	}

	/**
	 * Taps the view showing text under root as a user would: a view with its own click listener
	 * is clicked, a row of a list or grid is clicked through that list.
	 */
	static void clickText(AppTestBase t, View root, String text) {
		shadowOf(Looper.getMainLooper()).idle();
		View v = find(root, text);
		if (v == null) {
			fail("nothing shows " + text);
		}
		View row = rowOf(v);
		if (!v.hasOnClickListeners() && row != null) {
			AdapterView<?> list = (AdapterView<?>) row.getParent();
			int position = list.getPositionForView(row);
			list.performItemClick(row, position, list.getItemIdAtPosition(position));
		} else {
			v.performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The row of a list or grid that holds v, or null. */
	static View rowOf(View v) {
		while (v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		return v.getParent() instanceof AdapterView ? v : null;
	}

	/** The first shown TextView under root whose text is text, or null. */
	static View find(View root, String text) {
		return AppTestBase.find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
	}
}
