// Stand-in for the app's unavailable server: API.md part J, partners and wallet (customers from
// won bids, collected providers, the purse and its trades per period).
package kjserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kjserver.KjServer.Fail;
import kjserver.KjServer.Reply;
import kjserver.KjServer.Req;
import kjserver.Store.Bid;
import kjserver.Store.Project;
import kjserver.Store.Trade;
import kjserver.Store.User;

import static kjserver.KjServer.obj;
import static kjserver.KjServer.ok;

final class PartnerApi {
	private PartnerApi() {
	}

	static void register(KjServer k) {
		Store s = k.store();
		// Customers: the publishers of the projects this user won.
		k.on("User/MYCustomers.ashx", r -> {
			User u = s.user(r);
			List<Object> items = new ArrayList<>();
			for (Bid b : s.bidsBy(u)) {
				if ("2".equals(b.result)) {
					Project p = s.projects.get(b.projectId);
					User owner = s.users.get(p.ownerId);
					items.add(obj("providerId", owner.providerId.isEmpty() ? "0" : owner.providerId,
							"projectName", p.name, "contactName", p.contactName, "contactPhone", p.phone,
							"bidDate", Store.time(p.endTime)));
				}
			}
			return ok("获取成功", r.page(items));
		});
		k.on("User/MYProviders.ashx", r -> {
			User u = s.user(r);
			List<Object> items = new ArrayList<>();
			List<String> ids = new ArrayList<>(u.collected);
			Collections.reverse(ids);
			for (String id : ids) {
				User p = s.provider(id);
				items.add(obj("providerContactName", p.contactName,
						"providerContactPhone", p.contactPhone.isEmpty() ? p.phone : p.contactPhone,
						"providerId", p.providerId, "providerName", p.name,
						"providerPrimaryBusiness", s.primaryNames(p), "userId", u.id));
			}
			return ok("获取成功", r.page(items));
		});
		k.on("User/DeleteMyProvider.ashx", r -> {
			User u = s.user(r);
			if (!u.collected.remove(r.get("providerId"))) {
				throw new Fail("您没有收藏该服务商");
			}
			return ok("删除成功");
		});
		k.on("User/MYTrades.ashx", r -> purse(s, r));
	}

	/** The balance, the spending in the period, and that period's trades newest first (paged). */
	private static Reply purse(Store s, Req r) {
		User u = s.user(r);
		String period = r.get("reportType").isEmpty() ? "all" : r.get("reportType");
		LocalDate today = Store.day(s.now());
		LocalDate from;
		switch (period) {
			case "day": from = today; break;
			case "week": from = today.minusDays(6); break;
			case "month": from = today.minusDays(29); break;
			case "all": from = LocalDate.MIN; break;
			default: throw new Fail("统计周期不正确");
		}
		List<Object> trades = new ArrayList<>();
		double spent = 0;
		for (int i = u.trades.size() - 1; i >= 0; i--) {
			Trade t = u.trades.get(i);
			if (Store.day(t.time).isBefore(from)) {
				continue;
			}
			spent += t.money < 0 ? -t.money : 0;
			trades.add(obj("tradeDate", Store.time(t.time), "tradeMoney", Store.money(t.money),
					"tradeRestMoney", Store.money(t.rest), "tradeUserName", u.phone, "tradeContent", t.content));
		}
		return ok("获取成功", obj("userId", u.id, "userMoney", Store.money(u.balance),
				"userTradeMoney", Store.money(spent), "tradeDetails", r.page(trades)));
	}
}
