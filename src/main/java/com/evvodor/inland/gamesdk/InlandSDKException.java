/*
 * Checked exception that carries only a message, with no cause.
 */
package com.evvodor.inland.gamesdk;

public class InlandSDKException extends Exception {

	public InlandSDKException(String message) {
		super(message);
	}
}
