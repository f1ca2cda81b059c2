/*
 * Robolectric tests of project publishing through the real screens: the single publish form with
 * its follow-up requirements screen, invitations chosen from collected and recommended providers,
 * and the two-step wizard with its preview. PublishFlows fills the shared parts of the form and
 * taps rows in dialogs and lists. Screens that return results, such as the invite, category, album
 * and crop screens, get their request intent peeked before it is consumed, and the test hands the
 * result back with receiveResult. Each test then checks the project the test server stored, read
 * from server.store().storedProject.
 */
package com.belvodex.kj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;

import com.belvodex.kj.view.activity.AfterPublishActivity;
import com.belvodex.kj.view.activity.ChooseInviteActivity;
import com.belvodex.kj.view.activity.HomeActivity;
import com.belvodex.kj.view.activity.LoginActivity;
import com.belvodex.kj.view.activity.PublishActivity;
import com.belvodex.kj.view.activity.PublishSuccessActivity;
import com.belvodex.kj.view.activity.UserSettingsActivity;
import com.belvodex.kj.view.activity.project.PublishChooseCateActivity;
import com.belvodex.kj.view.activity.publish.PublishNewActivity;
import com.belvodex.kj.view.activity.publish.PublishNewPreviewActivity;
import com.belvodex.kj.view.application.KjApp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Publishing a project: the publish screen, its requirements and invitations, the two-step wizard. */
public class PublishTest extends AppTestBase {

	@Test
	public void publishScreenSendsTheProjectThenItsDefaultRequirements() {
		HomeActivity home = registerAndLogin("13800000001", "secret1");
		// publish goes through the form and the default requirements and returns the new project's
		// id from AfterPublishActivity's intent.
		String id = PublishFlows.publish(this, home, "安卓商城应用", "13900000001");

		Map<String, Object> p = server.store().storedProject(id);
		// The owner is the logged-in user, read from the app's current user info.
		assertEquals(KjApp.getApp().getUserInfo().getUserId(), p.get("ownerId"));
		assertEquals("安卓商城应用", p.get("name"));
		// The description comes from the 安卓客户端开发 template; only its start is checked.
		assertTrue(((String) p.get("description")).startsWith("开发一款安卓手机应用"));
		// "111" is the id stored for 安卓应用, the skill id MeFlows notes for it.
		assertEquals("111", p.get("categoryId"));
		assertEquals("张先生", p.get("contactName"));
		assertEquals("13900000001", p.get("phone"));
		// The 加急（6小时） choice is stored as "6" hours.
		assertEquals("6", p.get("hours"));
		// Untouched requirements store the defaults: publicType "0" and at most 15 bidders.
		assertEquals("0", p.get("publicType"));
		assertEquals("15", p.get("joinCount"));
	}

	@Test
	public void requirementsAndInvitedProvidersAreStoredThenSuccessShows() {
		// Two providers with company sites are created and logged out; their providerIds are kept
		// for the invitee check.
		String other = provider("13800000021", "北京像素工坊");
		String mine = provider("13800000022", "北京码农科技");
		HomeActivity home = registerAndLogin("13800000023", "secret23");
		click(home, R.id.rb_home_market);
		waitFor(() -> PublishFlows.find(home.getWindow().getDecorView(), "北京码农科技") != null);
		// rowOf climbs from the name to its directory row, whose own collect button is then
		// clicked.
		PublishFlows.rowOf(PublishFlows.find(home.getWindow().getDecorView(), "北京码农科技"))
				.findViewById(R.id.tv_list_provider_store).performClick();
		waitFor(() -> "收藏成功".equals(lastToast()));
		AfterPublishActivity after = PublishFlows.fillPublishForm(this, home, "企业官网改版", "13900000023", "3天有效");

		click(after, R.id.rb_after_body_com);
		click(after, R.id.tv_after_join_num);
		// The bidder limit is picked from a dialog and stored as "10".
		PublishFlows.pick(this, "抢竞上限10人");
		click(after, R.id.tv_after_area_local);
		click(after, R.id.rb_after_direct_invite);
		click(after, R.id.tv_after_invite_user);
		// The request is peeked before next consumes it, so the invite result can be returned for
		// that same request.
		Intent inviteRequest = shadowOf(after).peekNextStartedActivityForResult().intent;
		ChooseInviteActivity invite = next(after, ChooseInviteActivity.class);
		// The recommendation title becomes visible once the lists have loaded.
		waitFor(() -> view(invite, R.id.tv_invite_rec_title).getVisibility() == View.VISIBLE);
		assertTrue(PublishFlows.find(view(invite, R.id.stretch_list_invite_favourite), "北京码农科技") != null);
		assertTrue(PublishFlows.find(view(invite, R.id.stretch_list_invite_recommend), "北京像素工坊") != null);
		click(invite, R.id.btn_title_right);
		// Confirming with nobody selected is refused.
		assertEquals("请选择受邀服务商", lastToast());
		PublishFlows.clickText(this, invite.getWindow().getDecorView(), "北京码农科技");
		// A selected row's background colour differs from an unselected one's.
		assertNotEquals(background(invite, "北京码农科技"), background(invite, "北京像素工坊"));
		PublishFlows.clickText(this, invite.getWindow().getDecorView(), "北京像素工坊");
		click(invite, R.id.btn_title_right);
		// The invite screen's result code and intent are handed back to AfterPublishActivity.
		shadowOf(after).receiveResult(inviteRequest, shadowOf(invite).getResultCode(), shadowOf(invite).getResultIntent());
		type(after, R.id.edit_after_require, "三个以上官网案例");
		click(after, R.id.btn_after_publish);
		waitFor(after::isFinishing);
		next(after, PublishSuccessActivity.class);

		Map<String, Object> p = server.store().storedProject(after.getIntent().getStringExtra("projectId"));
		// Company bidders store joinType "2", the local area "1", and direct invitation publicType
		// "1".
		assertEquals("2", p.get("joinType"));
		assertEquals("10", p.get("joinCount"));
		assertEquals("1", p.get("joinArea"));
		assertEquals("1", p.get("publicType"));
		// The invitees equal the two providerIds in the order they were tapped.
		assertEquals(Arrays.asList(mine, other), p.get("invitees"));
		assertEquals("三个以上官网案例", p.get("qualification"));
	}

