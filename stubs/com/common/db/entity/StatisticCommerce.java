package com.common.db.entity;

/**
 * Stand-in for the statistics store's entity of table statistic_commerce, a StatisticRecord.
 */
public class StatisticCommerce extends StatisticRecord {
}
