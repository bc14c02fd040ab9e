/*
 * Fills a card-binding request entity from the user's info. Password and account go into shared
 * fields, together with fixed hospital, operator and platform values. The gender code then decides
 * whether the card details go into the women-prefixed or the men-prefixed fields, so only one side
 * is set per call.
 */
package com.ixtevia.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixtevia.entity.BingCardMyInfoData;
import com.ixtevia.entity.OnlineCardOpenEntiity;

//通用工具类
public class BingCardUtils {

    /**
     * 保存绑卡数据
     * @param entity  代表要设置的
     * @param myInfoData 代表传进去数据
     */
    public static void saveBingcCardInfo(Context mContext, OnlineCardOpenEntiity entity, BingCardMyInfoData myInfoData){
        //这边为公用部分
        entity.setPassWord(myInfoData.getPassWord());
        entity.setAccountID(myInfoData.getAccountID());
        // Hospital, operator and registration platform values are constants, not taken from
        // myInfoData.
        entity.setHospitalNo("37010001");
        entity.setOperatorID("493");
        entity.setRegPlatform("Example Health Portal");
        String genderCode = myInfoData.getGenderCode();
        //具体区别
        if("3".equals(genderCode)){
            entity.setWomenCardCode(myInfoData.getCardCode());
            entity.setWomenCheckCode(myInfoData.getCheckCode());
            entity.setWomenPatientID(myInfoData.getPatientID());
            // The stored "password" preference is used here, not myInfoData's password; an empty
            // string is stored if none was saved.
            entity.setWomenPPassWord(MyShared.GetString(mContext, "password",""));
            entity.setWomenPPatientID(myInfoData.getPPatientID());
            entity.setWomenCardNO(myInfoData.getCardNO());
            entity.setWomenGenderCode(genderCode);
            entity.setWomenMarriageStatus(myInfoData.getMarriageStatus());
            String iDType = StringUtils.getString(myInfoData.getIDType());
            // An empty or missing ID type defaults to "1"; for example, null becomes "1" if
            // StringUtils.getString turns null into empty.
            if(TextUtils.isEmpty(iDType)){
                iDType = "1";
            }
            entity.setWomenIDType(iDType);
            entity.setWomenAccountID(myInfoData.getAccountID());
            // Card type is always "1" on this side.
            entity.setWomenCardType("1");
        }else{
            entity.setMenCardCode(myInfoData.getCardCode());
            entity.setMenCheckCode(myInfoData.getCheckCode());
            entity.setMenPatientID(myInfoData.getPatientID());
            entity.setMenPPatientID(myInfoData.getPPatientID());
            entity.setMenPPassWord(MyShared.GetString(mContext, "password",""));
            entity.setMenCardNO(myInfoData.getCardNO());
            String iDType = StringUtils.getString(myInfoData.getIDType());
            if(TextUtils.isEmpty(iDType)){
                iDType = "1";
            }
            // Same "1" default for an empty ID type as in the women branch.
            entity.setMenIDType(iDType);
            entity.setMenAccountID(myInfoData.getAccountID());
            entity.setMenGenderCode(genderCode);
            entity.setMenMarriageStatus(myInfoData.getMarriageStatus());
            entity.setMenCardType("1");
        }
    }
}
