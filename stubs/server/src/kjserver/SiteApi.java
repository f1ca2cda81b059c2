// Stand-in for the app's unavailable server: API.md part C, the user's own site (intro, logo and
// cases), plus the case detail shared with the market.
package kjserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import kjserver.KjServer.Fail;
import kjserver.KjServer.Reply;
import kjserver.KjServer.Req;
import kjserver.Store.Case;
import kjserver.Store.User;

import static kjserver.KjServer.obj;
import static kjserver.KjServer.ok;

final class SiteApi {
	private SiteApi() {
	}

	static void register(KjServer k) {
		Store s = k.store();
		k.on("User/MyProfile.ashx", r -> {
			User u = s.siteUser(r);
			return ok("获取成功", obj("channelId", u.providerId, "enterpriseName", u.name,
					"enterpriseShortName", u.shortName, "enterpriseIntro", u.intro, "enterpriseLogo", u.logo));
		});
		k.on("User/UpdateMyProfile.ashx", r -> updateProfile(s, r));
		k.on("User/MyCases.ashx", r -> {
			User u = s.user(r);
			return ok("获取成功", r.page(caseItems(s, u)));
		});
		k.on("User/AddMyCase.ashx", r -> addCase(s, r));
		k.on("ProviderCaseDetail.ashx", r -> {
			Case c = s.cases.get(r.get("caseId"));
			String providerId = r.get("providerId");
			if (c == null || !providerId.isEmpty() && !providerId.equals(c.providerId)) {
				throw new Fail("案例不存在");
			}
			return ok("获取成功", obj("caseDescription", c.content, "caseId", c.id, "caseName", c.name,
					"enterpriseId", c.providerId, "imageUrls", c.images));
		});
	}

	/** A provider's cases, newest first, as ComCaseRes items (none when there is no site). */
	static List<Object> caseItems(Store s, User u) {
		List<Case> list = s.cases.values().stream()
				.filter(c -> !u.providerId.isEmpty() && c.providerId.equals(u.providerId)).collect(Collectors.toList());
		Collections.reverse(list);
		List<Object> items = new ArrayList<>();
		for (Case c : list) {
			items.add(obj("caseContent", c.content, "caseFirstImage", c.images.isEmpty() ? "" : c.images.get(0),
					"caseId", c.id, "caseImageCount", c.images.size(), "caseName", c.name,
					"enterpriseId", c.providerId));
		}
		return items;
	}

	private static Reply updateProfile(Store s, Req r) {
		User u = s.siteUser(r);
		if (!r.get("companyName").isEmpty()) {
			u.name = r.get("companyName");
		}
		u.shortName = r.has("companyShortName") ? r.get("companyShortName") : u.shortName;
		u.intro = r.has("contentIntro") ? r.get("contentIntro") : u.intro;
		String logo = r.files.containsKey("imageFiles_0") ? r.files.get("imageFiles_0")
				: r.files.values().stream().findFirst().orElse(null);
		if (logo != null) {
			u.logo = logo;
		}
		return ok("公司简介保存成功");
	}

	private static Reply addCase(Store s, Req r) {
		User u = s.siteUser(r);
		String name = r.need("albumName", "请填写案例名称");
		String content = r.need("albumContent", "请填写案例描述");
		if (r.files.isEmpty()) {
			throw new Fail("请至少上传一张案例图片");
		}
		Case c = s.addCase(u);
		c.name = name;
		c.content = content;
		c.images = new ArrayList<>(r.files.values());
		return ok("案例添加成功", obj("caseId", c.id));
	}
}
