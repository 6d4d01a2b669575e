package model;

/**
 * Call statistics of onStatistics. Engines that have nothing to report pass null.
 */
public class StatisticsSnapshot {
}
