/*
 * Checks the patient DAOs end to end. A patient row is inserted, changed through the same object
 * and read back from the first emission of its RxJava query. A couple row is inserted and read the
 * same way. After deleteAll, an update affects no rows.
 */
package com.ixtevia.db;

import static org.junit.Assert.assertEquals;

import com.ixtevia.entity.PatientCoupleInfoData;
import com.ixtevia.entity.PatientInfoData;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(com.ixtevia.AppTestRunner.class)
public class RoomDaoHelperTest {

    @Test
    public void patientRowIsWrittenUpdatedAndReadThroughTheCheckedInImpl() {
        AppDatabase db = RoomDaoHelper.getinInstance().getAppDatabase();
        PatientInfoData patient = new PatientInfoData();
        patient.setPatientName("张三");
        patient.setTelephone("13800000000");
        db.patientInfoDao().insert(patient);

        patient.setPatientName("李四");
        // update returns the number of rows changed, so 1 means the inserted row was matched.
        assertEquals(1, db.patientInfoDao().update(patient));
        PatientInfoData read = db.patientInfoDao().queryPatientInfoData().blockingFirst();
        assertEquals("李四", read.getPatientName());
        // The unchanged telephone shows the update kept the other fields.
        assertEquals("13800000000", read.getTelephone());

        PatientCoupleInfoData couple = new PatientCoupleInfoData();
        couple.setPatientName("王五");
        db.patientCoupleInfoDao().insert(couple);
        assertEquals("王五", db.patientCoupleInfoDao().queryPatientCoupleInfoData().blockingFirst().getPatientName());

        db.patientInfoDao().deleteAll();
        // With the table emptied, the same update matches nothing and returns 0.
        assertEquals(0, db.patientInfoDao().update(patient));
    }
}
