// Stand-in for the app's unavailable server: API.md part D, the public market (project and
// provider lists with filters, provider detail, cases, statistics and comments, collecting).
package kjserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kjserver.KjServer.Fail;
import kjserver.KjServer.Reply;
import kjserver.KjServer.Req;
import kjserver.Store.Bid;
import kjserver.Store.Comment;
import kjserver.Store.Project;
import kjserver.Store.User;

import static kjserver.KjServer.obj;
import static kjserver.KjServer.ok;

final class MarketApi {
	private MarketApi() {
	}

	static void register(KjServer k) {
		Store s = k.store();
		k.on("Projects.ashx", r -> projects(s, r));
		k.on("Providers.ashx", r -> providers(s, r));
		k.on("ProviderDetail.ashx", r -> providerDetail(s, r));
		k.on("ProviderCases.ashx", r -> ok("获取成功", r.page(SiteApi.caseItems(s, s.needProvider(r.get("providerId"))))));
		k.on("ProviderReport.ashx", r -> ok("获取成功", report(s, s.needProvider(r.get("providerId")))));
		k.on("User/CollectionProvider.ashx", r -> collect(s, r));
	}

	private static boolean contains(String text, String search) {
		return text != null && text.contains(search);
	}

	/** Projects newest first; categoryGroupId is L0, categoryClassId L1, categoryId L2. */
	private static Reply projects(Store s, Req r) {
		String l0 = r.get("categoryGroupId"), l1 = r.get("categoryClassId"), l2 = r.get("categoryId");
		String search = r.get("searchText");
		List<Object> items = new ArrayList<>();
		List<Project> all = new ArrayList<>(s.projects.values());
		Collections.reverse(all);
		for (Project p : all) {
			String c1 = s.catParent(p.categoryId);
			if (!l2.isEmpty() && !l2.equals(p.categoryId) || !l1.isEmpty() && !l1.equals(c1)
					|| !l0.isEmpty() && !l0.equals(s.catParent(c1))
					|| !search.isEmpty() && !contains(p.name, search) && !contains(p.description, search)) {
				continue;
			}
			items.add(s.projectItem(p));
		}
		return ok("获取成功", r.page(items));
	}

	/** Providers newest first; categoryGroupId is L0, categoryId L1, categoryEndId L2. */
	private static Reply providers(Store s, Req r) {
		String l0 = r.get("categoryGroupId"), l1 = r.get("categoryId"), l2 = r.get("categoryEndId");
		String search = r.get("searchText");
		User viewer = s.users.get(r.get("userId"));
		List<Object> items = new ArrayList<>();
		for (User p : s.providers()) {
			List<String> groups = s.primaryParents(p, 2), classes = s.primaryParents(p, 1);
			if (!l2.isEmpty() && !p.primaryIds.contains(l2) || !l1.isEmpty() && !classes.contains(l1)
					|| !l0.isEmpty() && !groups.contains(l0)
					|| !search.isEmpty() && !contains(p.name, search) && !contains(s.primaryNames(p), search)
					&& !contains(p.intro, search)) {
				continue;
			}
			String cert = Store.certCode(p);
			items.add(obj("providerId", p.providerId, "providerName", p.name,
					"providerCategoryGroupIds", String.join(",", groups), "providerCategoryIds", String.join(",", classes),
					"providerCategoryEndIds", String.join(",", p.primaryIds), "providerPrimaryName", s.primaryNames(p),
					"providerLogo", p.logo, "providerRate", s.goodRate(p),
					"providerIsRecommend", cert.equals("1") || cert.equals("2") ? "1" : "0",
					"providerIdCollection", viewer != null && viewer.collected.contains(p.providerId) ? "1" : "0",
					"areaName", s.userArea(p), "authorCertification", cert, "qq", p.qq));
		}
		return ok("获取成功", r.page(items));
	}

	private static Reply providerDetail(Store s, Req r) {
		User p = s.needProvider(r.get("providerId"));
		User viewer = s.users.get(r.get("userId"));
		List<String> classes = s.primaryParents(p, 1);
		List<String> classNames = new ArrayList<>();
		for (String id : classes) {
			classNames.add(s.catName(id));
		}
		List<String> groups = s.primaryParents(p, 2);
		String cert = Store.certCode(p);
		return ok("获取成功", obj("providerId", p.providerId, "providerName", p.name, "providerLogo", p.logo,
				"address", p.address, "categoryName", groups.isEmpty() ? "" : s.catName(groups.get(0)),
				"providerCategoryIds", String.join(",", classes), "primaryCategoryNames", s.primaryNames(p),
				"providerCategoryClassIds", String.join(",", p.primaryIds),
				"primaryCategoryClassNames", String.join(",", classNames), "authorCertification", cert,
				"certificationPictures", cert.equals("1") || cert.equals("2") ? p.certImages : new ArrayList<>(),
				"authorPhone", p.phone, "phone", p.contactPhone.isEmpty() ? p.phone : p.contactPhone, "qq", p.qq,
				"contactName", p.contactName, "enterpriseIntro", p.intro,
				"IsCollection", viewer != null && viewer.collected.contains(p.providerId) ? "1" : "0"));
	}

	/** The provider's record: as publisher, as bidder, and the ratings left on it. */
	static Object report(Store s, User p) {
		List<Project> own = s.projectsOf(p);
		int chosen = 0, withBids = 0;
		double projectMoney = 0;
		for (Project pr : own) {
			withBids += s.bidsOf(pr).isEmpty() ? 0 : 1;
			Bid w = s.winner(pr);
			if (w != null) {
				chosen++;
				projectMoney += w.total;
			}
		}
		List<Bid> joined = s.bidsBy(p);
		int won = 0;
		double wonMoney = 0;
		for (Bid b : joined) {
			if ("2".equals(b.result)) {
				won++;
				wonMoney += b.total;
			}
		}
		List<Comment> list = s.commentsOn(p);
		int[] counts = new int[3];
		List<Object> comments = new ArrayList<>();
		for (Comment c : list) {
			counts[Integer.parseInt(c.value)]++;
			comments.add(obj("commentId", c.id, "customerName", Store.displayName(s.users.get(c.authorId)),
					"projectName", s.projects.get(c.projectId).name, "commentContent", c.content,
					"commentResult", c.value));
		}
		return obj("providerId", p.providerId, "projectCount", own.size(),
				"publishRate", Store.percent(withBids, own.size()), "chooseProjectCount", chosen,
				"chooseProjectRate", Store.percent(chosen, own.size()), "projectMoney", Store.money(projectMoney),
				"joinProjectCount", joined.size(), "johnRate", Store.percent(won, joined.size()),
				"bidProjectCount", won, "bidProjectRate", Store.percent(won, joined.size()),
				"bidProjectMoney", Store.money(wonMoney), "commentCount", list.size(), "goodCommentCount", counts[0],
				"middleCommentCount", counts[1], "badCommentCount", counts[2], "comments", comments);
	}

	private static Reply collect(Store s, Req r) {
		User u = s.user(r);
		User p = s.needProvider(r.get("providerId"));
		if (p == u) {
			throw new Fail("不能收藏自己的站点");
		}
		if (!u.collected.add(p.providerId)) {
			return ok("您已收藏过该服务商");
		}
		return ok("收藏成功");
	}
}
