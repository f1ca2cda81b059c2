/*
 * Drives the bidding screens end to end under Robolectric against the test server, checking both
 * what each screen shows and what server.store() records. Each test creates its own owner, bidders
 * and projects through the BiddingFlows, PublishFlows and AccountsFlows helpers. It then walks
 * from activity to activity by clicking views and taking the next started one with next(). Server
 * answers arrive asynchronously, so tests poll with waitFor. One test holds the store's monitor to
 * keep the server from answering while it taps. The private helpers at the end reach tab 3, the
 * joined list and project management, and read their counters.
 */
package com.belvodex.kj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.kj.BiddingFlows.Bidding;
import com.belvodex.kj.view.activity.BidEnsureActivity;
import com.belvodex.kj.view.activity.CommentBidActivity;
import com.belvodex.kj.view.activity.HomeActivity;
import com.belvodex.kj.view.activity.MyAttendProjectActivity;
import com.belvodex.kj.view.activity.MyPublishProjectActivity;
import com.belvodex.kj.view.activity.ProjectDetailActivity;
import com.belvodex.kj.view.activity.ProjectManagerActivity;
import com.belvodex.kj.view.activity.ResultFailActivity;
import com.belvodex.kj.view.activity.ResultLossBidActivity;
import com.belvodex.kj.view.activity.ResultSuccessActivity;
import com.belvodex.kj.view.activity.UserInfoActivity;
import com.belvodex.kj.view.activity.project.AttendedActivity;
import com.belvodex.kj.view.activity.project.AttendingActivity;
import com.belvodex.kj.view.activity.project.BidMessageActivity;
import com.belvodex.kj.view.activity.project.BidPriceActivity;
import com.belvodex.kj.view.activity.project.BidPriceOkActivity;
import com.belvodex.kj.view.activity.project.PublishedActivity;
import com.belvodex.kj.view.activity.project.PublishingActivity;
import com.belvodex.kj.view.application.KjApp;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import kjserver.Wallets;

import org.junit.Test;

import java.net.URL;
import java.util.List;
import java.util.Map;

/** Bidding: take part behind the wallet gate, quote a price, my projects and their lists, results. */
public class BiddingTest extends AppTestBase {

	/**
	 * With 100 in the wallet the ensure screen shows the 5 fee, and joining registers a bid.
	 * Reopening the project counts that bid, and the title's right button is disabled for this
	 * user.
	 */
	@Test
	public void takingPartChargesTheFeeRegistersTheBidAndOffersPricing() {
		// The project id is kept to match it against the pricing intent and the stored bid.
		String id = BiddingFlows.publishedBy(this, "13700000001", "安卓商城应用");
		HomeActivity home = BiddingFlows.bidder(this, "13700000002", "北京码农科技", 100);
		BidEnsureActivity ensure = BiddingFlows.takePart(this, BiddingFlows.openProject(this, home, "安卓商城应用"));
		assertEquals("安卓商城应用", text(ensure, R.id.iv_bid_ensure_p_name));
		assertEquals("100.00元", text(ensure, R.id.iv_bid_ensure_user_count));
		assertEquals("5元", text(ensure, R.id.iv_bid_ensure_user_use));

		// join returns the pricing screen; by then the ensure screen is finishing, so it is not
		// left underneath.
		BidPriceActivity price = BiddingFlows.join(this, ensure);
		assertTrue(ensure.isFinishing());
		assertEquals(id, price.getIntent().getStringExtra("projectId"));
		// The bid id travels in the pricing intent, and that is the key for finding the stored
		// record.
		Map<String, Object> bid = server.store().storedBid(price.getIntent().getStringExtra("bidId"));
		assertEquals(id, bid.get("projectId"));
		assertEquals(KjApp.getApp().getUserInfo().getUserId(), bid.get("userId"));
		// The stored balance is a string: 100 minus the 5 fee gives "95.0".
		assertEquals("95.0", bid.get("balance"));

		ProjectDetailActivity again = BiddingFlows.openProject(this, home, "安卓商城应用");
		assertEquals("参与报价(1)", text(again, R.id.rb_project_detail_bid_list));
		assertFalse(view(again, R.id.btn_title_right).isEnabled());
	}

