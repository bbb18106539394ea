/*
 * Builds and serves the SQLite database that holds one App table, through Room's runtime classes.
 * createOpenHelper wires an AppDbCallback into the open helper, so that on first creation the App
 * table and room_master_table are made, and on every open the live handle and invalidation tracker
 * are set before registered callbacks run. After a migration, validateMigration checks the on-disk
 * App schema column by column. The DAO is built lazily, once per database object, and
 * clearAllTables empties App inside a transaction.
 */
package com.obnorio.base.apps.data;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;

import com.obnorio.base.apps.data.dao.AppDao;
import com.obnorio.base.apps.data.dao.AppDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public class AppDb_Impl extends AppDb {
  /**
   * Volatile so that a DAO published under the lock in getAppDao is seen fully built by threads
   * that read it without the lock.
   */
  private volatile AppDao _appDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1 goes to the callback; the first hash string is the same value
    // createAllTables writes into room_master_table, so the two must change together.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new AppDbCallback(this, 1), "8437234d434aae027c710573fea3dadf", "49dc34dabfd2c1bf058f8b79c68ccdc7");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // The concrete helper comes from the factory held in the configuration; only the file name and
    // the callback are set on it here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists App as the one table whose writes are tracked for invalidation.
    return new InvalidationTracker(this, "App");
  }


  @Override
  public AppDao getAppDao() {
    // Double-checked locking: the unlocked fast path returns an existing DAO, and the second null
    // check inside the lock keeps two racing threads from each building one.
    if (_appDao != null) {
      return _appDao;
    } else {
      synchronized(this) {
        if(_appDao == null) {
          _appDao = new AppDaoImpl(this);
        }
        return _appDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the delete may block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in the database's own transaction; endTransaction in finally rolls it back
      // when setTransactionSuccessful was not reached.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `App`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  // Nested so it may reach the protected members of the database it serves.
  static class AppDbCallback extends RoomOpenHelper.Delegate {
    final AppDb_Impl db;

    AppDbCallback(AppDb_Impl db, int version) {
      super(version);
      this.db = db;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
      // Only id is NOT NULL and it alone forms the primary key; this must stay in step with the
      // columns expected in validateMigration.
      _db.execSQL("CREATE TABLE IF NOT EXISTS `App` (`id` TEXT NOT NULL, `name` TEXT, `desc` TEXT, `uri` TEXT, `icon` TEXT, `cover` TEXT, `action` TEXT, `type` INTEGER, `views` INTEGER, `cpm` INTEGER, `priority` INTEGER, `category` TEXT, `source` INTEGER, PRIMARY KEY(`id`))");
      _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      // INSERT OR REPLACE on the fixed id 42 keeps a single hash row even if this runs again.
      _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8437234d434aae027c710573fea3dadf\")");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
      // Drops App only; room_master_table is left in place.
      _db.execSQL("DROP TABLE IF EXISTS `App`");
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase _db) {
      // mCallbacks is null when none were registered; otherwise each callback runs in list order.
      if (db.mCallbacks != null) {
        final int _size = db.mCallbacks.size();
        for (int _i = 0; _i < _size; _i++) {
          db.mCallbacks.get(_i).onCreate(_db);
        }
      }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
      // The handle and tracker are set before the callbacks so that those callbacks can already
      // use the database.
      db.mDatabase = _db;
      db.internalInitInvalidationTracker(_db);
      if (db.mCallbacks != null) {
        final int _size = db.mCallbacks.size();
        for (int _i = 0; _i < _size; _i++) {
          db.mCallbacks.get(_i).onOpen(_db);
        }
      }
    }

    // Compares the schema found on disk with the one this version expects.
    @Override
    protected void validateMigration(SupportSQLiteDatabase _db) {
      final HashMap<String, TableInfo.Column> _columnsApp = new HashMap<String, TableInfo.Column>(13);
      // Third argument marks NOT NULL, last is the position in the primary key: id is (TEXT, true,
      // 1), and every other column is (type, false, 0).
      _columnsApp.put("id", new TableInfo.Column("id", "TEXT", true, 1));
      _columnsApp.put("name", new TableInfo.Column("name", "TEXT", false, 0));
      _columnsApp.put("desc", new TableInfo.Column("desc", "TEXT", false, 0));
      _columnsApp.put("uri", new TableInfo.Column("uri", "TEXT", false, 0));
      _columnsApp.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
      _columnsApp.put("cover", new TableInfo.Column("cover", "TEXT", false, 0));
      _columnsApp.put("action", new TableInfo.Column("action", "TEXT", false, 0));
      _columnsApp.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
      _columnsApp.put("views", new TableInfo.Column("views", "INTEGER", false, 0));
      _columnsApp.put("cpm", new TableInfo.Column("cpm", "INTEGER", false, 0));
      _columnsApp.put("priority", new TableInfo.Column("priority", "INTEGER", false, 0));
      _columnsApp.put("category", new TableInfo.Column("category", "TEXT", false, 0));
      _columnsApp.put("source", new TableInfo.Column("source", "INTEGER", false, 0));
      final HashSet<TableInfo.ForeignKey> _foreignKeysApp = new HashSet<TableInfo.ForeignKey>(0);
      final HashSet<TableInfo.Index> _indicesApp = new HashSet<TableInfo.Index>(0);
      final TableInfo _infoApp = new TableInfo("App", _columnsApp, _foreignKeysApp, _indicesApp);
      final TableInfo _existingApp = TableInfo.read(_db, "App");
      // Any difference from the expected table, such as a missing column or a changed type, throws
      // with both descriptions.
      if (! _infoApp.equals(_existingApp)) {
        throw new IllegalStateException("Migration didn't properly handle App(com.obnorio.base.apps.data.entity.App).\n"
                + " Expected:\n" + _infoApp + "\n"
                + " Found:\n" + _existingApp);
      }
    }
  }
}
