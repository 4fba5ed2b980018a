package com.easemob.exceptions;

/**
 * Stand-in for the EaseMob chat SDK 2.x (chat service, not on Maven Central): thrown e.g. when a
 * message has no ext attribute of the asked name and type.
 */
public class EaseMobException extends Exception {

	public EaseMobException(String message) {
		super(message);
	}
}