	/** Bidding needs more than the 5.00 fee in the wallet, whichever button and however early. */
	@Test
	public void theWalletGateRefusesAnEmptyWalletAndOneOfJustTheFee() {
		BiddingFlows.publishedBy(this, "13700000011", "企业官网改版");
		HomeActivity home = BiddingFlows.bidder(this, "13700000012", "北京像素工坊", 0);
		ProjectDetailActivity detail = BiddingFlows.openProject(this, home, "企业官网改版");
		// The take-part button is tapped before any wallet reply exists, so the first check below
		// runs with no balance known at all.
		click(detail, R.id.btn_title_right);
		BidEnsureActivity ensure;
		synchronized (server.store()) { // the server answers nothing meanwhile: no wallet reply yet
			ensure = next(detail, BidEnsureActivity.class);
			// Confirming must already refuse while the server is held, so the refusal does not
			// wait for the wallet reply.
			click(ensure, R.id.btn_bid_ensure_ok);
			assertEquals("账号金额不足，请及时充值", lastToast());
		}
		// Once the monitor is released the wallet reply arrives; the title button becoming enabled
		// marks that, and the balance then reads 0.00元.
		waitFor(() -> view(ensure, R.id.btn_title_right).isEnabled());
		assertEquals("0.00元", text(ensure, R.id.iv_bid_ensure_user_count));
		// The title button is a second way to join; it refuses too and leaves the screen open.
		click(ensure, R.id.btn_title_right);
		assertEquals("账号金额不足，请及时充值", lastToast());
		assertFalse(ensure.isFinishing());

		// The wallet is credited exactly the fee, 5, so a balance equal to the fee is still
		// refused.
		Wallets.credit(server.store(), KjApp.getApp().getUserInfo().getUserId(), 5);
		BidEnsureActivity five = BiddingFlows.takePart(this, BiddingFlows.openProject(this, home, "企业官网改版"));
		assertEquals("5.00元", text(five, R.id.iv_bid_ensure_user_count));
		click(five, R.id.btn_bid_ensure_ok);
		assertEquals("账号金额不足，请及时充值", lastToast());
		// Neither refusal registered a bid, so the bidders tab still counts (0).
		assertEquals("参与报价(0)", text(BiddingFlows.openProject(this, home, "企业官网改版"),
				R.id.rb_project_detail_bid_list));
	}

