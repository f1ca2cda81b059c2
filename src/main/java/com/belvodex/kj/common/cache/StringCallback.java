/*
 * Receives the raw JSON string that AreaManager and CategoryManager pass on.
 */
package com.belvodex.kj.common.cache;

public interface StringCallback {
    public void onGetString(String str);
}
