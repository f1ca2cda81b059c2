// Stand-in for the app's unavailable server: API.md part G, the owner's side of bidding (the bids
// on a project, one bid's detail, choosing the winner, rating the winner).
package kjserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kjserver.KjServer.Fail;
import kjserver.KjServer.Reply;
import kjserver.KjServer.Req;
import kjserver.Store.Bid;
import kjserver.Store.Comment;
import kjserver.Store.Project;
import kjserver.Store.User;

import static kjserver.KjServer.obj;
import static kjserver.KjServer.ok;

final class ChooseApi {
	private ChooseApi() {
	}

	static void register(KjServer k) {
		Store s = k.store();
		k.on("User/BidEnterprises.ashx", r -> bids(s, r));
		k.on("User/BidEnterpriseDetail.ashx", r -> bidDetail(s, r));
		k.on("User/BidProjectSelect.ashx", r -> choose(s, r));
		k.on("User/RateProvider.ashx", r -> rate(s, r));
		k.on("User/RateEnterpriseDetail.ashx", r -> {
			User p = s.needProvider(r.get("enterpriseId"));
			return ok("获取成功", obj("enterpriseId", p.providerId, "enterpriseName", p.name,
					"areaName", s.userArea(p), "rate", s.goodRate(p), "authorCertification", Store.certCode(p),
					"authorPhone", p.phone));
		});
	}

	private static Project ownProject(Store s, Req r, User u) {
		Project p = s.needProject(r.get("projectId"));
		if (!p.ownerId.equals(u.id)) {
			throw new Fail("只能管理自己发布的项目");
		}
		return p;
	}

	/** The bids on the owner's project, in joining order; listing them marks the quotes seen. */
	private static Reply bids(Store s, Req r) {
		User u = s.user(r);
		Project p = ownProject(s, r, u);
		List<Object> items = new ArrayList<>();
		for (Bid b : r.page(s.bidsOf(p))) {
			items.add(s.bidItem(b, u.id));
			b.ownerSeen = b.ownerSeen || b.submitted;
		}
		return ok("获取成功", items);
	}

	/** One bid, for the project owner or the bidder; userId in the answer is the project owner. */
	private static Reply bidDetail(Store s, Req r) {
		User u = s.user(r);
		Bid b = s.needBid(r.get("bidId"));
		Project p = s.projects.get(b.projectId);
		if (!p.ownerId.equals(u.id) && !b.userId.equals(u.id)) {
			throw new Fail("只有项目发布者可以查看报价详情");
		}
		if (p.ownerId.equals(u.id)) {
			b.ownerSeen = b.ownerSeen || b.submitted;
		}
		User bidder = s.users.get(b.userId);
		Map<String, Object> item = s.bidItem(b, u.id);
		item.putAll(obj("userId", p.ownerId, "projectId", p.id, "projectState", s.state(p),
				"contactName", b.contactName, "phone", b.contactPhone.isEmpty() ? bidder.phone : b.contactPhone,
				"email", b.email, "qq", bidder.qq, "bidDescription", b.description,
				"isBidProjectSelect", "2".equals(b.result) ? "1" : "0",
				"isBidProjectSelectMessage", "2".equals(b.result) ? p.bidMessage : "",
				"EPerfectionScore", item.get("PerfectionScore"), "bidAlbums", b.photos));
		return ok("获取成功", item);
	}

	/** Chooses the winner: it gets result "2", every other bid "3"; each result is unread. */
	private static Reply choose(Store s, Req r) {
		User u = s.user(r);
		Project p = ownProject(s, r, u);
		Bid chosen = s.needBid(r.get("bidId"));
		if (!chosen.projectId.equals(p.id)) {
			throw new Fail("该报价不属于此项目");
		}
		if (!p.winnerBidId.isEmpty()) {
			throw new Fail("该项目已经选标");
		}
		if (!chosen.submitted) {
			throw new Fail("该服务商尚未报价，不能选标");
		}
		String message = r.need("bidMessage", "请填写给中标方的留言");
		for (Bid b : s.bidsOf(p)) {
			b.result = b == chosen ? "2" : "3";
			b.resultViewed = false;
		}
		p.winnerBidId = chosen.id;
		p.bidMessage = message;
		p.endTime = s.now();
		return ok("选标成功");
	}

	/** The owner rates the winner of an ended project once. */
	private static Reply rate(Store s, Req r) {
		User u = s.user(r);
		Project p = ownProject(s, r, u);
		Bid w = s.winner(p);
		if (w == null) {
			throw new Fail("项目尚未选标，不能评价");
		}
		if (!w.providerId.equals(r.get("providerId"))) {
			throw new Fail("只能评价该项目的中标服务商");
		}
		if (p.rated) {
			throw new Fail("您已评价过该项目");
		}
		String value = r.get("rateValue").isEmpty() ? "0" : r.get("rateValue");
		if (!value.equals("0") && !value.equals("1") && !value.equals("2")) {
			throw new Fail("评价等级不正确");
		}
		String content = r.need("comment", "请填写评价内容");
		Comment c = s.addComment();
		c.projectId = p.id;
		c.providerId = w.providerId;
		c.authorId = u.id;
		c.value = value;
		c.content = content;
		p.rated = true;
		return ok("评价成功");
	}
}
