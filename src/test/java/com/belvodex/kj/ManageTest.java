/*
 * Exercises the project owner's side under Robolectric. It covers listing and paging the bids on
 * an open project and reading one bid's scores and prices. It also covers choosing the winner and
 * its effect on every bid and list, who is offered the choice, rating the winner, and starting
 * screens and fragments that nothing else opens. Tests set up the owner and bidders through
 * BiddingFlows with the fixed numbers and names in the constants, switch user to act as the owner,
 * and reach screens through private helpers that wait for rows before returning. Outcomes are
 * checked on screen and in server.store().
 */
package com.belvodex.kj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.kj.test.TestActivity;
import com.belvodex.kj.view.activity.CommentBidActivity;
import com.belvodex.kj.view.activity.HomeActivity;
import com.belvodex.kj.view.activity.MyPublishProjectActivity;
import com.belvodex.kj.view.activity.ProjectDetailActivity;
import com.belvodex.kj.view.activity.ProjectManagerActivity;
import com.belvodex.kj.view.activity.ProviderDetailActivity;
import com.belvodex.kj.view.activity.UserInfoActivity;
import com.belvodex.kj.view.activity.message.MyFocusActivity;
import com.belvodex.kj.view.activity.project.AnalysisActivity;
import com.belvodex.kj.view.activity.project.AttendedActivity;
import com.belvodex.kj.view.activity.project.BidProviderDetailActivity;
import com.belvodex.kj.view.activity.project.EnsureBidActivity;
import com.belvodex.kj.view.activity.project.PublishedActivity;
import com.belvodex.kj.view.activity.project.PublishingActivity;
import com.belvodex.kj.view.fragment.HomeFragment;
import com.belvodex.kj.view.fragment.MyAttendProjectFragment;
import com.belvodex.kj.view.fragment.MyPublishProjectFragment;
import com.belvodex.kj.view.fragment.ProjectManagerFragment;
import com.belvodex.kj.view.fragment.provider.ComInfoCaseFragment;
import com.belvodex.kj.view.fragment.provider.ComInfoIntroFragment;
import com.belvodex.kj.view.fragment.provider.ComInfoRecordFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The owner's side: the bids on my open project, choosing the winner, rating it. */
public class ManageTest extends AppTestBase {
	/**
	 * Phone numbers used as account names. NAME is the project title and SITE the first bidder's
	 * company, which the helpers wait for in lists.
	 */
	private static final String OWNER = "13600000001", BIDDER = "13600000002", OTHER = "13600000003";
	private static final String NAME = "安卓商城应用", SITE = "北京码农科技";

