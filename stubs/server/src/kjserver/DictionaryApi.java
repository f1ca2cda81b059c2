// Stand-in for the app's unavailable server: API.md part A, the dictionaries (categories and areas),
// answered from the data files categories.json and areas.json.
package kjserver;

import static kjserver.KjServer.ok;

final class DictionaryApi {
	private DictionaryApi() {
	}

	static void register(KjServer k) {
		Store s = k.store();
		k.on("Categories.ashx", r -> ok("获取成功", s.categories));
		k.on("Dictionaries.ashx", r -> {
			String type = r.get("dictionaryType");
			if (!type.isEmpty() && !type.equals("1")) {
				throw new KjServer.Fail("不支持的字典类型");
			}
			return ok("获取成功", s.areas);
		});
	}
}