	/** The quote: contact prefilled, total = unit price × count to the cent, checks, then sent with a photo. */
	@Test
	public void quoteIsPrefilledTotalledCheckedAndSentWithItsPhoto() throws Exception {
		// The bidder's contact, phone and area fields are filled before anything is typed.
		BiddingFlows.publishedBy(this, "13700000021", "安卓商城应用");
		HomeActivity home = BiddingFlows.bidder(this, "13700000022", "北京码农科技", 100);
		BidPriceActivity price = BiddingFlows.join(this,
				BiddingFlows.takePart(this, BiddingFlows.openProject(this, home, "安卓商城应用")));
		assertEquals("安卓商城应用", text(price, R.id.tv_bid_price_p_name));
		assertEquals("未认证", text(price, R.id.tv__bid_price_author));
		assertEquals("朝阳区", text(price, R.id.tv_bid_price_area));
		assertEquals("张三", text(price, R.id.edit_bid_price_contact));
		assertEquals("01088886666", text(price, R.id.edit_bid_price_phone));

		type(price, R.id.edit_bid_price_single_price, "."); // a price being typed as ".1"
		// The total follows every edit: 0.1 × 9 shows 0.9元, then 12.3 × 9 shows 110.7元, with no
		// rounding tail.
		type(price, R.id.edit_bid_price_single_price, "0.1");
		type(price, R.id.edit_bid_price_count, "9");
		assertEquals("0.9元", text(price, R.id.tv_bid_price_total));
		type(price, R.id.edit_bid_price_single_price, "12.3");
		assertEquals("110.7元", text(price, R.id.tv_bid_price_total));
		// Only the description is missing here, so its toast is the one shown.
		click(price, R.id.btn_bid_price_submit);
		assertEquals("请输入报价说明", lastToast());
		type(price, R.id.et_bid_price_description, "三周交付");
		type(price, R.id.edit_bid_price_count, "0");
		// A count of 0 is refused like an empty count.
		click(price, R.id.btn_bid_price_submit);
		assertEquals("请输入数量", lastToast());
		type(price, R.id.edit_bid_price_single_price, "");
		// The count is still 0 and the unit price is now empty, yet the unit-price toast wins, so
		// unit price is checked before count.
		click(price, R.id.btn_bid_price_submit);
		assertEquals("请输入单价", lastToast());
		type(price, R.id.edit_bid_price_contact, "");
		// With contact, unit price and count all bad, the contact toast wins, so contact is
		// checked first of the three.
		click(price, R.id.btn_bid_price_submit);
		assertEquals("请输入联系人", lastToast());
		type(price, R.id.edit_bid_price_contact, "张三");

		// quote fills in 12.5 and 3 and the description, then submits; the success screen shows
		// 12.5 × 3 = 37.5.
		BidPriceOkActivity ok = BiddingFlows.quote(this, price, "12.5", "3", "三周交付，含源码");
		assertEquals("您投标的金额 : RMB 37.5 元", text(ok, R.id.tv_bid_price_ok_money));
		// The stored bid keeps every value as a string, including count and total.
		Map<String, Object> bid = server.store().storedBid(price.getIntent().getStringExtra("bidId"));
		assertEquals("12.5", bid.get("unitPrice"));
		assertEquals("3", bid.get("count"));
		assertEquals("37.5", bid.get("total"));
		assertEquals("张三", bid.get("contactName"));
		assertEquals("01088886666", bid.get("contactPhone"));
		assertEquals("site@example.com", bid.get("email"));
		assertEquals("三周交付，含源码", bid.get("description"));
		// Exactly one photo URL is stored, and it must serve non-empty bytes, so the upload
		// reached the server.
		List<?> photos = (List<?>) bid.get("photos");
		assertEquals(1, photos.size());
		assertTrue(new URL((String) photos.get(0)).openStream().readAllBytes().length > 0);
	}

