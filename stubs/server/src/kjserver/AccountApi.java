// Stand-in for the app's unavailable server: API.md part B, accounts and profile (SMS codes,
// register, login, password reset, the profile that becomes the provider site, certification).
package kjserver;

import java.util.ArrayList;
import java.util.List;

import kjserver.KjServer.Fail;
import kjserver.KjServer.Reply;
import kjserver.KjServer.Req;
import kjserver.Store.User;

import static kjserver.KjServer.obj;
import static kjserver.KjServer.ok;

final class AccountApi {
	private AccountApi() {
	}

	static void register(KjServer k) {
		Store s = k.store();
		k.on("GetMobileValidCode.ashx", r -> sendCode(s, r));
		k.on("Register.ashx", r -> register(s, r));
		k.on("Login.ashx", r -> login(s, r));
		k.on("ForgetUserPassword.ashx", r -> resetPassword(s, r));
		k.on("User/MyEnterpriseDetail.ashx", r -> ok("获取成功", profile(s, s.user(r))));
		k.on("User/UpdateMYEnterprise.ashx", r -> updateSite(s, r, "2"));
		k.on("User/UpdateMYPrivate.ashx", r -> updateSite(s, r, "1"));
		k.on("User/UpdateMYEnterpriseCertification.ashx", r -> certify(s, r));
		k.on("User/MyChannels.ashx", r -> {
			User u = s.user(r);
			List<Object> list = new ArrayList<>();
			if (!u.providerId.isEmpty()) {
				list.add(obj("channelId", u.providerId, "title", u.name));
			}
			return ok("获取成功", list);
		});
	}

	private static String phone(Req r, String key) {
		String phone = r.need(key, "请输入手机号码");
		if (!phone.matches("1\\d{10}")) {
			throw new Fail("手机号码格式不正确");
		}
		return phone;
	}

	private static Reply sendCode(Store s, Req r) {
		String phone = phone(r, "mobilePhone");
		String code = s.issueCode(phone);
		System.out.println("[sms] " + phone + " -> " + code);
		return ok("验证码已发送，请注意查收");
	}

	private static Reply register(Store s, Req r) {
		String phone = phone(r, "userName");
		String password = r.raw("userPassword");
		if (password.isEmpty()) {
			throw new Fail("请输入密码");
		}
		if (s.userByPhone(phone) != null) {
			throw new Fail("该手机号已注册，请直接登录");
		}
		s.useCode(phone, r.get("validCode"));
		s.addUser(phone, password);
		return ok("注册成功，请登录");
	}

	private static Reply login(Store s, Req r) {
		if ("1".equals(r.get("isOther"))) {
			throw new Fail("暂不支持第三方登录，请使用手机号和密码登录");
		}
		String phone = r.need("userName", "请输入手机号码");
		String password = r.raw("userPassword");
		if (password.isEmpty()) {
			throw new Fail("请输入密码");
		}
		User u = s.userByPhone(phone);
		if (u == null) {
			throw new Fail("该用户不存在，请先注册");
		}
		if (!u.password.equals(password)) {
			throw new Fail("密码错误");
		}
		return ok("登录成功", obj("authenticationImage", u.certImages.isEmpty() ? "" : u.certImages.get(0),
				"certificationAuthor", u.certState, "certificationMessage", u.certMessage,
				"providerId", u.providerId, "userAttr", u.attr, "userId", u.id, "userName", u.phone));
	}

	private static Reply resetPassword(Store s, Req r) {
		String phone = phone(r, "userName");
		String password = r.raw("newPassword");
		if (password.isEmpty()) {
			throw new Fail("请输入新密码");
		}
		User u = s.userByPhone(phone);
		if (u == null) {
			throw new Fail("该用户不存在，请先注册");
		}
		s.useCode(phone, r.get("validCode"));
		u.password = password;
		return ok("密码已重置，请重新登录");
	}

	/** The profile as MyEnterpriseDetail answers it; the industry is the L0 of the first skill. */
	static Object profile(Store s, User u) {
		String industry = u.primaryIds.isEmpty() ? "" : s.catParent(s.catParent(u.primaryIds.get(0)));
		StringBuilder ids = new StringBuilder();
		for (String id : u.primaryIds) {
			ids.append(id).append(',');
		}
		return obj("enterpriseName", u.name, "contactName", u.contactName, "sex", u.sex, "email", u.email,
				"contactPhone", u.contactPhone, "qq", u.qq, "address", u.address, "areaId", u.areaId,
				"cityId", u.cityId, "categoryId", industry, "categoryName", s.catName(industry),
				"primaryIds", ids, "primaryNames", s.primaryNames(u), "staffNum", u.staffNum);
	}

	/** Saves the profile; the first save creates the site (providerId) with userAttr "1" or "2". */
	private static Reply updateSite(Store s, Req r, String attr) {
		User u = s.user(r);
		boolean company = attr.equals("2");
		String name = r.need("enterpriseName", company ? "请填写公司名称" : "请填写昵称");
		String areaId = r.get("areaId");
		String cityId = r.get("cityId");
		if (s.area(areaId) == null || !"0".equals(s.area(areaId).get("areaParentValue"))
				|| s.area(cityId) == null || !areaId.equals(s.area(cityId).get("areaParentValue"))) {
			throw new Fail("请选择正确的省份和城市");
		}
		List<String> primary = new ArrayList<>();
		for (String id : r.get("primaryIds").split(",")) {
			if (!id.trim().isEmpty() && !primary.contains(id.trim())) {
				primary.add(id.trim());
			}
		}
		if (primary.isEmpty()) {
			throw new Fail("请选择主营业务");
		}
		if (primary.size() > 10) {
			throw new Fail("主营业务最多选择10项");
		}
		for (String id : primary) {
			if (!s.isCat(id, "2")) {
				throw new Fail("主营业务不存在：" + id);
			}
		}
		if (company && r.has("staffNum")) {
			try {
				u.staffNum = String.valueOf(Integer.parseInt(r.get("staffNum")));
			} catch (NumberFormatException e) {
				throw new Fail("请选择公司规模");
			}
		}
		if (!company && r.has("sex")) {
			u.sex = r.get("sex").equals("2") ? "2" : "1";
		}
		u.name = name;
		u.areaId = areaId;
		u.cityId = cityId;
		u.primaryIds = primary;
		u.contactName = r.has("contactName") ? r.get("contactName") : u.contactName;
		u.address = r.has("address") ? r.get("address") : u.address;
		u.email = r.has("email") ? r.get("email") : u.email;
		u.contactPhone = r.has("contactPhone") ? r.get("contactPhone") : u.contactPhone;
		u.qq = r.has("qq") ? r.get("qq") : u.qq;
		if (u.providerId.isEmpty()) {
			u.providerId = s.newProviderId();
		}
		u.attr = attr;
		return ok(company ? "公司资料保存成功" : "个人资料保存成功", obj("userAttr", attr));
	}

	private static Reply certify(Store s, Req r) {
		User u = s.user(r);
		if (r.files.isEmpty()) {
			throw new Fail("请上传认证资料图片");
		}
		u.certImages = new ArrayList<>(r.files.values());
		u.certState = "1";
		u.certMessage = "";
		return ok("认证资料已提交，请等待审核");
	}
}
