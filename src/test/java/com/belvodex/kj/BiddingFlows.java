package com.belvodex.kj;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.belvodex.kj.view.activity.BidEnsureActivity;
import com.belvodex.kj.view.activity.HomeActivity;
import com.belvodex.kj.view.activity.LoginActivity;
import com.belvodex.kj.view.activity.MyPublishProjectActivity;
import com.belvodex.kj.view.activity.ProjectDetailActivity;
import com.belvodex.kj.view.activity.project.BidPriceActivity;
import com.belvodex.kj.view.activity.project.BidPriceOkActivity;
import com.belvodex.kj.view.activity.project.BidProviderDetailActivity;
import com.belvodex.kj.view.activity.project.EnsureBidActivity;
import com.belvodex.kj.view.application.KjApp;

import kjserver.Wallets;

/**
 * Bidding through the app's screens: a project published by one user, joined and priced by
 * another (a provider site with money in its wallet), and the owner choosing a winner.
 */
final class BiddingFlows {
	/** The password of every user these flows register. */
	static final String PWD = "secret";

	private BiddingFlows() {
	}

	/** What publishedAndBid made: the project, and the bidder's Home (logged in). */
	static final class Bidding {
		final String projectId;
		final HomeActivity home;

		Bidding(String projectId, HomeActivity home) {
			this.projectId = projectId;
			this.home = home;
		}
	}

	/**
	 * ownerPhone publishes the project name (PublishFlows.publish); bidderPhone, a new company site
	 * siteName with 100.00 credited by the test, takes part from the market and quotes 12.5 × 3
	 * (37.5) with a text and a photo.
	 */
	static Bidding publishedAndBid(AppTestBase t, String ownerPhone, String name, String bidderPhone, String siteName) {
		String projectId = publishedBy(t, ownerPhone, name);
		HomeActivity home = bidder(t, bidderPhone, siteName, 100);
		bid(t, home, name);
		return new Bidding(projectId, home);
	}

	/** The bidder (logged in) takes part in the project name from the market, quotes 12.5 × 3; returns the bid's id. */
	static String bid(AppTestBase t, HomeActivity home, String name) {
		BidPriceActivity price = join(t, takePart(t, openProject(t, home, name)));
		quote(t, price, "12.5", "3", "三周交付，含源码");
		return price.getIntent().getStringExtra("bidId");
	}

	/** A new user publishes the project name from Home and logs out; returns the project's id. */
	static String publishedBy(AppTestBase t, String phone, String name) {
		HomeActivity home = t.registerAndLogin(phone, PWD);
		String id = PublishFlows.publish(t, home, name, phone);
		AccountsFlows.logOut(t, home);
		return id;
	}

	/** A new user with the company site siteName and money credited by the test; returns its Home. */
	static HomeActivity bidder(AppTestBase t, String phone, String siteName, double money) {
		HomeActivity home = MeFlows.createCompanySite(t, t.registerAndLogin(phone, PWD), siteName);
		if (money > 0) {
			Wallets.credit(t.server.store(), KjApp.getApp().getUserInfo().getUserId(), money);
		}
		return home;
	}

	/** Logs the current user out and the user of phone in, from the Me tab's login link. */
	static void switchUser(AppTestBase t, HomeActivity home, String phone) {
		AccountsFlows.logOut(t, home);
		MeFlows.meTab(t, home);
		t.click(home, R.id.tv_personal_login);
		LoginActivity login = t.next(home, LoginActivity.class);
		t.type(login, R.id.edit_login_username, phone);
		t.type(login, R.id.edit_login_pwd, PWD);
		t.click(login, R.id.btn_login_ok);
		t.waitFor(login::isFinishing);
	}

	/** Home's market tab → the project's row → its detail, loaded. */
	static ProjectDetailActivity openProject(AppTestBase t, HomeActivity home, String name) {
		t.click(home, R.id.rb_home_home);
		t.waitFor(() -> PublishFlows.find(home.getWindow().getDecorView(), name) != null);
		PublishFlows.clickText(t, home.getWindow().getDecorView(), name);
		ProjectDetailActivity detail = t.next(home, ProjectDetailActivity.class);
		t.waitFor(() -> t.text(detail, R.id.tv_project_detail_name).equals(name));
		return detail;
	}

