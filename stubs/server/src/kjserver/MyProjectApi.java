// Stand-in for the app's unavailable server: API.md part H, the "my projects" counters and lists
// (as publisher and as bidder).
package kjserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kjserver.KjServer.Reply;
import kjserver.KjServer.Req;
import kjserver.Store.Bid;
import kjserver.Store.Project;
import kjserver.Store.User;

import static kjserver.KjServer.obj;
import static kjserver.KjServer.ok;

final class MyProjectApi {
	private MyProjectApi() {
	}

	static void register(KjServer k) {
		Store s = k.store();
		k.on("User/MYProjectReport.ashx", r -> report(s, r));
		k.on("User/MYPubProjects.ashx", r -> published(s, r, null));
		k.on("User/MYProjects.ashx", r -> published(s, r, false));
		k.on("User/MyEndProjects.ashx", r -> published(s, r, true));
		// MyJoinProjectGet and MyBiddingProjectGet send the same request: both get every bid,
		// with the fields of both models.
		k.on("User/MYJoinProjects.ashx", r -> joined(s, r, false));
		k.on("User/MyEndBidProjects.ashx", r -> joined(s, r, true));
		k.on("User/MyInviteProjects.ashx", r -> {
			User u = s.user(r);
			List<Object> items = new ArrayList<>();
			List<Project> all = new ArrayList<>(s.projects.values());
			Collections.reverse(all);
			for (Project p : all) {
				if (!u.providerId.isEmpty() && p.invitees.contains(u.providerId)) {
					items.add(s.projectItem(p));
				}
			}
			return ok("获取成功", r.page(items));
		});
	}

	private static Reply report(Store s, Req r) {
		User u = s.user(r);
		int creating = 0, created = 0, joining = 0, joined = 0, newPrice = 0, newResult = 0;
		for (Project p : s.projectsOf(u)) {
			if (s.ended(p)) {
				created++;
			} else {
				creating++;
			}
			for (Bid b : s.bidsOf(p)) {
				newPrice += b.submitted && !b.ownerSeen ? 1 : 0;
			}
		}
		for (Bid b : s.bidsBy(u)) {
			if (s.ended(s.projects.get(b.projectId))) {
				joined++;
			} else {
				joining++;
			}
			newResult += !b.result.isEmpty() && !b.resultViewed ? 1 : 0;
		}
		return ok("获取成功", obj("createdProjects", created, "creatingProjects", creating, "joinedProjects", joined,
				"joiningProjects", joining, "newPrice", newPrice, "newResult", newResult, "userId", u.id));
	}

	/** The user's projects, newest first: all (ended null), the open ones, or the ended ones. */
	private static Reply published(Store s, Req r, Boolean ended) {
		User u = s.user(r);
		List<Object> items = new ArrayList<>();
		for (Project p : s.projectsOf(u)) {
			boolean isEnded = s.ended(p);
			if (ended != null && ended != isEnded) {
				continue;
			}
			Bid w = s.winner(p);
			Map<String, Object> item = s.projectItem(p);
			item.putAll(obj("bidEnterpriseId", w == null ? "" : w.providerId, "isRate", p.rated ? "1" : "0",
					"enterpriseId", w == null ? "" : w.providerId, "bidPrice", w == null ? "" : Store.money(w.total),
					"bidState", w != null ? "2" : "", "bidStateName", w != null ? "已选标" : "未选标",
					"endDate", Store.time(p.endTime), "isBidProject", s.bidsOf(p).isEmpty() ? "0" : "1"));
			items.add(item);
		}
		return ok("获取成功", r.page(items));
	}

	/** The user's bids, newest first, each joined with its project; or only the ended ones. */
	private static Reply joined(Store s, Req r, boolean endedOnly) {
		User u = s.user(r);
		List<Object> items = new ArrayList<>();
		for (Bid b : s.bidsBy(u)) {
			Project p = s.projects.get(b.projectId);
			if (endedOnly && !s.ended(p)) {
				continue;
			}
			Bid w = s.winner(p);
			User winner = w == null ? null : s.users.get(w.userId);
			String status = Store.isSubmit(b);
			Map<String, Object> item = s.projectItem(p);
			item.putAll(obj("bidId", b.id, "userId", u.id, "projectContactName", p.contactName,
					"projectPhone", p.phone, "projectOrderNum", b.order, "projectIsSubmit", status,
					"projectIsSubmitName", Store.isSubmitName(status),
					"isResultView", b.result.isEmpty() || b.resultViewed ? "1" : "0",
					"projectSubmitDate", Store.time(p.deadline), "bidMessage", "2".equals(b.result) ? p.bidMessage : "",
					"bidEnterpriseName", winner == null ? "" : winner.name,
					"bidPrice", endedOnly ? (b.submitted ? Store.money(b.total) : "") : w == null ? "" : Store.money(w.total),
					"enterpriseId", w == null ? "" : w.providerId, "bidState", status, "bidStateName",
					Store.isSubmitName(status), "endDate", Store.time(p.endTime), "isBidProject", "1",
					"isRate", p.rated ? "1" : "0"));
			items.add(item);
		}
		return ok("获取成功", r.page(items));
	}
}
