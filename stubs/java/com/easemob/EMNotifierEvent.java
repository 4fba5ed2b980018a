package com.easemob;

/**
 * Stand-in for the EaseMob chat SDK 2.x (chat service, not on Maven Central): an event told to
 * the registered EMEventListeners; for EventNewMessage the data is the EMMessage.
 */
public class EMNotifierEvent {

	public enum Event {
		EventNewMessage
	}

	private final Event event;
	private final Object data;

	public EMNotifierEvent(Event event, Object data) {
		this.event = event;
		this.data = data;
	}

	public Event getEvent() {
		return event;
	}

	public Object getData() {
		return data;
	}
}
