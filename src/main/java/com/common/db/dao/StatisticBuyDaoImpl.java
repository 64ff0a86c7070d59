/*
 * Stores and reads StatisticBuy rows in the statistic_buy table using the same pattern as the
 * other statistic DAOs. Three adapters built in the constructor hold the insert, delete and update
 * SQL and bind entity fields into it. Each write method wraps its batch in one transaction, so a
 * failure part way through rolls back every record in the call. loadByFailedTypes composes a
 * variable-length IN query and maps the rows through toEntity.
 */
package com.common.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.common.db.entity.StatisticBuy;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class StatisticBuyDaoImpl implements StatisticBuyDao {
    /**
     * The Room database behind all statements. Each write begins and ends a transaction on it.
     */
    private final RoomDatabase database;

    private final EntityInsertionAdapter<StatisticBuy> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<StatisticBuy> deletionAdapter;

    private final EntityDeletionOrUpdateAdapter<StatisticBuy> updateAdapter;

    public StatisticBuyDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<StatisticBuy>(database) {
            @Override
            public String createQuery() {
                // Inserting a record with id 0 sends NULL for _id in place of 0. Because of OR
                // REPLACE, inserting a record with an id that already exists replaces that row.
                return "INSERT OR REPLACE INTO `statistic_buy`(`_id`,`data`,`failed_type`,`failed_count`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StatisticBuy entity) {
                statement.bindLong(1, entity.getId());
                // Nullable data is bound with bindNull, since bindString rejects null.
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
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<StatisticBuy>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `statistic_buy` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StatisticBuy entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<StatisticBuy>(database) {
            @Override
            public String createQuery() {
                // Parameter 5 is the same id as parameter 1, so the WHERE finds the row by its
                // current key and the key stays unchanged. Under OR ABORT, a constraint failure
                // throws out of the batch.
                return "UPDATE OR ABORT `statistic_buy` SET `_id` = ?,`data` = ?,`failed_type` = ?,`failed_count` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StatisticBuy entity) {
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
    public long[] insert(StatisticBuy... records) {
        // Without setTransactionSuccessful, which runs only when no exception occurs,
        // endTransaction undoes the batch, so a call inserts every record or none.
        database.beginTransaction();
        try {
            // The returned array holds one row id per record, matching the argument order.
            long[] result = insertionAdapter.insertAndReturnIdsArray(records);
            database.setTransactionSuccessful();
            return result;
        }
        finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(StatisticBuy... records) {
        database.beginTransaction();
        try {
            // Only the id of each record is used, and ids with no row are skipped silently.
            deletionAdapter.handleMultiple(records);
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(StatisticBuy... records) {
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
    public List<StatisticBuy> loadByFailedTypes(int limit, Set<Integer> idsSet) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // For idsSet {2} and limit 5, the SQL becomes "... IN(?) ORDER BY _id DESC LIMIT ?", with
        // 2 at index 1 and 5 at index 2.
        _stringBuilder.append("SELECT * FROM  statistic_buy WHERE failed_type IN(");
        final int _inputSize = idsSet.size();
        // With an empty set this appends nothing, producing "IN()", which SQLite treats as
        // matching no row.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY _id DESC LIMIT ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Integer _item : idsSet) {
            // A null type is bound as NULL, and comparing with NULL never matches, so it adds no
            // rows.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            }
            else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // The limit goes after every type placeholder. In SQLite a negative value removes the
        // limit.
        _argIndex = 1 + _inputSize;
        _statement.bindLong(_argIndex, limit);
        final Cursor _cursor = database.query(_statement);
        try {
            final List<StatisticBuy> _result = new ArrayList<StatisticBuy>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final StatisticBuy _item;
                _item = toEntity(_cursor);
                _result.add(_item);
            }
            return _result;
        }
        finally {
            // Both the cursor and the pooled statement are freed in finally, even if toEntity
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Builds a StatisticBuy from the current row. getColumnIndex returns -1 for a column the query
     * did not return, and that field is then left at its default value.
     */
    private StatisticBuy toEntity(Cursor cursor) {
        StatisticBuy entity = new StatisticBuy();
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
