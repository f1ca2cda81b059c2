package com.belvodex.kj.model.res;

import com.belvodex.kj.model.BaseModel;

import java.util.ArrayList;

/**
 * 发布项目返回实体: data holds the new project's id.
 */
public class PublishRes extends BaseModel {
    private ArrayList<PublishItem> data;

    public PublishRes(String code, String msg, ArrayList<PublishItem> data) {
        super(code, msg);
        this.data = data;
    }

    public ArrayList<PublishItem> getData() {
        return data;
    }

    /**
     * Non-static inner class, so building one needs an enclosing PublishRes.
     */
    public class PublishItem {
        private String projectId;

        public PublishItem(String projectId) {
            this.projectId = projectId;
        }

        public String getProjectId() {
            return projectId;
        }
    }
}