	/** Eleven bidders, one of them with a quote: the bids come ten to a page. */
	@Test
	public void myOpenProjectListsItsBidsAndABidShowsScoresPricesAndPictures() {
		// publishedAndBid leaves one quoted bid; the loop adds ten bidders who only join, numbered
		// "136000000" + i, so i = 10 gives 13600000010.
		HomeActivity home = BiddingFlows.publishedAndBid(this, OWNER, NAME, BIDDER, SITE).home;
		for (int i = 10; i < 20; i++) {
			AccountsFlows.logOut(this, home);
			home = BiddingFlows.bidder(this, "136000000" + i, "站点" + i, 100);
			BiddingFlows.join(this, BiddingFlows.takePart(this, BiddingFlows.openProject(this, home, NAME)));
		}
		BiddingFlows.switchUser(this, home, OWNER);
		// Only the one quote counts as new: (1).
		AnalysisActivity bids = bidsOn(home, "您有新的报价(1)");
		assertEquals(NAME, text(bids, R.id.tv_provider_analyse_p_name));
		// The count shows what is loaded: ten of the eleven bids on the first page.
		assertEquals("共[10]份", text(bids, R.id.tv_provider_analyse_nun));
		assertEquals("报价：37.50", rowText(bids, R.id.tv_item_analyse_price));
		assertEquals("未认证", rowText(bids, R.id.tv_item_analyse_auth));
		PullToRefreshListView list = view(bids, R.id.pull_refresh_common);
		// Dragging to the end loads the second page, which holds the eleventh bid.
		MarketFlows.drag(list, list.getHeight() - 10, -3000); // to the end of the list
		waitFor(() -> text(bids, R.id.tv_provider_analyse_nun).equals("共[11]份"));
		MarketFlows.drag(list, list.getHeight() - 10, -3000); // past the end: nothing more
		// settle lets any load finish, so the unchanged count proves no further page was added.
		settle();
		assertEquals("共[11]份", text(bids, R.id.tv_provider_analyse_nun));
		// Scrolling back to the top puts the first bidder's row on screen for clickText.
		list.getRefreshableView().setSelection(0);
		settle();

		PublishFlows.clickText(this, bids.getWindow().getDecorView(), SITE);
		BidProviderDetailActivity bid = next(bids, BidProviderDetailActivity.class);
		waitFor(() -> text(bid, R.id.tv_bid_detail_name).equals(SITE));
		assertEquals("联  系  人：张三", text(bid, R.id.tv_bid_detail_contact));
		// No case picture scores +0 and a description +30. The site's score is read from the text
		// after '+', and the total must be it plus 30, so +N shows N + 30.
		assertEquals("案例图片： 未提交 +0", text(bid, R.id.tv_bid_detail_case_score));
		assertEquals("报价说明： 已提交 +30", text(bid, R.id.tv_bid_detail_price_score));
		String site = text(bid, R.id.tv_bid_detail_site_score);
		int siteScore = Integer.parseInt(site.substring(site.indexOf('+') + 1));
		assertTrue(site, site.startsWith("企业主站： 已提交 +") && siteScore > 0);
		assertEquals(String.valueOf(siteScore + 30), text(bid, R.id.tv_bid_detail_all_score));
		// Unit price and count are checked by their endings only, leaving the labels' spacing
		// open.
		assertTrue(text(bid, R.id.tv_bid_detail_single_price).endsWith("价：12.50"));
		assertTrue(text(bid, R.id.tv_bid_detail_count).endsWith("量：3"));
		assertEquals("37.50", text(bid, R.id.tv_bid_detail_total_price));
		assertEquals("报价说明：三周交付，含源码", text(bid, R.id.tv_bid_detail_price_content));
		assertEquals("样例图片：", text(bid, R.id.tv_bid_detail_no_pic));
		// With one photo the picture holder shows, and the owner sees the choose button.
		assertEquals(View.VISIBLE, view(bid, R.id.fl_bid_detail_pic_holder).getVisibility());
		assertEquals(View.VISIBLE, view(bid, R.id.btn_title_right).getVisibility());
	}

