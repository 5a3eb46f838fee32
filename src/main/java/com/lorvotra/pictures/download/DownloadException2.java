/*
 * Unchecked exception with no-argument and message constructors and no state of its own.
 */
package com.lorvotra.pictures.download;

final class DownloadException2 extends RuntimeException {
  private static final long serialVersionUID = 1L;

  public DownloadException2() {
  }

  public DownloadException2(String message) {
    super(message);
  }
}
