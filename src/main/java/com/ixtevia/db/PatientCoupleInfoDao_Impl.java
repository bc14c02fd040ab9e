/*
 * Keeps rows of PatientCoupleInfoData in the SQLite table of the same name through the Room
 * database passed to the constructor. The constructor builds three reusable statements (an insert,
 * an update and a delete-all), and the write methods run them inside a transaction on that same
 * database. Each statement's SQL text names 47 columns in one fixed order, and the matching bind
 * method must fill the placeholders in exactly that order. The read method returns an RxJava
 * Flowable that watches the table and, on each change, builds at most one entity from the first
 * row.
 */
package com.ixtevia.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixtevia.entity.PatientCoupleInfoData;

import io.reactivex.Flowable;

import java.util.concurrent.Callable;

/**
 * Implements PatientCoupleInfoDao by mapping each entity field to a column by position, so the
 * column lists, the bind calls and the cursor reads below must stay in the same order whenever a
 * field is added, removed or renamed.
 */
public final class PatientCoupleInfoDao_Impl implements PatientCoupleInfoDao {
    /**
     * Shared by every statement and method here: it supplies the transaction calls and the query
     * used for reads, and it tracks the table changes that drive the Flowable.
     */
    private final RoomDatabase db;
    /**
     * Holds the compiled INSERT OR REPLACE statement so repeated inserts reuse it instead of
     * preparing the SQL again.
     */
    private final EntityInsertionAdapter insertionAdapterOfPatientCoupleInfoData;
    /**
     * Holds the compiled UPDATE statement; it is driven through handleMultiple, which binds and
     * runs it once for each entity.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapterOfPatientCoupleInfoData;
    /**
     * Holds the compiled statement that empties the table; deleteAll acquires it and must release
     * it when done so it can be reused.
     */
    private final SharedSQLiteStatement preparedStmtOfDeleteAll;