	/**
	 * Tab 3 counts and lists my joined and published projects; once the owner has chosen, the
	 * winner's and a loser's rows open their result screens, which mark the result read.
	 */
	@Test
	public void myProjectsTabCountsAndListsThemAndOpensTheResults() {
		// Both projects are published by one owner, so the owner registers directly instead of
		// going through publishedBy.
		HomeActivity owner = registerAndLogin("13700000031", BiddingFlows.PWD);
		String id = PublishFlows.publish(this, owner, "安卓商城应用", "13700000031");
		PublishFlows.publish(this, owner, "企业官网改版", "13700000031");
		AccountsFlows.logOut(this, owner);
		HomeActivity home = BiddingFlows.bidder(this, "13700000032", "北京码农科技", 100);
		// bid joins and also quotes, returning the bid id; this 37.50 quote is the one the loser
		// later sees on the fail screen.
		String wonBidId = BiddingFlows.bid(this, home, "安卓商城应用");
		AccountsFlows.logOut(this, home);
		home = BiddingFlows.bidder(this, "13700000033", "北京像素工坊", 100);
		// The second bidder joins the first project without quoting, and then bids fully on the
		// second.
		String lostBidId = BiddingFlows.join(this, BiddingFlows.takePart(this,
				BiddingFlows.openProject(this, home, "安卓商城应用"))).getIntent().getStringExtra("bidId");
		BiddingFlows.bid(this, home, "企业官网改版");

		// This bidder has two joined projects and none published.
		myProjectsTab(home, "（2）", "（0）");
		MyAttendProjectActivity joined = attended(home);
		assertEquals("进行中", rowText(joined, R.id.tv_my_project_status_flag));
		PullToRefreshListView pull = view(joined, R.id.pull_refresh_common);
		MarketFlows.pull(this, pull, true); // the next page is empty: nothing more
		waitFor(() -> !pull.isRefreshing());
		ListView rows = pull.getRefreshableView();
		// Rows are counted as the adapter's items minus header and footer views; after the extra
		// pull there are still two.
		assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
		shown(joined, R.id.tv_my_project_submit_price).performClick(); // only the unpriced bid offers it
		// The pricing intent carries the unpriced bid's id, so pricing resumes that same bid.
		Intent pricing = shadowOf(joined).getNextStartedActivity();
		assertEquals(BidPriceActivity.class.getName(), pricing.getComponent().getClassName());
		assertEquals(lostBidId, pricing.getStringExtra("bidId"));
		// A tap on the project name opens its detail, carrying the project id.
		PublishFlows.clickText(this, joined.getWindow().getDecorView(), "安卓商城应用");
		assertEquals(id, next(joined, ProjectDetailActivity.class).getIntent().getStringExtra("projectId"));

		BiddingFlows.switchUser(this, home, "13700000031");
		// Seen from the owner, the counts swap: none joined and two published.
		myProjectsTab(home, "（0）", "（2）");
		BiddingFlows.chooseWinner(this, home, "安卓商城应用", "北京码农科技");
		// Once a winner is chosen, the published list offers rating, and the offer opens the
		// comment screen.
		click(home, R.id.rl_my_project_publish);
		MyPublishProjectActivity published = next(home, MyPublishProjectActivity.class);
		waitFor(() -> shown(published, R.id.tv_my_project_comment) != null);
		shown(published, R.id.tv_my_project_comment).performClick();
		next(published, CommentBidActivity.class);

		BiddingFlows.switchUser(this, home, "13700000032");
		MyAttendProjectActivity winner = attended(home);
		assertEquals("已完成", rowText(winner, R.id.tv_my_project_status_flag));
		assertEquals("已结束", rowText(winner, R.id.tv_my_project_time));
		// The new-result badge of the winner's row opens the success screen with the owner's
		// contact details.
		shown(winner, R.id.tv_my_project_new_result).performClick();
		ResultSuccessActivity success = next(winner, ResultSuccessActivity.class);
		assertEquals("安卓商城应用", text(success, R.id.tv_success_project_name));
		assertEquals("联  系  人：张先生", text(success, R.id.tv_success_contact));
		assertEquals("联系方式：13700000031", text(success, R.id.tv_success_phone));
		// Opening the result marks the bid viewed in the store asynchronously, hence the wait.
		waitFor(() -> "true".equals(server.store().storedBid(wonBidId).get("resultViewed")));
		// A freshly opened list drops the new-result badge and offers check-result instead, which
		// opens the same success screen.
		MyAttendProjectActivity viewed = attended(home);
		assertNull(shown(viewed, R.id.tv_my_project_new_result));
		shown(viewed, R.id.tv_my_project_check_result).performClick();
		next(viewed, ResultSuccessActivity.class);

		BiddingFlows.switchUser(this, home, "13700000033");
		MyAttendProjectActivity lost = attended(home);
		// rowOf keeps the whole ended row so it can be handed back to the adapter below as a
		// recycled view.
		View endedRow = PublishFlows.rowOf(shown(lost, R.id.tv_my_project_new_result));
		endedRow.findViewById(R.id.tv_my_project_new_result).performClick();
		ResultFailActivity fail = next(lost, ResultFailActivity.class);
		assertEquals("北京码农科技", text(fail, R.id.tv_fail_provider_name));
		// The fail screen names the winner and shows its 37.50 quote.
		assertEquals("估计报价：37.50元", text(fail, R.id.tv_fail_provider_price));
		waitFor(() -> "true".equals(server.store().storedBid(lostBidId).get("resultViewed")));
		// The ended project's row reused for the open, priced one shows no result button.
		ListView list = ((PullToRefreshListView) view(lost, R.id.pull_refresh_common)).getRefreshableView();
		// Asking the adapter for the first data position, after the headers, with endedRow as the
		// convert view tests recycling. Both result buttons must be hidden again rather than kept
		// from the ended row.
		View reused = list.getAdapter().getView(list.getHeaderViewsCount(), endedRow, list);
		assertEquals("进行中", ((TextView) reused.findViewById(R.id.tv_my_project_status_flag)).getText().toString());
		assertEquals(View.GONE, reused.findViewById(R.id.tv_my_project_new_result).getVisibility());
		assertEquals(View.GONE, reused.findViewById(R.id.tv_my_project_check_result).getVisibility());
	}

