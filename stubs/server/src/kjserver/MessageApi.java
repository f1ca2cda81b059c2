// Stand-in for the app's unavailable server: API.md part I, messages (marking a bid result read,
// the unread message count, followed categories and their projects).
package kjserver;

import java.util.ArrayList;

import kjserver.KjServer.Fail;
import kjserver.Store.Bid;
import kjserver.Store.Project;
import kjserver.Store.User;

import static kjserver.KjServer.obj;
import static kjserver.KjServer.ok;

final class MessageApi {
	private MessageApi() {
	}

	static void register(KjServer k) {
		Store s = k.store();
		// ReadBidMessageGet sends userId and bidId, BidMsgReadGet only bidId: both mark the result read.
		k.on("User/GetBidMessage.ashx", r -> {
			Bid b = s.needBid(r.get("bidId"));
			if (!r.get("userId").isEmpty() && !r.get("userId").equals(b.userId)) {
				throw new Fail("竞标记录不存在");
			}
			b.resultViewed = b.resultViewed || !b.result.isEmpty();
			return ok("已读");
		});
		// Unread messages: bid results not yet viewed, plus quotes on my projects not yet seen.
		k.on("MyMessageReport.ashx", r -> {
			User u = s.user(r);
			int count = 0;
			for (Bid b : s.bidsBy(u)) {
				count += !b.result.isEmpty() && !b.resultViewed ? 1 : 0;
			}
			for (Project p : s.projectsOf(u)) {
				for (Bid b : s.bidsOf(p)) {
					count += b.submitted && !b.ownerSeen ? 1 : 0;
				}
			}
			return ok("获取成功", obj("userId", u.id, "webMessageCount", count));
		});
		// Nothing lets a user follow a category, so both lists are empty.
		k.on("User/MyFocusCategorys.ashx", r -> {
			s.user(r);
			return ok("暂无关注的分类", new ArrayList<>());
		});
		k.on("User/MyFocusProjects.ashx", r -> {
			s.user(r);
			return ok("暂无关注的项目", new ArrayList<>());
		});
	}
}
