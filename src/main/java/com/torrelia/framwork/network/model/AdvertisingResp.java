package com.torrelia.framwork.network.model;

import java.util.List;

/** The ad configuration as the web API answers it: code 1000 and desc "Success", then the placements. */
public class AdvertisingResp {
    private int code;
    private String desc;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AdvertisingResp{code=" + code + ", desc=" + desc + ", placements="
                + (data == null || data.list == null ? 0 : data.list.size()) + "}";
    }

    public static class Data {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }
    }
}