	/**
	 * Project management's six counters, for the owner and the bidder before and after the choice,
	 * and their lists: an unpriced bid opens the pricing, an ended one shows its outcome.
	 */
	@Test
	public void projectManagerCountsAndListsTheBids() {
		// The counters read publishing, new quotes, published, joining, new results and joined. A
		// joined but unpriced bid counts only under joining: 0 0 0 1 0 0.
		BiddingFlows.publishedBy(this, "13700000041", "安卓商城应用");
		HomeActivity home = BiddingFlows.bidder(this, "13700000042", "北京码农科技", 100);
		BiddingFlows.join(this, BiddingFlows.takePart(this, BiddingFlows.openProject(this, home, "安卓商城应用")));
		ProjectManagerActivity manager = projectManager(home, "0 0 0 1 0 0");
		click(manager, R.id.rl_my_p_attending);
		AttendingActivity attending = next(manager, AttendingActivity.class);
		waitFor(() -> shown(attending, R.id.tv_item_attending_p_submit) != null);
		// The row marks the bid as not priced yet.
		assertEquals("未报价", rowText(attending, R.id.tv_item_attending_p_submit_state));
		MarketFlows.pullUpPastTheEnd(this, view(attending, R.id.pull_refresh_common));
		shown(attending, R.id.tv_item_attending_p_submit).performClick();
		// Pricing opened from the attending list is the same quote flow as from the ensure screen.
		BiddingFlows.quote(this, next(attending, BidPriceActivity.class), "12.5", "3", "三周交付");

		BiddingFlows.switchUser(this, home, "13700000041");
		// The owner has one open project with one new quote: 1 1 0 0 0 0.
		manager = projectManager(home, "1 1 0 0 0 0");
		// The publishing and new-quotes counters both open the same PublishingActivity.
		opens(manager, R.id.rl_my_p_publishing, PublishingActivity.class);
		opens(manager, R.id.rl_my_p_new_price, PublishingActivity.class);
		BiddingFlows.chooseWinner(this, home, "安卓商城应用", "北京码农科技");
		// After the choice, only the published counter is left: 0 0 1 0 0 0.
		opens(projectManager(home, "0 0 1 0 0 0"), R.id.rl_my_p_published, PublishedActivity.class);

		BiddingFlows.switchUser(this, home, "13700000042");
		// For the winning bidder there is one new result and one joined project.
		manager = projectManager(home, "0 0 0 0 1 1");
		click(manager, R.id.rl_my_p_attended);
		AttendedActivity attended = next(manager, AttendedActivity.class);
		waitFor(() -> shown(attended, R.id.tv_item_attended_bid_result) != null);
		// The joined list marks the win and shows the 12.5 × 3 quote to the cent.
		assertEquals("中标", rowText(attended, R.id.tv_item_attended_bid_result));
		assertEquals("竞标金额：37.50", rowText(attended, R.id.tv_item_attended_money));
		MarketFlows.pullUpPastTheEnd(this, view(attended, R.id.pull_refresh_common));
		// New results open AttendingActivity too, and its new-mail badge leads to the bid message.
		click(manager, R.id.rl_my_p_new_bid_result);
		AttendingActivity results = next(manager, AttendingActivity.class);
		waitFor(() -> shown(results, R.id.tv_item_attending_p_new_mail) != null);
		shown(results, R.id.tv_item_attending_p_new_mail).performClick();
		next(results, BidMessageActivity.class);
	}