	@Test
	public void wizardTakesCategoryTemplatePhotoAndAreaToPreviewAndPublishes() throws Exception {
		HomeActivity home = registerAndLogin("13800000003", "secret3");
		click(home, R.id.rb_home_service);
		click(home, R.id.tv_project_manager_publish);
		// getNextStartedActivity consumes this start, so the next call below sees the personal
		// tab's start instead.
		assertEquals(PublishNewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		click(home, R.id.rb_home_personal);
		click(home, R.id.tv_personal_publish);
		PublishNewActivity wizard = next(home, PublishNewActivity.class);

		// Step 1: category from its own screen, a template, a photo from the album.
		click(wizard, R.id.tv_publish_new_cate);
		// Peeked, not consumed, so the chosen category can be handed back to this request.
		Intent chooseCate = shadowOf(wizard).peekNextStartedActivityForResult().intent;
		PublishChooseCateActivity cates = next(wizard, PublishChooseCateActivity.class);
		// The three levels are tapped in order on the category screen, which sets its result once
		// the last is chosen.
		PublishFlows.clickText(this, cates.getWindow().getDecorView(), "设计服务");
		PublishFlows.clickText(this, cates.getWindow().getDecorView(), "平面设计");
		PublishFlows.clickText(this, cates.getWindow().getDecorView(), "标志设计");
		shadowOf(wizard).receiveResult(chooseCate, shadowOf(cates).getResultCode(), shadowOf(cates).getResultIntent());
		assertEquals("标志设计", text(wizard, R.id.tv_publish_new_cate));
		click(wizard, R.id.tv_publish_new_get_model);
		PublishFlows.pickWhenShown(this, "公司标志设计");
		click(wizard, R.id.tv_publish_get_pic);
		// Picking the album starts an album request for the result handed back below.
		PublishFlows.pick(this, "从相册中选择");
		// The gallery answers with the picture's Uri; the crop screen then returns it cropped.
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.png");
		// ImageIO writes an 8×8 PNG on the host JVM into the app's cache directory, for the album
		// to return.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
		Intent album = shadowOf(wizard).peekNextStartedActivityForResult().intent;
		shadowOf(wizard).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		// The crop request's data is read back as a bitmap and returned under the "data" extra.
		Intent crop = shadowOf(wizard).peekNextStartedActivityForResult().intent;
		shadowOf(wizard).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data",
				BitmapFactory.decodeStream(wizard.getContentResolver().openInputStream(crop.getData()))));
		click(wizard, R.id.btn_publish_new_step_1_next);

		// Step 2: contact, SMS code, province and city, who may bid.
		type(wizard, R.id.edit_publish_new_contact, "李女士");
		type(wizard, R.id.edit_publish_new_phone, "13900000003");
		click(wizard, R.id.tv_publish_new_get_verify);
		// The SMS code is stored by the server on request; the test waits for it, then types it.
		waitFor(() -> server.store().lastCode("13900000003") != null);
		type(wizard, R.id.edit_publish_new_verify, server.store().lastCode("13900000003"));
		click(wizard, R.id.tv_publish_new_province);
		PublishFlows.pick(this, "广东省");
		click(wizard, R.id.tv_publish_new_city);
		PublishFlows.pick(this, "深圳市");
		click(wizard, R.id.rb_publish_new_com);
		click(wizard, R.id.btn_publish_new_preview);

