/*
 * Holds one result line of a lab test sheet as strings: patient name and sex, sheet number, time
 * and type, the clinical and test item names, the general, quantitative and qualitative results,
 * the unit, reference range and abnormal flag. Field and accessor names are Chinese identifiers,
 * so any code that matches on property names must use these exact names. No value is parsed.
 */
package com.ixtevia.entity;

import java.io.Serializable;

/**
 * 具体的验血每一项的信息
 */

public class SheetLisInfo implements Serializable {

    //病人姓名
    private String 病人姓名;
    //病人性别
    private String 病人性别;
    //检验单号
    private String 检验单号;
    //检验时间
    private String 检验时间;
    //检验类型
    private String 检验类型;
    //诊疗项目名称
    private String 诊疗项目名称;
    //检验项目名称
    private String 检验项目名称;
    //检验结果
    private String 检验结果;
    //定量结果
    private String 定量结果;
    //定性结果
    private String 定性结果;
    //单位
    private String 单位;
    //参考范围
    private String 参考范围;
    //结果异常标志
    private String 结果异常标志;

    public String get病人姓名() {
        return 病人姓名;
    }

    public void set病人姓名(String 病人姓名) {
        this.病人姓名 = 病人姓名;
    }

    public String get病人性别() {
        return 病人性别;
    }

    public void set病人性别(String 病人性别) {
        this.病人性别 = 病人性别;
    }

    public String get检验单号() {
        return 检验单号;
    }

    public void set检验单号(String 检验单号) {
        this.检验单号 = 检验单号;
    }

    public String get检验时间() {
        return 检验时间;
    }

    public void set检验时间(String 检验时间) {
        this.检验时间 = 检验时间;
    }

    public String get检验类型() {
        return 检验类型;
    }

    public void set检验类型(String 检验类型) {
        this.检验类型 = 检验类型;
    }

    public String get诊疗项目名称() {
        return 诊疗项目名称;
    }

    public void set诊疗项目名称(String 诊疗项目名称) {
        this.诊疗项目名称 = 诊疗项目名称;
    }

    public String get检验项目名称() {
        return 检验项目名称;
    }

    public void set检验项目名称(String 检验项目名称) {
        this.检验项目名称 = 检验项目名称;
    }

    public String get检验结果() {
        return 检验结果;
    }

    public void set检验结果(String 检验结果) {
        this.检验结果 = 检验结果;
    }

    /**
     * The quantitative and qualitative results are separate strings; nothing here fills one from
     * the other or from the general result, so either may be null while the other is set.
     */
    public String get定量结果() {
        return 定量结果;
    }

    public void set定量结果(String 定量结果) {
        this.定量结果 = 定量结果;
    }

    public String get定性结果() {
        return 定性结果;
    }

    public void set定性结果(String 定性结果) {
        this.定性结果 = 定性结果;
    }

    public String get单位() {
        return 单位;
    }

    public void set单位(String 单位) {
        this.单位 = 单位;
    }

    /**
     * The reference range is text and is not compared with the result here; the abnormal flag is
     * stored as given rather than computed.
     */
    public String get参考范围() {
        return 参考范围;
    }

    public void set参考范围(String 参考范围) {
        this.参考范围 = 参考范围;
    }

    public String get结果异常标志() {
        return 结果异常标志;
    }

    public void set结果异常标志(String 结果异常标志) {
        this.结果异常标志 = 结果异常标志;
    }
}