	/** The detail's "take part" → BidEnsureActivity, once it shows the wallet. */
	static BidEnsureActivity takePart(AppTestBase t, ProjectDetailActivity detail) {
		t.click(detail, R.id.btn_title_right);
		BidEnsureActivity ensure = t.next(detail, BidEnsureActivity.class);
		t.waitFor(() -> t.view(ensure, R.id.btn_title_right).isEnabled());
		return ensure;
	}

	/** Confirms taking part and the offer to price now → BidPriceActivity, its contact prefilled. */
	static BidPriceActivity join(AppTestBase t, BidEnsureActivity ensure) {
		t.click(ensure, R.id.btn_title_right);
		t.waitFor(() -> MeFlows.inDialog("竞标成功") != null);
		MeFlows.tap("确定");
		BidPriceActivity price = t.next(ensure, BidPriceActivity.class);
		t.waitFor(() -> !t.text(price, R.id.edit_bid_price_contact).isEmpty());
		return price;
	}

	/** Once the contact is prefilled: the unit price, count and text typed, a photo from the album, submitted. */
	static BidPriceOkActivity quote(AppTestBase t, BidPriceActivity price, String unit, String count, String text) {
		t.waitFor(() -> !t.text(price, R.id.edit_bid_price_contact).isEmpty());
		t.type(price, R.id.edit_bid_price_single_price, unit);
		t.type(price, R.id.edit_bid_price_count, count);
		t.type(price, R.id.et_bid_price_description, text);
		t.click(price, R.id.btn_bid_price_add_pic);
		MeFlows.pickPhoto(price);
		t.click(price, R.id.btn_bid_price_submit);
		t.waitFor(price::isFinishing);
		return t.next(price, BidPriceOkActivity.class);
	}

	/**
	 * The owner (logged in) chooses siteName's bid on the project name: Home's tab 3 → my
	 * published projects → the project's "new quotes" → its bids → siteName's bid detail →
	 * "choose" with a message.
	 */
	static void chooseWinner(AppTestBase t, HomeActivity home, String name, String siteName) {
		t.click(home, R.id.rb_home_service);
		t.click(home, R.id.rl_my_project_publish);
		MyPublishProjectActivity mine = t.next(home, MyPublishProjectActivity.class);
		t.waitFor(() -> PublishFlows.find(mine.getWindow().getDecorView(), name) != null);
		PublishFlows.rowOf(PublishFlows.find(mine.getWindow().getDecorView(), name))
				.findViewById(R.id.tv_my_project_new_price).performClick();
		ProjectDetailActivity detail = t.next(mine, ProjectDetailActivity.class);
		t.waitFor(() -> !t.text(detail, R.id.tv_project_detail_name).isEmpty());
		t.click(detail, R.id.rl_project_detail_bid_list);
		t.waitFor(() -> PublishFlows.find(detail.getWindow().getDecorView(), siteName) != null);
		PublishFlows.rowOf(PublishFlows.find(detail.getWindow().getDecorView(), siteName))
				.findViewById(R.id.tv_project_bid_detail).performClick();
		BidProviderDetailActivity bid = t.next(detail, BidProviderDetailActivity.class);
		t.waitFor(() -> t.view(bid, R.id.tv_bid_detail_bid_provider).getVisibility() == View.VISIBLE);
		t.click(bid, R.id.tv_bid_detail_bid_provider);
		EnsureBidActivity ensure = t.next(bid, EnsureBidActivity.class);
		t.type(ensure, R.id.edit_bid_ensure_msg, "合作愉快");
		// The title reads the same as the button, so the button is found by its kind.
		AppTestBase.find(ensure.getWindow().getDecorView(), v -> v instanceof Button).performClick();
		t.waitFor(() -> MeFlows.inDialog("恭喜您选标成功") != null);
		MeFlows.tap("确定");
	}

	/** The first shown view with the id in the activity (e.g. a button of a list's row), or null. */
	static View shown(Activity activity, int id) {
		return AppTestBase.find(activity.getWindow().getDecorView(), v -> v.getId() == id);
	}
}
