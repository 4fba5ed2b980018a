package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;

import com.easemob.exceptions.EaseMobException;

/**
 * Stand-in for the EaseMob chat SDK 2.x (chat service, not on Maven Central): one chat message
 * with a body and ext attributes.
 * A message to send: createSendMessage(Type.TXT), addBody, setReceipt(to), setAttribute(...),
 * then EMChatManager.sendMessage. A message from someone else (tests):
 * createReceiveMessage(Type.TXT), addBody, setFrom(sender), then EMChatManager.deliver.
 */
public class EMMessage {

	public enum Direct {
		SEND, RECEIVE
	}

	public enum Type {
		TXT
	}

	public Direct direct;
	private String from;
	private String to;
	private long msgTime;
	private MessageBody body;
	private final Map<String, Object> attributes = new HashMap<String, Object>();

	/** text is the only type the app sends, so the type is not kept */
	private EMMessage(Direct direct) {
		this.direct = direct;
	}

	public static EMMessage createSendMessage(Type type) {
		return new EMMessage(Direct.SEND);
	}

	public static EMMessage createReceiveMessage(Type type) {
		return new EMMessage(Direct.RECEIVE);
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getFrom() {
		return from;
	}

	/** the user the message goes to */
	public void setReceipt(String to) {
		this.to = to;
	}

	public String getTo() {
		return to;
	}

	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public void setAttribute(String key, int value) {
		attributes.put(key, Integer.valueOf(value));
	}

	public String getStringAttribute(String key) throws EaseMobException {
		Object value = attributes.get(key);
		if (!(value instanceof String)) {
			throw new EaseMobException("no string attribute " + key);
		}
		return (String) value;
	}

	public int getIntAttribute(String key) throws EaseMobException {
		Object value = attributes.get(key);
		if (!(value instanceof Integer)) {
			throw new EaseMobException("no int attribute " + key);
		}
		return ((Integer) value).intValue();
	}

	/** takes sender, receiver, time, body and attributes of another message */
	void copyFrom(EMMessage other) {
		from = other.from;
		to = other.to;
		msgTime = other.msgTime;
		body = other.body;
		attributes.putAll(other.attributes);
	}
}
