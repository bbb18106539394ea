/*
 * A reusable Room statement behind the source update. Rows whose uri does not match are unchanged,
 * and every row with that uri is updated.
 */
package com.obnorio.base.apps.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** AppDao.updateSource: binds source (1), then uri (2). */
class UpdateSourceStatement extends SharedSQLiteStatement {
  UpdateSourceStatement(AppDaoImpl daoImpl, RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "UPDATE app SET source = ? WHERE uri = ?";
  }
}
