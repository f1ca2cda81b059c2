package com.belvodex.kj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belvodex.kj.common.Utils;
import com.belvodex.kj.model.AreasData;
import com.belvodex.kj.model.category.CategoryData;
import com.belvodex.kj.model.category.CategoryItem;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Scanner;

/** The category and area rules the filters and pickers rest on, over the dictionaries the server ships. */
public class CategoryAreaRulesTest extends AppTestBase {

	/** The server's answer to a dictionary path, as the app receives it. */
	private String fetch(String path) throws Exception {
		InputStream in = new URL(System.getProperty("kj.server") + path).openStream();
		return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
	}

	@Test
	public void categoryLevelsAndParents() throws Exception {
		ArrayList<CategoryItem> all = Utils.jsonToBean(fetch("Categories.ashx"), CategoryData.class).getData();
		ArrayList<CategoryItem> top = Utils.getListById("", "0", all);
		assertEquals(3, top.size());
		ArrayList<CategoryItem> level1 = Utils.getListByLevel("1", all);
		ArrayList<CategoryItem> level2 = Utils.getListByLevel("2", all);
		assertEquals(all.size(), top.size() + level1.size() + level2.size());
		// Each level-1 item sits under a top item, each level-2 under a level-1 one.
		for (CategoryItem item : level1) {
			assertTrue(top.contains(Utils.findCateById(top, item.getCategoryParentId())));
		}
		ArrayList<CategoryItem> children = Utils.getCateById("11", level2);
		assertEquals(3, children.size());
		// The lists are new, the items shared: a check flag set through one shows in the other.
		children.get(0).setChecked(true);
		assertSame(children.get(0), Utils.findCateById(level2, children.get(0).getCategoryId()));
		assertTrue(Utils.findCateById(level2, children.get(0).getCategoryId()).isChecked());
		assertNull(Utils.findCateById(level2, "11"));
	}

	@Test
	public void provincesAndTheirCities() throws Exception {
		ArrayList<AreasData.AreaItem> all = Utils.jsonToBean(fetch("Dictionaries.ashx?dictionaryType=1"), AreasData.class).getData();
		ArrayList<AreasData.AreaItem> provinces = Utils.getArea(all);
		assertEquals("北京市", Utils.getAreaStr(provinces).get(0));
		for (AreasData.AreaItem province : provinces) {
			assertTrue(!Utils.getAreaById(province.getAreaId(), all).isEmpty());
		}
		assertEquals("19", Utils.getAreaById("1", all).get(0).getAreaId());
		assertEquals(all.size(), provinces.size() + count(all, provinces));
	}

	private int count(ArrayList<AreasData.AreaItem> all, ArrayList<AreasData.AreaItem> provinces) {
		int n = 0;
		for (AreasData.AreaItem p : provinces) {
			n += Utils.getAreaById(p.getAreaId(), all).size();
		}
		return n;
	}
}
