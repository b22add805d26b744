/*
 * Receives the login outcome: user id and token, or a cancel.
 */
package com.evvodor.inland.gamesdk.callback;

public interface PassportCallback {

	void onLoginSuccess(String userId, String token);

	void onCancel();
}
