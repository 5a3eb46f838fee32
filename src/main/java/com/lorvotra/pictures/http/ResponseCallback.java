package com.lorvotra.pictures.http;

public interface ResponseCallback {
	public Object parseResponse(String response);

	/**
	 * Implementations here treat type as a request state and check it with HttpRequest.isSuccess.
	 */
	public void onResult(int type, Object data);
}
