/*
 * Stores and reads StatisticLive entities in the statistic_live table through Room. The
 * constructor builds three statement adapters once, for insert, delete and update. The write
 * methods run their whole batch through one of these adapters inside one transaction.
 * queryByFailedTypes builds its SQL on each call, because the number of IN placeholders depends on
 * the size of the set. fromCursor turns each returned row back into an entity.
 */
package com.common.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.common.db.entity.StatisticLive;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class StatisticLiveDaoImpl implements StatisticLiveDao {
  /**
   * Every adapter, transaction and query in this class runs against this one database.
   */
  private final RoomDatabase database;

  private final EntityInsertionAdapter<StatisticLive> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<StatisticLive> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<StatisticLive> updateAdapter;

  public StatisticLiveDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<StatisticLive>(database) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so that row is inserted without a key chosen by the
        // caller. OR REPLACE overwrites any existing row that has the same id.
        return "INSERT OR REPLACE INTO `statistic_live`(`_id`,`data`,`failed_type`,`failed_count`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, StatisticLive value) {
        // The bind indexes must follow the column order in the SQL above: id, data, failed_type,
        // failed_count.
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
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<StatisticLive>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `statistic_live` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, StatisticLive value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<StatisticLive>(database) {
      @Override
      public String createQuery() {
        // The row is found by its current id, bound as the fifth parameter. _id is rewritten to
        // that same value. OR ABORT stops the statement on a constraint conflict.
        return "UPDATE OR ABORT `statistic_live` SET `_id` = ?,`data` = ?,`failed_type` = ?,`failed_count` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, StatisticLive value) {
        statement.bindLong(1, value.getId());
        if (value.getData() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getData());
        }
        statement.bindLong(3, value.getFailedType());
        statement.bindLong(4, value.getFailedCount());
        // This is the same id as parameter 1, so the WHERE clause matches the entity's own row.
        statement.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public long[] insert(StatisticLive... propertyRecords) {
    // All records go in under one transaction. If any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the whole batch back.
    database.beginTransaction();
    try {
      // Returns one row id per record, in argument order.
      long[] _result = insertionAdapter.insertAndReturnIdsArray(propertyRecords);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(StatisticLive... propertyRecords) {
    database.beginTransaction();
    try {
      // Runs the delete once per record, matching on id only. A record with no matching row
      // affects nothing and raises no error.
      deletionAdapter.handleMultiple(propertyRecords);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(StatisticLive... propertyRecords) {
    database.beginTransaction();
    try {
      // Each record updates the row with its own id. A failure on any record rolls back the
      // earlier ones too.
      updateAdapter.handleMultiple(propertyRecords);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * For failedType {1, 3} and size 10, the SQL becomes IN(?,?) ORDER BY _id DESC LIMIT ? with
   * arguments 1, 3 and 10. That returns at most ten rows, highest ids first.
   */
  @Override
  public List<StatisticLive> queryByFailedTypes(int size, Set<Integer> failedType) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM  statistic_live WHERE failed_type IN(");
    final int _inputSize = failedType.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY _id DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : failedType) {
      // A null element is bound as SQL NULL, which matches no row in an IN list.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // LIMIT is always the final parameter, at index set size + 1, after the placeholders for the
    // set.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, size);
    final Cursor _cursor = database.query(_statement);
    try {
      // The cursor's row count presizes the list, so it does not need to grow while rows are
      // added.
      final List<StatisticLive> _result = new ArrayList<StatisticLive>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StatisticLive _item;
        _item = StatisticLiveDaoImpl.this.fromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even if mapping throws. The
      // statement must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Columns are looked up by name. An index of -1 means the column is absent from the cursor, and
   * that field keeps the entity's default value.
   */
  private StatisticLive fromCursor(Cursor cursor) {
      final int idIndex = cursor.getColumnIndex("_id");
      final int dataIndex = cursor.getColumnIndex("data");
      final int failedTypeIndex = cursor.getColumnIndex("failed_type");
      final int failedCountIndex = cursor.getColumnIndex("failed_count");
      final StatisticLive entity = new StatisticLive();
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
