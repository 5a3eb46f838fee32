/*
 * Two network kinds with int values 1 and 2.
 */
package com.lorvotra.pictures.download;

public enum NetworkType {
  nomal(1),
  wifi(2);

  public final int value;

  private NetworkType(int value) {
    this.value = value;
  }

  public static NetworkType fromValue(int value) {
    // Only 2 maps to wifi; every other value, including 1, 0 and negatives, gives nomal.
    switch (value) {
    case 2:
      return wifi;
    }
    return nomal;
  }
}
