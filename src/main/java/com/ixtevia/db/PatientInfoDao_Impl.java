/*
 * Keeps patient records in the PatientInfoData table of a Room database and exposes four
 * operations on them: insert, update, delete-all and a reactive read. Writes run inside a database
 * transaction, so each call either commits fully or is rolled back when a statement throws. The
 * insert and update adapters map each object's 47 values onto numbered SQL placeholders in one
 * fixed column order; the read path maps the same columns back by name into a fresh object. The
 * read is a Flowable tied to the PatientInfoData table, so it re-runs its query whenever Room
 * reports that table as changed, including changes made by the write methods here.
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

import com.ixtevia.entity.PatientInfoData;

import io.reactivex.Flowable;

import java.util.concurrent.Callable;

/**
 * Every method goes through the single RoomDatabase passed to the constructor, so all reads and
 * writes share that database's transactions and invalidation tracking.
 */
public final class PatientInfoDao_Impl implements PatientInfoDao {
  /**
   * The database that owns the transactions, the compiled statements and the change notifications
   * used by the Flowable returned from queryPatientInfoData.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT OR REPLACE statement for one entity at a time; insert hands it the
   * whole varargs array.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPatientInfoData;

  /**
   * Binds the UPDATE statement, whose WHERE clause matches rows by uid; update relies on it to
   * count the rows changed.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPatientInfoData;

  /**
   * One reusable DELETE statement; it must be acquired before use and released afterwards so Room
   * can hand it out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Creating the adapters stores only the query text and binding logic; no SQL runs until one of
   * the DAO methods is called.
   */
  public PatientInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The insertion adapter pairs the column list from createQuery with bind, so both must keep
    // the same order.
    this.__insertionAdapterOfPatientInfoData = new EntityInsertionAdapter<PatientInfoData>(__db) {
      @Override
      public String createQuery() {
        // 47 columns and 47 placeholders; the position of a column in this list is the index bind
        // must use. OR REPLACE means a row that breaks a uniqueness constraint is removed and the
        // new row written, so inserting a record with an existing key overwrites it instead of
        // throwing.
        return "INSERT OR REPLACE INTO `PatientInfoData`(`uid`,`pPatientID`,`pPatientRelationID`,`HISCardCode`,`IDType`,`HISCheckCode`,`HisPassWord`,`HisOperatorID`,`PUsername`,`pcreateTime`,`pstate`,`peditTime`,`RegPlatform`,`QRcode`,`PatientID`,`PatientRelationID`,`PatientName`,`GenderCode`,`Telephone`,`JobCode`,`NationCode`,`MarriageStatus`,`EducationCode`,`BirthDay`,`CardNO`,`ResidenceProvinceCode`,`ResidenceCityCode`,`ResidenceAreaCode`,`ResidenceAreaOther`,`ResidenceAreaAll`,`ProvinceNowCode`,`CityNowCode`,`AreaNowCode`,`AreaNowOther`,`AreaNowAll`,`DepositHospitalization`,`DepositOperation`,`sPatientUpdateTime`,`AccountID`,`AccountState`,`Fee`,`CardState`,`xnbs`,`yhqs`,`rws`,`ghs`,`OnlineDays`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 47 in the column order of createQuery. Any string value that is
      // null is bound as SQL NULL, because bindString does not accept null. Each numeric value is
      // bound directly, since a primitive can never be null.
      @Override
      public void bind(SupportSQLiteStatement stmt, PatientInfoData value) {
        // uid, pPatientID, pPatientRelationID and later sPatientUpdateTime are read as fields;
        // every other value comes from a getter. The placeholder index is the only link to the
        // column, so moving a block without changing its number writes the value into the wrong
        // column.
        if (value.uid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uid);
        }
        if (value.pPatientID == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.pPatientID);
        }
        if (value.pPatientRelationID == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.pPatientRelationID);
        }
        if (value.getHISCardCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHISCardCode());
        }
        if (value.getIDType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIDType());
        }
        if (value.getHISCheckCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHISCheckCode());
        }
        if (value.getHisPassWord() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getHisPassWord());
        }
        if (value.getHisOperatorID() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHisOperatorID());
        }
        if (value.getPUsername() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPUsername());
        }
        if (value.getPcreateTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPcreateTime());
        }
        if (value.getPstate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPstate());
        }
        if (value.getPeditTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPeditTime());
        }
        if (value.getRegPlatform() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRegPlatform());
        }
        if (value.getQRcode() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getQRcode());
        }
        if (value.getPatientID() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPatientID());
        }
        if (value.getPatientRelationID() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPatientRelationID());
        }
        if (value.getPatientName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPatientName());
        }
        if (value.getGenderCode() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getGenderCode());
        }
        if (value.getTelephone() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTelephone());
        }
        if (value.getJobCode() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getJobCode());
        }
        if (value.getNationCode() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getNationCode());
        }
        if (value.getMarriageStatus() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getMarriageStatus());
        }
        if (value.getEducationCode() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getEducationCode());
        }
        if (value.getBirthDay() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getBirthDay());
        }
        if (value.getCardNO() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCardNO());
        }
        if (value.getResidenceProvinceCode() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getResidenceProvinceCode());
        }
        if (value.getResidenceCityCode() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getResidenceCityCode());
        }
        if (value.getResidenceAreaCode() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getResidenceAreaCode());
        }
        if (value.getResidenceAreaOther() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getResidenceAreaOther());
        }
        if (value.getResidenceAreaAll() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getResidenceAreaAll());
        }
        if (value.getProvinceNowCode() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getProvinceNowCode());
        }
        if (value.getCityNowCode() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getCityNowCode());
        }
        if (value.getAreaNowCode() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getAreaNowCode());
        }
        if (value.getAreaNowOther() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getAreaNowOther());
        }
        if (value.getAreaNowAll() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getAreaNowAll());
        }
        // Placeholders 36 and 37 take the two deposit amounts as doubles with no null check, so an
        // unset amount is written as its default numeric value rather than NULL.
        stmt.bindDouble(36, value.getDepositHospitalization());
        stmt.bindDouble(37, value.getDepositOperation());
        // sPatientUpdateTime falls at index 38, between the deposits and AccountID, matching its
        // place in the column list.
        if (value.sPatientUpdateTime == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.sPatientUpdateTime);
        }
        if (value.getAccountID() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getAccountID());
        }
        if (value.getAccountState() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getAccountState());
        }
        // Fee at index 41 is numeric like the deposits and is written even when it was never set.
        stmt.bindDouble(41, value.getFee());
        if (value.getCardState() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getCardState());
        }
        if (value.getXnbs() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getXnbs());
        }
        if (value.getYhqs() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getYhqs());
        }
        if (value.getRws() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getRws());
        }
        if (value.getGhs() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getGhs());
        }
        // OnlineDays is the last column, index 47, and is stored as an integer through bindLong.
        stmt.bindLong(47, value.getOnlineDays());
      }
    };
    // The update adapter binds the same 47 values as the insert, plus the uid again so it can
    // locate the row.
    this.__updateAdapterOfPatientInfoData = new EntityDeletionOrUpdateAdapter<PatientInfoData>(__db) {
      @Override
      public String createQuery() {
        // The SET clause lists the same 47 columns in the same order as the insert, and the WHERE
        // clause adds a 48th placeholder. OR REPLACE lets an update that collides with another
        // row's unique value delete that row instead of failing. A record whose uid matches no row
        // changes nothing and adds 0 to the count.
        return "UPDATE OR REPLACE `PatientInfoData` SET `uid` = ?,`pPatientID` = ?,`pPatientRelationID` = ?,`HISCardCode` = ?,`IDType` = ?,`HISCheckCode` = ?,`HisPassWord` = ?,`HisOperatorID` = ?,`PUsername` = ?,`pcreateTime` = ?,`pstate` = ?,`peditTime` = ?,`RegPlatform` = ?,`QRcode` = ?,`PatientID` = ?,`PatientRelationID` = ?,`PatientName` = ?,`GenderCode` = ?,`Telephone` = ?,`JobCode` = ?,`NationCode` = ?,`MarriageStatus` = ?,`EducationCode` = ?,`BirthDay` = ?,`CardNO` = ?,`ResidenceProvinceCode` = ?,`ResidenceCityCode` = ?,`ResidenceAreaCode` = ?,`ResidenceAreaOther` = ?,`ResidenceAreaAll` = ?,`ProvinceNowCode` = ?,`CityNowCode` = ?,`AreaNowCode` = ?,`AreaNowOther` = ?,`AreaNowAll` = ?,`DepositHospitalization` = ?,`DepositOperation` = ?,`sPatientUpdateTime` = ?,`AccountID` = ?,`AccountState` = ?,`Fee` = ?,`CardState` = ?,`xnbs` = ?,`yhqs` = ?,`rws` = ?,`ghs` = ?,`OnlineDays` = ? WHERE `uid` = ?";
      }

      // Indexes 1 to 47 repeat the insert binding exactly; index 48 supplies the key for the WHERE
      // clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, PatientInfoData value) {
        if (value.uid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uid);
        }
        if (value.pPatientID == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.pPatientID);
        }
        if (value.pPatientRelationID == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.pPatientRelationID);
        }
        if (value.getHISCardCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHISCardCode());
        }
        if (value.getIDType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIDType());
        }
        if (value.getHISCheckCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHISCheckCode());
        }
        if (value.getHisPassWord() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getHisPassWord());
        }
        if (value.getHisOperatorID() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHisOperatorID());
        }
        if (value.getPUsername() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPUsername());
        }
        if (value.getPcreateTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPcreateTime());
        }
        if (value.getPstate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPstate());
        }
        if (value.getPeditTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPeditTime());
        }
        if (value.getRegPlatform() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRegPlatform());
        }
        if (value.getQRcode() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getQRcode());
        }
        if (value.getPatientID() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPatientID());
        }
        if (value.getPatientRelationID() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPatientRelationID());
        }
        if (value.getPatientName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPatientName());
        }
        if (value.getGenderCode() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getGenderCode());
        }
        if (value.getTelephone() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTelephone());
        }
        if (value.getJobCode() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getJobCode());
        }
        if (value.getNationCode() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getNationCode());
        }
        if (value.getMarriageStatus() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getMarriageStatus());
        }
        if (value.getEducationCode() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getEducationCode());
        }
        if (value.getBirthDay() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getBirthDay());
        }
        if (value.getCardNO() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCardNO());
        }
        if (value.getResidenceProvinceCode() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getResidenceProvinceCode());
        }
        if (value.getResidenceCityCode() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getResidenceCityCode());
        }
        if (value.getResidenceAreaCode() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getResidenceAreaCode());
        }
        if (value.getResidenceAreaOther() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getResidenceAreaOther());
        }
        if (value.getResidenceAreaAll() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getResidenceAreaAll());
        }
        if (value.getProvinceNowCode() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getProvinceNowCode());
        }
        if (value.getCityNowCode() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getCityNowCode());
        }
        if (value.getAreaNowCode() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getAreaNowCode());
        }
        if (value.getAreaNowOther() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getAreaNowOther());
        }
        if (value.getAreaNowAll() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getAreaNowAll());
        }
        // The two deposit amounts are again bound unconditionally at 36 and 37.
        stmt.bindDouble(36, value.getDepositHospitalization());
        stmt.bindDouble(37, value.getDepositOperation());
        if (value.sPatientUpdateTime == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.sPatientUpdateTime);
        }
        if (value.getAccountID() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getAccountID());
        }
        if (value.getAccountState() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getAccountState());
        }
        // Fee keeps index 41 in the update as well.
        stmt.bindDouble(41, value.getFee());
        if (value.getCardState() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getCardState());
        }
        if (value.getXnbs() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getXnbs());
        }
        if (value.getYhqs() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getYhqs());
        }
        if (value.getRws() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getRws());
        }
        if (value.getGhs() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getGhs());
        }
        // OnlineDays at 47 closes the SET list; only the WHERE key follows.
        stmt.bindLong(47, value.getOnlineDays());
        // The uid is bound a second time here because the WHERE clause has its own placeholder.
        // With uid "A" at both 1 and 48, the row whose uid is "A" is updated and its uid stays
        // "A". A null uid binds NULL, and since `uid = NULL` is never true in SQL, no row is
        // matched.
        if (value.uid == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.uid);
        }
      }
    };
    // The shared statement compiles its SQL once and is reused on later deleteAll calls.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so the statement removes every row in the table.
        final String _query = "DELETE FROM PatientInfoData";
        return _query;
      }
    };
  }

  /**
   * All records passed in one call are written inside one transaction. Either all of them are
   * stored or, if any insert throws, none are. An empty array still opens and commits a
   * transaction but writes nothing.
   */
  @Override
  public void insert(final PatientInfoData... patientInfoData) {
    // Grouping the inserts in one transaction also means Room's table observers are notified once,
    // after commit, rather than once for each record.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPatientInfoData.insert(patientInfoData);
      // Only this call marks the work for commit. If the insert throws, this line is skipped and
      // endTransaction rolls everything back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows actually changed across all records passed in. For example, three
   * records where only two uids exist in the table return 2. The updates share one transaction, so
   * an exception rolls back every record in the call.
   */
  @Override
  public int update(final PatientInfoData... patientInfoData) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the update statement once for each record and sums the
      // affected-row counts, which are then added to a total that starts at 0.
      _total +=__updateAdapterOfPatientInfoData.handleMultiple(patientInfoData);
      __db.setTransactionSuccessful();
      // The value is returned from inside try, but the finally block still ends, and therefore
      // commits, the transaction before the caller receives the count.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Clears the table inside a transaction; the number of deleted rows is not reported to the
   * caller.
   */
  @Override
  public void deleteAll() {
    // The shared statement is taken before the transaction starts, so the finally block can always
    // release it, even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The row count returned here is dropped, so clearing an already empty table looks the same
      // to the caller as clearing a full one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction has ended, so it cannot be reused
      // while this delete is still open.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Produces a Flowable that emits the table's first row and re-queries whenever the
   * PatientInfoData table is invalidated. There is no ORDER BY, so which row counts as first is
   * left to SQLite when the table holds several.
   */
  @Override
  public Flowable<PatientInfoData> queryPatientInfoData() {
    final String _sql = "SELECT * from PatientInfoData";
    // The query has no placeholders, so it is acquired with 0 bind arguments and nothing is bound
    // before it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The array names the tables the Flowable watches; a commit that changes PatientInfoData
    // triggers a new call to the Callable below.
    return RxRoom.createFlowable(__db, new String[]{"PatientInfoData"}, new Callable<PatientInfoData>() {
      @Override
      public PatientInfoData call() throws Exception {
        // Each emission runs a fresh query, so the cursor reflects the table as it is when the
        // change notification arrives.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once for each run. A missing column makes
          // getColumnIndexOrThrow throw, which fails the query instead of silently reading the
          // wrong column.
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
          final int _cursorIndexOfPPatientID = _cursor.getColumnIndexOrThrow("pPatientID");
          final int _cursorIndexOfPPatientRelationID = _cursor.getColumnIndexOrThrow("pPatientRelationID");
          final int _cursorIndexOfHISCardCode = _cursor.getColumnIndexOrThrow("HISCardCode");
          final int _cursorIndexOfIDType = _cursor.getColumnIndexOrThrow("IDType");
          final int _cursorIndexOfHISCheckCode = _cursor.getColumnIndexOrThrow("HISCheckCode");
          final int _cursorIndexOfHisPassWord = _cursor.getColumnIndexOrThrow("HisPassWord");
          final int _cursorIndexOfHisOperatorID = _cursor.getColumnIndexOrThrow("HisOperatorID");
          final int _cursorIndexOfPUsername = _cursor.getColumnIndexOrThrow("PUsername");
          final int _cursorIndexOfPcreateTime = _cursor.getColumnIndexOrThrow("pcreateTime");
          final int _cursorIndexOfPstate = _cursor.getColumnIndexOrThrow("pstate");
          final int _cursorIndexOfPeditTime = _cursor.getColumnIndexOrThrow("peditTime");
          final int _cursorIndexOfRegPlatform = _cursor.getColumnIndexOrThrow("RegPlatform");
          final int _cursorIndexOfQRcode = _cursor.getColumnIndexOrThrow("QRcode");
          final int _cursorIndexOfPatientID = _cursor.getColumnIndexOrThrow("PatientID");
          final int _cursorIndexOfPatientRelationID = _cursor.getColumnIndexOrThrow("PatientRelationID");
          final int _cursorIndexOfPatientName = _cursor.getColumnIndexOrThrow("PatientName");
          final int _cursorIndexOfGenderCode = _cursor.getColumnIndexOrThrow("GenderCode");
          final int _cursorIndexOfTelephone = _cursor.getColumnIndexOrThrow("Telephone");
          final int _cursorIndexOfJobCode = _cursor.getColumnIndexOrThrow("JobCode");
          final int _cursorIndexOfNationCode = _cursor.getColumnIndexOrThrow("NationCode");
          final int _cursorIndexOfMarriageStatus = _cursor.getColumnIndexOrThrow("MarriageStatus");
          final int _cursorIndexOfEducationCode = _cursor.getColumnIndexOrThrow("EducationCode");
          final int _cursorIndexOfBirthDay = _cursor.getColumnIndexOrThrow("BirthDay");
          final int _cursorIndexOfCardNO = _cursor.getColumnIndexOrThrow("CardNO");
          final int _cursorIndexOfResidenceProvinceCode = _cursor.getColumnIndexOrThrow("ResidenceProvinceCode");
          final int _cursorIndexOfResidenceCityCode = _cursor.getColumnIndexOrThrow("ResidenceCityCode");
          final int _cursorIndexOfResidenceAreaCode = _cursor.getColumnIndexOrThrow("ResidenceAreaCode");
          final int _cursorIndexOfResidenceAreaOther = _cursor.getColumnIndexOrThrow("ResidenceAreaOther");
          final int _cursorIndexOfResidenceAreaAll = _cursor.getColumnIndexOrThrow("ResidenceAreaAll");
          final int _cursorIndexOfProvinceNowCode = _cursor.getColumnIndexOrThrow("ProvinceNowCode");
          final int _cursorIndexOfCityNowCode = _cursor.getColumnIndexOrThrow("CityNowCode");
          final int _cursorIndexOfAreaNowCode = _cursor.getColumnIndexOrThrow("AreaNowCode");
          final int _cursorIndexOfAreaNowOther = _cursor.getColumnIndexOrThrow("AreaNowOther");
          final int _cursorIndexOfAreaNowAll = _cursor.getColumnIndexOrThrow("AreaNowAll");
          final int _cursorIndexOfDepositHospitalization = _cursor.getColumnIndexOrThrow("DepositHospitalization");
          final int _cursorIndexOfDepositOperation = _cursor.getColumnIndexOrThrow("DepositOperation");
          final int _cursorIndexOfSPatientUpdateTime = _cursor.getColumnIndexOrThrow("sPatientUpdateTime");
          final int _cursorIndexOfAccountID = _cursor.getColumnIndexOrThrow("AccountID");
          final int _cursorIndexOfAccountState = _cursor.getColumnIndexOrThrow("AccountState");
          final int _cursorIndexOfFee = _cursor.getColumnIndexOrThrow("Fee");
          final int _cursorIndexOfCardState = _cursor.getColumnIndexOrThrow("CardState");
          final int _cursorIndexOfXnbs = _cursor.getColumnIndexOrThrow("xnbs");
          final int _cursorIndexOfYhqs = _cursor.getColumnIndexOrThrow("yhqs");
          final int _cursorIndexOfRws = _cursor.getColumnIndexOrThrow("rws");
          final int _cursorIndexOfGhs = _cursor.getColumnIndexOrThrow("ghs");
          final int _cursorIndexOfOnlineDays = _cursor.getColumnIndexOrThrow("OnlineDays");
          final PatientInfoData _result;
          // Only the first row is read; later rows are ignored. If the table is empty, moveToFirst
          // is false and the Callable returns null instead of an object.
          if(_cursor.moveToFirst()) {
            _result = new PatientInfoData();
            // Every column is copied, whether null or not. Cursor.getString returns null for a
            // NULL cell, so unset string values come back as null, as they were bound.
            _result.uid = _cursor.getString(_cursorIndexOfUid);
            _result.pPatientID = _cursor.getString(_cursorIndexOfPPatientID);
            _result.pPatientRelationID = _cursor.getString(_cursorIndexOfPPatientRelationID);
            _result.setHISCardCode(_cursor.getString(_cursorIndexOfHISCardCode));
            _result.setIDType(_cursor.getString(_cursorIndexOfIDType));
            _result.setHISCheckCode(_cursor.getString(_cursorIndexOfHISCheckCode));
            _result.setHisPassWord(_cursor.getString(_cursorIndexOfHisPassWord));
            _result.setHisOperatorID(_cursor.getString(_cursorIndexOfHisOperatorID));
            _result.setPUsername(_cursor.getString(_cursorIndexOfPUsername));
            _result.setPcreateTime(_cursor.getString(_cursorIndexOfPcreateTime));
            _result.setPstate(_cursor.getString(_cursorIndexOfPstate));
            _result.setPeditTime(_cursor.getString(_cursorIndexOfPeditTime));
            _result.setRegPlatform(_cursor.getString(_cursorIndexOfRegPlatform));
            _result.setQRcode(_cursor.getString(_cursorIndexOfQRcode));
            _result.setPatientID(_cursor.getString(_cursorIndexOfPatientID));
            _result.setPatientRelationID(_cursor.getString(_cursorIndexOfPatientRelationID));
            _result.setPatientName(_cursor.getString(_cursorIndexOfPatientName));
            _result.setGenderCode(_cursor.getString(_cursorIndexOfGenderCode));
            _result.setTelephone(_cursor.getString(_cursorIndexOfTelephone));
            _result.setJobCode(_cursor.getString(_cursorIndexOfJobCode));
            _result.setNationCode(_cursor.getString(_cursorIndexOfNationCode));
            _result.setMarriageStatus(_cursor.getString(_cursorIndexOfMarriageStatus));
            _result.setEducationCode(_cursor.getString(_cursorIndexOfEducationCode));
            _result.setBirthDay(_cursor.getString(_cursorIndexOfBirthDay));
            _result.setCardNO(_cursor.getString(_cursorIndexOfCardNO));
            _result.setResidenceProvinceCode(_cursor.getString(_cursorIndexOfResidenceProvinceCode));
            _result.setResidenceCityCode(_cursor.getString(_cursorIndexOfResidenceCityCode));
            _result.setResidenceAreaCode(_cursor.getString(_cursorIndexOfResidenceAreaCode));
            _result.setResidenceAreaOther(_cursor.getString(_cursorIndexOfResidenceAreaOther));
            _result.setResidenceAreaAll(_cursor.getString(_cursorIndexOfResidenceAreaAll));
            _result.setProvinceNowCode(_cursor.getString(_cursorIndexOfProvinceNowCode));
            _result.setCityNowCode(_cursor.getString(_cursorIndexOfCityNowCode));
            _result.setAreaNowCode(_cursor.getString(_cursorIndexOfAreaNowCode));
            _result.setAreaNowOther(_cursor.getString(_cursorIndexOfAreaNowOther));
            _result.setAreaNowAll(_cursor.getString(_cursorIndexOfAreaNowAll));
            // The deposit amounts are written as doubles but read back with getFloat, so a value
            // returns at float precision.
            _result.setDepositHospitalization(_cursor.getFloat(_cursorIndexOfDepositHospitalization));
            _result.setDepositOperation(_cursor.getFloat(_cursorIndexOfDepositOperation));
            _result.sPatientUpdateTime = _cursor.getString(_cursorIndexOfSPatientUpdateTime);
            _result.setAccountID(_cursor.getString(_cursorIndexOfAccountID));
            _result.setAccountState(_cursor.getString(_cursorIndexOfAccountState));
            // Fee is also read with getFloat, following the same rule as the deposit amounts.
            _result.setFee(_cursor.getFloat(_cursorIndexOfFee));
            _result.setCardState(_cursor.getString(_cursorIndexOfCardState));
            _result.setXnbs(_cursor.getString(_cursorIndexOfXnbs));
            _result.setYhqs(_cursor.getString(_cursorIndexOfYhqs));
            _result.setRws(_cursor.getString(_cursorIndexOfRws));
            _result.setGhs(_cursor.getString(_cursorIndexOfGhs));
            // OnlineDays is read with getLong, matching the bindLong used when it was written.
            _result.setOnlineDays(_cursor.getLong(_cursorIndexOfOnlineDays));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so it is released whether mapping succeeds or one of
          // the lookups throws.
          _cursor.close();
        }
      }

      // The acquired query object is returned to Room's pool only when this Callable is garbage
      // collected, because the same statement is reused for every re-query while the Flowable is
      // alive.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
