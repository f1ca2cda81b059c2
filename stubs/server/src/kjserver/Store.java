// Stand-in for the app's unavailable server: the in-memory data store (users, sites, projects,
// bids, ratings, wallets) and the values derived from it. Tests reach it through KjServer.store().
package kjserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

import kjserver.KjServer.Fail;
import kjserver.KjServer.Req;

import static kjserver.KjServer.obj;

public class Store {
	/** Joining a bid costs this much; the app asks for a balance above it. */
	static final double BID_FEE = 5.0;
	/** AddProjectNew.ashx sends no validity, so its projects stay open this long. */
	static final int NEW_PROJECT_HOURS = 7 * 24;
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	/** Moved on only by the test power passHours. */
	private long clockOffset;

	static class User {
		String id, phone, password;
		String attr = "0", providerId = "";
		String certState = "0", certMessage = "";
		List<String> certImages = new ArrayList<>();
		double balance;
		final List<Trade> trades = new ArrayList<>();
		final Set<String> collected = new LinkedHashSet<>();
		// profile, which is also the provider site once providerId is set
		String name = "", shortName = "", contactName = "", sex = "1", email = "", contactPhone = "", qq = "",
				address = "", areaId = "1", cityId = "19", staffNum = "0", intro = "", logo = "";
		List<String> primaryIds = new ArrayList<>();
	}

	static class Trade {
		long time;
		double money, rest;
		String content;
	}

	static class Case {
		String id, providerId, name, content;
		long time;
		List<String> images;
	}

	static class Project {
		String id, ownerId, name, description, categoryId, areaValue, contactName, phone;
		long created, deadline, endTime;
		List<String> photos;
		String publicType = "0", joinType = "0", joinArea = "0", qualification = "";
		int joinCount = 15;
		List<String> invitees = new ArrayList<>();
		String winnerBidId = "", bidMessage = "";
		boolean rated, failed;
	}

	static class Bid {
		String id, projectId, userId, providerId;
		int order;
		long joined, submitTime;
		boolean submitted, resultViewed, ownerSeen;
		String contactName = "", contactPhone = "", email = "", description = "";
		double unitPrice, total;
		int count;
		List<String> photos = new ArrayList<>();
		/** "" while undecided, "2" won, "3" lost, "4" no winner (流标). */
		String result = "";
	}

	static class Comment {
		String id, projectId, providerId, authorId, value, content;
		long time;
	}

	final List<Map<String, String>> categories = load("categories.json");
	final List<Map<String, String>> areas = load("areas.json");
	final List<Map<String, String>> templates = load("templates.json");
	private final Map<String, Map<String, String>> catById = index(categories, "categoryId");
	private final Map<String, Map<String, String>> areaById = index(areas, "areaId");

	final Map<String, User> users = new LinkedHashMap<>();
	final Map<String, Project> projects = new LinkedHashMap<>();
	final Map<String, Bid> bids = new LinkedHashMap<>();
	final Map<String, Case> cases = new LinkedHashMap<>();
	final List<Comment> comments = new ArrayList<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, String> issued = new HashMap<>();
	private final Random random = new Random();
	private int userSeq = 10000, providerSeq = 20000, projectSeq = 30000, bidSeq = 40000, caseSeq = 50000,
			commentSeq = 60000;

	long now() {
		return System.currentTimeMillis() + clockOffset;
	}

	/** A project whose deadline passed with no quote ends without a winner: each bid's result is "4". */
	void endUnquoted() {
		for (Project p : projects.values()) {
			if (p.winnerBidId.isEmpty() && !p.failed && now() > p.deadline
					&& bidsOf(p).stream().noneMatch(b -> b.submitted)) {
				p.failed = true;
				p.endTime = now();
				for (Bid b : bidsOf(p)) {
					b.result = "4";
				}
			}
		}
	}

	// ---- test-only powers (the server itself never reviews a certification)

	/**
	 * Ends the review of a certification: state "2" approves it, "3" rejects it (message is the
	 * reason shown by the app). The state is the login's certificationAuthor.
	 */
	public synchronized void setCertification(String userId, String state, String message) {
		User u = existing(userId);
		u.certState = state;
		u.certMessage = message == null ? "" : message;
	}

	/** Moves the server's clock on, as if the hours had passed. */
	public synchronized void passHours(long hours) {
		clockOffset += hours * 3600_000L;
	}

	/** The last SMS code issued for the phone, or null. */
	public synchronized String lastCode(String phone) {
		return issued.get(phone.trim());
	}

