/*
 * Declares batch insert, delete and update for StatisticRecord rows, plus a query limited by size
 * and filtered by failed types.
 */
package com.common.db.dao;

import com.common.db.entity.StatisticRecord;

import java.util.List;
import java.util.Set;

public interface StatisticPropertyDao {
    long[] insert(StatisticRecord... propertyRecords);

    void delete(StatisticRecord... propertyRecords);

    void update(StatisticRecord... propertyRecords);

    List<StatisticRecord> queryByFailedTypes(int size, Set<Integer> failedType);
}
