/*
 * Callback receiving a request's payload on success, or no payload on failure.
 */
package com.calritec.application;

public interface AKECCallbackListener<T> {

	void onSuccess(T object);
	void onFailure();

}
