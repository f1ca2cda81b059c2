/*
 * JSON model for the area list: BaseModel's code and msg plus a list of AreaItem rows. AreaManager
 * builds it with Utils.jsonToBean and passes the rows to KjApp. Each AreaItem carries five string
 * fields (code, id, name, parent value, value) with plain getters and setters and no checks.
 */
package com.belvodex.kj.model;

import java.util.ArrayList;

/**
 * 地区Model
 */
public class AreasData extends BaseModel {
    /**
     * The rows from the response's data list; AreaManager hands this list to KjApp.setAreas.
     */
    private ArrayList<AreaItem> data;

    public AreasData(String code, String msg, ArrayList<AreaItem> data) {
        super(code, msg);
        this.data = data;
    }

    public ArrayList<AreaItem> getData() {
        return data;
    }

    public void setData(ArrayList<AreaItem> data) {
        this.data = data;
    }

    /**
     * AreaItem is a non-static inner class, so constructing one directly needs an enclosing
     * AreasData instance.
     */
    public class AreaItem {
        private String areaCode;
        private String areaId;
        private String areaName;
        private String areaParentValue;
        private String areaValue;

        public AreaItem(String areaCode, String areaId, String areaName, String areaParentValue, String areaValue) {
            this.areaCode = areaCode;
            this.areaId = areaId;
            this.areaName = areaName;
            this.areaParentValue = areaParentValue;
            this.areaValue = areaValue;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getAreaParentValue() {
            return areaParentValue;
        }

        public void setAreaParentValue(String areaParentValue) {
            this.areaParentValue = areaParentValue;
        }

        public String getAreaValue() {
            return areaValue;
        }

        public void setAreaValue(String areaValue) {
            this.areaValue = areaValue;
        }
    }
}
