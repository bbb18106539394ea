/*
 * A reusable Room statement that overwrites views and cpm on every App row with the bound uri.
 * Rows with other uris are left alone.
 */
package com.obnorio.base.apps.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** AppDao.updateStats: binds views (1), cpm (2), then uri (3). */
class UpdateStatsStatement extends SharedSQLiteStatement {
  UpdateStatsStatement(AppDaoImpl daoImpl, RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "UPDATE app SET views = ?, cpm = ? WHERE uri = ?";
  }
}
