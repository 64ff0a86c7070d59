/*
 * Stores and reads StatisticAction rows in the statistic_actions table through a Room database.
 * The constructor prepares three statement adapters, one each for insert, delete and update, and
 * each matching public method runs its whole batch inside one transaction, so the batch is kept or
 * rolled back as a unit. loadByFailedTypes builds its SQL per call, because the IN list needs one
 * placeholder per requested failed type. It then turns each result row back into an entity through
 * toEntity.
 */
package com.common.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.common.db.entity.StatisticAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class StatisticActionDaoImpl implements StatisticActionDao {
    /**
     * Gives the transactions and queries below, and the three adapters compile their statements
     * against it.
     */
    private final RoomDatabase database;

    private final EntityInsertionAdapter<StatisticAction> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<StatisticAction> deletionAdapter;

    private final EntityDeletionOrUpdateAdapter<StatisticAction> updateAdapter;

    public StatisticActionDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<StatisticAction>(database) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so a record that was never given an id is not
                // written with _id 0. OR REPLACE makes a record whose id matches an existing row
                // overwrite that row.
                return "INSERT OR REPLACE INTO `statistic_actions`(`_id`,`data`,`failed_type`,`failed_count`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StatisticAction entity) {
                statement.bindLong(1, entity.getId());
                // A null data value must go through bindNull, because bindString does not accept
                // null.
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
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<StatisticAction>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `statistic_actions` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StatisticAction entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<StatisticAction>(database) {
            @Override
            public String createQuery() {
                // The id is bound twice, as the new _id and in WHERE, so a row keeps its key. OR
                // ABORT makes a constraint failure throw, and the transaction around it then rolls
                // back.
                return "UPDATE OR ABORT `statistic_actions` SET `_id` = ?,`data` = ?,`failed_type` = ?,`failed_count` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StatisticAction entity) {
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
    public long[] insert(StatisticAction... records) {
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls back
        // the whole batch, so either all records are inserted or none are.
        database.beginTransaction();
        try {
            // Gives one row id per record, in the order the records were passed.
            long[] result = insertionAdapter.insertAndReturnIdsArray(records);
            database.setTransactionSuccessful();
            return result;
        }
        finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(StatisticAction... records) {
        database.beginTransaction();
        try {
            // A record whose id matches no row changes nothing and raises no error.
            deletionAdapter.handleMultiple(records);
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(StatisticAction... records) {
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
    public List<StatisticAction> loadByFailedTypes(int limit, Set<Integer> failedTypes) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Example: failedTypes {1, 3} with limit 10 gives "... IN (?,?) ORDER BY _id DESC LIMIT
        // ?". It binds 1 and 3 at indexes 1 and 2 and 10 at index 3, and the highest ids come
        // first.
        _stringBuilder.append("SELECT * FROM  statistic_actions WHERE failed_type IN (");
        final int _inputSize = failedTypes.size();
        // An empty set adds no placeholders and leaves "IN ()", which SQLite treats as matching no
        // row.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY _id DESC LIMIT ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Integer _item : failedTypes) {
            // A null element is bound as NULL, and failed_type IN (NULL) is never true, so it
            // matches nothing.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            }
            else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // The limit always takes the last slot, after every type. SQLite reads a negative limit as
        // no limit.
        _argIndex = 1 + _inputSize;
        _statement.bindLong(_argIndex, limit);
        final Cursor _cursor = database.query(_statement);
        try {
            final List<StatisticAction> _result = new ArrayList<StatisticAction>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final StatisticAction _item;
                _item = toEntity(_cursor);
                _result.add(_item);
            }
            return _result;
        }
        finally {
            // The finally block closes the cursor and returns the pooled query even when mapping a
            // row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Copies the cursor's current row into a new StatisticAction. If a column is absent from the
     * result, getColumnIndex gives -1 and that field keeps its default, such as 0 for the id.
     */
    private StatisticAction toEntity(Cursor cursor) {
        StatisticAction entity = new StatisticAction();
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
