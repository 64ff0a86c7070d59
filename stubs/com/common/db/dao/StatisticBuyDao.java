package com.common.db.dao;

import com.common.db.entity.StatisticBuy;

import java.util.List;
import java.util.Set;

/**
 * Stand-in for the statistics store's DAO of StatisticBuy, implemented by the in-tree
 * StatisticBuyDaoImpl.
 */
public interface StatisticBuyDao {
    long[] insert(StatisticBuy... records);

    void delete(StatisticBuy... records);

    void update(StatisticBuy... records);

    List<StatisticBuy> loadByFailedTypes(int limit, Set<Integer> failedTypes);
}
