/*
 * Reads and writes StatisticCommerce rows in the statistic_commerce table for a Room database.
 * Prepared adapters, created once in the constructor, supply the insert, delete and update SQL and
 * bind each entity's fields into it. Every write runs its whole batch inside one transaction that
 * commits only if no exception occurs. loadByFailedTypes builds a query with one placeholder per
 * failed type plus one for the limit, then turns each row into an entity with toEntity.
 */
package com.common.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.common.db.entity.StatisticCommerce;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class StatisticCommerceDaoImpl implements StatisticCommerceDao {
    /**
     * Source of transactions and queries for every method, and the database the three adapters are
     * compiled against.
     */
    private final RoomDatabase database;

    private final EntityInsertionAdapter<StatisticCommerce> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<StatisticCommerce> deletionAdapter;

    private final EntityDeletionOrUpdateAdapter<StatisticCommerce> updateAdapter;

    public StatisticCommerceDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<StatisticCommerce>(database) {
            @Override
            public String createQuery() {
                // An id of 0 goes to the table as NULL through nullif, not as 0. A matching
                // existing _id causes OR REPLACE to overwrite that row.
                return "INSERT OR REPLACE INTO `statistic_commerce`(`_id`,`data`,`failed_type`,`failed_count`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StatisticCommerce entity) {
                statement.bindLong(1, entity.getId());
                // bindNull handles a missing data string, because bindString cannot take null.
                if (entity.getData() == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, entity.getData());
                }
                statement.bindLong(3, entity.getFailedType());
                statement.bindLong(4, entity.getFailedCount());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<StatisticCommerce>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `statistic_commerce` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StatisticCommerce entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<StatisticCommerce>(database) {
            @Override
            public String createQuery() {
                // The entity's id fills both the new _id and the WHERE key, so the row is found
                // by, and keeps, its id. OR ABORT throws on a constraint failure, and the
                // enclosing transaction then rolls back.
                return "UPDATE OR ABORT `statistic_commerce` SET `_id` = ?,`data` = ?,`failed_type` = ?,`failed_count` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StatisticCommerce entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getData() == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, entity.getData());
                }
                statement.bindLong(3, entity.getFailedType());
                statement.bindLong(4, entity.getFailedCount());
                statement.bindLong(5, entity.getId());
            }
        };
    }

    @Override
    public long[] insert(StatisticCommerce... records) {
        // endTransaction commits only if setTransactionSuccessful ran. Any exception from the
        // adapter therefore discards the whole batch.
        database.beginTransaction();
        try {
            // Holds one row id for each record, in argument order.
            long[] result = insertionAdapter.insertAndReturnIdsArray(records);
            database.setTransactionSuccessful();
            return result;
        }
        finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(StatisticCommerce... records) {
        database.beginTransaction();
        try {
            // Rows are removed by id only, and a record without a matching row is ignored.
            deletionAdapter.handleMultiple(records);
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(StatisticCommerce... records) {
        database.beginTransaction();
        try {
            updateAdapter.handleMultiple(records);
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
    }

    @Override
    public List<StatisticCommerce> loadByFailedTypes(int limit, Set<Integer> failedTypes) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Example: failedTypes {4, 7, 9} and limit 20 give "... IN(?,?,?) ORDER BY _id DESC LIMIT
        // ?" with arguments 4, 7, 9, 20 at indexes 1 to 4, and the largest ids come first.
        _stringBuilder.append("SELECT * FROM  statistic_commerce WHERE failed_type IN(");
        final int _inputSize = failedTypes.size();
        // An empty failedTypes adds no placeholders, giving "IN()", which SQLite treats as
        // matching no row.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY _id DESC LIMIT ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Integer _item : failedTypes) {
            // A null entry is bound as NULL and never equals any failed_type, so it matches
            // nothing.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            }
            else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // The limit sits in the last slot, after all type placeholders. A negative limit means
        // unlimited in SQLite.
        _argIndex = 1 + _inputSize;
        _statement.bindLong(_argIndex, limit);
        final Cursor _cursor = database.query(_statement);
        try {
            final List<StatisticCommerce> _result = new ArrayList<StatisticCommerce>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final StatisticCommerce _item;
                _item = toEntity(_cursor);
                _result.add(_item);
            }
            return _result;
        }
        finally {
            // The cursor is closed and the pooled query released in finally, whether or not a row
            // fails to map.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Turns the cursor's current row into a StatisticCommerce. A column the result lacks has index
     * -1 and leaves that field at its default, such as 0 for the id.
     */
    private StatisticCommerce toEntity(Cursor cursor) {

        StatisticCommerce entity = new StatisticCommerce();
        final int _cursorIndexOfId = cursor.getColumnIndex("_id");
        final int _cursorIndexOfData = cursor.getColumnIndex("data");
        final int _cursorIndexOfFailedType = cursor.getColumnIndex("failed_type");
        final int _cursorIndexOfFailedCount = cursor.getColumnIndex("failed_count");

        if (_cursorIndexOfId != -1) {
            entity.setId(cursor.getLong(_cursorIndexOfId));
        }
        if (_cursorIndexOfData != -1) {
            entity.setData(cursor.getString(_cursorIndexOfData));
        }
        if (_cursorIndexOfFailedType != -1) {
            entity.setFailedType(cursor.getInt(_cursorIndexOfFailedType));
        }
        if (_cursorIndexOfFailedCount != -1) {
            entity.setFailedCount(cursor.getInt(_cursorIndexOfFailedCount));
        }

        return entity;
    }
}
