package com.ixtevia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One group of the circles tab: a title (已关注的医患圈 / 未关注的医患圈) and the circles under it.
 */
public class FragmentQueryDPCData implements Serializable {

    private String title;
    private List<QueryDPCData> queryDPCDatas;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<QueryDPCData> getQueryDPCDatas() {
        return queryDPCDatas;
    }

    public void setQueryDPCDatas(List<QueryDPCData> queryDPCDatas) {
        this.queryDPCDatas = queryDPCDatas;
    }
}
