/*
 * Keeps a sliding window of duration and byte-count samples with running totals of both, and
 * reports bytes per second over that window.
 */
package com.lorvotra.pictures.download;

import java.util.LinkedList;

final class SpeedCalculator {
  private final int maxSamples = 30;
  private long totalBytes;
  private long totalDuration;
  private LinkedList<SpeedSample> samples = new LinkedList();

  SpeedCalculator() {
    totalBytes = 0l;
    totalDuration = 0l;
  }

  /**
   * Once more than 30 samples are held, the oldest is removed, its values are subtracted and the
   * object is reused for the new sample, so the window settles at 31 samples.
   */
  public final int addSample(long time, int bytes) {
    SpeedSample sample;
    if (samples.size() > maxSamples) {
      sample = samples.removeFirst();
      totalDuration -= sample.duration;
      totalBytes -= sample.bytes;
    } else {
      sample = null;
    }
    if (sample == null) {
      sample = new SpeedSample(time, bytes);
    } else {
      sample.duration = time;
      sample.bytes = bytes;
    }
    samples.addLast(sample);
    totalDuration += time;
    totalBytes += bytes;
    int speed = 0;
    if (totalDuration != 0) {
      // Durations are treated as nanoseconds: 2,000,000 bytes over 500,000,000 ns gives 2,000,000
      // × 1,000,000,000 / 500,000,000 = 4,000,000 bytes per second. A zero total duration yields
      // 0.
      speed = (int) (1000000000 * totalBytes / totalDuration);
    }
    return speed;
  }

  /**
   * Bytes per second over the samples held, as addSample last returned it.
   */
  public final int getSpeed() {
    return totalDuration != 0 ? (int) (1000000000 * totalBytes / totalDuration) : 0;
  }

  /**
   * Drops every sample and both totals, so getSpeed returns 0 until the next addSample.
   */
  public final void reset() {
    totalBytes = 0;
    totalDuration = 0;
    samples.clear();
  }
}