		PublishNewPreviewActivity preview = next(wizard, PublishNewPreviewActivity.class);
		assertEquals("标志设计", text(preview, R.id.tv_publish_preview_cate));
		assertEquals("公司标志设计", text(preview, R.id.tv_publish_preview_name));
		// The preview joins province and city without a separator.
		assertEquals("广东省深圳市", text(preview, R.id.tv_publish_preview_area));
		// The company choice is shown as 企业.
		assertEquals("企业", text(preview, R.id.tv_publish_preview_intent));
		click(preview, R.id.btn_publish_preview_ok);
		// The confirm dialog's button is waited for before it is tapped.
		PublishFlows.pickWhenShown(this, "确定");
		next(preview, HomeActivity.class);

		// This test stores a single project, so the first id is it.
		Map<String, Object> p = server.store().storedProject(server.store().projectIds().get(0));
		// 标志设计 is stored as category "211".
		assertEquals("211", p.get("categoryId"));
		assertEquals("25", p.get("areaValue"));
		assertEquals("2", p.get("joinType"));
		List<?> photos = (List<?>) p.get("photos");
		assertEquals(1, photos.size());
		// The stored photo URL must serve a non-empty body.
		assertTrue(new URL((String) photos.get(0)).openStream().readAllBytes().length > 0);
	}

	@Test
	public void checksRefuseIncompleteFormsAndAWrongCodeStoresNothing() {
		HomeActivity guest = home();
		click(guest, R.id.btn_home_publish);
		// A guest pressing publish is sent to login instead.
		next(guest, LoginActivity.class);

		HomeActivity home = registerAndLogin("13800000004", "secret4");
		// The publish form needs the app's category data, so the test waits until it has been
		// loaded.
		waitFor(() -> KjApp.getApp().getCate2() != null);
		click(home, R.id.btn_home_publish);
		PublishActivity publish = next(home, PublishActivity.class);
		click(publish, R.id.tv_publish_choose_1);
		// The second level is refused before a first level is chosen.
		assertEquals("请选择一级分类", lastToast());
		type(publish, R.id.edit_publish_name, "海报");
		type(publish, R.id.edit_publish_contact, "王先生");
		type(publish, R.id.edit_publish_phone, "13900000004");
		// "000000" is never sent as a code, so the server refuses it.
		type(publish, R.id.edit_publish_verify, "000000");
		type(publish, R.id.edit_publish_content, "活动海报两张");
		click(publish, R.id.btn_publish_next);
		// With no category, submission is refused before the code is checked.
		assertEquals("请选择分类", lastToast());
		// Another first level clears the levels chosen below the old one.
		click(publish, R.id.tv_publish_choose_0);
		PublishFlows.pick(this, "软件开发");
		click(publish, R.id.tv_publish_choose_1);
		PublishFlows.pick(this, "移动应用");
		click(publish, R.id.tv_publish_choose_2);
		PublishFlows.pick(this, "安卓应用");
		click(publish, R.id.tv_publish_choose_0);
		PublishFlows.pick(this, "设计服务");
		// The lower labels return to their placeholder texts.
		assertEquals("二级分类", text(publish, R.id.tv_publish_choose_1));
		assertEquals("三级分类", text(publish, R.id.tv_publish_choose_2));
		click(publish, R.id.btn_publish_next);
		// The cleared lower levels make the category incomplete again.
		assertEquals("请选择分类", lastToast());
		click(publish, R.id.tv_publish_choose_1);
		PublishFlows.pick(this, "平面设计");
		click(publish, R.id.tv_publish_choose_2);
		PublishFlows.pick(this, "海报设计");
		click(publish, R.id.btn_publish_next);
		// Only the server checks the code, so its refusal is waited for; the form stays open.
		waitFor(() -> "验证码错误，请重新获取".equals(lastToast()));
		assertFalse(publish.isFinishing());

		click(home, R.id.rb_home_personal);
		click(home, R.id.tv_personal_publish);
		PublishNewActivity wizard = next(home, PublishNewActivity.class);
		type(wizard, R.id.edit_publish_new_p_name, "海报");
		click(wizard, R.id.btn_publish_new_step_1_next);
		// The wizard's first step needs an industry before it goes on.
		assertEquals("请选择行业分类", lastToast());
		// None of the refusals stored a project.
		assertTrue(server.store().projectIds().isEmpty());
	}

	private static int background(Activity activity, String text) {
		// Reads the colour of the ColorDrawable background of the TextView showing the text, not
		// of its row.
		return ((ColorDrawable) PublishFlows.find(activity.getWindow().getDecorView(), text).getBackground()).getColor();
	}

	/** A user with a company site in Beijing, logged out again; returns the site's providerId. */
	private String provider(String phone, String name) {
		HomeActivity home = MeFlows.createCompanySite(this, registerAndLogin(phone, "secret"), name);
		// The providerId is read before logging out, while user info is still set.
		String providerId = KjApp.getApp().getUserInfo().getProviderId();
		MeFlows.meTab(this, home);
		click(home, R.id.tv_personal_settings);
		// Logout goes through the settings screen opened from the Me tab.
		click(next(home, UserSettingsActivity.class), R.id.tv_settings_logout);
		return providerId;
	}
}
