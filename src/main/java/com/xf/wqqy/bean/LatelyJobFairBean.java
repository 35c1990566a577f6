/*
 * Mirrors the record-query JSON: a result code and a data array whose DataBean fields carry the
 * JSON's upper-case key names. It exposes getters only.
 */
package com.xf.wqqy.bean;

import java.util.List;

/**
 * 招聘会记录: {"result":1,"data":[...]}
 */
public class LatelyJobFairBean {
    private int result;
    private List<DataBean> data;

    public int getResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One element of data; the adapter's rows show every field except CCZY01.
     */
    public static class DataBean {
        private String CCZY01; // 记录编号
        private String ACB331; // 招聘会名称
        private String ACE201; // 展位号
        private int ACB356; // 达成意向人数, -1 未填
        private int ACB357; // 男性人数
        private int ACB358; // 女性人数

        public String getCCZY01() {
            return CCZY01;
        }

        public String getACB331() {
            return ACB331;
        }

        public String getACE201() {
            return ACE201;
        }

        public int getACB356() {
            return ACB356;
        }

        public int getACB357() {
            return ACB357;
        }

        public int getACB358() {
            return ACB358;
        }
    }
}
