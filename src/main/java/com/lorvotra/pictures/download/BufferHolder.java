/*
 * Holds a 32 KiB byte array and an int length that starts at 0.
 */
package com.lorvotra.pictures.download;

final class BufferHolder {
  public byte[] buffer = new byte[32 * 1024];
  public int length = 0;

  BufferHolder() {
  }
}
