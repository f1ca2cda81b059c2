// Stand-in for the app's unavailable server: API.md part F, bidding on the provider side (project
// detail, wallet balance, joining a project, the bidder's contact data, the quote).
package kjserver;

import java.util.ArrayList;
import java.util.List;

import kjserver.KjServer.Fail;
import kjserver.KjServer.Reply;
import kjserver.KjServer.Req;
import kjserver.Store.Bid;
import kjserver.Store.Project;
import kjserver.Store.User;

import static kjserver.KjServer.obj;
import static kjserver.KjServer.ok;

final class BidApi {
	private BidApi() {
	}

	static void register(KjServer k) {
		Store s = k.store();
		k.on("ProjectDetail.ashx", r -> detail(s, r));
		k.on("User/UserDetailProject.ashx", r -> {
			User u = s.user(r);
			return ok("获取成功", obj("userId", u.id, "userName", u.phone, "userMoney", Store.money(u.balance)));
		});
		k.on("User/BidProject.ashx", r -> join(s, r));
		k.on("User/SubmitBidProjectEnterpriseDetail.ashx", r -> {
			User u = s.user(r);
			return ok("获取成功", obj("authorCertification", Store.certCode(u), "areaName", s.userArea(u),
					"contactName", u.contactName, "phone", u.contactPhone.isEmpty() ? u.phone : u.contactPhone,
					"email", u.email));
		});
		k.on("User/SubmitBidProject.ashx", r -> quote(s, r));
	}

	private static Reply detail(Store s, Req r) {
		Project p = s.needProject(r.get("projectId"));
		String viewer = r.get("userId");
		User owner = s.users.get(p.ownerId);
		List<Object> bids = new ArrayList<>();
		Bid mine = null;
		for (Bid b : s.bidsOf(p)) {
			bids.add(s.bidItem(b, viewer));
			if (b.userId.equals(viewer)) {
				mine = b;
			}
			if (p.ownerId.equals(viewer)) {
				b.ownerSeen = b.ownerSeen || b.submitted;
			}
		}
		List<Object> albums = new ArrayList<>();
		for (String url : p.photos) {
			albums.add(obj("projectId", p.id, "albumPath", url, "albumThumbPath", url));
		}
		String st = s.state(p);
		Bid w = s.winner(p);
		String mineState = mine == null ? "" : Store.isSubmit(mine);
		return ok("获取成功", obj("projectId", p.id, "userId", p.ownerId, "projectName", p.name,
				"projectCategoryName", s.catName(p.categoryId), "projectCategoryClassIds", s.catParent(p.categoryId),
				"projectCategoryClassNames", s.catName(s.catParent(p.categoryId)),
				"projectCityName", s.areaName(p.areaValue), "projectCompanyName", owner.name,
				"projectContactName", p.contactName, "projectContactPhone", p.phone,
				"projectPrice", w == null ? "" : Store.money(w.total), "projectBidType", p.publicType,
				"projectBidTypeName", Store.publicTypeName(p.publicType), "projectJoinType", p.joinType,
				"projectJoinTypeName", Store.joinTypeName(p.joinType), "projectAllCount", p.joinCount,
				"projectBidCount", bids.size(), "projectRestDate", Store.time(p.deadline), "projectAttachFilePath", "",
				"projectAlbums", albums, "projectIntro", p.description, "projectState", st,
				"projectStateName", Store.stateName(st), "isBidProject", mine == null ? "0" : "1",
				"bidState", mineState, "bidResultName", mine == null ? "" : Store.isSubmitName(mineState),
				"isInviteProjectName", p.invitees.contains(providerOf(s, viewer)) ? "受邀项目" : "",
				"bidEnterprises", bids));
	}

	private static String providerOf(Store s, String userId) {
		User u = s.users.get(userId);
		return u == null || u.providerId.isEmpty() ? "-" : u.providerId;
	}

	/** Joins the project: site, type, area, invitation and place rules; costs BID_FEE, from a balance above it. */
	private static Reply join(Store s, Req r) {
		User u = s.user(r);
		Project p = s.needProject(r.get("projectId"));
		if (p.ownerId.equals(u.id)) {
			throw new Fail("不能参与自己发布的项目");
		}
		for (Bid b : s.bidsOf(p)) {
			if (b.userId.equals(u.id)) {
				throw new Fail("您已参与过该项目");
			}
		}
		if (!"0".equals(s.state(p))) {
			throw new Fail("该项目已停止报名");
		}
		if (u.providerId.isEmpty()) {
			throw new Fail("请先完善资料，创建您的站点后再参与竞标");
		}
		if (!"0".equals(p.publicType) && !p.invitees.contains(u.providerId)) {
			throw new Fail("该项目为邀请竞标，您未被邀请");
		}
		if (!PublishApi.fits(s, u, p.joinType, "0", "")) {
			throw new Fail("该项目仅限" + Store.joinTypeName(p.joinType) + "参与");
		}
		if (!PublishApi.fits(s, u, "0", p.joinArea, s.provinceOf(p.areaValue))) {
			throw new Fail("该项目仅限本省服务商参与");
		}
		if (u.balance <= Store.BID_FEE) {
			throw new Fail("账户余额不足，请及时充值");
		}
		Bid b = s.addBid(p, u);
		s.addTrade(u, -Store.BID_FEE, "参与竞标：" + p.name);
		return ok("报名成功，请尽快报价", obj("bidId", b.id, "projectId", p.id, "userId", u.id));
	}

	private static double number(Req r, String key, String msg) {
		try {
			double v = Double.parseDouble(r.get(key));
			if (v > 0) {
				return v;
			}
		} catch (NumberFormatException e) {
			// refused below
		}
		throw new Fail(msg);
	}

	private static Reply quote(Store s, Req r) {
		User u = s.user(r);
		Bid b = s.needBid(r.get("bidId"));
		Project p = s.needProject(r.get("projectId"));
		if (!b.userId.equals(u.id) || !b.projectId.equals(p.id)) {
			throw new Fail("竞标记录不存在");
		}
		if (b.submitted) {
			throw new Fail("您已提交过报价");
		}
		if (s.ended(p)) {
			throw new Fail("该项目已结束");
		}
		double price = number(r, "Unit_Price", "请填写正确的单价");
		int count = (int) number(r, "bid_Number", "请填写正确的数量");
		String contact = r.need("contactName", "请填写联系人");
		String phone = r.need("contactPhone", "请填写联系电话");
		b.unitPrice = price;
		b.count = count;
		b.total = r.get("bidPrice").isEmpty() ? price * count : number(r, "bidPrice", "请填写正确的总价");
		b.contactName = contact;
		b.contactPhone = phone;
		b.email = r.get("email");
		b.description = r.get("bidDescription");
		b.photos = new ArrayList<>(r.files.values());
		b.submitted = true;
		b.submitTime = s.now();
		return ok("报价成功");
	}
}
