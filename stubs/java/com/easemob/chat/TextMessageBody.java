package com.easemob.chat;

/**
 * Stand-in for the EaseMob chat SDK 2.x (chat service, not on Maven Central): a text body.
 */
public class TextMessageBody extends MessageBody {

	private final String message;

	public TextMessageBody(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
