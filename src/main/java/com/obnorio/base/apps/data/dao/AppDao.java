/*
 * Declares the Room queries over the house-ad App table. An insert replaces any row with the same
 * id, and updates and lookups go by uri or id. The single-row picks rank by lowest priority, then
 * highest cpm, then most views.
 */
package com.obnorio.base.apps.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.obnorio.base.apps.data.model.App2;

import java.util.List;

/**
 * Queries on the App table; AppDaoImpl is the implementation Room would generate from this.
 */
@Dao
public interface AppDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(App2 app);

  @Query("UPDATE app SET source = :source WHERE uri = :uri")
  void updateSource(String uri, int source);

  @Query("UPDATE app SET views = :views, cpm = :cpm WHERE uri = :uri")
  void updateStats(String uri, int views, int cpm);

  @Query("DELETE FROM app")
  void deleteAll();

  @Query("UPDATE app SET views = 0")
  void resetAll();

  @Query("SELECT * FROM app WHERE id = :id")
  App2 findById(String id);

  @Query("SELECT * FROM app WHERE uri = :uri")
  App2 findByUri(String uri);

  /**
   * Here and in findTopSource, a row whose source is NULL matches neither query, because SQL
   * comparisons with NULL are never true.
   */
  @Query("SELECT * FROM app WHERE source != 1 ORDER BY priority ASC, cpm DESC, views DESC LIMIT(1)")
  App2 findTopNonSource();

  @Query("SELECT * FROM app WHERE source = 1 ORDER BY priority ASC, cpm DESC, views DESC LIMIT(1)")
  App2 findTopSource();

  /**
   * Unlike the two single-row picks, cpm plays no part in this order.
   */
  @Query("SELECT * FROM app ORDER BY  priority ASC, views DESC LIMIT :limit")
  List<App2> findTop(int limit);

  /**
   * COUNT(priority) skips rows whose priority is NULL.
   */
  @Query("SELECT COUNT(priority) FROM app WHERE (source != 1 AND priority > 0) ")
  int countPrioritized();

  @Query("SELECT COUNT(source) FROM app WHERE source != 1")
  int countNonSource();
}
