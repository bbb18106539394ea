/*
 * Writes App2 objects into the App table as upserts. createQuery supplies one INSERT OR REPLACE
 * statement with thirteen placeholders, and bind fills them from the App2 getters in column order,
 * so that a row whose id already exists is replaced rather than rejected.
 */
package com.obnorio.base.apps.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.obnorio.base.apps.data.model.App2;

class AppInsertAdapter extends EntityInsertionAdapter<App2> {
  final AppDaoImpl daoImpl;

  AppInsertAdapter(AppDaoImpl daoImpl, RoomDatabase database) {
    super(database);
    this.daoImpl = daoImpl;
  }

  @Override
  public String createQuery() {
    // Placeholder order must match this column list and the indexes used in bind; a conflict on id
    // deletes the old row and inserts the whole new one.
    return "INSERT OR REPLACE INTO `App`(`id`,`name`,`desc`,`uri`,`icon`,`cover`,`action`,`type`,`views`,`cpm`,`priority`,`category`,`source`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, App2 value) {
    // Indexes are 1-based; each field binds as NULL when its getter returns null, and a null id
    // hits the NOT NULL id column and makes the insert fail.
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getId());
    }
    if (value.getName() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getName());
    }
    if (value.getDesc() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getDesc());
    }
    if (value.getUri() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getUri());
    }
    if (value.getIcon() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getIcon());
    }
    if (value.getCover() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getCover());
    }
    if (value.getAction() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getAction());
    }
    if (value.getType() == null) {
      stmt.bindNull(8);
    } else {
      // Numeric fields are null-checked first, then bound as 64-bit integers through bindLong.
      stmt.bindLong(8, value.getType());
    }
    if (value.getViews() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindLong(9, value.getViews());
    }
    if (value.getCpm() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindLong(10, value.getCpm());
    }
    if (value.getPriority() == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindLong(11, value.getPriority());
    }
    if (value.getCategory() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindString(12, value.getCategory());
    }
    if (value.getSource() == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindLong(13, value.getSource());
    }
  }
}
