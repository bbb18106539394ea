/*
 * A SharedSQLiteStatement, so Room can reuse one compiled statement across calls; this query has
 * no arguments to bind.
 */
package com.obnorio.base.apps.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** AppDao.deleteAll: empties the App table. */
class DeleteAllStatement extends SharedSQLiteStatement {
  DeleteAllStatement(AppDaoImpl daoImpl, RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM app";
  }
}