	/** What was stored of a project (validity as whole hours), or null; for tests to check. */
	public synchronized Map<String, Object> storedProject(String id) {
		Project p = projects.get(id);
		return p == null ? null : obj("ownerId", p.ownerId, "name", p.name, "description", p.description,
				"categoryId", p.categoryId, "areaValue", p.areaValue, "contactName", p.contactName, "phone", p.phone,
				"hours", (p.deadline - p.created) / 3600_000L, "photos", p.photos, "publicType", p.publicType,
				"joinType", p.joinType, "joinArea", p.joinArea, "joinCount", p.joinCount, "invitees", p.invitees,
				"qualification", p.qualification);
	}

	/** The ids of all stored projects, oldest first; for tests to check. */
	public synchronized List<String> projectIds() {
		return new ArrayList<>(projects.keySet());
	}

	/** What was stored of a bid and its bidder's balance, or null; for tests to check. */
	public synchronized Map<String, Object> storedBid(String id) {
		Bid b = bids.get(id);
		return b == null ? null : obj("projectId", b.projectId, "userId", b.userId, "unitPrice", b.unitPrice,
				"count", b.count, "total", b.total, "contactName", b.contactName, "contactPhone", b.contactPhone,
				"email", b.email, "description", b.description, "photos", b.photos, "result", b.result,
				"resultViewed", b.resultViewed, "balance", users.get(b.userId).balance);
	}

	private User existing(String userId) {
		User u = users.get(userId);
		if (u == null) {
			throw new IllegalArgumentException("no user " + userId);
		}
		return u;
	}

	// ---- accounts and lookups

