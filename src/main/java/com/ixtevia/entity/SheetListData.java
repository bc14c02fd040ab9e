/*
 * Groups one lab sheet's number, type and time with its list of SheetLisInfo result lines. Each
 * line repeats the sheet number, type and time, but nothing keeps them equal to the values here.
 * The setter keeps the caller's list reference.
 */
package com.ixtevia.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一张检测单的每一项信息
 */

public class SheetListData implements Serializable {
    //检验单号
    private String 检验单号;
    //检验类型
    private String 检验类型;
    //检验时间
    private String 检验时间;
    //每一项的具体信息（具体的验血每一项列表的信息）
    private List<SheetLisInfo> sheetLisInfos;

    public String get检验单号() {
        return 检验单号;
    }

    public void set检验单号(String 检验单号) {
        this.检验单号 = 检验单号;
    }

    public String get检验类型() {
        return 检验类型;
    }

    public void set检验类型(String 检验类型) {
        this.检验类型 = 检验类型;
    }

    public String get检验时间() {
        return 检验时间;
    }

    public void set检验时间(String 检验时间) {
        this.检验时间 = 检验时间;
    }

    public List<SheetLisInfo> getSheetLisInfos() {
        return sheetLisInfos;
    }

    public void setSheetLisInfos(List<SheetLisInfo> sheetLisInfos) {
        this.sheetLisInfos = sheetLisInfos;
    }
}
