package com.common.db.entity;

/**
 * Stand-in for the statistics store's entity of table statistic_live, a StatisticRecord.
 */
public class StatisticLive extends StatisticRecord {
}
