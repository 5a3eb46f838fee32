/*
 * Mutable pair of a byte count and a duration for one speed sample.
 */
package com.lorvotra.pictures.download;

final class SpeedSample {
  public int bytes;
  public long duration;

  public SpeedSample(long time, int bytes) {
    duration = time;
    this.bytes = bytes;
  }
}