	/**
	 * Two bidders quote; the owner chooses SITE. A message of spaces is refused, and afterwards
	 * the stored results read "2" for the winning bid and "3" for the losing one.
	 */
	@Test
	public void choosingTheWinnerEndsTheProjectAndDecidesEveryBid() {
		BiddingFlows.publishedBy(this, OWNER, NAME);
		HomeActivity home = BiddingFlows.bidder(this, BIDDER, SITE, 100);
		String wonBid = BiddingFlows.bid(this, home, NAME);
		AccountsFlows.logOut(this, home);
		home = BiddingFlows.bidder(this, OTHER, "北京像素工坊", 100);
		String lostBid = BiddingFlows.bid(this, home, NAME);
		BiddingFlows.switchUser(this, home, OWNER);

		AnalysisActivity bids = bidsOn(home, "您有新的报价(2)");
		assertEquals("共[2]份", text(bids, R.id.tv_provider_analyse_nun));
		PublishFlows.clickText(this, bids.getWindow().getDecorView(), SITE);
		BidProviderDetailActivity bid = next(bids, BidProviderDetailActivity.class);
		waitFor(() -> view(bid, R.id.btn_title_right).getVisibility() == View.VISIBLE);
		click(bid, R.id.btn_title_right);
		EnsureBidActivity ensure = next(bid, EnsureBidActivity.class);
		assertEquals("您选择 " + SITE + "作为", text(ensure, R.id.tv_bid_ensure_name));
		assertEquals("中标金额为：RMB 37.50元（估算）", text(ensure, R.id.tv_bid_ensure_money));
		// A message of only spaces counts as empty.
		type(ensure, R.id.edit_bid_ensure_msg, "  ");
		click(ensure, R.id.btn_ensure_choose);
		assertEquals("请输入留言信息", lastToast());
		type(ensure, R.id.edit_bid_ensure_msg, "合作愉快");
		click(ensure, R.id.btn_ensure_choose);
		waitFor(() -> MeFlows.inDialog("恭喜您选标成功") != null);
		MeFlows.tap("确定");
		// Confirming the success dialog closes the choosing screen.
		assertTrue(ensure.isFinishing());
		assertEquals("2", server.store().storedBid(wonBid).get("result"));
		assertEquals("3", server.store().storedBid(lostBid).get("result"));

		ProjectManagerActivity manager = projectManager(home);
		click(manager, R.id.rl_my_p_publishing);
		PublishingActivity open = next(manager, PublishingActivity.class);
		// settle rather than waitFor, because the check is for the project's absence, and waiting
		// for presence cannot show that.
		settle();
		assertNull(PublishFlows.find(open.getWindow().getDecorView(), NAME));

		BiddingFlows.switchUser(this, home, OTHER);
		manager = projectManager(home);
		click(manager, R.id.rl_my_p_attended);
		AttendedActivity ended = next(manager, AttendedActivity.class);
		waitFor(() -> shown(ended, R.id.tv_item_attended_bid_result) != null);
		// The losing bidder's joined list marks the bid as not won.
		assertEquals("未中标", rowText(ended, R.id.tv_item_attended_bid_result));
	}

	/** Choosing is offered only to the project's owner, and only while the project is open. */
	@Test
	public void onlyTheOwnerOfAnOpenProjectIsOfferedTheChoice() {
		HomeActivity home = BiddingFlows.publishedAndBid(this, OWNER, NAME, BIDDER, SITE).home;
		click(home, R.id.rb_home_home);
		// The project must be listed and settled on home before the bidder taps it.
		waitFor(() -> PublishFlows.find(home.getWindow().getDecorView(), NAME) != null);
		settle();
		ProjectDetailActivity detail;
		synchronized (server.store()) { // the bidder turns to the bidders' tab before the detail is in
			PublishFlows.clickText(this, home.getWindow().getDecorView(), NAME);
			detail = next(home, ProjectDetailActivity.class);
			click(detail, R.id.rl_project_detail_bid_list);
		}
		// While the project is open, a bidder gets neither the choosing label nor the choose
		// button.
		assertNoChoice(firstBid(detail));
		// A bidder's row opens that provider's page; on the user's own site it offers no collecting.
		PublishFlows.clickText(this, detail.getWindow().getDecorView(), SITE);
		// canStore defaults to true in this call, so only an explicit false passes.
		assertFalse(next(detail, ProviderDetailActivity.class).getIntent().getBooleanExtra("canStore", true));

		BiddingFlows.switchUser(this, home, OWNER);
		BiddingFlows.chooseWinner(this, home, NAME, SITE);
		ProjectManagerActivity manager = projectManager(home);
		click(manager, R.id.rl_my_p_published);
		PublishedActivity ended = next(manager, PublishedActivity.class);
		waitFor(() -> PublishFlows.find(ended.getWindow().getDecorView(), NAME) != null);
		PublishFlows.clickText(this, ended.getWindow().getDecorView(), NAME);
		ProjectDetailActivity again = next(ended, ProjectDetailActivity.class);
		waitFor(() -> text(again, R.id.tv_project_detail_name).equals(NAME));
		click(again, R.id.rl_project_detail_bid_list);
		// After the choice even the owner, now reaching the bid from the ended list, is offered no
		// choice.
		assertNoChoice(firstBid(again));
	}

