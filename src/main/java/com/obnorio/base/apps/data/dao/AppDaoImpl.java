/*
 * Stores and reads app records in a Room-managed SQLite table named app, copying each row's
 * thirteen columns onto an App2 object through its setters. Writes (insert, source and stats
 * updates, delete-all and reset-all) each run inside a database transaction, using either an
 * insertion adapter or a shared prepared statement that the constructor builds once and keeps in a
 * field. Reads bind their arguments into a pooled RoomSQLiteQuery and run it on the same database.
 * They copy the rows out, then close the cursor and release the query in a finally block.
 * Single-row lookups return null when nothing matches, the list read returns an empty list, and
 * the counts return 0. The ranking reads split rows by whether source equals 1 and order them by
 * priority, then cpm and views.
 */
package com.obnorio.base.apps.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import com.obnorio.base.apps.data.model.App2;

import java.util.ArrayList;
import java.util.List;

/**
 * The only state is the database handle and the helper objects, all fixed in the constructor, so
 * one instance can serve every caller. Each method blocks until its database call completes and
 * hands back its result directly. Room rejects queries and transactions on the main thread unless
 * the database was built to allow them, so callers normally invoke these methods from a background
 * thread.
 */
@SuppressWarnings("unchecked")
public class AppDaoImpl
    implements AppDao
{
    /**
     * The App2 is passed unchanged to the insertion adapter, which binds its fields and runs the
     * insert. Any exception from the adapter reaches the caller after the rollback described
     * below.
     */
    @Override
    public void insert(final App2 app)
    {
        // The insert runs inside a transaction. setTransactionSuccessful() marks it as successful,
        // and endTransaction() ends it in finally. If the adapter throws, setTransactionSuccessful()
        // is skipped, so the insert is rolled back rather than committed.
        database.beginTransaction();
        try
        {
            insertAdapter.insert(app);
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
        }
    }

    /**
     * Binds source as parameter 1 and uri as parameter 2 of the shared statement, so the
     * statement's placeholders must appear in that order. A null uri is bound as SQL NULL rather
     * than skipped, which keeps both placeholders filled on every call.
     */
    @Override
    public void updateSource(final String uri,
                             final int source)
    {
        // The prepared statement is taken from the shared holder before the transaction starts. It
        // stays checked out until the release in the finally block.
        final SupportSQLiteStatement _stmt = updateSourceStatement.acquire();
        database.beginTransaction();
        try
        {
            int _argIndex = 1;
            // SQLite parameter indexes start at 1, and bindLong widens the int source without
            // changing its value.
            _stmt.bindLong(_argIndex, source);
            _argIndex = 2;
            if (uri == null)
            {
                _stmt.bindNull(_argIndex);
            }
            else
            {
                _stmt.bindString(_argIndex, uri);
            }
            // The write runs inside a transaction that is marked successful only after it
            // finishes. Any exception skips setTransactionSuccessful(), so endTransaction() rolls it back.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        }
        finally
        {
            // The transaction is ended before the statement is returned with release(_stmt). This
            // happens on both the success and failure paths, so the shared prepared statement can
            // be used again.
            database.endTransaction();
            updateSourceStatement.release(_stmt);
        }
    }

    /**
     * Binds views as parameter 1, cpm as parameter 2 and uri as parameter 3, so the statement's
     * placeholders must follow that order. The transaction and release steps match updateSource.
     */
    @Override
    public void updateStats(final String uri,
                            final int views,
                            final int cpm)
    {
        final SupportSQLiteStatement _stmt = updateStatsStatement.acquire();
        database.beginTransaction();
        try
        {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, views);
            _argIndex = 2;
            _stmt.bindLong(_argIndex, cpm);
            _argIndex = 3;
            // A null uri is bound as SQL NULL, so the third placeholder is never left at a value
            // from an earlier call.
            if (uri == null)
            {
                _stmt.bindNull(_argIndex);
            }
            else
            {
                _stmt.bindString(_argIndex, uri);
            }
            // executeUpdateDelete returns the number of changed rows, but the count is dropped
            // here. A caller therefore cannot tell whether any row matched the uri.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
            updateStatsStatement.release(_stmt);
        }
    }

    /**
     * Runs the shared delete statement without binding any argument, inside a transaction that
     * rolls back if the statement throws. The statement is released for reuse on both paths.
     */
    @Override
    public void deleteAll()
    {
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        database.beginTransaction();
        try
        {
            // The returned count of deleted rows is not used. Deleting from an empty table simply
            // finishes and commits.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
            deleteStatement.release(_stmt);
        }
    }

    /**
     * Follows the same pattern as deleteAll and differs only in which shared statement runs. No
     * arguments are bound, and the affected-row count is dropped.
     */
    @Override
    public void resetAll()
    {
        final SupportSQLiteStatement _stmt = resetStatement.acquire();
        database.beginTransaction();
        try
        {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        }
        finally
        {
            database.endTransaction();
            resetStatement.release(_stmt);
        }
    }

    /**
     * Looks up a single row by id. In SQL, id = NULL is never true, so a null id binds NULL,
     * matches no row and returns null.
     */
    @Override
    public App2 findById(final String id)
    {
        // acquire takes a query object from Room's pool, sized for one argument. The finally block
        // hands it back, so it must not be used after release().
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM app WHERE id = ?", 1);
        int _argIndex = 1;
        if (id == null)
        {
            _sql.bindNull(_argIndex);
        }
        else
        {
            _sql.bindString(_argIndex, id);
        }
        // The query runs outside any transaction. It reads whatever is committed at the time, plus
        // uncommitted writes if the caller is inside its own transaction.
        final Cursor _cursor = database.query(_sql);
        try
        {
            // The indexes are looked up by column name once, before any row is read, so the
            // mapping does not depend on the column order SELECT * returns. A missing column makes
            // getColumnIndexOrThrow throw IllegalArgumentException, and the finally block still
            // closes the cursor.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
            final int _cursorIndexOfUri = _cursor.getColumnIndexOrThrow("uri");
            final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
            final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
            final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfViews = _cursor.getColumnIndexOrThrow("views");
            final int _cursorIndexOfCpm = _cursor.getColumnIndexOrThrow("cpm");
            final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
            final App2 _result;
            // moveToFirst is false on an empty result, which gives null. If several rows share the
            // id, only the first row SQLite returns is copied.
            if (_cursor.moveToFirst())
            {
                _result = new App2();
                final String _tmpId;
                // The string columns are read with getString alone, which gives null for a NULL
                // value, so null text reaches the setter unchanged.
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpDesc;
                _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
                _result.setDesc(_tmpDesc);
                final String _tmpUri;
                _tmpUri = _cursor.getString(_cursorIndexOfUri);
                _result.setUri(_tmpUri);
                final String _tmpIcon;
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                _result.setIcon(_tmpIcon);
                final String _tmpCover;
                _tmpCover = _cursor.getString(_cursorIndexOfCover);
                _result.setCover(_tmpCover);
                final String _tmpAction;
                _tmpAction = _cursor.getString(_cursorIndexOfAction);
                _result.setAction(_tmpAction);
                final Integer _tmpType;
                // The integer columns are checked with isNull first because getInt on a NULL value
                // would give 0. For example, a row whose type is NULL passes null to setType
                // rather than 0, which keeps "unset" apart from a stored zero.
                if (_cursor.isNull(_cursorIndexOfType))
                {
                    _tmpType = null;
                }
                else
                {
                    _tmpType = _cursor.getInt(_cursorIndexOfType);
                }
                _result.setType(_tmpType);
                final Integer _tmpViews;
                if (_cursor.isNull(_cursorIndexOfViews))
                {
                    _tmpViews = null;
                }
                else
                {
                    _tmpViews = _cursor.getInt(_cursorIndexOfViews);
                }
                _result.setViews(_tmpViews);
                final Integer _tmpCpm;
                if (_cursor.isNull(_cursorIndexOfCpm))
                {
                    _tmpCpm = null;
                }
                else
                {
                    _tmpCpm = _cursor.getInt(_cursorIndexOfCpm);
                }
                _result.setCpm(_tmpCpm);
                final Integer _tmpPriority;
                if (_cursor.isNull(_cursorIndexOfPriority))
                {
                    _tmpPriority = null;
                }
                else
                {
                    _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                }
                _result.setPriority(_tmpPriority);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                _result.setCategory(_tmpCategory);
                final Integer _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource))
                {
                    _tmpSource = null;
                }
                else
                {
                    _tmpSource = _cursor.getInt(_cursorIndexOfSource);
                }
                _result.setSource(_tmpSource);
            }
            else
            {
                _result = null;
            }
            return _result;
        }
        finally
        {
            // The cursor is closed before the query object goes back to the pool. Both happen
            // whether the method returns normally or throws.
            _cursor.close();
            _sql.release();
        }
    }

    /**
     * Looks up a single row by uri. A null uri binds NULL, and uri = NULL matches nothing, so the
     * result is null.
     */
    @Override
    public App2 findByUri(final String uri)
    {
        // The column mapping below repeats findById's. A column added to the app table has to be
        // added to every one of these copies, or it will stay unset on the returned App2.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM app WHERE uri = ?", 1);
        int _argIndex = 1;
        if (uri == null)
        {
            _sql.bindNull(_argIndex);
        }
        else
        {
            _sql.bindString(_argIndex, uri);
        }
        final Cursor _cursor = database.query(_sql);
        try
        {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
            final int _cursorIndexOfUri = _cursor.getColumnIndexOrThrow("uri");
            final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
            final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
            final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfViews = _cursor.getColumnIndexOrThrow("views");
            final int _cursorIndexOfCpm = _cursor.getColumnIndexOrThrow("cpm");
            final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
            final App2 _result;
            // With several rows sharing a uri, only the first one SQLite returns is mapped, and
            // the others are ignored.
            if (_cursor.moveToFirst())
            {
                _result = new App2();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpDesc;
                _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
                _result.setDesc(_tmpDesc);
                final String _tmpUri;
                _tmpUri = _cursor.getString(_cursorIndexOfUri);
                _result.setUri(_tmpUri);
                final String _tmpIcon;
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                _result.setIcon(_tmpIcon);
                final String _tmpCover;
                _tmpCover = _cursor.getString(_cursorIndexOfCover);
                _result.setCover(_tmpCover);
                final String _tmpAction;
                _tmpAction = _cursor.getString(_cursorIndexOfAction);
                _result.setAction(_tmpAction);
                final Integer _tmpType;
                if (_cursor.isNull(_cursorIndexOfType))
                {
                    _tmpType = null;
                }
                else
                {
                    _tmpType = _cursor.getInt(_cursorIndexOfType);
                }
                _result.setType(_tmpType);
                final Integer _tmpViews;
                if (_cursor.isNull(_cursorIndexOfViews))
                {
                    _tmpViews = null;
                }
                else
                {
                    _tmpViews = _cursor.getInt(_cursorIndexOfViews);
                }
                _result.setViews(_tmpViews);
                final Integer _tmpCpm;
                if (_cursor.isNull(_cursorIndexOfCpm))
                {
                    _tmpCpm = null;
                }
                else
                {
                    _tmpCpm = _cursor.getInt(_cursorIndexOfCpm);
                }
                _result.setCpm(_tmpCpm);
                final Integer _tmpPriority;
                if (_cursor.isNull(_cursorIndexOfPriority))
                {
                    _tmpPriority = null;
                }
                else
                {
                    _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                }
                _result.setPriority(_tmpPriority);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                _result.setCategory(_tmpCategory);
                final Integer _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource))
                {
                    _tmpSource = null;
                }
                else
                {
                    _tmpSource = _cursor.getInt(_cursorIndexOfSource);
                }
                _result.setSource(_tmpSource);
            }
            else
            {
                _result = null;
            }
            return _result;
        }
        finally
        {
            _cursor.close();
            _sql.release();
        }
    }

    /**
     * Returns the best-ranked row whose source is not 1. A NULL source makes source != 1 evaluate
     * to NULL, so such rows are left out here and also in findTopSource. Rows are ranked by lowest
     * priority, then highest cpm, then highest views. For example, with A(priority 2, cpm 9),
     * B(priority 1, cpm 3, views 50) and C(priority 1, cpm 3, views 70), C wins: it ties B on
     * priority 1 and cpm 3 and then has more views.
     */
    @Override
    public App2 findTopNonSource()
    {
        // LIMIT(1) caps the result at one row, and the argument count is 0 because nothing is
        // bound. SQLite sorts NULL before all values in ascending order and after them in
        // descending order. A NULL priority therefore ranks first, and a NULL cpm ranks last among
        // equal priorities.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM app WHERE source != 1 ORDER BY priority ASC, cpm DESC, views DESC LIMIT(1)", 0);
        final Cursor _cursor = database.query(_sql);
        try
        {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
            final int _cursorIndexOfUri = _cursor.getColumnIndexOrThrow("uri");
            final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
            final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
            final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfViews = _cursor.getColumnIndexOrThrow("views");
            final int _cursorIndexOfCpm = _cursor.getColumnIndexOrThrow("cpm");
            final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
            final App2 _result;
            // An empty result, such as every row having source 1, returns null.
            if (_cursor.moveToFirst())
            {
                _result = new App2();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpDesc;
                _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
                _result.setDesc(_tmpDesc);
                final String _tmpUri;
                _tmpUri = _cursor.getString(_cursorIndexOfUri);
                _result.setUri(_tmpUri);
                final String _tmpIcon;
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                _result.setIcon(_tmpIcon);
                final String _tmpCover;
                _tmpCover = _cursor.getString(_cursorIndexOfCover);
                _result.setCover(_tmpCover);
                final String _tmpAction;
                _tmpAction = _cursor.getString(_cursorIndexOfAction);
                _result.setAction(_tmpAction);
                final Integer _tmpType;
                if (_cursor.isNull(_cursorIndexOfType))
                {
                    _tmpType = null;
                }
                else
                {
                    _tmpType = _cursor.getInt(_cursorIndexOfType);
                }
                _result.setType(_tmpType);
                final Integer _tmpViews;
                if (_cursor.isNull(_cursorIndexOfViews))
                {
                    _tmpViews = null;
                }
                else
                {
                    _tmpViews = _cursor.getInt(_cursorIndexOfViews);
                }
                _result.setViews(_tmpViews);
                final Integer _tmpCpm;
                if (_cursor.isNull(_cursorIndexOfCpm))
                {
                    _tmpCpm = null;
                }
                else
                {
                    _tmpCpm = _cursor.getInt(_cursorIndexOfCpm);
                }
                _result.setCpm(_tmpCpm);
                final Integer _tmpPriority;
                if (_cursor.isNull(_cursorIndexOfPriority))
                {
                    _tmpPriority = null;
                }
                else
                {
                    _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                }
                _result.setPriority(_tmpPriority);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                _result.setCategory(_tmpCategory);
                final Integer _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource))
                {
                    _tmpSource = null;
                }
                else
                {
                    _tmpSource = _cursor.getInt(_cursorIndexOfSource);
                }
                _result.setSource(_tmpSource);
            }
            else
            {
                _result = null;
            }
            return _result;
        }
        finally
        {
            _cursor.close();
            _sql.release();
        }
    }

    /**
     * Returns the best-ranked row whose source equals 1, using the same ordering as
     * findTopNonSource. For example, rows with source 1 and priorities 3 and 1 give the priority-1
     * row. Rows with source 0 or NULL never qualify.
     */
    @Override
    public App2 findTopSource()
    {
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM app WHERE source = 1 ORDER BY priority ASC, cpm DESC, views DESC LIMIT(1)", 0);
        final Cursor _cursor = database.query(_sql);
        try
        {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
            final int _cursorIndexOfUri = _cursor.getColumnIndexOrThrow("uri");
            final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
            final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
            final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfViews = _cursor.getColumnIndexOrThrow("views");
            final int _cursorIndexOfCpm = _cursor.getColumnIndexOrThrow("cpm");
            final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
            final App2 _result;
            // No row with source 1 gives null.
            if (_cursor.moveToFirst())
            {
                _result = new App2();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpDesc;
                _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
                _result.setDesc(_tmpDesc);
                final String _tmpUri;
                _tmpUri = _cursor.getString(_cursorIndexOfUri);
                _result.setUri(_tmpUri);
                final String _tmpIcon;
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                _result.setIcon(_tmpIcon);
                final String _tmpCover;
                _tmpCover = _cursor.getString(_cursorIndexOfCover);
                _result.setCover(_tmpCover);
                final String _tmpAction;
                _tmpAction = _cursor.getString(_cursorIndexOfAction);
                _result.setAction(_tmpAction);
                final Integer _tmpType;
                if (_cursor.isNull(_cursorIndexOfType))
                {
                    _tmpType = null;
                }
                else
                {
                    _tmpType = _cursor.getInt(_cursorIndexOfType);
                }
                _result.setType(_tmpType);
                final Integer _tmpViews;
                if (_cursor.isNull(_cursorIndexOfViews))
                {
                    _tmpViews = null;
                }
                else
                {
                    _tmpViews = _cursor.getInt(_cursorIndexOfViews);
                }
                _result.setViews(_tmpViews);
                final Integer _tmpCpm;
                if (_cursor.isNull(_cursorIndexOfCpm))
                {
                    _tmpCpm = null;
                }
                else
                {
                    _tmpCpm = _cursor.getInt(_cursorIndexOfCpm);
                }
                _result.setCpm(_tmpCpm);
                final Integer _tmpPriority;
                if (_cursor.isNull(_cursorIndexOfPriority))
                {
                    _tmpPriority = null;
                }
                else
                {
                    _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                }
                _result.setPriority(_tmpPriority);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                _result.setCategory(_tmpCategory);
                final Integer _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource))
                {
                    _tmpSource = null;
                }
                else
                {
                    _tmpSource = _cursor.getInt(_cursorIndexOfSource);
                }
                _result.setSource(_tmpSource);
            }
            else
            {
                _result = null;
            }
            return _result;
        }
        finally
        {
            _cursor.close();
            _sql.release();
        }
    }

    /**
     * Returns up to limit rows ranked by lowest priority, then highest views. Unlike the
     * single-row rankings, cpm is not part of this order. For example, with limit 2 and rows
     * (priority 0, views 5), (priority 1, views 30) and (priority 1, views 10), the list holds the
     * priority-0 row and then the views-30 row.
     */
    @Override
    public List<App2> findTop(final int limit)
    {
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM app ORDER BY  priority ASC, views DESC LIMIT ?", 1);
        int _argIndex = 1;
        // The limit is bound as an integer parameter. A limit of 0 yields an empty list, and
        // SQLite treats a negative LIMIT as no limit, returning every row.
        _sql.bindLong(_argIndex, limit);
        final Cursor _cursor = database.query(_sql);
        try
        {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfDesc = _cursor.getColumnIndexOrThrow("desc");
            final int _cursorIndexOfUri = _cursor.getColumnIndexOrThrow("uri");
            final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
            final int _cursorIndexOfCover = _cursor.getColumnIndexOrThrow("cover");
            final int _cursorIndexOfAction = _cursor.getColumnIndexOrThrow("action");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfViews = _cursor.getColumnIndexOrThrow("views");
            final int _cursorIndexOfCpm = _cursor.getColumnIndexOrThrow("cpm");
            final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfSource = _cursor.getColumnIndexOrThrow("source");
            // The list is sized from the cursor's row count, so adding the rows never needs to
            // grow it.
            final List<App2> _result = new ArrayList<App2>(_cursor.getCount());
            // A fresh cursor sits before the first row, so moveToNext visits each row exactly once
            // in query order. An empty result skips the loop and returns the empty list.
            while(_cursor.moveToNext()) {
                final App2 _item;
                _item = new App2();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpDesc;
                _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
                _item.setDesc(_tmpDesc);
                final String _tmpUri;
                _tmpUri = _cursor.getString(_cursorIndexOfUri);
                _item.setUri(_tmpUri);
                final String _tmpIcon;
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                _item.setIcon(_tmpIcon);
                final String _tmpCover;
                _tmpCover = _cursor.getString(_cursorIndexOfCover);
                _item.setCover(_tmpCover);
                final String _tmpAction;
                _tmpAction = _cursor.getString(_cursorIndexOfAction);
                _item.setAction(_tmpAction);
                final Integer _tmpType;
                if (_cursor.isNull(_cursorIndexOfType))
                {
                    _tmpType = null;
                }
                else
                {
                    _tmpType = _cursor.getInt(_cursorIndexOfType);
                }
                _item.setType(_tmpType);
                final Integer _tmpViews;
                if (_cursor.isNull(_cursorIndexOfViews))
                {
                    _tmpViews = null;
                }
                else
                {
                    _tmpViews = _cursor.getInt(_cursorIndexOfViews);
                }
                _item.setViews(_tmpViews);
                final Integer _tmpCpm;
                if (_cursor.isNull(_cursorIndexOfCpm))
                {
                    _tmpCpm = null;
                }
                else
                {
                    _tmpCpm = _cursor.getInt(_cursorIndexOfCpm);
                }
                _item.setCpm(_tmpCpm);
                final Integer _tmpPriority;
                if (_cursor.isNull(_cursorIndexOfPriority))
                {
                    _tmpPriority = null;
                }
                else
                {
                    _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                }
                _item.setPriority(_tmpPriority);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                _item.setCategory(_tmpCategory);
                final Integer _tmpSource;
                if (_cursor.isNull(_cursorIndexOfSource))
                {
                    _tmpSource = null;
                }
                else
                {
                    _tmpSource = _cursor.getInt(_cursorIndexOfSource);
                }
                _item.setSource(_tmpSource);
                // Each row gets its own new App2, so the list never holds the same object twice.
                // The list keeps the SQL order.
                _result.add(_item);
            }
            return _result;
        }
        finally
        {
            _cursor.close();
            _sql.release();
        }
    }

    /**
     * Counts the rows whose source is not 1 and whose priority is above 0. Because priority > 0
     * already excludes NULL priorities, COUNT(priority) equals the matching row count. For
     * example, rows (source 0, priority 2), (source 1, priority 3), (source 0, priority 0) and
     * (source NULL, priority 5) give 1.
     */
    @Override
    public int countPrioritized()
    {
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT COUNT(priority) FROM app WHERE (source != 1 AND priority > 0) ", 0);
        final Cursor _cursor = database.query(_sql);
        try
        {
            final int _result;
            // An aggregate with no GROUP BY returns exactly one row, so getInt(0) reads the count
            // from the single result column. The 0 fallback applies only if the cursor somehow
            // comes back empty.
            if (_cursor.moveToFirst())
            {
                _result = _cursor.getInt(0);
            }
            else
            {
                _result = 0;
            }
            return _result;
        }
        finally
        {
            _cursor.close();
            _sql.release();
        }
    }

    /**
     * Counts the rows with a non-NULL source other than 1, because the NULL comparison already
     * removes NULL sources. For example, sources 0, 1, 2 and NULL give 2.
     */
    @Override
    public int countNonSource()
    {
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT COUNT(source) FROM app WHERE source != 1", 0);
        final Cursor _cursor = database.query(_sql);
        try
        {
            final int _result;
            if (_cursor.moveToFirst())
            {
                _result = _cursor.getInt(0);
            }
            else
            {
                _result = 0;
            }
            return _result;
        }
        finally
        {
            _cursor.close();
            _sql.release();
        }
    }

    /**
     * Every helper is built once per DAO against the same database, and each also receives this
     * instance. The shared statements are then reused by every later call rather than prepared
     * again.
     */
    public AppDaoImpl(final RoomDatabase __db)
    {
        this.database = __db;
        this.insertAdapter = new AppInsertAdapter(this, __db);
        // appAdapter is created here but no method uses it.
        this.appAdapter = new AppEntityAdapter(this, __db);
        this.updateSourceStatement = new UpdateSourceStatement(this, __db);
        this.updateStatsStatement = new UpdateStatsStatement(this, __db);
        this.deleteStatement = new DeleteAllStatement(this, __db);
        this.resetStatement = new ResetAllStatement(this, __db);
    }

    /**
     * This is the handle every transaction and query in this class uses. The helpers are bound to
     * the same instance, so their writes join the transactions begun here.
     */
    private final RoomDatabase database;

    /**
     * Used only by insert. It binds an App2's fields into its insert statement.
     */
    private final EntityInsertionAdapter<App2> insertAdapter;

    private final EntityDeletionOrUpdateAdapter<App2> appAdapter;

    /**
     * Used only by updateSource, with source as the first placeholder and uri as the second.
     */
    private final SharedSQLiteStatement updateSourceStatement;

    /**
     * Used only by updateStats, with views, cpm and uri as placeholders 1 to 3.
     */
    private final SharedSQLiteStatement updateStatsStatement;

    /**
     * Used only by deleteAll and executed without arguments.
     */
    private final SharedSQLiteStatement deleteStatement;

    /**
     * Used only by resetAll and executed without arguments.
     */
    private final SharedSQLiteStatement resetStatement;
}
