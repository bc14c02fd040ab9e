/*
 * Room data-access interface for the PatientInfoData table. Insert and update use REPLACE on
 * conflict, deleteAll empties the table, and one query reads the first row, unordered, as a
 * Flowable.
 */
package com.ixtevia.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.ixtevia.entity.PatientInfoData;

import io.reactivex.Flowable;

/**
 * PatientInfoData的增删改查
 */
@Dao
public interface PatientInfoDao {


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PatientInfoData... patientInfoData);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    int update(PatientInfoData... patientInfoData);

    //查询PatientInfoData
    @Query("SELECT * FROM patientinfodata limit 0,1")
    Flowable<PatientInfoData> queryPatientInfoData();

    @Query("DELETE FROM patientinfodata")
    void deleteAll();




}