	/**
	 * The owner rates the winner with a middle rating and text. The rate offer then disappears
	 * from both of the owner's lists, and the provider's evaluation tab shows the rating.
	 */
	@Test
	public void ratingTheWinnerShowsInItsEvaluationAndIsOfferedNoMore() {
		HomeActivity home = BiddingFlows.publishedAndBid(this, OWNER, NAME, BIDDER, SITE).home;
		BiddingFlows.switchUser(this, home, OWNER);
		BiddingFlows.chooseWinner(this, home, NAME, SITE);
		PublishedActivity ended = ended(home);
		assertEquals("已结束", rowText(ended, R.id.tv_item_published_p_status));
		assertEquals("已选标", rowText(ended, R.id.tv_item_published_bid_result));
		shown(ended, R.id.tv_item_published_comment).performClick();
		CommentBidActivity rate = next(ended, CommentBidActivity.class);
		waitFor(() -> text(rate, R.id.tv_comment_com_name).equals(SITE));
		assertEquals("合作项目：" + NAME, text(rate, R.id.tv_comment_project_name));
		assertEquals("营业执照：未认证", text(rate, R.id.tv_comment_com_auth));
		assertEquals("手机已认证", text(rate, R.id.tv_comment_phone_auth));
		// Phone verification shows as enabled, while the licence reads not verified.
		assertTrue(view(rate, R.id.tv_comment_phone_auth).isEnabled());
		click(rate, R.id.btn_comment_submit);
		// Submitting with no rating picked and no text is refused with the comment toast.
		assertEquals("请输入评论", lastToast());
		click(rate, R.id.rb_comment_rate_mid);
		type(rate, R.id.edit_comment_content, "沟通及时，交付略晚");
		click(rate, R.id.btn_comment_submit);
		// The success toast is checked only once the screen is finishing.
		waitFor(rate::isFinishing);
		assertEquals("评价成功", lastToast());

		PublishedActivity after = ended(home);
		assertNull(shown(after, R.id.tv_item_published_comment));
		click(home, R.id.rb_home_home);
		click(home, R.id.rb_home_service);
		click(home, R.id.rl_my_project_publish);
		MyPublishProjectActivity mine = next(home, MyPublishProjectActivity.class);
		waitFor(() -> shown(mine, R.id.tv_my_project_status_flag) != null);
		assertNull(shown(mine, R.id.tv_my_project_comment));

		click(home, R.id.rb_home_market);
		waitFor(() -> PublishFlows.find(home.getWindow().getDecorView(), SITE) != null);
		PublishFlows.clickText(this, home.getWindow().getDecorView(), SITE);
		ProviderDetailActivity provider = next(home, ProviderDetailActivity.class);
		click(provider, R.id.rl_provider_evaluate_holder);
		// With only a middle rating the score reads 0.00%, so a middle rating adds nothing to that
		// share.
		waitFor(() -> text(provider, R.id.tv_provider_evaluate_score).equals("0.00%"));
		assertEquals("中1次", text(provider, R.id.rb_provider_evaluate_mid));
		assertEquals("沟通及时，交付略晚", rowText(provider, R.id.tv_record_comment_content));
		assertEquals(NAME, rowText(provider, R.id.tv_record_comment_project));
	}