	/** A loser's new result opens the bid message: it says so, marks it read, and leads to the project. */
	@Test
	public void bidMessageShowsTheResultMarksItReadAndOpensTheProject() {
		// publishedAndBid returns the first bidder's home and the project id; that first bidder is
		// the one chosen later.
		Bidding won = BiddingFlows.publishedAndBid(this, "13700000051", "安卓商城应用", "13700000052", "北京码农科技");
		AccountsFlows.logOut(this, won.home);
		HomeActivity home = BiddingFlows.bidder(this, "13700000053", "北京像素工坊", 100);
		BidPriceActivity price = BiddingFlows.join(this,
				BiddingFlows.takePart(this, BiddingFlows.openProject(this, home, "安卓商城应用")));
		// The second bidder's quote, 20 × 3, loses to the first.
		BiddingFlows.quote(this, price, "20", "3", "两周交付");
		BiddingFlows.switchUser(this, home, "13700000051");
		BiddingFlows.chooseWinner(this, home, "安卓商城应用", "北京码农科技");

		BiddingFlows.switchUser(this, home, "13700000053");
		// The loser has one unread result and one joined project.
		ProjectManagerActivity manager = projectManager(home, "0 0 0 0 1 1");
		click(manager, R.id.rl_my_p_attending);
		AttendingActivity attending = next(manager, AttendingActivity.class);
		waitFor(() -> shown(attending, R.id.tv_item_attending_p_new_mail) != null);
		shown(attending, R.id.tv_item_attending_p_new_mail).performClick();
		BidMessageActivity message = next(attending, BidMessageActivity.class);
		assertEquals("很遗憾，未中标", text(message, R.id.tv_bid_msg_title));
		assertEquals("您此次参与的《快竞项目》未能中标。\n失败总会过去，成功就在前方\n继续加油",
				text(message, R.id.tv_bid_msg_content));
		String bidId = price.getIntent().getStringExtra("bidId");
		// Just showing the message marks the bid viewed.
		waitFor(() -> "true".equals(server.store().storedBid(bidId).get("resultViewed")));
		// Tapping the content opens the detail of the project the bid belongs to.
		click(message, R.id.tv_bid_msg_content);
		assertEquals(won.projectId, next(message, ProjectDetailActivity.class).getIntent().getStringExtra("projectId"));
	}

	/**
	 * A joined but unpriced bid on a project whose time ran out still gets a result: a no-winner
	 * screen for the bidder. The owner's ended list shows no choice made and offers no rating.
	 */
	@Test
	public void aProjectEndedWithoutAQuoteTellsItsBidderNobodyWon() {
		BiddingFlows.publishedBy(this, "13700000061", "微信公众号开发"); // urgent: open 6 hours
		HomeActivity home = BiddingFlows.bidder(this, "13700000062", "北京码农科技", 100);
		String bidId = BiddingFlows.join(this, BiddingFlows.takePart(this,
				BiddingFlows.openProject(this, home, "微信公众号开发"))).getIntent().getStringExtra("bidId");
		server.store().passHours(7); // the time is up and nobody quoted
		MyAttendProjectActivity list = attended(home);
		assertEquals("已完成", rowText(list, R.id.tv_my_project_status_flag));
		shown(list, R.id.tv_my_project_new_result).performClick();
		ResultLossBidActivity loss = next(list, ResultLossBidActivity.class);
		assertEquals("微信公众号开发", text(loss, R.id.tv_loss_bid_project_name));
		waitFor(() -> "true".equals(server.store().storedBid(bidId).get("resultViewed")));
		// It has ended for its bidder and its owner, with no winner to rate.
		ProjectManagerActivity manager = projectManager(home, "0 0 0 0 0 1");
		// The counters checked just above show only one joined project: the result was already
		// read, so nothing counts as new.
		click(manager, R.id.rl_my_p_attended);
		AttendedActivity attended = next(manager, AttendedActivity.class);
		waitFor(() -> shown(attended, R.id.tv_item_attended_bid_result) != null);
		assertEquals("流标", rowText(attended, R.id.tv_item_attended_bid_result));
		BiddingFlows.switchUser(this, home, "13700000061");
		manager = projectManager(home, "0 0 1 0 0 0");
		click(manager, R.id.rl_my_p_published);
		PublishedActivity published = next(manager, PublishedActivity.class);
		waitFor(() -> shown(published, R.id.tv_item_published_bid_result) != null);
		assertEquals("未选标", rowText(published, R.id.tv_item_published_bid_result));
		// With no winner there is no one to rate, so no rating button shows.
		assertNull(shown(published, R.id.tv_item_published_comment));
	}

