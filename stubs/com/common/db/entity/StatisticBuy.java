package com.common.db.entity;

/**
 * Stand-in for the statistics store's entity of table statistic_buy, a StatisticRecord.
 */
public class StatisticBuy extends StatisticRecord {
}
