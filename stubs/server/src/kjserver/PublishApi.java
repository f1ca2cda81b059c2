// Stand-in for the app's unavailable server: API.md part E, publishing a project (templates, the
// old AddProject + AddProjectRequire flow, the one-step AddProjectNew, invitable providers).
package kjserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kjserver.KjServer.Fail;
import kjserver.KjServer.Reply;
import kjserver.KjServer.Req;
import kjserver.Store.Project;
import kjserver.Store.User;

import static kjserver.KjServer.obj;
import static kjserver.KjServer.ok;

final class PublishApi {
	private PublishApi() {
	}

	static void register(KjServer k) {
		Store s = k.store();
		k.on("GetProjectCase.ashx", r -> {
			String categoryId = r.need("categoryId", "请先选择项目分类");
			List<Object> items = new ArrayList<>();
			for (Map<String, String> t : s.templates) {
				if (t.get("categoryId").equals(categoryId)) {
					items.add(obj("projectId", t.get("projectId"), "projectName", t.get("projectName"),
							"projectDescription", t.get("projectDescription"),
							"projectPlanDescription", t.get("projectPlanDescription")));
				}
			}
			return ok("获取成功", items);
		});
		k.on("AddProject.ashx", r -> publish(s, r, false));
		k.on("AddProjectNew.ashx", r -> publish(s, r, true));
		k.on("AddProjectRequire.ashx", r -> require(s, r));
		k.on("InviteProviders.ashx", r -> invitable(s, r));
	}

	private static String oneOf(Req r, String key, String msg, String... allowed) {
		String v = r.has(key) ? r.get(key) : allowed[0];
		for (String a : allowed) {
			if (a.equals(v)) {
				return v;
			}
		}
		throw new Fail(msg);
	}

	private static int joinCount(Req r) {
		int count = r.intParam("joinCount", -1);
		if (r.has("joinCount") && (count < 1 || count > 100)) {
			throw new Fail("参与人数不正确");
		}
		return count < 0 ? 15 : count;
	}

	/** AddProject (validity in hours, requirements follow) and AddProjectNew (all in one step). */
	private static Reply publish(Store s, Req r, boolean oneStep) {
		User u = s.user(r);
		String name = r.need("name", "请填写项目名称");
		String categoryId = r.get("categoryId");
		if (!s.isCat(categoryId, "2")) {
			throw new Fail("请选择项目分类");
		}
		String description = r.need("description", "请填写项目描述");
		String contact = r.need("contactName", "请填写联系人");
		String phone = r.need("mobilePhone", "请填写联系电话");
		String areaValue = r.get("areaValue");
		if (s.area(areaValue) == null) {
			throw new Fail("请选择项目所在地区");
		}
		int hours = oneStep ? Store.NEW_PROJECT_HOURS : r.intParam("validDate", -1);
		if (hours <= 0) {
			throw new Fail("请选择项目有效期");
		}
		String joinType = "0", joinArea = "0", publicType = "0";
		int joinCount = 15;
		if (oneStep) {
			joinType = oneOf(r, "joinType", "参与者类型不正确", "0", "1", "2");
			joinArea = oneOf(r, "joinArea", "参与地区不正确", "0", "1");
			publicType = oneOf(r, "publicType", "竞标方式不正确", "0", "1");
			joinCount = joinCount(r);
		}
		s.useCode(phone, r.get("validCode"));
		Project p = s.addProject(u);
		p.name = name;
		p.categoryId = categoryId;
		p.description = description;
		p.contactName = contact;
		p.phone = phone;
		p.areaValue = areaValue;
		p.deadline = p.created + hours * 3600_000L;
		p.photos = new ArrayList<>(r.files.values());
		p.joinType = joinType;
		p.joinArea = joinArea;
		p.publicType = publicType;
		p.joinCount = joinCount;
		return ok("项目发布成功", obj("projectId", p.id));
	}

	private static Reply require(Store s, Req r) {
		User u = s.user(r);
		Project p = s.needProject(r.get("projectId"));
		if (!p.ownerId.equals(u.id)) {
			throw new Fail("只能设置自己发布的项目");
		}
		if (!"0".equals(s.state(p))) {
			throw new Fail("项目已停止报名，不能再修改要求");
		}
		String publicType = oneOf(r, "publicType", "竞标方式不正确", "0", "1");
		List<String> invitees = new ArrayList<>();
		if (publicType.equals("1")) {
			for (String id : r.get("inviteProviders").split("\\|")) {
				if (!id.trim().isEmpty() && !invitees.contains(id.trim())) {
					s.needProvider(id.trim());
					invitees.add(id.trim());
				}
			}
		}
		p.joinType = oneOf(r, "joinType", "参与者类型不正确", "0", "1", "2");
		p.joinArea = oneOf(r, "joinArea", "参与地区不正确", "0", "1");
		p.joinCount = joinCount(r);
		p.publicType = publicType;
		p.invitees = invitees;
		p.qualification = r.get("qualificationRequire");
		return ok("竞标要求设置成功");
	}

	/** Whether the provider may take part by the project's type and area rules. */
	static boolean fits(Store s, User provider, String joinType, String joinArea, String province) {
		return ("0".equals(joinType) || joinType.equals(provider.attr))
				&& (!"1".equals(joinArea) || province.equals(s.provinceOf(provider.areaId)));
	}

	/** My collected providers ("IsMyService" "1"), then the others that fit ("0"). */
	private static Reply invitable(Store s, Req r) {
		User u = s.user(r);
		Project p = s.projects.get(r.get("projectId"));
		String province = s.provinceOf(p != null ? p.areaValue : u.areaId);
		String joinType = r.get("joinType").isEmpty() ? "0" : r.get("joinType");
		List<Object> mine = new ArrayList<>(), others = new ArrayList<>();
		for (User provider : s.providers()) {
			if (provider == u) {
				continue;
			}
			if (u.collected.contains(provider.providerId)) {
				mine.add(obj("providerId", provider.providerId, "providerName", provider.name, "IsMyService", "1"));
			} else if (fits(s, provider, joinType, r.get("areaId"), province)) {
				others.add(obj("providerId", provider.providerId, "providerName", provider.name, "IsMyService", "0"));
			}
		}
		mine.addAll(others);
		return ok("获取成功", mine);
	}
}
