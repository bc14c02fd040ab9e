/*
 * Creates, checks and serves the Room database for two patient tables, PatientInfoData and
 * PatientCoupleInfoData. The two tables have the same 47 columns, except that
 * DepositHospitalization, DepositOperation and Fee are non-null REAL in the first and nullable
 * TEXT in the second. createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and
 * validates those tables, and it attaches each opened connection to the invalidation tracker,
 * which watches both tables. clearAllTables empties both tables in one transaction and then
 * compacts the file. The two DAO getters build their implementation once per database and share it
 * through volatile fields.
 */
package com.ixtevia.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Filled lazily by patientInfoDao(). It is volatile so that a DAO assigned inside the
   * synchronized block is visible to threads that read the field on the unlocked fast path.
   */
  private volatile PatientInfoDao _patientInfoDao;

  /**
   * Uses the same lazy, once-per-database pattern as _patientInfoDao and is filled by
   * patientCoupleInfoDao().
   */
  private volatile PatientCoupleInfoDao _patientCoupleInfoDao;

  /**
   * RoomDatabase calls this while initialising to get the helper that opens the file. The returned
   * helper then drives table creation, schema checks and open callbacks through the RoomOpenHelper
   * built here.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1. When a file is opened, RoomOpenHelper compares the
    // first hash passed below with the identity_hash that createAllTables stores in
    // room_master_table. The two literals must therefore stay identical.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs for a new file and again after dropAllTables. Because of IF NOT EXISTS, a table that
      // is already present is left alone. The column types and NOT NULL flags here must match
      // validateMigration exactly, because that method compares them column by column.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // DepositHospitalization, DepositOperation and Fee are REAL NOT NULL here, so each row
        // needs a value in all three. The same names are nullable TEXT in PatientCoupleInfoData.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PatientInfoData` (`uid` TEXT NOT NULL, `pPatientID` TEXT, `pPatientRelationID` TEXT, `HISCardCode` TEXT, `IDType` TEXT, `HISCheckCode` TEXT, `HisPassWord` TEXT, `HisOperatorID` TEXT, `PUsername` TEXT, `pcreateTime` TEXT, `pstate` TEXT, `peditTime` TEXT, `RegPlatform` TEXT, `QRcode` TEXT, `PatientID` TEXT, `PatientRelationID` TEXT, `PatientName` TEXT, `GenderCode` TEXT, `Telephone` TEXT, `JobCode` TEXT, `NationCode` TEXT, `MarriageStatus` TEXT, `EducationCode` TEXT, `BirthDay` TEXT, `CardNO` TEXT, `ResidenceProvinceCode` TEXT, `ResidenceCityCode` TEXT, `ResidenceAreaCode` TEXT, `ResidenceAreaOther` TEXT, `ResidenceAreaAll` TEXT, `ProvinceNowCode` TEXT, `CityNowCode` TEXT, `AreaNowCode` TEXT, `AreaNowOther` TEXT, `AreaNowAll` TEXT, `DepositHospitalization` REAL NOT NULL, `DepositOperation` REAL NOT NULL, `sPatientUpdateTime` TEXT, `AccountID` TEXT, `AccountState` TEXT, `Fee` REAL NOT NULL, `CardState` TEXT, `xnbs` TEXT, `yhqs` TEXT, `rws` TEXT, `ghs` TEXT, `OnlineDays` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PatientCoupleInfoData` (`uid` TEXT NOT NULL, `pPatientID` TEXT, `pPatientRelationID` TEXT, `HISCardCode` TEXT, `IDType` TEXT, `HISCheckCode` TEXT, `HisPassWord` TEXT, `HisOperatorID` TEXT, `PUsername` TEXT, `pcreateTime` TEXT, `pstate` TEXT, `peditTime` TEXT, `RegPlatform` TEXT, `QRcode` TEXT, `PatientID` TEXT, `PatientRelationID` TEXT, `PatientName` TEXT, `GenderCode` TEXT, `Telephone` TEXT, `JobCode` TEXT, `NationCode` TEXT, `MarriageStatus` TEXT, `EducationCode` TEXT, `BirthDay` TEXT, `CardNO` TEXT, `ResidenceProvinceCode` TEXT, `ResidenceCityCode` TEXT, `ResidenceAreaCode` TEXT, `ResidenceAreaOther` TEXT, `ResidenceAreaAll` TEXT, `ProvinceNowCode` TEXT, `CityNowCode` TEXT, `AreaNowCode` TEXT, `AreaNowOther` TEXT, `AreaNowAll` TEXT, `DepositHospitalization` TEXT, `DepositOperation` TEXT, `sPatientUpdateTime` TEXT, `AccountID` TEXT, `AccountState` TEXT, `Fee` TEXT, `CardState` TEXT, `xnbs` TEXT, `yhqs` TEXT, `rws` TEXT, `ghs` TEXT, `OnlineDays` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites any earlier row with the same id instead of adding a
        // second, so room_master_table keeps a single identity row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9ec8c3713a85bd361d5edeb4e10ff21e\")");
      }

      // Drops only the two entity tables. room_master_table survives and is rewritten by the next
      // createAllTables, and IF EXISTS lets this run even when either table is absent.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `PatientInfoData`");
        _db.execSQL("DROP TABLE IF EXISTS `PatientCoupleInfoData`");
      }

      // RoomOpenHelper calls this after createAllTables on a new file. It only forwards the event
      // to the builder's callbacks, in list order, and the null check covers the case where none
      // were registered.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase is set and the invalidation tracker is initialised before any callback runs.
      // Callback code that works through this database therefore finds an open, tracked
      // connection.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Builds the expected TableInfo for each table column by column and compares it with the
      // layout read from the file. The first table that differs raises an IllegalStateException
      // whose message prints both descriptions. PatientCoupleInfoData is checked only after
      // PatientInfoData has matched.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The capacity of 47 equals the number of columns put below, one for each column of the
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsPatientInfoData = new HashMap<String, TableInfo.Column>(47);
        // The Column arguments are name, declared type, not-null flag and position in the primary
        // key. uid is the only key column, at position 1, and every other column has 0.
        _columnsPatientInfoData.put("uid", new TableInfo.Column("uid", "TEXT", true, 1));
        _columnsPatientInfoData.put("pPatientID", new TableInfo.Column("pPatientID", "TEXT", false, 0));
        _columnsPatientInfoData.put("pPatientRelationID", new TableInfo.Column("pPatientRelationID", "TEXT", false, 0));
        _columnsPatientInfoData.put("HISCardCode", new TableInfo.Column("HISCardCode", "TEXT", false, 0));
        _columnsPatientInfoData.put("IDType", new TableInfo.Column("IDType", "TEXT", false, 0));
        _columnsPatientInfoData.put("HISCheckCode", new TableInfo.Column("HISCheckCode", "TEXT", false, 0));
        _columnsPatientInfoData.put("HisPassWord", new TableInfo.Column("HisPassWord", "TEXT", false, 0));
        _columnsPatientInfoData.put("HisOperatorID", new TableInfo.Column("HisOperatorID", "TEXT", false, 0));
        _columnsPatientInfoData.put("PUsername", new TableInfo.Column("PUsername", "TEXT", false, 0));
        _columnsPatientInfoData.put("pcreateTime", new TableInfo.Column("pcreateTime", "TEXT", false, 0));
        _columnsPatientInfoData.put("pstate", new TableInfo.Column("pstate", "TEXT", false, 0));
        _columnsPatientInfoData.put("peditTime", new TableInfo.Column("peditTime", "TEXT", false, 0));
        _columnsPatientInfoData.put("RegPlatform", new TableInfo.Column("RegPlatform", "TEXT", false, 0));
        _columnsPatientInfoData.put("QRcode", new TableInfo.Column("QRcode", "TEXT", false, 0));
        _columnsPatientInfoData.put("PatientID", new TableInfo.Column("PatientID", "TEXT", false, 0));
        _columnsPatientInfoData.put("PatientRelationID", new TableInfo.Column("PatientRelationID", "TEXT", false, 0));
        _columnsPatientInfoData.put("PatientName", new TableInfo.Column("PatientName", "TEXT", false, 0));
        _columnsPatientInfoData.put("GenderCode", new TableInfo.Column("GenderCode", "TEXT", false, 0));
        _columnsPatientInfoData.put("Telephone", new TableInfo.Column("Telephone", "TEXT", false, 0));
        _columnsPatientInfoData.put("JobCode", new TableInfo.Column("JobCode", "TEXT", false, 0));
        _columnsPatientInfoData.put("NationCode", new TableInfo.Column("NationCode", "TEXT", false, 0));
        _columnsPatientInfoData.put("MarriageStatus", new TableInfo.Column("MarriageStatus", "TEXT", false, 0));
        _columnsPatientInfoData.put("EducationCode", new TableInfo.Column("EducationCode", "TEXT", false, 0));
        _columnsPatientInfoData.put("BirthDay", new TableInfo.Column("BirthDay", "TEXT", false, 0));
        _columnsPatientInfoData.put("CardNO", new TableInfo.Column("CardNO", "TEXT", false, 0));
        _columnsPatientInfoData.put("ResidenceProvinceCode", new TableInfo.Column("ResidenceProvinceCode", "TEXT", false, 0));
        _columnsPatientInfoData.put("ResidenceCityCode", new TableInfo.Column("ResidenceCityCode", "TEXT", false, 0));
        _columnsPatientInfoData.put("ResidenceAreaCode", new TableInfo.Column("ResidenceAreaCode", "TEXT", false, 0));
        _columnsPatientInfoData.put("ResidenceAreaOther", new TableInfo.Column("ResidenceAreaOther", "TEXT", false, 0));
        _columnsPatientInfoData.put("ResidenceAreaAll", new TableInfo.Column("ResidenceAreaAll", "TEXT", false, 0));
        _columnsPatientInfoData.put("ProvinceNowCode", new TableInfo.Column("ProvinceNowCode", "TEXT", false, 0));
        _columnsPatientInfoData.put("CityNowCode", new TableInfo.Column("CityNowCode", "TEXT", false, 0));
        _columnsPatientInfoData.put("AreaNowCode", new TableInfo.Column("AreaNowCode", "TEXT", false, 0));
        _columnsPatientInfoData.put("AreaNowOther", new TableInfo.Column("AreaNowOther", "TEXT", false, 0));
        _columnsPatientInfoData.put("AreaNowAll", new TableInfo.Column("AreaNowAll", "TEXT", false, 0));
        // REAL with not-null true mirrors REAL NOT NULL in the CREATE statement. The couple table
        // declares these same names as nullable TEXT.
        _columnsPatientInfoData.put("DepositHospitalization", new TableInfo.Column("DepositHospitalization", "REAL", true, 0));
        _columnsPatientInfoData.put("DepositOperation", new TableInfo.Column("DepositOperation", "REAL", true, 0));
        _columnsPatientInfoData.put("sPatientUpdateTime", new TableInfo.Column("sPatientUpdateTime", "TEXT", false, 0));
        _columnsPatientInfoData.put("AccountID", new TableInfo.Column("AccountID", "TEXT", false, 0));
        _columnsPatientInfoData.put("AccountState", new TableInfo.Column("AccountState", "TEXT", false, 0));
        _columnsPatientInfoData.put("Fee", new TableInfo.Column("Fee", "REAL", true, 0));
        _columnsPatientInfoData.put("CardState", new TableInfo.Column("CardState", "TEXT", false, 0));
        _columnsPatientInfoData.put("xnbs", new TableInfo.Column("xnbs", "TEXT", false, 0));
        _columnsPatientInfoData.put("yhqs", new TableInfo.Column("yhqs", "TEXT", false, 0));
        _columnsPatientInfoData.put("rws", new TableInfo.Column("rws", "TEXT", false, 0));
        _columnsPatientInfoData.put("ghs", new TableInfo.Column("ghs", "TEXT", false, 0));
        // OnlineDays is the only INTEGER column and is NOT NULL in both tables.
        _columnsPatientInfoData.put("OnlineDays", new TableInfo.Column("OnlineDays", "INTEGER", true, 0));
        // Both sets are empty, so the expected table declares no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPatientInfoData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPatientInfoData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPatientInfoData = new TableInfo("PatientInfoData", _columnsPatientInfoData, _foreignKeysPatientInfoData, _indicesPatientInfoData);
        // Reads the table's actual layout from the open file by name. A table that does not exist
        // comes back without columns, so the equals check below fails.
        final TableInfo _existingPatientInfoData = TableInfo.read(_db, "PatientInfoData");
        // Any difference in a column's name, type, nullability or key position leads to the
        // exception.
        if (! _infoPatientInfoData.equals(_existingPatientInfoData)) {
          throw new IllegalStateException("Migration didn't properly handle PatientInfoData(com.ixtevia.entity.PatientInfoData).\n"
                  + " Expected:\n" + _infoPatientInfoData + "\n"
                  + " Found:\n" + _existingPatientInfoData);
        }
        // Repeats the check for PatientCoupleInfoData, again with 47 columns and uid as the sole
        // key.
        final HashMap<String, TableInfo.Column> _columnsPatientCoupleInfoData = new HashMap<String, TableInfo.Column>(47);
        _columnsPatientCoupleInfoData.put("uid", new TableInfo.Column("uid", "TEXT", true, 1));
        _columnsPatientCoupleInfoData.put("pPatientID", new TableInfo.Column("pPatientID", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("pPatientRelationID", new TableInfo.Column("pPatientRelationID", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("HISCardCode", new TableInfo.Column("HISCardCode", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("IDType", new TableInfo.Column("IDType", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("HISCheckCode", new TableInfo.Column("HISCheckCode", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("HisPassWord", new TableInfo.Column("HisPassWord", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("HisOperatorID", new TableInfo.Column("HisOperatorID", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("PUsername", new TableInfo.Column("PUsername", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("pcreateTime", new TableInfo.Column("pcreateTime", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("pstate", new TableInfo.Column("pstate", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("peditTime", new TableInfo.Column("peditTime", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("RegPlatform", new TableInfo.Column("RegPlatform", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("QRcode", new TableInfo.Column("QRcode", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("PatientID", new TableInfo.Column("PatientID", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("PatientRelationID", new TableInfo.Column("PatientRelationID", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("PatientName", new TableInfo.Column("PatientName", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("GenderCode", new TableInfo.Column("GenderCode", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("Telephone", new TableInfo.Column("Telephone", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("JobCode", new TableInfo.Column("JobCode", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("NationCode", new TableInfo.Column("NationCode", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("MarriageStatus", new TableInfo.Column("MarriageStatus", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("EducationCode", new TableInfo.Column("EducationCode", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("BirthDay", new TableInfo.Column("BirthDay", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("CardNO", new TableInfo.Column("CardNO", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("ResidenceProvinceCode", new TableInfo.Column("ResidenceProvinceCode", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("ResidenceCityCode", new TableInfo.Column("ResidenceCityCode", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("ResidenceAreaCode", new TableInfo.Column("ResidenceAreaCode", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("ResidenceAreaOther", new TableInfo.Column("ResidenceAreaOther", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("ResidenceAreaAll", new TableInfo.Column("ResidenceAreaAll", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("ProvinceNowCode", new TableInfo.Column("ProvinceNowCode", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("CityNowCode", new TableInfo.Column("CityNowCode", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("AreaNowCode", new TableInfo.Column("AreaNowCode", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("AreaNowOther", new TableInfo.Column("AreaNowOther", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("AreaNowAll", new TableInfo.Column("AreaNowAll", "TEXT", false, 0));
        // TEXT and nullable here, unlike REAL NOT NULL in PatientInfoData. A migration that copied
        // the first table's definition for this one would fail validation.
        _columnsPatientCoupleInfoData.put("DepositHospitalization", new TableInfo.Column("DepositHospitalization", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("DepositOperation", new TableInfo.Column("DepositOperation", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("sPatientUpdateTime", new TableInfo.Column("sPatientUpdateTime", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("AccountID", new TableInfo.Column("AccountID", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("AccountState", new TableInfo.Column("AccountState", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("Fee", new TableInfo.Column("Fee", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("CardState", new TableInfo.Column("CardState", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("xnbs", new TableInfo.Column("xnbs", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("yhqs", new TableInfo.Column("yhqs", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("rws", new TableInfo.Column("rws", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("ghs", new TableInfo.Column("ghs", "TEXT", false, 0));
        _columnsPatientCoupleInfoData.put("OnlineDays", new TableInfo.Column("OnlineDays", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPatientCoupleInfoData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPatientCoupleInfoData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPatientCoupleInfoData = new TableInfo("PatientCoupleInfoData", _columnsPatientCoupleInfoData, _foreignKeysPatientCoupleInfoData, _indicesPatientCoupleInfoData);
        final TableInfo _existingPatientCoupleInfoData = TableInfo.read(_db, "PatientCoupleInfoData");
        if (! _infoPatientCoupleInfoData.equals(_existingPatientCoupleInfoData)) {
          throw new IllegalStateException("Migration didn't properly handle PatientCoupleInfoData(com.ixtevia.entity.PatientCoupleInfoData).\n"
                  + " Expected:\n" + _infoPatientCoupleInfoData + "\n"
                  + " Found:\n" + _existingPatientCoupleInfoData);
        }
      }
    }, "9ec8c3713a85bd361d5edeb4e10ff21e", "8bf495abc8dda1c3fbff90f84f85da0b");
    // The file name comes from the builder configuration, and _openCallback routes the helper's
    // create, upgrade and open events to the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration chooses the concrete helper. The file is opened only later,
    // when a readable or writable database is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both tables are registered, so a write to either one notifies observers that read it, such
    // as the Flowable queries declared in the DAOs.
    return new InvalidationTracker(this, "PatientInfoData","PatientCoupleInfoData");
  }

  @Override
  public void clearAllTables() {
    // Checked before any database access, because the deletes, checkpoint and VACUUM below block
    // on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETE statements run in one transaction, so either both tables are emptied or, on
      // failure, neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `PatientInfoData`");
      _db.execSQL("DELETE FROM `PatientCoupleInfoData`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so that a failed DELETE is rolled back and does not leave
      // the transaction open.
      super.endTransaction();
      // A FULL WAL checkpoint writes pending log pages into the main file. The returned cursor is
      // closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped when the caller already holds
      // an outer one. In that case the deletes also commit only when the outer transaction does.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy getter: the unlocked read returns an existing DAO, and the re-check under
   * the lock ensures only one PatientInfoDao_Impl is built for this database even when threads
   * race.
   */
  @Override
  public PatientInfoDao patientInfoDao() {
    if (_patientInfoDao != null) {
      return _patientInfoDao;
    } else {
      synchronized(this) {
        if(_patientInfoDao == null) {
          _patientInfoDao = new PatientInfoDao_Impl(this);
        }
        return _patientInfoDao;
      }
    }
  }

  /**
   * Same double-checked pattern as patientInfoDao, guarded by the same monitor (this).
   */
  @Override
  public PatientCoupleInfoDao patientCoupleInfoDao() {
    if (_patientCoupleInfoDao != null) {
      return _patientCoupleInfoDao;
    } else {
      synchronized(this) {
        if(_patientCoupleInfoDao == null) {
          _patientCoupleInfoDao = new PatientCoupleInfoDao_Impl(this);
        }
        return _patientCoupleInfoDao;
      }
    }
  }
}
