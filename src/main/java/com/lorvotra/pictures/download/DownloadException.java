/*
 * Unchecked exception for download failures, with or without a detail message.
 */
package com.lorvotra.pictures.download;

final class DownloadException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public DownloadException() {
    }

    public DownloadException(String detailMessage) {
        super(detailMessage);
    }

}
