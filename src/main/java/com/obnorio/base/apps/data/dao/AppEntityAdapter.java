/*
 * For each App2 it is given, bind puts that row's id into the query's single placeholder, so only
 * the primary key decides which row is deleted.
 */
package com.obnorio.base.apps.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obnorio.base.apps.data.model.App2;

/** Deletes an App row by its primary key. */
class AppEntityAdapter extends EntityDeletionOrUpdateAdapter<App2> {
  AppEntityAdapter(AppDaoImpl daoImpl, RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `App` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, App2 value) {
    stmt.bindString(1, value.getId());
  }
}
