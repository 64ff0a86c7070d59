package com.common.db.dao;

import com.common.db.entity.StatisticLive;

import java.util.List;
import java.util.Set;

/**
 * Stand-in for the statistics store's DAO of StatisticLive, implemented by the in-tree
 * StatisticLiveDaoImpl.
 */
public interface StatisticLiveDao {
    long[] insert(StatisticLive... records);

    void delete(StatisticLive... records);

    void update(StatisticLive... records);

    List<StatisticLive> queryByFailedTypes(int size, Set<Integer> failedTypes);
}
