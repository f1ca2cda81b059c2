/*
 * Robolectric tests of the Me part that drive real screens through AppTestBase's click, type, next
 * and waitFor helpers against the test server, each test registering its own phone number. Most
 * tests first build a company or personal site with MeFlows, which restarts the app so that login
 * delivers the new providerId. Later state such as certification is set directly in server.store()
 * and only reaches the app after restartWith starts it again. The private helpers open the info
 * hub, count and click list rows, fetch an image's served bytes, and drag a list to its end for
 * paging.
 */
package com.belvodex.kj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.belvodex.kj.view.activity.AuthFailActivity;
import com.belvodex.kj.view.activity.AuthGoingActivity;
import com.belvodex.kj.view.activity.AuthOKActivity;
import com.belvodex.kj.view.activity.AuthStatusActivity;
import com.belvodex.kj.view.activity.CaseDetailActivity;
import com.belvodex.kj.view.activity.ComAddCaseActivity;
import com.belvodex.kj.view.activity.ComCaseActivity;
import com.belvodex.kj.view.activity.ComIntroActivity;
import com.belvodex.kj.view.activity.CompanyInfoActivity;
import com.belvodex.kj.view.activity.HomeActivity;
import com.belvodex.kj.view.activity.InitAuthActivity;
import com.belvodex.kj.view.activity.InitUserInfoActivity;
import com.belvodex.kj.view.activity.MyMessageActivity;
import com.belvodex.kj.view.activity.MyPartnerActivity;
import com.belvodex.kj.view.activity.MyPurseActivity;
import com.belvodex.kj.view.activity.PrivateInfoActivity;
import com.belvodex.kj.view.activity.ProjectManagerActivity;
import com.belvodex.kj.view.activity.ProviderDetailActivity;
import com.belvodex.kj.view.activity.UserInfoActivity;
import com.belvodex.kj.view.activity.message.StationNoticeActivity;
import com.belvodex.kj.view.application.KjApp;
import com.belvodex.kj.view.fragment.mypartner.MyCustomerFragment;
import com.belvodex.kj.view.fragment.mypartner.MyProviderFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;

/** The Me part: my info hub, my site and profiles, intro and cases, certification, partners, purse, messages. */
public class MeTest extends AppTestBase {

	/** Me tab → "my info" → the hub. */
	private UserInfoActivity hub(HomeActivity home) {
		MeFlows.meTab(this, home);
		click(home, R.id.rl_menu_2);
		// next returns the UserInfoActivity that Home started for the "my info" row; later hub
		// rows are clicked on this instance, which stays under the screens it opens.
		return next(home, UserInfoActivity.class);
	}

