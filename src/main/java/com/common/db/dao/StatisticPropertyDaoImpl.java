/*
 * Stores and reads StatisticRecord entities in the statistic_property table through Room. The
 * constructor prepares insert, delete and update adapters once. Each write method runs its whole
 * batch through one adapter inside a single transaction. queryByFailedTypes assembles its SQL per
 * call to fit the set size and returns rows oldest id first. fromCursor maps each row back to an
 * entity.
 */
package com.common.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.common.db.entity.StatisticRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class StatisticPropertyDaoImpl implements StatisticPropertyDao {
  /**
   * All adapters, transactions and queries in this class use this database.
   */
  private final RoomDatabase database;

  private final EntityInsertionAdapter<StatisticRecord> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<StatisticRecord> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<StatisticRecord> updateAdapter;

  public StatisticPropertyDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<StatisticRecord>(database) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif, so the row is inserted without a key chosen by
        // the caller. Because of OR REPLACE, a record whose id already exists replaces that row.
        return "INSERT OR REPLACE INTO `statistic_property`(`_id`,`data`,`failed_type`,`failed_count`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, StatisticRecord value) {
        // The parameter order matches the column list: id, data, failed_type, failed_count.
        statement.bindLong(1, value.getId());
        if (value.getData() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getData());
        }
        statement.bindLong(3, value.getFailedType());
        statement.bindLong(4, value.getFailedCount());
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<StatisticRecord>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `statistic_property` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, StatisticRecord value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<StatisticRecord>(database) {
      @Override
      public String createQuery() {
        // The WHERE clause locates the row by id, which is bound as parameter 5. _id is set to the
        // same value. OR ABORT ends the statement on a constraint conflict.
        return "UPDATE OR ABORT `statistic_property` SET `_id` = ?,`data` = ?,`failed_type` = ?,`failed_count` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, StatisticRecord value) {
        statement.bindLong(1, value.getId());
        if (value.getData() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getData());
        }
        statement.bindLong(3, value.getFailedType());
        statement.bindLong(4, value.getFailedCount());
        // Repeats the id from parameter 1, so each entity updates only its own row.
        statement.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public long[] insert(StatisticRecord... propertyRecords) {
    // The batch is atomic. An exception skips setTransactionSuccessful, and endTransaction then
    // rolls back every insert in the call.
    database.beginTransaction();
    try {
      // Yields one row id per record, in the order the records were passed.
      long[] _result = insertionAdapter.insertAndReturnIdsArray(propertyRecords);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(StatisticRecord... propertyRecords) {
    database.beginTransaction();
    try {
      // Executes the delete per record by id alone. Ids with no row simply affect nothing.
      deletionAdapter.handleMultiple(propertyRecords);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(StatisticRecord... propertyRecords) {
    database.beginTransaction();
    try {
      // Updates each record's row by id. If any record fails, the transaction undoes the others.
      updateAdapter.handleMultiple(propertyRecords);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Unlike the live table query, this one orders by _id ascending. For failedType {2} and size 5,
   * the SQL is IN (?) ORDER BY _id ASC LIMIT ? with arguments 2 and 5, giving up to five of the
   * oldest matching rows.
   */
  @Override
  public List<StatisticRecord> queryByFailedTypes(int size, Set<Integer> failedType) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM  statistic_property WHERE failed_type IN (");
    final int _inputSize = failedType.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY _id ASC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : failedType) {
      // A null set element binds SQL NULL, which no row matches inside IN.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The limit goes into the last slot, index set size + 1, after all the IN values.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, size);
    final Cursor _cursor = database.query(_statement);
    try {
      // The list is presized to the cursor's row count.
      final List<StatisticRecord> _result = new ArrayList<StatisticRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StatisticRecord _item;
        _item = StatisticPropertyDaoImpl.this.fromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement in finally frees both even when
      // mapping fails. Neither may be used afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Each column index is resolved by name. When getColumnIndex gives -1, the column is missing
   * from the result and that field is left at the entity's default.
   */
  private StatisticRecord fromCursor(Cursor cursor) {
      final int idIndex = cursor.getColumnIndex("_id");
      final int dataIndex = cursor.getColumnIndex("data");
      final int failedTypeIndex = cursor.getColumnIndex("failed_type");
      final int failedCountIndex = cursor.getColumnIndex("failed_count");
      final StatisticRecord entity = new StatisticRecord();
      if (idIndex != -1) {
        final long _tmpId;
        _tmpId = cursor.getLong(idIndex);
        entity.setId(_tmpId);
      }
      if (dataIndex != -1) {
        final String _tmpData;
        _tmpData = cursor.getString(dataIndex);
        entity.setData(_tmpData);
      }
      if (failedTypeIndex != -1) {
        final int _tmpFailedType;
        _tmpFailedType = cursor.getInt(failedTypeIndex);
        entity.setFailedType(_tmpFailedType);
      }
      if (failedCountIndex != -1) {
        final int _tmpFailedCount;
        _tmpFailedCount = cursor.getInt(failedCountIndex);
        entity.setFailedCount(_tmpFailedCount);
      }
    return entity;
  }
}
