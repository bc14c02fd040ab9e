/*
 * A Room database base that exposes DAO accessors for two kinds of patient information.
 */
package com.ixtevia.db;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract PatientInfoDao patientInfoDao();//病人信息数据管理



    public abstract PatientCoupleInfoDao patientCoupleInfoDao();

}