	String issueCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		issued.put(phone, code);
		return code;
	}

	/** Checks the SMS code for the phone; a matching code is used up. */
	void useCode(String phone, String code) {
		if (code.isEmpty()) {
			throw new Fail("请输入验证码");
		}
		if (!code.equals(codes.get(phone))) {
			throw new Fail("验证码错误，请重新获取");
		}
		codes.remove(phone);
	}

	User addUser(String phone, String password) {
		User u = new User();
		u.id = String.valueOf(++userSeq);
		u.phone = phone;
		u.password = password;
		users.put(u.id, u);
		return u;
	}

	User userByPhone(String phone) {
		return users.values().stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
	}

	/** The user named by the request's userId. */
	User user(Req r) {
		User u = users.get(r.need("userId", "请先登录"));
		if (u == null) {
			throw new Fail("用户不存在，请重新登录");
		}
		return u;
	}

	/** The user named by userId, who must also have a provider site. */
	User siteUser(Req r) {
		User u = user(r);
		if (u.providerId.isEmpty()) {
			throw new Fail("您还没有创建站点，请先完善资料");
		}
		return u;
	}

	User provider(String providerId) {
		if (providerId == null || providerId.isEmpty()) {
			return null;
		}
		return users.values().stream().filter(u -> providerId.equals(u.providerId)).findFirst().orElse(null);
	}

	User needProvider(String providerId) {
		User p = provider(providerId);
		if (p == null) {
			throw new Fail("服务商不存在");
		}
		return p;
	}

	List<User> providers() {
		List<User> list = users.values().stream().filter(u -> !u.providerId.isEmpty()).collect(Collectors.toList());
		Collections.reverse(list);
		return list;
	}

	String newProviderId() {
		return String.valueOf(++providerSeq);
	}

	Project needProject(String id) {
		Project p = projects.get(id);
		if (p == null) {
			throw new Fail("项目不存在");
		}
		return p;
	}

	Bid needBid(String id) {
		Bid b = bids.get(id);
		if (b == null) {
			throw new Fail("竞标记录不存在");
		}
		return b;
	}

	Project addProject(User owner) {
		Project p = new Project();
		p.id = String.valueOf(++projectSeq);
		p.ownerId = owner.id;
		p.created = now();
		projects.put(p.id, p);
		return p;
	}

	Bid addBid(Project p, User u) {
		Bid b = new Bid();
		b.id = String.valueOf(++bidSeq);
		b.projectId = p.id;
		b.userId = u.id;
		b.providerId = u.providerId;
		b.order = bidsOf(p).size() + 1;
		b.joined = now();
		bids.put(b.id, b);
		return b;
	}

	Case addCase(User u) {
		Case c = new Case();
		c.id = String.valueOf(++caseSeq);
		c.providerId = u.providerId;
		c.time = now();
		cases.put(c.id, c);
		return c;
	}

	Comment addComment() {
		Comment c = new Comment();
		c.id = String.valueOf(++commentSeq);
		c.time = now();
		comments.add(c);
		return c;
	}

	void addTrade(User u, double money, String content) {
		Trade t = new Trade();
		t.time = now();
		t.money = money;
		u.balance += money;
		t.rest = u.balance;
		t.content = content;
		u.trades.add(t);
	}

	// ---- dictionaries

	Map<String, String> cat(String id) {
		return catById.get(id);
	}

	boolean isCat(String id, String level) {
		Map<String, String> c = catById.get(id);
		return c != null && level.equals(c.get("categoryLevel"));
	}

	String catName(String id) {
		Map<String, String> c = catById.get(id);
		return c == null ? "" : c.get("categoryShortName");
	}

	String catParent(String id) {
		Map<String, String> c = catById.get(id);
		return c == null ? "" : c.get("categoryParentId");
	}

	Map<String, String> area(String id) {
		return areaById.get(id);
	}

	String areaName(String id) {
		Map<String, String> a = areaById.get(id);
		return a == null ? "" : a.get("areaName");
	}

	/** The province of an area id (a province is its own). */
	String provinceOf(String areaId) {
		Map<String, String> a = areaById.get(areaId);
		if (a == null) {
			return "";
		}
		return "0".equals(a.get("areaParentValue")) ? areaId : a.get("areaParentValue");
	}

	// ---- derived values

	static String time(long millis) {
		return millis == 0 ? "" : TIME.format(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()));
	}

	static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	static String percent(int part, int whole) {
		return whole == 0 ? "0" : String.valueOf(Math.round(part * 100f / whole));
	}

	static LocalDate day(long millis) {
		return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
	}

	/** "0" open for bids, "1" choosing (deadline passed or places full), "2" winner chosen, "3" no winner. */
	String state(Project p) {
		if (!p.winnerBidId.isEmpty()) {
			return "2";
		}
		if (p.failed) {
			return "3";
		}
		if (now() > p.deadline || bidsOf(p).size() >= p.joinCount) {
			return "1";
		}
		return "0";
	}

	/** "0" and "1" are open; "2" (a winner) and anything else have ended. */
	boolean ended(Project p) {
		String state = state(p);
		return !"0".equals(state) && !"1".equals(state);
	}

	static String stateName(String state) {
		return "0".equals(state) ? "抢标中" : "1".equals(state) ? "选标中" : "已结束";
	}

	static String publicTypeName(String type) {
		return "0".equals(type) ? "公开竞标" : "邀请竞标";
	}

	static String joinTypeName(String type) {
		return "1".equals(type) ? "个人" : "2".equals(type) ? "企业" : "不限";
	}

	List<Bid> bidsOf(Project p) {
		return bids.values().stream().filter(b -> b.projectId.equals(p.id)).collect(Collectors.toList());
	}

	List<Bid> bidsBy(User u) {
		List<Bid> list = bids.values().stream().filter(b -> b.userId.equals(u.id)).collect(Collectors.toList());
		Collections.reverse(list);
		return list;
	}

	List<Project> projectsOf(User u) {
		List<Project> list = projects.values().stream().filter(p -> p.ownerId.equals(u.id)).collect(Collectors.toList());
		Collections.reverse(list);
		return list;
	}

	Bid winner(Project p) {
		return bids.get(p.winnerBidId);
	}

	/** The bidder's status: "0" joined, "1" priced, "2" won, "3" lost. */
	static String isSubmit(Bid b) {
		return !b.result.isEmpty() ? b.result : b.submitted ? "1" : "0";
	}

	static String isSubmitName(String code) {
		switch (code) {
			case "0": return "未报价";
			case "1": return "已报价";
			case "2": return "中标";
			case "4": return "流标";
			default: return "未中标";
		}
	}

	/** The provider's authorCertification: "0" none or pending, "1"/"2" personal/company certified, "3" refused. */
	static String certCode(User u) {
		if ("2".equals(u.certState)) {
			return "1".equals(u.attr) ? "1" : "2";
		}
		return "3".equals(u.certState) ? "3" : "0";
	}

	List<Comment> commentsOn(User provider) {
		List<Comment> list = comments.stream().filter(c -> c.providerId.equals(provider.providerId))
				.collect(Collectors.toList());
		Collections.reverse(list);
		return list;
	}

	/** The share of good ratings, as a whole percent. */
	String goodRate(User provider) {
		List<Comment> list = commentsOn(provider);
		return percent((int) list.stream().filter(c -> "0".equals(c.value)).count(), list.size());
	}

	String userArea(User u) {
		String city = areaName(u.cityId);
		return city.isEmpty() ? areaName(u.areaId) : city;
	}

	String primaryNames(User u) {
		return u.primaryIds.stream().map(this::catName).collect(Collectors.joining(","));
	}

	/** The distinct parents (level up) of the user's L2 skills: once for L1, twice for L0. */
	List<String> primaryParents(User u, int levelsUp) {
		Set<String> ids = new LinkedHashSet<>();
		for (String id : u.primaryIds) {
			String p = id;
			for (int i = 0; i < levelsUp; i++) {
				p = catParent(p);
			}
			ids.add(p);
		}
		return new ArrayList<>(ids);
	}

	/** A readable name for a user: the site name, else the contact, else the masked phone. */
	static String displayName(User u) {
		if (!u.name.isEmpty()) {
			return u.name;
		}
		if (!u.contactName.isEmpty()) {
			return u.contactName;
		}
		return u.phone.length() == 11 ? u.phone.substring(0, 3) + "****" + u.phone.substring(7) : u.phone;
	}

	/** Scores of a bid: profile completeness (max 40), cases (max 30) and price (max 30). */
	int[] scores(Bid b) {
		User u = users.get(b.userId);
		String[] fields = {u.name, u.contactName, u.contactPhone, u.email, u.qq, u.address, u.intro, u.logo,
				u.primaryIds.isEmpty() ? "" : "x", "2".equals(u.certState) ? "x" : ""};
		int perfection = 0;
		for (String f : fields) {
			perfection += f.isEmpty() ? 0 : 4;
		}
		long caseCount = cases.values().stream().filter(c -> c.providerId.equals(b.providerId)).count();
		int caseScore = (int) Math.min(caseCount, 3) * 10;
		int offer = 0;
		if (b.submitted && b.total > 0) {
			double lowest = bidsOf(projects.get(b.projectId)).stream().filter(x -> x.submitted && x.total > 0)
					.mapToDouble(x -> x.total).min().orElse(b.total);
			offer = (int) Math.round(lowest / b.total * 30);
		}
		return new int[] {perfection, caseScore, offer};
	}

	/** The fields every project list item shares. */
	Map<String, Object> projectItem(Project p) {
		String st = state(p);
		List<Bid> all = bidsOf(p);
		long submitted = all.stream().filter(b -> b.submitted).count();
		long unseen = all.stream().filter(b -> b.submitted && !b.ownerSeen).count();
		return obj("projectId", p.id, "userId", p.ownerId, "projectName", p.name, "projectDescription", p.description,
				"projectCategoryId", p.categoryId, "projectAllPeople", p.joinCount, "projectJoinPeople", all.size(),
				"projectPublicType", p.publicType, "projectPublicTypeName", publicTypeName(p.publicType),
				"projectJoinType", p.joinType, "projectJoinTypeName", joinTypeName(p.joinType),
				"projectState", st, "projectStateName", stateName(st), "projectValidDate", time(p.deadline),
				"projectSubmitPeople", submitted, "projectNewSubmitPeople", unseen);
	}

	/** One bid as the bid lists show it (ProjectDetail, BidEnterprises, BidEnterpriseDetail). */
	Map<String, Object> bidItem(Bid b, String viewerId) {
		User u = users.get(b.userId);
		Project p = projects.get(b.projectId);
		int[] s = scores(b);
		String result = b.result.isEmpty() ? "0" : b.result;
		boolean canRead = b.userId.equals(viewerId) || p.ownerId.equals(viewerId);
		return obj("bidId", b.id, "userId", b.userId, "enterpriseId", b.providerId, "enterpriseLogo", u.logo,
				"enterpriseName", u.name, "enterpriseCategoryIds", String.join(",", u.primaryIds),
				"enterpriseCategoryName", primaryNames(u), "enterpriseCategoryNames", primaryNames(u),
				"areaName", userArea(u), "rate", goodRate(u), "authorCertification", certCode(u),
				"authorPhone", u.phone, "phone", b.contactPhone.isEmpty() ? u.phone : b.contactPhone,
				"Unit_Price", b.submitted ? money(b.unitPrice) : "", "bid_Number", b.submitted ? b.count : "",
				"money", b.submitted ? money(b.total) : "", "CaseScore", s[1], "OfferScore", s[2],
				"PerfectionScore", s[0], "AllScore", s[0] + s[1] + s[2], "bidResult", result,
				"bidResultName", "2".equals(result) ? "中标" : "3".equals(result) ? "未中标" : "待定",
				"isCanReadDetail", canRead ? "1" : "0", "audioFile", "");
	}

	private static List<Map<String, String>> load(String name) {
		try (InputStream in = Store.class.getClassLoader().getResourceAsStream("kjserver/" + name)) {
			if (in == null) {
				throw new IllegalStateException("missing resource kjserver/" + name);
			}
			try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
				return new Gson().fromJson(reader, new TypeToken<List<Map<String, String>>>() { }.getType());
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, Map<String, String>> index(List<Map<String, String>> list, String key) {
		Map<String, Map<String, String>> m = new HashMap<>();
		for (Map<String, String> item : list) {
			m.put(item.get(key), item);
		}
		return m;
	}
}