	/** The screens with no job of their own start, and the fragments nothing adds inflate in a host. */
	@Test
	public void screensWithoutAJobStartAndTheirFragmentsInflate() {
		HomeActivity home = registerAndLogin(OWNER, BiddingFlows.PWD); // MyFocusActivity reads the user
		// Each screen is started on its own, and its content must hold exactly one child, its
		// inflated layout.
		for (Class<?> screen : new Class<?>[] {MyFocusActivity.class, TestActivity.class}) {
			ViewGroup content = open(new Intent(RuntimeEnvironment.getApplication(), screen))
					.findViewById(android.R.id.content);
			assertEquals(screen.getSimpleName(), 1, content.getChildCount()); // its layout
		}
		// AddFocusActivity, MyAttendFragment and MyPublishFragment name no layout (id 0) and are started by nothing.
		Fragment[] fragments = {new MyAttendProjectFragment(),
				new MyPublishProjectFragment(), new HomeFragment(), new ProjectManagerFragment(),
				new ComInfoCaseFragment(), new ComInfoIntroFragment(), new ComInfoRecordFragment()};
		// Each fragment is added to the home's content, and pending transactions run at once, so
		// its view exists before the assert.
		for (Fragment f : fragments) {
			home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
			home.getSupportFragmentManager().executePendingTransactions();
			assertNotNull(f.getClass().getSimpleName(), f.getView());
		}
		// settle runs whatever the added fragments queued before the test ends.
		settle();
	}

	/** Me → my info → project management. */
	private ProjectManagerActivity projectManager(HomeActivity home) {
		MeFlows.meTab(this, home);
		click(home, R.id.rl_menu_2);
		UserInfoActivity info = next(home, UserInfoActivity.class);
		click(info, R.id.tv_user_info_project_manager);
		return next(info, ProjectManagerActivity.class);
	}

	/** Project management → my open projects → the project's bids, loaded. */
	private AnalysisActivity bidsOn(HomeActivity home, String quotes) {
		// Fails at the assert if the open project's quote count differs, before the bids are
		// opened.
		ProjectManagerActivity manager = projectManager(home);
		click(manager, R.id.rl_my_p_publishing);
		PublishingActivity open = next(manager, PublishingActivity.class);
		waitFor(() -> PublishFlows.find(open.getWindow().getDecorView(), NAME) != null);
		assertEquals(quotes, rowText(open, R.id.tv_publishing_submit_num));
		PublishFlows.clickText(this, open.getWindow().getDecorView(), NAME);
		AnalysisActivity bids = next(open, AnalysisActivity.class);
		// Waits for SITE among the bids, so every caller must have SITE as a bidder.
		waitFor(() -> PublishFlows.find(bids.getWindow().getDecorView(), SITE) != null);
		return bids;
	}

	/** Project management → my ended projects, once a row shows. */
	private PublishedActivity ended(HomeActivity home) {
		ProjectManagerActivity manager = projectManager(home);
		click(manager, R.id.rl_my_p_published);
		PublishedActivity ended = next(manager, PublishedActivity.class);
		// Waits on a project name, so at least one ended row is bound.
		waitFor(() -> shown(ended, R.id.tv_item_published_p_name) != null);
		return ended;
	}

	/** The detail's bidders tab, once listed → the first bid the user may read, loaded. */
	private BidProviderDetailActivity firstBid(ProjectDetailActivity detail) {
		// The bidders tab loads asynchronously; the first bid link shown is the one opened.
		waitFor(() -> shown(detail, R.id.tv_project_bid_detail) != null);
		shown(detail, R.id.tv_project_bid_detail).performClick();
		BidProviderDetailActivity bid = next(detail, BidProviderDetailActivity.class);
		waitFor(() -> text(bid, R.id.tv_bid_detail_name).equals(SITE));
		return bid;
	}

	/**
	 * Both the provider label and the choose button must be INVISIBLE, not GONE.
	 */
	private void assertNoChoice(BidProviderDetailActivity bid) {
		assertEquals(View.INVISIBLE, view(bid, R.id.tv_bid_detail_bid_provider).getVisibility());
		assertEquals(View.INVISIBLE, view(bid, R.id.btn_title_right).getVisibility());
	}

	/**
	 * Returns the shown view or null, since callers assert both ways.
	 */
	private static View shown(Activity activity, int id) {
		return BiddingFlows.shown(activity, id);
	}

	/**
	 * The cast fails fast if no matching view is shown.
	 */
	private String rowText(Activity activity, int id) {
		return ((TextView) shown(activity, id)).getText().toString();
	}
}