    /**
     * Only builds the statement objects; no SQL runs until a DAO method first uses one of them.
     */
    public PatientCoupleInfoDao_Impl(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        // Inserts one row per entity; "OR REPLACE" means a row that clashes with an existing row
        // on a unique or primary-key constraint replaces that row instead of failing the insert.
        this.insertionAdapterOfPatientCoupleInfoData = new EntityInsertionAdapter<PatientCoupleInfoData>(roomDatabase) {
            // Supplies the SQL text; its 47 column names and 47 question marks must match the 47
            // bind indexes set in bind below, one for one.
            public String createQuery() {
                return "INSERT OR REPLACE INTO `PatientCoupleInfoData`(`uid`,`pPatientID`,`pPatientRelationID`,`HISCardCode`,`IDType`,`HISCheckCode`,`HisPassWord`,`HisOperatorID`,`PUsername`,`pcreateTime`,`pstate`,`peditTime`,`RegPlatform`,`QRcode`,`PatientID`,`PatientRelationID`,`PatientName`,`GenderCode`,`Telephone`,`JobCode`,`NationCode`,`MarriageStatus`,`EducationCode`,`BirthDay`,`CardNO`,`ResidenceProvinceCode`,`ResidenceCityCode`,`ResidenceAreaCode`,`ResidenceAreaOther`,`ResidenceAreaAll`,`ProvinceNowCode`,`CityNowCode`,`AreaNowCode`,`AreaNowOther`,`AreaNowAll`,`DepositHospitalization`,`DepositOperation`,`sPatientUpdateTime`,`AccountID`,`AccountState`,`Fee`,`CardState`,`xnbs`,`yhqs`,`rws`,`ghs`,`OnlineDays`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills placeholders 1 to 47 from the entity, following the column order in
            // createQuery. Each text column gets bindString when its value is present and bindNull
            // when it is null, so a missing value is stored as SQL NULL rather than causing an
            // error. For example, an entity with uid "a1" and a null telephone binds "a1" at index
            // 1 and NULL at index 19.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, PatientCoupleInfoData patientCoupleInfoData) {
                // The first three values are read from public fields, not getters; they bind to
                // columns 1 to 3 (uid, pPatientID, pPatientRelationID).
                if (patientCoupleInfoData.uid == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, patientCoupleInfoData.uid);
                }
                if (patientCoupleInfoData.pPatientID == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, patientCoupleInfoData.pPatientID);
                }
                if (patientCoupleInfoData.pPatientRelationID == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, patientCoupleInfoData.pPatientRelationID);
                }
                // From index 4 on, values come through getters, so whatever a getter returns, not
                // the raw field, is what gets stored.
                if (patientCoupleInfoData.getHISCardCode() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, patientCoupleInfoData.getHISCardCode());
                }
                if (patientCoupleInfoData.getIDType() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, patientCoupleInfoData.getIDType());
                }
                if (patientCoupleInfoData.getHISCheckCode() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, patientCoupleInfoData.getHISCheckCode());
                }
                if (patientCoupleInfoData.getHisPassWord() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, patientCoupleInfoData.getHisPassWord());
                }
                if (patientCoupleInfoData.getHisOperatorID() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, patientCoupleInfoData.getHisOperatorID());
                }
                if (patientCoupleInfoData.getPUsername() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, patientCoupleInfoData.getPUsername());
                }
                if (patientCoupleInfoData.getPcreateTime() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, patientCoupleInfoData.getPcreateTime());
                }
                if (patientCoupleInfoData.getPstate() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, patientCoupleInfoData.getPstate());
                }
                if (patientCoupleInfoData.getPeditTime() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, patientCoupleInfoData.getPeditTime());
                }
                if (patientCoupleInfoData.getRegPlatform() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, patientCoupleInfoData.getRegPlatform());
                }
                if (patientCoupleInfoData.getQRcode() == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, patientCoupleInfoData.getQRcode());
                }
                // Index 15 is PatientID and index 16 is PatientRelationID, which are separate
                // columns from the lower-case pPatientID and pPatientRelationID at indexes 2 and
                // 3.
                if (patientCoupleInfoData.getPatientID() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, patientCoupleInfoData.getPatientID());
                }
                if (patientCoupleInfoData.getPatientRelationID() == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindString(16, patientCoupleInfoData.getPatientRelationID());
                }
                if (patientCoupleInfoData.getPatientName() == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, patientCoupleInfoData.getPatientName());
                }
                if (patientCoupleInfoData.getGenderCode() == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindString(18, patientCoupleInfoData.getGenderCode());
                }
                if (patientCoupleInfoData.getTelephone() == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindString(19, patientCoupleInfoData.getTelephone());
                }
                if (patientCoupleInfoData.getJobCode() == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindString(20, patientCoupleInfoData.getJobCode());
                }
                if (patientCoupleInfoData.getNationCode() == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindString(21, patientCoupleInfoData.getNationCode());
                }
                if (patientCoupleInfoData.getMarriageStatus() == null) {
                    supportSQLiteStatement.bindNull(22);
                } else {
                    supportSQLiteStatement.bindString(22, patientCoupleInfoData.getMarriageStatus());
                }
                if (patientCoupleInfoData.getEducationCode() == null) {
                    supportSQLiteStatement.bindNull(23);
                } else {
                    supportSQLiteStatement.bindString(23, patientCoupleInfoData.getEducationCode());
                }
                if (patientCoupleInfoData.getBirthDay() == null) {
                    supportSQLiteStatement.bindNull(24);
                } else {
                    supportSQLiteStatement.bindString(24, patientCoupleInfoData.getBirthDay());
                }
                if (patientCoupleInfoData.getCardNO() == null) {
                    supportSQLiteStatement.bindNull(25);
                } else {
                    supportSQLiteStatement.bindString(25, patientCoupleInfoData.getCardNO());
                }
                if (patientCoupleInfoData.getResidenceProvinceCode() == null) {
                    supportSQLiteStatement.bindNull(26);
                } else {
                    supportSQLiteStatement.bindString(26, patientCoupleInfoData.getResidenceProvinceCode());
                }
                if (patientCoupleInfoData.getResidenceCityCode() == null) {
                    supportSQLiteStatement.bindNull(27);
                } else {
                    supportSQLiteStatement.bindString(27, patientCoupleInfoData.getResidenceCityCode());
                }
                if (patientCoupleInfoData.getResidenceAreaCode() == null) {
                    supportSQLiteStatement.bindNull(28);
                } else {
                    supportSQLiteStatement.bindString(28, patientCoupleInfoData.getResidenceAreaCode());
                }
                if (patientCoupleInfoData.getResidenceAreaOther() == null) {
                    supportSQLiteStatement.bindNull(29);
                } else {
                    supportSQLiteStatement.bindString(29, patientCoupleInfoData.getResidenceAreaOther());
                }
                if (patientCoupleInfoData.getResidenceAreaAll() == null) {
                    supportSQLiteStatement.bindNull(30);
                } else {
                    supportSQLiteStatement.bindString(30, patientCoupleInfoData.getResidenceAreaAll());
                }
                if (patientCoupleInfoData.getProvinceNowCode() == null) {
                    supportSQLiteStatement.bindNull(31);
                } else {
                    supportSQLiteStatement.bindString(31, patientCoupleInfoData.getProvinceNowCode());
                }
                if (patientCoupleInfoData.getCityNowCode() == null) {
                    supportSQLiteStatement.bindNull(32);
                } else {
                    supportSQLiteStatement.bindString(32, patientCoupleInfoData.getCityNowCode());
                }
                if (patientCoupleInfoData.getAreaNowCode() == null) {
                    supportSQLiteStatement.bindNull(33);
                } else {
                    supportSQLiteStatement.bindString(33, patientCoupleInfoData.getAreaNowCode());
                }
                if (patientCoupleInfoData.getAreaNowOther() == null) {
                    supportSQLiteStatement.bindNull(34);
                } else {
                    supportSQLiteStatement.bindString(34, patientCoupleInfoData.getAreaNowOther());
                }
                if (patientCoupleInfoData.getAreaNowAll() == null) {
                    supportSQLiteStatement.bindNull(35);
                } else {
                    supportSQLiteStatement.bindString(35, patientCoupleInfoData.getAreaNowAll());
                }
                if (patientCoupleInfoData.getDepositHospitalization() == null) {
                    supportSQLiteStatement.bindNull(36);
                } else {
                    supportSQLiteStatement.bindString(36, patientCoupleInfoData.getDepositHospitalization());
                }
                if (patientCoupleInfoData.getDepositOperation() == null) {
                    supportSQLiteStatement.bindNull(37);
                } else {
                    supportSQLiteStatement.bindString(37, patientCoupleInfoData.getDepositOperation());
                }
                // sPatientUpdateTime is read from a public field again and goes to index 38,
                // between DepositOperation and AccountID.
                if (patientCoupleInfoData.sPatientUpdateTime == null) {
                    supportSQLiteStatement.bindNull(38);
                } else {
                    supportSQLiteStatement.bindString(38, patientCoupleInfoData.sPatientUpdateTime);
                }
                if (patientCoupleInfoData.getAccountID() == null) {
                    supportSQLiteStatement.bindNull(39);
                } else {
                    supportSQLiteStatement.bindString(39, patientCoupleInfoData.getAccountID());
                }
                if (patientCoupleInfoData.getAccountState() == null) {
                    supportSQLiteStatement.bindNull(40);
                } else {
                    supportSQLiteStatement.bindString(40, patientCoupleInfoData.getAccountState());
                }
                if (patientCoupleInfoData.getFee() == null) {
                    supportSQLiteStatement.bindNull(41);
                } else {
                    supportSQLiteStatement.bindString(41, patientCoupleInfoData.getFee());
                }
                if (patientCoupleInfoData.getCardState() == null) {
                    supportSQLiteStatement.bindNull(42);
                } else {
                    supportSQLiteStatement.bindString(42, patientCoupleInfoData.getCardState());
                }
                // Indexes 43 to 46 fill the columns xnbs, yhqs, rws and ghs, in that order.
                if (patientCoupleInfoData.getXnbs() == null) {
                    supportSQLiteStatement.bindNull(43);
                } else {
                    supportSQLiteStatement.bindString(43, patientCoupleInfoData.getXnbs());
                }
                if (patientCoupleInfoData.getYhqs() == null) {
                    supportSQLiteStatement.bindNull(44);
                } else {
                    supportSQLiteStatement.bindString(44, patientCoupleInfoData.getYhqs());
                }
                if (patientCoupleInfoData.getRws() == null) {
                    supportSQLiteStatement.bindNull(45);
                } else {
                    supportSQLiteStatement.bindString(45, patientCoupleInfoData.getRws());
                }
                if (patientCoupleInfoData.getGhs() == null) {
                    supportSQLiteStatement.bindNull(46);
                } else {
                    supportSQLiteStatement.bindString(46, patientCoupleInfoData.getGhs());
                }
                // OnlineDays is the only numeric column. It is bound with bindLong without a null
                // check, so it never takes the bindNull path.
                supportSQLiteStatement.bindLong(47, patientCoupleInfoData.getOnlineDays());
            }
        };
        // Rewrites every column of the rows whose uid equals the entity's uid; "OR REPLACE"
        // resolves a constraint clash by replacing the clashing row.
        this.updateAdapterOfPatientCoupleInfoData = new EntityDeletionOrUpdateAdapter<PatientCoupleInfoData>(roomDatabase) {
            public String createQuery() {
                // Has 48 placeholders: 47 for the SET list, in the same order as the insert, and a
                // 48th for the WHERE uid match.
                return "UPDATE OR REPLACE `PatientCoupleInfoData` SET `uid` = ?,`pPatientID` = ?,`pPatientRelationID` = ?,`HISCardCode` = ?,`IDType` = ?,`HISCheckCode` = ?,`HisPassWord` = ?,`HisOperatorID` = ?,`PUsername` = ?,`pcreateTime` = ?,`pstate` = ?,`peditTime` = ?,`RegPlatform` = ?,`QRcode` = ?,`PatientID` = ?,`PatientRelationID` = ?,`PatientName` = ?,`GenderCode` = ?,`Telephone` = ?,`JobCode` = ?,`NationCode` = ?,`MarriageStatus` = ?,`EducationCode` = ?,`BirthDay` = ?,`CardNO` = ?,`ResidenceProvinceCode` = ?,`ResidenceCityCode` = ?,`ResidenceAreaCode` = ?,`ResidenceAreaOther` = ?,`ResidenceAreaAll` = ?,`ProvinceNowCode` = ?,`CityNowCode` = ?,`AreaNowCode` = ?,`AreaNowOther` = ?,`AreaNowAll` = ?,`DepositHospitalization` = ?,`DepositOperation` = ?,`sPatientUpdateTime` = ?,`AccountID` = ?,`AccountState` = ?,`Fee` = ?,`CardState` = ?,`xnbs` = ?,`yhqs` = ?,`rws` = ?,`ghs` = ?,`OnlineDays` = ? WHERE `uid` = ?";
            }

            // Binds indexes 1 to 47 exactly like the insert adapter, then binds uid a second time
            // at index 48 for the WHERE clause. The new value of uid and the row it selects are
            // therefore the same value, so this update never moves a row to a different uid.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, PatientCoupleInfoData patientCoupleInfoData) {
                if (patientCoupleInfoData.uid == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, patientCoupleInfoData.uid);
                }
                if (patientCoupleInfoData.pPatientID == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, patientCoupleInfoData.pPatientID);
                }
                if (patientCoupleInfoData.pPatientRelationID == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, patientCoupleInfoData.pPatientRelationID);
                }
                if (patientCoupleInfoData.getHISCardCode() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, patientCoupleInfoData.getHISCardCode());
                }
                if (patientCoupleInfoData.getIDType() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, patientCoupleInfoData.getIDType());
                }
                if (patientCoupleInfoData.getHISCheckCode() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, patientCoupleInfoData.getHISCheckCode());
                }
                if (patientCoupleInfoData.getHisPassWord() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, patientCoupleInfoData.getHisPassWord());
                }
                if (patientCoupleInfoData.getHisOperatorID() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, patientCoupleInfoData.getHisOperatorID());
                }
                if (patientCoupleInfoData.getPUsername() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, patientCoupleInfoData.getPUsername());
                }
                if (patientCoupleInfoData.getPcreateTime() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, patientCoupleInfoData.getPcreateTime());
                }
                if (patientCoupleInfoData.getPstate() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, patientCoupleInfoData.getPstate());
                }
                if (patientCoupleInfoData.getPeditTime() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, patientCoupleInfoData.getPeditTime());
                }
                if (patientCoupleInfoData.getRegPlatform() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, patientCoupleInfoData.getRegPlatform());
                }
                if (patientCoupleInfoData.getQRcode() == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, patientCoupleInfoData.getQRcode());
                }
                if (patientCoupleInfoData.getPatientID() == null) {
                    supportSQLiteStatement.bindNull(15);
                } else {
                    supportSQLiteStatement.bindString(15, patientCoupleInfoData.getPatientID());
                }
                if (patientCoupleInfoData.getPatientRelationID() == null) {
                    supportSQLiteStatement.bindNull(16);
                } else {
                    supportSQLiteStatement.bindString(16, patientCoupleInfoData.getPatientRelationID());
                }
                if (patientCoupleInfoData.getPatientName() == null) {
                    supportSQLiteStatement.bindNull(17);
                } else {
                    supportSQLiteStatement.bindString(17, patientCoupleInfoData.getPatientName());
                }
                if (patientCoupleInfoData.getGenderCode() == null) {
                    supportSQLiteStatement.bindNull(18);
                } else {
                    supportSQLiteStatement.bindString(18, patientCoupleInfoData.getGenderCode());
                }
                if (patientCoupleInfoData.getTelephone() == null) {
                    supportSQLiteStatement.bindNull(19);
                } else {
                    supportSQLiteStatement.bindString(19, patientCoupleInfoData.getTelephone());
                }
                if (patientCoupleInfoData.getJobCode() == null) {
                    supportSQLiteStatement.bindNull(20);
                } else {
                    supportSQLiteStatement.bindString(20, patientCoupleInfoData.getJobCode());
                }
                if (patientCoupleInfoData.getNationCode() == null) {
                    supportSQLiteStatement.bindNull(21);
                } else {
                    supportSQLiteStatement.bindString(21, patientCoupleInfoData.getNationCode());
                }
                if (patientCoupleInfoData.getMarriageStatus() == null) {
                    supportSQLiteStatement.bindNull(22);
                } else {
                    supportSQLiteStatement.bindString(22, patientCoupleInfoData.getMarriageStatus());
                }
                if (patientCoupleInfoData.getEducationCode() == null) {
                    supportSQLiteStatement.bindNull(23);
                } else {
                    supportSQLiteStatement.bindString(23, patientCoupleInfoData.getEducationCode());
                }
                if (patientCoupleInfoData.getBirthDay() == null) {
                    supportSQLiteStatement.bindNull(24);
                } else {
                    supportSQLiteStatement.bindString(24, patientCoupleInfoData.getBirthDay());
                }
                if (patientCoupleInfoData.getCardNO() == null) {
                    supportSQLiteStatement.bindNull(25);
                } else {
                    supportSQLiteStatement.bindString(25, patientCoupleInfoData.getCardNO());
                }
                if (patientCoupleInfoData.getResidenceProvinceCode() == null) {
                    supportSQLiteStatement.bindNull(26);
                } else {
                    supportSQLiteStatement.bindString(26, patientCoupleInfoData.getResidenceProvinceCode());
                }
                if (patientCoupleInfoData.getResidenceCityCode() == null) {
                    supportSQLiteStatement.bindNull(27);
                } else {
                    supportSQLiteStatement.bindString(27, patientCoupleInfoData.getResidenceCityCode());
                }
                if (patientCoupleInfoData.getResidenceAreaCode() == null) {
                    supportSQLiteStatement.bindNull(28);
                } else {
                    supportSQLiteStatement.bindString(28, patientCoupleInfoData.getResidenceAreaCode());
                }
                if (patientCoupleInfoData.getResidenceAreaOther() == null) {
                    supportSQLiteStatement.bindNull(29);
                } else {
                    supportSQLiteStatement.bindString(29, patientCoupleInfoData.getResidenceAreaOther());
                }
                if (patientCoupleInfoData.getResidenceAreaAll() == null) {
                    supportSQLiteStatement.bindNull(30);
                } else {
                    supportSQLiteStatement.bindString(30, patientCoupleInfoData.getResidenceAreaAll());
                }
                if (patientCoupleInfoData.getProvinceNowCode() == null) {
                    supportSQLiteStatement.bindNull(31);
                } else {
                    supportSQLiteStatement.bindString(31, patientCoupleInfoData.getProvinceNowCode());
                }
                if (patientCoupleInfoData.getCityNowCode() == null) {
                    supportSQLiteStatement.bindNull(32);
                } else {
                    supportSQLiteStatement.bindString(32, patientCoupleInfoData.getCityNowCode());
                }
                if (patientCoupleInfoData.getAreaNowCode() == null) {
                    supportSQLiteStatement.bindNull(33);
                } else {
                    supportSQLiteStatement.bindString(33, patientCoupleInfoData.getAreaNowCode());
                }
                if (patientCoupleInfoData.getAreaNowOther() == null) {
                    supportSQLiteStatement.bindNull(34);
                } else {
                    supportSQLiteStatement.bindString(34, patientCoupleInfoData.getAreaNowOther());
                }
                if (patientCoupleInfoData.getAreaNowAll() == null) {
                    supportSQLiteStatement.bindNull(35);
                } else {
                    supportSQLiteStatement.bindString(35, patientCoupleInfoData.getAreaNowAll());
                }
                if (patientCoupleInfoData.getDepositHospitalization() == null) {
                    supportSQLiteStatement.bindNull(36);
                } else {
                    supportSQLiteStatement.bindString(36, patientCoupleInfoData.getDepositHospitalization());
                }
                if (patientCoupleInfoData.getDepositOperation() == null) {
                    supportSQLiteStatement.bindNull(37);
                } else {
                    supportSQLiteStatement.bindString(37, patientCoupleInfoData.getDepositOperation());
                }
                if (patientCoupleInfoData.sPatientUpdateTime == null) {
                    supportSQLiteStatement.bindNull(38);
                } else {
                    supportSQLiteStatement.bindString(38, patientCoupleInfoData.sPatientUpdateTime);
                }
                if (patientCoupleInfoData.getAccountID() == null) {
                    supportSQLiteStatement.bindNull(39);
                } else {
                    supportSQLiteStatement.bindString(39, patientCoupleInfoData.getAccountID());
                }
                if (patientCoupleInfoData.getAccountState() == null) {
                    supportSQLiteStatement.bindNull(40);
                } else {
                    supportSQLiteStatement.bindString(40, patientCoupleInfoData.getAccountState());
                }
                if (patientCoupleInfoData.getFee() == null) {
                    supportSQLiteStatement.bindNull(41);
                } else {
                    supportSQLiteStatement.bindString(41, patientCoupleInfoData.getFee());
                }
                if (patientCoupleInfoData.getCardState() == null) {
                    supportSQLiteStatement.bindNull(42);
                } else {
                    supportSQLiteStatement.bindString(42, patientCoupleInfoData.getCardState());
                }
                if (patientCoupleInfoData.getXnbs() == null) {
                    supportSQLiteStatement.bindNull(43);
                } else {
                    supportSQLiteStatement.bindString(43, patientCoupleInfoData.getXnbs());
                }
                if (patientCoupleInfoData.getYhqs() == null) {
                    supportSQLiteStatement.bindNull(44);
                } else {
                    supportSQLiteStatement.bindString(44, patientCoupleInfoData.getYhqs());
                }
                if (patientCoupleInfoData.getRws() == null) {
                    supportSQLiteStatement.bindNull(45);
                } else {
                    supportSQLiteStatement.bindString(45, patientCoupleInfoData.getRws());
                }
                if (patientCoupleInfoData.getGhs() == null) {
                    supportSQLiteStatement.bindNull(46);
                } else {
                    supportSQLiteStatement.bindString(46, patientCoupleInfoData.getGhs());
                }
                // Index 47 is OnlineDays, bound as a long as in the insert.
                supportSQLiteStatement.bindLong(47, patientCoupleInfoData.getOnlineDays());
                // A null uid binds NULL at 48, and "uid = NULL" matches no row in SQL, so such an
                // entity updates nothing and adds 0 to the count.
                if (patientCoupleInfoData.uid == null) {
                    supportSQLiteStatement.bindNull(48);
                } else {
                    supportSQLiteStatement.bindString(48, patientCoupleInfoData.uid);
                }
            }
        };
        // Removes every row of the table in one statement; it takes no parameters, so the same
        // statement object can be run each time without rebinding.
        this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(roomDatabase) {
            public String createQuery() {
                return "DELETE FROM PatientCoupleInfoData";
            }
        };
    }

    /**
     * Inserts all given entities in one transaction. If any insert throws, the transaction is not
     * marked successful, so none of the rows from this call are kept. Passing no entities commits
     * an empty transaction.
     */
    public void insert(PatientCoupleInfoData... patientCoupleInfoDataArr) {
        // The transaction is opened before the try so that endTransaction in finally always pairs
        // with a begin that succeeded.
        this.db.beginTransaction();
        try {
            // Binds and runs the insert statement once for each array element, in array order.
            this.insertionAdapterOfPatientCoupleInfoData.insert(patientCoupleInfoDataArr);
            // Marks the transaction as successful only after all inserts return; endTransaction
            // commits when it has been marked and rolls back when it has not.
            this.db.setTransactionSuccessful();
        } finally {
            // Runs on both success and exception, so the database never stays inside an open
            // transaction after this call.
            this.db.endTransaction();
        }
    }

    /**
     * Returns how many rows the update changed across all entities, for example 1 when three
     * entities are passed but only one uid exists in the table. All updates share one transaction,
     * so an exception rolls back every update from this call.
     */
    public int update(PatientCoupleInfoData... patientCoupleInfoDataArr) {
        this.db.beginTransaction();
        int handleMultiple;
        try {
            // handleMultiple runs the update for each entity and adds up the row counts; the
            // result is stored before the transaction ends so it can be returned after finally.
            handleMultiple = this.updateAdapterOfPatientCoupleInfoData.handleMultiple(patientCoupleInfoDataArr) + 0;
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
        // Reached only when no exception was thrown; otherwise the exception propagates after the
        // rollback in finally.
        return handleMultiple;
    }

    /**
     * Clears the whole table in its own transaction. The Flowable from queryPatientCoupleInfoData
     * watches this table, so a clear makes it query again.
     */
    public void deleteAll() {
        // Takes the shared compiled statement first; acquire and release must be paired, which the
        // finally block guarantees.
        SupportSQLiteStatement acquire = this.preparedStmtOfDeleteAll.acquire();
        this.db.beginTransaction();
        try {
            // The number of deleted rows is returned by executeUpdateDelete but not used; the
            // method reports nothing to the caller.
            acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            // Releases the statement after the transaction has ended, so it can be handed out
            // again. Without this call the shared statement would stay marked as in use.
            this.preparedStmtOfDeleteAll.release(acquire);
        }
    }

    /**
     * Returns a Flowable that runs the query when subscribed and runs it again whenever Room
     * reports a change to PatientCoupleInfoData, so writes made through insert, update or
     * deleteAll lead to a fresh read.
     */
    public Flowable<PatientCoupleInfoData> queryPatientCoupleInfoData() {
        // The query has no arguments, hence the count of 0. It is acquired once here and reused by
        // every later run of call, rather than being acquired on each table change.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * from PatientCoupleInfoData", 0);
        // The table-name array is what Room's change tracker watches; a table missing from it
        // would not trigger new reads.
        return RxRoom.createFlowable(this.db, new String[]{"PatientCoupleInfoData"}, new Callable<PatientCoupleInfoData>() {
            // Returns the pooled query object when the callable is garbage-collected, because the
            // query must outlive every emission of the Flowable and no single call knows when it
            // is the last one.
            protected void finalize() {
                acquire.release();
            }

            // Runs the SELECT and maps only the first row to a new entity. Any further rows are
            // ignored, and an empty table gives null.
            public PatientCoupleInfoData call() throws Exception {
                PatientCoupleInfoData patientCoupleInfoData;
                // Queries through the same database instance the write methods use, so it sees
                // whatever they have committed.
                Cursor query = PatientCoupleInfoDao_Impl.this.db.query(acquire);
                try {
                    // Column indexes are looked up by name, not assumed from position, so the
                    // column order of the SELECT * result does not matter. A column missing from
                    // the table makes getColumnIndexOrThrow throw, and the finally block still
                    // closes the cursor.
                    int columnIndexOrThrow = query.getColumnIndexOrThrow("uid");
                    int columnIndexOrThrow2 = query.getColumnIndexOrThrow("pPatientID");
                    int columnIndexOrThrow3 = query.getColumnIndexOrThrow("pPatientRelationID");
                    int columnIndexOrThrow4 = query.getColumnIndexOrThrow("HISCardCode");
                    int columnIndexOrThrow5 = query.getColumnIndexOrThrow("IDType");
                    int columnIndexOrThrow6 = query.getColumnIndexOrThrow("HISCheckCode");
                    int columnIndexOrThrow7 = query.getColumnIndexOrThrow("HisPassWord");
                    int columnIndexOrThrow8 = query.getColumnIndexOrThrow("HisOperatorID");
                    int columnIndexOrThrow9 = query.getColumnIndexOrThrow("PUsername");
                    int columnIndexOrThrow10 = query.getColumnIndexOrThrow("pcreateTime");
                    int columnIndexOrThrow11 = query.getColumnIndexOrThrow("pstate");
                    int columnIndexOrThrow12 = query.getColumnIndexOrThrow("peditTime");
                    int columnIndexOrThrow13 = query.getColumnIndexOrThrow("RegPlatform");
                    int columnIndexOrThrow14 = query.getColumnIndexOrThrow("QRcode");
                    int columnIndexOrThrow15 = query.getColumnIndexOrThrow("PatientID");
                    int columnIndexOrThrow16 = query.getColumnIndexOrThrow("PatientRelationID");
                    int columnIndexOrThrow17 = query.getColumnIndexOrThrow("PatientName");
                    int columnIndexOrThrow18 = query.getColumnIndexOrThrow("GenderCode");
                    int columnIndexOrThrow19 = query.getColumnIndexOrThrow("Telephone");
                    int columnIndexOrThrow20 = query.getColumnIndexOrThrow("JobCode");
                    int columnIndexOrThrow21 = query.getColumnIndexOrThrow("NationCode");
                    int columnIndexOrThrow22 = query.getColumnIndexOrThrow("MarriageStatus");
                    int columnIndexOrThrow23 = query.getColumnIndexOrThrow("EducationCode");
                    int columnIndexOrThrow24 = query.getColumnIndexOrThrow("BirthDay");
                    int columnIndexOrThrow25 = query.getColumnIndexOrThrow("CardNO");
                    int columnIndexOrThrow26 = query.getColumnIndexOrThrow("ResidenceProvinceCode");
                    int columnIndexOrThrow27 = query.getColumnIndexOrThrow("ResidenceCityCode");
                    int columnIndexOrThrow28 = query.getColumnIndexOrThrow("ResidenceAreaCode");
                    int columnIndexOrThrow29 = query.getColumnIndexOrThrow("ResidenceAreaOther");
                    int columnIndexOrThrow30 = query.getColumnIndexOrThrow("ResidenceAreaAll");
                    int columnIndexOrThrow31 = query.getColumnIndexOrThrow("ProvinceNowCode");
                    int columnIndexOrThrow32 = query.getColumnIndexOrThrow("CityNowCode");
                    int columnIndexOrThrow33 = query.getColumnIndexOrThrow("AreaNowCode");
                    int columnIndexOrThrow34 = query.getColumnIndexOrThrow("AreaNowOther");
                    int columnIndexOrThrow35 = query.getColumnIndexOrThrow("AreaNowAll");
                    int columnIndexOrThrow36 = query.getColumnIndexOrThrow("DepositHospitalization");
                    int columnIndexOrThrow37 = query.getColumnIndexOrThrow("DepositOperation");
                    int columnIndexOrThrow38 = query.getColumnIndexOrThrow("sPatientUpdateTime");
                    int columnIndexOrThrow39 = query.getColumnIndexOrThrow("AccountID");
                    int columnIndexOrThrow40 = query.getColumnIndexOrThrow("AccountState");
                    int columnIndexOrThrow41 = query.getColumnIndexOrThrow("Fee");
                    int columnIndexOrThrow42 = query.getColumnIndexOrThrow("CardState");
                    int columnIndexOrThrow43 = query.getColumnIndexOrThrow("xnbs");
                    int columnIndexOrThrow44 = query.getColumnIndexOrThrow("yhqs");
                    int columnIndexOrThrow45 = query.getColumnIndexOrThrow("rws");
                    int columnIndexOrThrow46 = query.getColumnIndexOrThrow("ghs");
                    int columnIndexOrThrow47 = query.getColumnIndexOrThrow("OnlineDays");
                    // moveToFirst returns false when there are no rows, which selects the null
                    // result below.
                    if (query.moveToFirst()) {
                        // A fresh entity is built on every run, so each emission is a separate
                        // object rather than the previous one changed.
                        PatientCoupleInfoData patientCoupleInfoData2 = new PatientCoupleInfoData();
                        // As in the bind methods, the three lower-case ID values and
                        // sPatientUpdateTime are written to public fields, and the other columns
                        // go through setters.
                        patientCoupleInfoData2.uid = query.getString(columnIndexOrThrow);
                        patientCoupleInfoData2.pPatientID = query.getString(columnIndexOrThrow2);
                        patientCoupleInfoData2.pPatientRelationID = query.getString(columnIndexOrThrow3);
                        patientCoupleInfoData2.setHISCardCode(query.getString(columnIndexOrThrow4));
                        patientCoupleInfoData2.setIDType(query.getString(columnIndexOrThrow5));
                        patientCoupleInfoData2.setHISCheckCode(query.getString(columnIndexOrThrow6));
                        patientCoupleInfoData2.setHisPassWord(query.getString(columnIndexOrThrow7));
                        patientCoupleInfoData2.setHisOperatorID(query.getString(columnIndexOrThrow8));
                        patientCoupleInfoData2.setPUsername(query.getString(columnIndexOrThrow9));
                        patientCoupleInfoData2.setPcreateTime(query.getString(columnIndexOrThrow10));
                        patientCoupleInfoData2.setPstate(query.getString(columnIndexOrThrow11));
                        patientCoupleInfoData2.setPeditTime(query.getString(columnIndexOrThrow12));
                        patientCoupleInfoData2.setRegPlatform(query.getString(columnIndexOrThrow13));
                        patientCoupleInfoData2.setQRcode(query.getString(columnIndexOrThrow14));
                        patientCoupleInfoData2.setPatientID(query.getString(columnIndexOrThrow15));
                        patientCoupleInfoData2.setPatientRelationID(query.getString(columnIndexOrThrow16));
                        patientCoupleInfoData2.setPatientName(query.getString(columnIndexOrThrow17));
                        patientCoupleInfoData2.setGenderCode(query.getString(columnIndexOrThrow18));
                        patientCoupleInfoData2.setTelephone(query.getString(columnIndexOrThrow19));
                        patientCoupleInfoData2.setJobCode(query.getString(columnIndexOrThrow20));
                        patientCoupleInfoData2.setNationCode(query.getString(columnIndexOrThrow21));
                        patientCoupleInfoData2.setMarriageStatus(query.getString(columnIndexOrThrow22));
                        patientCoupleInfoData2.setEducationCode(query.getString(columnIndexOrThrow23));
                        patientCoupleInfoData2.setBirthDay(query.getString(columnIndexOrThrow24));
                        patientCoupleInfoData2.setCardNO(query.getString(columnIndexOrThrow25));
                        patientCoupleInfoData2.setResidenceProvinceCode(query.getString(columnIndexOrThrow26));
                        patientCoupleInfoData2.setResidenceCityCode(query.getString(columnIndexOrThrow27));
                        patientCoupleInfoData2.setResidenceAreaCode(query.getString(columnIndexOrThrow28));
                        patientCoupleInfoData2.setResidenceAreaOther(query.getString(columnIndexOrThrow29));
                        patientCoupleInfoData2.setResidenceAreaAll(query.getString(columnIndexOrThrow30));
                        patientCoupleInfoData2.setProvinceNowCode(query.getString(columnIndexOrThrow31));
                        patientCoupleInfoData2.setCityNowCode(query.getString(columnIndexOrThrow32));
                        patientCoupleInfoData2.setAreaNowCode(query.getString(columnIndexOrThrow33));
                        patientCoupleInfoData2.setAreaNowOther(query.getString(columnIndexOrThrow34));
                        patientCoupleInfoData2.setAreaNowAll(query.getString(columnIndexOrThrow35));
                        patientCoupleInfoData2.setDepositHospitalization(query.getString(columnIndexOrThrow36));
                        patientCoupleInfoData2.setDepositOperation(query.getString(columnIndexOrThrow37));
                        patientCoupleInfoData2.sPatientUpdateTime = query.getString(columnIndexOrThrow38);
                        patientCoupleInfoData2.setAccountID(query.getString(columnIndexOrThrow39));
                        patientCoupleInfoData2.setAccountState(query.getString(columnIndexOrThrow40));
                        patientCoupleInfoData2.setFee(query.getString(columnIndexOrThrow41));
                        patientCoupleInfoData2.setCardState(query.getString(columnIndexOrThrow42));
                        patientCoupleInfoData2.setXnbs(query.getString(columnIndexOrThrow43));
                        patientCoupleInfoData2.setYhqs(query.getString(columnIndexOrThrow44));
                        patientCoupleInfoData2.setRws(query.getString(columnIndexOrThrow45));
                        patientCoupleInfoData2.setGhs(query.getString(columnIndexOrThrow46));
                        // OnlineDays is read with getLong, matching the bindLong used when writing
                        // it.
                        patientCoupleInfoData2.setOnlineDays(query.getLong(columnIndexOrThrow47));
                        patientCoupleInfoData = patientCoupleInfoData2;
                    } else {
                        // A table with no rows gives null instead of an entity.
                        patientCoupleInfoData = null;
                    }
                } finally {
                    // Closes the cursor whether mapping finished or threw, so no cursor is left
                    // open between runs.
                    query.close();
                }
                // Returns the mapped entity, or null when the table had no rows.
                return patientCoupleInfoData;
            }
        });
    }
}