	/** The rows of a pull-to-refresh list, without its header and footer. */
	private int rows(PullToRefreshListView list) {
		ListView lv = list.getRefreshableView();
		// The adapter ListView holds counts header and footer views as items, so both are
		// subtracted: 10 data rows, one header and one footer give 12 − 1 − 1 = 10. Before the
		// first page arrives there is no adapter, and 0 is returned so waitFor can keep polling.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** Clicks the list's row that shows the text, as a tap on it does. */
	private void clickRow(ListView lv, String text) {
		// Rows are built fresh with getView(i, null, lv) instead of read from the list's children,
		// so a row scrolled off screen is still found. Index i counts headers exactly as ListView
		// positions do.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			if (MeFlows.find(row, text) != null) {
				// The row just built is passed as the clicked view, with its position reused as
				// the id; the list's item-click listener gets the same arguments a tap would give
				// it.
				lv.performItemClick(row, i, i);
				return;
			}
		}
		// Reached only when no row, header or footer included, shows the text.
		fail("no row " + text);
	}

	/** The bytes served at the URL the image view shows. */
	private byte[] shown(ImageView image) throws Exception {
		// The URL is whatever the app stored in the view's tag under R.id.tag_image_url; it is
		// opened with java.net.URL, so the test server must actually serve it, and an empty body
		// gives a zero-length array.
		try (InputStream in = new URL((String) image.getTag(R.id.tag_image_url)).openStream()) {
			return in.readAllBytes();
		}
	}

	/** Drags the list slowly up to its end, as a finger would (no fling): its end asks for the next page. */
	private void dragToEnd(ListView lv) {
		// All events share one down time t. Each move advances 100 ms and 20 px upward, so the
		// motion is slow and steady.
		long t = SystemClock.uptimeMillis();
		int y = 0;
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		// Stops once the last item is visible, or after 200 moves at most, a 4000 px drag over 20
		// s of event time.
		for (int i = 0; i < 200 && lv.getLastVisiblePosition() < lv.getCount() - 1; i++) {
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t += 100, MotionEvent.ACTION_MOVE, 10, y -= 20, 0));
		}
		// The release comes 1000 ms after the last move at the same y, so it adds no further
		// movement.
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, y, 0));
	}

	@Test
	public void hubOpensTheScreensOfMyData() {
		// This user has no site yet, yet the profile row still opens the company form.
		UserInfoActivity hub = hub(registerAndLogin("13800000002", "pw2"));
		click(hub, R.id.tv_user_info_profile);
		next(hub, CompanyInfoActivity.class);
		click(hub, R.id.tv_user_info_com_intro);
		next(hub, ComIntroActivity.class);
		click(hub, R.id.tv_user_info_com_case);
		next(hub, ComCaseActivity.class);
		click(hub, R.id.tv_user_info_auth);
		// The certification row goes through AuthStatusActivity, which for a user who never
		// applied starts InitAuthActivity.
		next(next(hub, AuthStatusActivity.class), InitAuthActivity.class);
		click(hub, R.id.tv_user_info_project_manager);
		next(hub, ProjectManagerActivity.class);
	}

	@Test
	public void createCompanySiteThenMySiteOpensItAndTheDirectoryListsIt() {
		// createCompanySite returns the Home of the restarted app, whose login has already set the
		// providerId read below.
		HomeActivity home = MeFlows.createCompanySite(this, registerAndLogin("13800000001", "pw1"), "快竞科技");
		String providerId = KjApp.getApp().getUserInfo().getProviderId();
		// A company site sets userAttr to "2"; the personal test expects "1".
		assertEquals("2", KjApp.getApp().getUserInfo().getUserAttr());

		MeFlows.meTab(this, home);
		click(home, R.id.tv_personal_my_site);
		ProviderDetailActivity site = next(home, ProviderDetailActivity.class);
		// "My site" now opens the provider's page for this user's own providerId instead of
		// offering creation.
		assertEquals(providerId, site.getIntent().getStringExtra("providerId"));

		click(home, R.id.rb_home_market);
		ListView list = view(home, R.id.pull_refresh_service);
		// The directory loads from the server, so the test waits for its first rows before
		// searching them.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		assertNotNull(MeFlows.find(list, "快竞科技"));
	}

	@Test
	public void companyProfileLoadsRefusesAnEmptyNameAndSaves() {
		UserInfoActivity hub = hub(MeFlows.createCompanySite(this, registerAndLogin("13800000003", "pw3"), "快竞科技"));
		click(hub, R.id.tv_user_info_profile);
		CompanyInfoActivity info = next(hub, CompanyInfoActivity.class);
		// The form's fields fill only after the server answers, so the test waits for the saved
		// name before reading the other fields.
		waitFor(() -> text(info, R.id.edit_info_com_name).equals("快竞科技"));
		assertEquals("朝阳区", text(info, R.id.tv_info_com_city));
		assertEquals("50-99人", text(info, R.id.tv_info_com_stuff));
		assertEquals("安卓应用", text(info, R.id.tv_info_com_3_class));
		// A lone space is refused like an empty name, so the name check ignores surrounding
		// blanks.
		type(info, R.id.edit_info_com_name, " ");
		click(info, R.id.btn_info_com_submit);
		assertEquals("请输入公司名称", lastToast());
		type(info, R.id.edit_info_com_name, "快竞网络");
		click(info, R.id.btn_info_com_submit);
		// Success is reported in a dialog rather than a toast; confirming it finishes the form.
		waitFor(() -> MeFlows.inDialog("企业基本信息更新成功！") != null);
		MeFlows.tap("确定");
		assertTrue(info.isFinishing());

		// Reopening loads the profile from the server again, so the new name proves the update was
		// stored.
		click(hub, R.id.tv_user_info_profile);
		CompanyInfoActivity again = next(hub, CompanyInfoActivity.class);
		waitFor(() -> text(again, R.id.edit_info_com_name).equals("快竞网络"));
	}

	@Test
	public void personalSiteOffersProvincesOnlyAndItsProfileSaves() {
		HomeActivity home = registerAndLogin("13800000004", "pw4");
		InitUserInfoActivity init = MeFlows.openCreateSite(this, home);
		click(init, R.id.rb_frag_indi_1);
		click(init, R.id.tv_info_pri_province);
		// The province dialog lists provinces only; a district such as 朝阳区 appears only in the
		// city dialog after a province is chosen.
		assertNotNull(MeFlows.inDialog("四川省"));
		assertNull(MeFlows.inDialog("朝阳区"));
		MeFlows.tap("北京市");
		click(init, R.id.tv_info_pri_city);
		MeFlows.tap("朝阳区");
		// With the form otherwise empty, the nickname check comes first.
		click(init, R.id.btn_person_info_submit);
		assertEquals("请输入昵称", lastToast());
		// A skill picked, then unpicked, is no longer sent.
		type(init, R.id.edit_info_pri_nick_name, "小李");
		type(init, R.id.edit_info_pri_true_name, "李四");
		type(init, R.id.edit_info_pri_email, "me@example.com");
		type(init, R.id.edit_info_pri_phone, "13900001111");
		type(init, R.id.edit_info_pri_qq, "54321");
		type(init, R.id.edit_info_pri_address, "世纪大道2号");
		click(init, R.id.tv_info_pri_1_class);
		MeFlows.tap("设计服务");
		click(init, R.id.tv_info_pri_3_class);
		MeFlows.tap("标志设计");
		MeFlows.tap("确定");
		// Tapping the chosen skill again in its dialog unchecks it, so confirming leaves the skill
		// label empty.
		click(init, R.id.tv_info_pri_3_class);
		MeFlows.tap("标志设计");
		MeFlows.tap("确定");
		assertEquals("", text(init, R.id.tv_info_pri_3_class));
		click(init, R.id.btn_person_info_submit);
		// The refusal for a missing main business is waited for instead of asserted at once.
		waitFor(() -> "请选择主营业务".equals(lastToast()));
		// Neither submission stored a site, so "my site" in createPersonalSite still offers
		// creation and opens a new form.
		init.finish();

		UserInfoActivity hub = hub(MeFlows.createPersonalSite(this, home, "小李设计"));
		// A personal site sets userAttr to "1".
		assertEquals("1", KjApp.getApp().getUserInfo().getUserAttr());
		click(hub, R.id.tv_user_info_profile);
		PrivateInfoActivity info = next(hub, PrivateInfoActivity.class);
		waitFor(() -> text(info, R.id.edit_info_pri_nick_name).equals("小李设计"));
		// The gender picked at creation comes back from the server as the checked radio button.
		assertTrue(((RadioButton) view(info, R.id.rb_info_pri_female)).isChecked());
		assertEquals("浦东新区", text(info, R.id.tv_info_pri_city));
		assertEquals("标志设计", text(info, R.id.tv_info_pri_3_class));
		type(info, R.id.edit_info_pri_email, "");
		click(info, R.id.btn_person_info_submit);
		// Email is required on the personal profile; the empty field is refused before any
		// request.
		assertEquals("请输入个人邮箱", lastToast());
		type(info, R.id.edit_info_pri_email, "li@example.com");
		type(info, R.id.edit_info_pri_nick_name, "李设计");
		click(info, R.id.btn_person_info_submit);
		settle(); // the site's creation left the same toast
		assertEquals("个人资料保存成功", lastToast());
		// Skills belong to the industry: another one drops them, and new ones must be picked.
		click(info, R.id.tv_info_pri_1_class);
		MeFlows.tap("软件开发");
		// Choosing another industry clears the skill label at once, without a dialog.
		assertEquals("", text(info, R.id.tv_info_pri_3_class));
		click(info, R.id.btn_person_info_submit);
		// The profile's message differs from the creation form's "请选择主营业务" for the same missing
		// choice.
		assertEquals("请选择专业技能", lastToast());
	}

	@Test
	public void companyIntroLoadsAndUpdatesNamesIntroAndLogo() throws Exception {
		UserInfoActivity hub = hub(MeFlows.createCompanySite(this, registerAndLogin("13800000005", "pw5"), "快竞科技"));
		click(hub, R.id.tv_user_info_com_intro);
		ComIntroActivity intro = next(hub, ComIntroActivity.class);
		waitFor(() -> text(intro, R.id.edit_com_intro_full_name).equals("快竞科技"));
		type(intro, R.id.edit_com_intro_short_name, "快竞");
		type(intro, R.id.edit_com_introduce, "专注移动应用开发");
		click(intro, R.id.btn_com_intro_submit);
		// Name and intro are filled, yet submission is refused until a logo is picked.
		assertEquals("请添加公司logo", lastToast());
		click(intro, R.id.btn_com_intro_logo);
		// pickPhoto answers both the album and the crop request, so the logo is set when it
		// returns.
		MeFlows.pickPhoto(intro);
		click(intro, R.id.btn_com_intro_submit);
		// The save goes to the server, so the finish and its toast are waited for.
		waitFor(intro::isFinishing);
		assertEquals("公司简介保存成功", lastToast());

		click(hub, R.id.tv_user_info_com_intro);
		ComIntroActivity again = next(hub, ComIntroActivity.class);
		// The reopened screen reads the saved short name and intro back from the server.
		waitFor(() -> text(again, R.id.edit_com_intro_short_name).equals("快竞"));
		assertEquals("专注移动应用开发", text(again, R.id.edit_com_introduce));
		// The logo is shown from the URL the server serves the uploaded file at.
		assertTrue(shown(view(again, R.id.iv_com_intro_logo)).length > 0);
	}

	/** Title "add" → the case form → name, text and photos sent → back on the list. */
	private void addCase(ComCaseActivity cases, String name, int photos) {
		// The title's right button opens the add-case form from the case list, which stays below
		// it.
		click(cases, R.id.btn_title_right);
		ComAddCaseActivity add = next(cases, ComAddCaseActivity.class);
		type(add, R.id.edit_add_case_name, name);
		type(add, R.id.edit_add_case_content, name + "的介绍");
		for (int i = 0; i < photos; i++) {
			// Each photo needs its own button press and picker answer.
			click(add, R.id.btn_add_case_pic);
			MeFlows.pickPhoto(add);
		}
		click(add, R.id.btn_add_case_submit);
		// Waiting for the form to close puts the case list back on top, so the next call can press
		// its title button again.
		waitFor(add::isFinishing);
	}

	@Test
	public void casesAddedWithPhotosAreListedByPagesAndOpen() {
		UserInfoActivity hub = hub(MeFlows.createCompanySite(this, registerAndLogin("13800000006", "pw6"), "快竞科技"));
		click(hub, R.id.tv_user_info_com_case);
		ComCaseActivity cases = next(hub, ComCaseActivity.class);
		click(cases, R.id.btn_title_right);
		ComAddCaseActivity add = next(cases, ComAddCaseActivity.class);
		type(add, R.id.edit_add_case_name, "旧案例");
		type(add, R.id.edit_add_case_content, "没有照片");
		click(add, R.id.btn_add_case_submit);
		// A case with no photo is refused before anything is sent, so no case is stored here.
		assertEquals("请先添加照片", lastToast());
		// The first case gets two photos; the detail screen below checks that count.
		addCase(cases, "案例1", 2);
		assertEquals("案例添加成功", lastToast());
		// Cases 2 to 11 get one photo each, 11 cases in all.
		for (int i = 2; i <= 11; i++) {
			addCase(cases, "案例" + i, 1);
		}

		// Newest first, ten a page; the list's end asks for the next page.
		click(hub, R.id.tv_user_info_com_case);
		// A fresh list screen is opened from the hub so it loads all 11 cases from the server.
		ComCaseActivity mine = next(hub, ComCaseActivity.class);
		PullToRefreshListView list = view(mine, R.id.pull_refresh_common);
		// The first page holds ten rows, and 案例1, the oldest of eleven, is not among them.
		waitFor(() -> rows(list) == 10);
		assertNull(MeFlows.find(list, "案例1"));
		ListView lv = list.getRefreshableView();
		dragToEnd(lv);
		// The second page adds only the one remaining case.
		waitFor(() -> rows(list) == 11);
		MarketFlows.pullUpPastTheEnd(this, list);

		// clickRow builds each row, so 案例1 is found even when the list has not drawn it.
		clickRow(lv, "案例1");
		CaseDetailActivity detail = next(mine, CaseDetailActivity.class);
		waitFor(() -> text(detail, R.id.tv_case_detail_name).equals("案例1"));
		// The detail's pager holds one page per photo, two for 案例1.
		assertEquals(2, ((ViewPager) view(detail, R.id.auto_scroll_provider_case)).getAdapter().getCount());
	}

	/** Hub → certification centre → the screen of the user's state. */
	private <T extends Activity> T centre(UserInfoActivity hub, Class<T> expected) {
		// AuthStatusActivity only routes: it starts the screen that matches the user's
		// certification state.
		click(hub, R.id.tv_user_info_auth);
		return next(next(hub, AuthStatusActivity.class), expected);
	}

	private void sendPhoto(InitAuthActivity auth) {
		// The submit below is refused without a photo, so one is picked first.
		click(auth, R.id.rl_auth_init_add_pic);
		MeFlows.pickPhoto(auth);
		click(auth, R.id.btn_auth_init_submit);
		// Submission goes to the server; the screen finishes once it is accepted.
		waitFor(auth::isFinishing);
		assertEquals("认证资料已提交，请等待审核", lastToast());
	}

	/** The app's next start, whose login brings the certification state; then the hub. */
	private UserInfoActivity restartWith(String certification) {
		// Certification state reaches the app only with a login, so the app is started again.
		HomeActivity home = AccountsFlows.restart(this);
		// The wait ends only when the logged-in user carries exactly the expected code.
		waitFor(() -> KjApp.getApp().getUserInfo() != null
				&& certification.equals(KjApp.getApp().getUserInfo().getCertificationAuthor()));
		return hub(home);
	}

	@Test
	public void certificationGoesUnderReviewIsRejectedWithItsReasonSentAgainAndApproved() throws Exception {
		UserInfoActivity hub = hub(registerAndLogin("13800000007", "pw7"));
		// The user id is kept for setting this user's certification directly on the server.
		String userId = KjApp.getApp().getUserInfo().getUserId();
		InitAuthActivity auth = centre(hub, InitAuthActivity.class);
		click(auth, R.id.btn_auth_init_submit);
		assertEquals("请先添加照片", lastToast());
		sendPhoto(auth);
		// After a submission the centre opens the under-review screen.
		centre(hub, AuthGoingActivity.class);

		// The server marks the request refused with a reason; the app sees it only after
		// restartWith.
		server.store().setCertification(userId, "3", "照片不清晰");
		AuthFailActivity refused = centre(restartWith("3"), AuthFailActivity.class);
		// The reason is shown after the prefix "原因：".
		assertEquals("原因：照片不清晰", text(refused, R.id.tv_auth_fail_reason));
		click(refused, R.id.btn_auth_fail_retry);
		// Retry opens the first certification screen again, and a second photo is sent.
		sendPhoto(next(refused, InitAuthActivity.class));

		// The approved state carries no reason.
		server.store().setCertification(userId, "2", null);
		AuthOKActivity ok = centre(restartWith("2"), AuthOKActivity.class);
		// The approved screen shows the submitted photo from the URL the server serves it at.
		assertTrue(shown(view(ok, R.id.iv_auth_ok_pic)).length > 0);
	}

	/** The page of the partner screen that the fragment class shows (the pages share their view ids). */
	private View page(MyPartnerActivity partner, Class<?> fragment) {
		// Both pages use the same view ids, so lookups must go through the fragment's own view
		// rather than the activity's.
		for (Fragment f : partner.getSupportFragmentManager().getFragments()) {
			if (fragment.isInstance(f)) {
				return f.getView();
			}
		}
		// Thrown when no attached fragment is of the class, for example before the page is
		// created.
		throw new AssertionError("no page " + fragment);
	}

	@Test
	public void partnersListMyCustomersAndMyProvidersToViewCallAndDelete() {
		// The site's owner logs out so another user can collect it; its providerId is read first,
		// while it is still set.
		HomeActivity home = MeFlows.createCompanySite(this, registerAndLogin("13800000008", "pw8"), "快竞科技");
		String providerId = KjApp.getApp().getUserInfo().getProviderId();
		AccountsFlows.logOut(this, home);

		// Another user collects that provider in the directory.
		home = registerAndLogin("13800000009", "pw9");
		click(home, R.id.rb_home_market);
		ListView directory = view(home, R.id.pull_refresh_service);
		waitFor(() -> MeFlows.find(directory, "快竞科技") != null);
		// Clicks the first "收藏" view found in the directory's rows.
		MeFlows.find(directory, "收藏").performClick();
		waitFor(() -> "收藏成功".equals(lastToast()));

		MeFlows.meTab(this, home);
		click(home, R.id.rl_menu_4);
		MyPartnerActivity partner = next(home, MyPartnerActivity.class);
		// The first user's site was collected, not this user's, so the customers page must show
		// its empty view.
		View noCustomer = page(partner, MyCustomerFragment.class).findViewById(R.id.tv_common_no_data);
		waitFor(() -> noCustomer.getVisibility() == View.VISIBLE);
		click(partner, R.id.rb_partner_my_provider);
		ListView providers = ((PullToRefreshListView) page(partner, MyProviderFragment.class).findViewById(R.id.pull_refresh_common))
				.getRefreshableView();
		waitFor(() -> MeFlows.find(providers, "快竞科技") != null);

		// A row tap opens a dialog of actions; each action needs a fresh tap on the row.
		clickRow(providers, "快竞科技");
		MeFlows.tap("查看详情");
		assertEquals(providerId, next(partner, ProviderDetailActivity.class).getIntent().getStringExtra("providerId"));
		clickRow(providers, "快竞科技");
		MeFlows.tap("拨打电话");
		Intent call = shadowOf(partner).getNextStartedActivity();
		// ACTION_DIAL only opens the dialer with the number; it does not place the call.
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		// The number is the contact phone createCompanySite entered.
		assertEquals("tel:01088886666", call.getDataString());
		clickRow(providers, "快竞科技");
		MeFlows.tap("删除");
		// The row disappears only after the server confirms the deletion.
		waitFor(() -> MeFlows.find(providers, "快竞科技") == null);
		// Reopening the partner screen below checks that the deletion was stored, not only hidden.
		partner.finish();

		click(home, R.id.rl_menu_4);
		MyPartnerActivity again = next(home, MyPartnerActivity.class);
		click(again, R.id.rb_partner_my_provider);
		View noProvider = page(again, MyProviderFragment.class).findViewById(R.id.tv_common_no_data);
		waitFor(() -> noProvider.getVisibility() == View.VISIBLE);
	}

	@Test
	public void anEmptyPurseShowsNoMoneyAndNoTradesInEachPeriod() {
		HomeActivity home = registerAndLogin("13800000010", "pw10");
		MeFlows.meTab(this, home);
		click(home, R.id.rl_menu_6);
		MyPurseActivity purse = next(home, MyPurseActivity.class);
		// periods and labels are parallel arrays: index i pairs each radio button with the label
		// it should show.
		int[] periods = {R.id.rb_purse_time_today, R.id.rb_purse_time_week, R.id.rb_purse_time_month,
				R.id.rb_purse_time_total};
		String[] labels = {"今日支出", "本周支出", "本月支出", "全部支出"};
		for (int i = 0; i < periods.length; i++) {
			click(purse, periods[i]);
			assertEquals(labels[i], text(purse, R.id.tv_purse_time));
			// The current fragment changes with each period, so its empty view is looked up again
			// each time.
			View noTrade = purse.getCurrFragment().getView().findViewById(R.id.tv_common_no_data);
			waitFor(() -> noTrade.getVisibility() == View.VISIBLE);
			// Balance and spending both show zero with two decimals.
			assertEquals("0.00", text(purse, R.id.tv_purse_remain));
			assertEquals("0.00", text(purse, R.id.tv_purse_time_money));
		}
		MarketFlows.pullUpPastTheEnd(this, purse.getCurrFragment().getView().findViewById(R.id.pull_refresh_common));
	}

	@Test
	public void messagesShowNoUnreadCountForNoNoticeAndOpenTheNoticePage() {
		HomeActivity home = registerAndLogin("13800000011", "pw11");
		MeFlows.meTab(this, home);
		click(home, R.id.rl_menu_3);
		MyMessageActivity messages = next(home, MyMessageActivity.class);
		// No event marks the unread-count answer, so the test waits 500 ms of wall-clock time
		// before reading the badge.
		long answered = System.currentTimeMillis() + 500;
		waitFor(() -> System.currentTimeMillis() > answered);
		// With no notice, the unread badge is GONE rather than showing 0.
		assertEquals(View.GONE, view(messages, R.id.tv_msg_new_num).getVisibility());
		click(messages, R.id.rl_msg_news);
		next(messages, StationNoticeActivity.class);
	}
}
