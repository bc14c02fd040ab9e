/*
 * Room data-access interface for the PatientCoupleInfoData table. Insert and update use REPLACE on
 * conflict, deleteAll empties the table, and one query reads the first row, with no ordering, as a
 * Flowable.
 */
package com.ixtevia.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.ixtevia.entity.PatientCoupleInfoData;

import io.reactivex.Flowable;

/**
 * PatientCoupleInfoData的增删改查
 */
@Dao
public interface PatientCoupleInfoDao {


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PatientCoupleInfoData... patientCoupleInfoData);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int update(PatientCoupleInfoData... patientCoupleInfoData);

    //查询PatientCoupleInfoData
    @Query("SELECT * FROM patientcoupleinfodata limit 0,1")
    Flowable<PatientCoupleInfoData> queryPatientCoupleInfoData();

    @Query("DELETE FROM patientcoupleinfodata")
    void deleteAll();
}
