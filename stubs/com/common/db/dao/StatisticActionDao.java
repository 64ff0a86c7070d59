package com.common.db.dao;

import com.common.db.entity.StatisticAction;

import java.util.List;
import java.util.Set;

/**
 * Stand-in for the statistics store's DAO of StatisticAction, implemented by the in-tree
 * StatisticActionDaoImpl.
 */
public interface StatisticActionDao {
    long[] insert(StatisticAction... records);

    void delete(StatisticAction... records);

    void update(StatisticAction... records);

    List<StatisticAction> loadByFailedTypes(int limit, Set<Integer> failedTypes);
}
