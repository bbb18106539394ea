package com.obnorio.base.apps.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** AppDao.resetAll: clears the view counts that findTop ranks by. */
class ResetAllStatement extends SharedSQLiteStatement {
  ResetAllStatement(AppDaoImpl daoImpl, RoomDatabase database) {
    super(database);
  }

  /**
   * Only views is zeroed; cpm, priority and source stay, so findTop falls back to priority alone.
   */
  @Override
  public String createQuery() {
    return "UPDATE app SET views = 0";
  }
}
