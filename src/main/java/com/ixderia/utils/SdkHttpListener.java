/*
 * Callbacks given to SdkHttpTask.doGet, one for the response text and one for cancellation.
 */
package com.ixderia.utils;

public interface SdkHttpListener
{
	void onResponse(String response);
	
	void onCancelled();
}
