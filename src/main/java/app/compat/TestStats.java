/*
 * Holds the figures of one automated test run in public final fields that only the constructor
 * sets. ReportWriter reads every field to build its JSON report, and the three rate fields go
 * together under sample_rate_hz there.
 */
package app.compat;

/**
 * The figures of one automated test run.
 */
public final class TestStats {
    public final int sampleCount;
    public final int aliveCount;
    public final int notAliveCount;
    public final int errorCount;
    public final long durationSeconds;
    public final float minRate;
    public final float maxRate;
    public final float avgRate;

    public TestStats(int sampleCount, int aliveCount, int notAliveCount, int errorCount, long durationSeconds,
                     float minRate, float maxRate, float avgRate) {
        this.sampleCount = sampleCount;
        this.aliveCount = aliveCount;
        this.notAliveCount = notAliveCount;
        this.errorCount = errorCount;
        this.durationSeconds = durationSeconds;
        this.minRate = minRate;
        this.maxRate = maxRate;
        this.avgRate = avgRate;
    }
}
