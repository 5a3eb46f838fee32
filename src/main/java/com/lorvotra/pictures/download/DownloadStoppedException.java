/*
 * Unchecked exception with an optional message and no fields of its own.
 */
package com.lorvotra.pictures.download;

final class DownloadStoppedException extends RuntimeException {
  private static final long serialVersionUID = 1L;

  public DownloadStoppedException() {
  }

  public DownloadStoppedException(String message) {
    super(message);
  }
}