	/** Home's tab 3 shown afresh, until it counts my joined and published projects as expected. */
	private void myProjectsTab(HomeActivity home, String joined, String published) {
		// Leaving for the home tab and coming back makes tab 3 load its counts again; waitFor then
		// polls until both counters match.
		click(home, R.id.rb_home_home);
		click(home, R.id.rb_home_service);
		waitFor(() -> text(home, R.id.tv_my_project_attend_num).equals(joined)
				&& text(home, R.id.tv_my_project_publish_num).equals(published));
	}

	/** Tab 3 → my joined projects, once a row shows. */
	private MyAttendProjectActivity attended(HomeActivity home) {
		// The same round trip through the home tab reloads tab 3 before the joined list is opened.
		click(home, R.id.rb_home_home);
		click(home, R.id.rb_home_service);
		click(home, R.id.rl_my_project_attend);
		MyAttendProjectActivity list = next(home, MyAttendProjectActivity.class);
		// Waiting on a status flag means at least one row has been bound before the list is
		// returned.
		waitFor(() -> shown(list, R.id.tv_my_project_status_flag) != null);
		return list;
	}

	/** Me → my info → project management: its six counters, once loaded, read as expected. */
	private ProjectManagerActivity projectManager(HomeActivity home, String counters) {
		// The route to project management goes through the me tab, its second menu entry and the
		// user info screen.
		MeFlows.meTab(this, home);
		click(home, R.id.rl_menu_2);
		UserInfoActivity info = next(home, UserInfoActivity.class);
		click(info, R.id.tv_user_info_project_manager);
		ProjectManagerActivity manager = next(info, ProjectManagerActivity.class);
		waitFor(() -> !counters(manager).equals("0 0 0 0 0 0")); // none of the cases counts nothing
		assertEquals(counters, counters(manager));
		return manager;
	}

	/** Publishing, new quotes, published; joining, new results, joined. */
	private String counters(ProjectManagerActivity manager) {
		// The order here matches the order of the expected strings, such as "0 0 0 1 0 0".
		return String.join(" ", text(manager, R.id.tv_report_publishing), text(manager, R.id.tv_report_new_price),
				text(manager, R.id.tv_report_published), text(manager, R.id.tv_report_attending),
				text(manager, R.id.tv_report_bid_result), text(manager, R.id.tv_report_attended));
	}

	/** Taps a counter of the manager and checks the list it opens. */
	private void opens(ProjectManagerActivity manager, int counter, Class<?> list) {
		click(manager, counter);
		// Only the class of the started intent is compared; the list screen itself is not run.
		assertEquals(list.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Returns the shown view or null, since callers test it both for null and for non-null.
	 */
	private static View shown(Activity activity, int id) {
		return BiddingFlows.shown(activity, id);
	}

	/**
	 * The view is cast to TextView, so a missing view throws here instead of comparing text.
	 */
	private String rowText(Activity activity, int id) {
		return ((TextView) shown(activity, id)).getText().toString();
	}
}
