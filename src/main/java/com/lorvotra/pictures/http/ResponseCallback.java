package com.lorvotra.pictures.http;

public interface ResponseCallback {
	public Object parseResponse(String response);

	/**
	 * state is the request state; implementations here check it with HttpRequest.isSuccess.
	 */
	public void onResult(int state, Object data);
}
