package com.belvodex.kj.model.res;

import com.belvodex.kj.model.BaseModel;

import java.util.ArrayList;

/**
 * 我的专业分类返回实体
 */
public class MyChannelRes extends BaseModel {

    /**
     * 数据
     */
    private ArrayList<ChannelItem> data;

    /**
     * 构造函数
     * 
     * @param statuscode
     * @param message
     * @param data
     */
    public MyChannelRes(String statuscode, String message, ArrayList<ChannelItem> data) {
        // Status code and message go to the BaseModel constructor; the list is kept by reference
        // and may be null, since nothing checks it.
        super(statuscode, message);
        this.data = data;
    }

    /**
     * @return the data
     */
    public ArrayList<ChannelItem> getData() {
        return data;
    }

    /**
     * @param data
     *            the data to set
     */
    public void setData(ArrayList<ChannelItem> data) {
        this.data = data;
    }

}
