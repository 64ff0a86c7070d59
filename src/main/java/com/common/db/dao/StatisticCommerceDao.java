/*
 * Declares insert, delete, update and limited failed-type lookup operations on StatisticCommerce
 * records.
 */
package com.common.db.dao;

import com.common.db.entity.StatisticCommerce;

import java.util.List;
import java.util.Set;

public interface StatisticCommerceDao {
    long[] insert(StatisticCommerce... dao);

    void delete(StatisticCommerce... dao);

    void update(StatisticCommerce... dao);

    List<StatisticCommerce> loadByFailedTypes(int limit, Set<Integer> failedTypes);
}
