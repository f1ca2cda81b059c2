package com.belvodex.kj.model.category;

/**
 * One category of the flat list. categoryLevel is "0", "1" or "2"; top-level items have the
 * parent "".
 */
public class CategoryItem {
    private String categoryId;
    private String categoryParentId;
    private String categoryShortName;
    private String categoryLevel;

    /**
     * Client-side state, not part of the JSON or the constructor. Every item starts unchecked;
     * index is the item's position in KjApp's cate2 list.
     */
    private boolean checked;
    private int index;

    public CategoryItem(String categoryId, String categoryParentId, String categoryShortName, String categoryLevel) {
        this.categoryId = categoryId;
        this.categoryParentId = categoryParentId;
        this.categoryShortName = categoryShortName;
        this.categoryLevel = categoryLevel;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryParentId() {
        return categoryParentId;
    }

    public String getCategoryShortName() {
        return categoryShortName;
    }

    public String getCategoryLevel() {
        return categoryLevel;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
