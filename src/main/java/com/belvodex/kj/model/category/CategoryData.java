package com.belvodex.kj.model.category;

import com.belvodex.kj.model.BaseModel;

import java.util.ArrayList;

/**
 * 分类Model: the flat list of all three category levels.
 */
public class CategoryData extends BaseModel {
    private ArrayList<CategoryItem> data;

    public CategoryData(String code, String msg, ArrayList<CategoryItem> data) {
        super(code, msg);
        this.data = data;
    }

    public ArrayList<CategoryItem> getData() {
        return data;
    }
}
