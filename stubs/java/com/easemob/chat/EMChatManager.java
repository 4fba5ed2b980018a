package com.easemob.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

/**
 * Stand-in for the EaseMob chat SDK 2.x (chat service, not on Maven Central): login, the
 * conversations of the logged-in user, sending, and the event listeners.
 * Everything is kept in memory in this process: per user id, a table of conversations keyed by
 * the other user's id. Sending stores the message in the sender's conversation with the receiver.
 * There is no chat server, so a message from another user comes in through the test hook
 * deliver(EMMessage): it is stored in the receiver's conversation with the sender and, when the
 * receiver is the logged-in user, the registered listeners get EventNewMessage with it.
 * Callbacks and events are called on the caller's thread.
 */
public class EMChatManager {

	private static EMChatManager instance = new EMChatManager();

	/** user id -> (other user id -> conversation) */
	private final Map<String, Hashtable<String, EMConversation>> allUsers = new HashMap<String, Hashtable<String, EMConversation>>();
	private final Map<EMEventListener, List<EMNotifierEvent.Event>> listeners = new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();
	private String currentUser;
	private String currentUserNick;

	public static EMChatManager getInstance() {
		return instance;
	}

	/**
	 * Logs in as username; fails when the user name or password is empty.
	 */
	public void login(String username, String password, EMCallBack callback) {
		if (username == null || username.length() == 0 || password == null || password.length() == 0) {
			if (callback != null) {
				callback.onError(-1, "user name or password is empty");
			}
			return;
		}
		synchronized (this) {
			currentUser = username;
			currentUserNick = null;
		}
		if (callback != null) {
			callback.onSuccess();
		}
	}

	public void logout(EMCallBack callback) {
		synchronized (this) {
			currentUser = null;
			currentUserNick = null;
		}
		if (callback != null) {
			callback.onSuccess();
		}
	}

	/** the logged-in user's id, or null */
	public synchronized String getCurrentUser() {
		return currentUser;
	}

	/**
	 * Makes sure the logged-in user's conversations are there (they are kept in memory).
	 */
	public synchronized void loadAllConversations() {
		if (currentUser != null) {
			conversationsOf(currentUser);
		}
	}

	/**
	 * The logged-in user's conversations by the other user's id; an empty table when nobody is
	 * logged in.
	 */
	public synchronized Hashtable<String, EMConversation> getAllConversations() {
		if (currentUser == null) {
			return new Hashtable<String, EMConversation>();
		}
		return conversationsOf(currentUser);
	}

	/**
	 * The logged-in user's conversation with username, made when there is none yet.
	 */
	public synchronized EMConversation getConversation(String username) {
		if (currentUser == null) {
			return new EMConversation(username);
		}
		return conversationOf(currentUser, username);
	}

	public synchronized boolean updateCurrentUserNick(String nick) {
		if (currentUser == null) {
			return false;
		}
		currentUserNick = nick;
		return true;
	}

	/**
	 * Sends a message from the logged-in user to message.getTo(): it is stamped with the
	 * sender and the time and stored in the sender's conversation with the receiver, and in the
	 * receiver's conversation with the sender as a received message.
	 */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		String from;
		synchronized (this) {
			from = currentUser;
			if (from != null && message.getTo() != null) {
				message.direct = EMMessage.Direct.SEND;
				message.setFrom(from);
				if (message.getMsgTime() == 0) {
					message.setMsgTime(System.currentTimeMillis());
				}
				conversationOf(from, message.getTo()).addMessage(message);
				EMMessage received = copyAsReceived(message);
				conversationOf(message.getTo(), from).addMessage(received);
			}
		}
		if (callback == null) {
			return;
		}
		if (from == null) {
			callback.onError(-1, "not logged in");
		} else if (message.getTo() == null) {
			callback.onError(-1, "no receiver");
		} else {
			callback.onSuccess();
		}
	}

	public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
		synchronized (listeners) {
			listeners.put(listener, Arrays.asList(events));
		}
	}

	public void unregisterEventListener(EMEventListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	/**
	 * Test hook: a message from message.getFrom() arrives. The receiver is message.getTo(), or
	 * the logged-in user when it has none. The message is stored as received in the receiver's
	 * conversation with the sender (one more unread); when the receiver is the logged-in user,
	 * the listeners registered for EventNewMessage are told with the message as data.
	 */
	public static void deliver(EMMessage message) {
		getInstance().receive(message);
	}

	private void receive(EMMessage message) {
		boolean forCurrentUser;
		synchronized (this) {
			if (message.getTo() == null) {
				message.setReceipt(currentUser);
			}
			if (message.getTo() == null || message.getFrom() == null) {
				return;
			}
			message.direct = EMMessage.Direct.RECEIVE;
			if (message.getMsgTime() == 0) {
				message.setMsgTime(System.currentTimeMillis());
			}
			conversationOf(message.getTo(), message.getFrom()).addMessage(message);
			forCurrentUser = message.getTo().equals(currentUser);
		}
		if (forCurrentUser) {
			notifyListeners(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message));
		}
	}

	private void notifyListeners(EMNotifierEvent event) {
		List<EMEventListener> told = new ArrayList<EMEventListener>();
		synchronized (listeners) {
			for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> entry : listeners.entrySet()) {
				if (entry.getValue().contains(event.getEvent())) {
					told.add(entry.getKey());
				}
			}
		}
		for (EMEventListener listener : told) {
			listener.onEvent(event);
		}
	}

	private EMMessage copyAsReceived(EMMessage message) {
		EMMessage received = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		received.copyFrom(message);
		return received;
	}

	private Hashtable<String, EMConversation> conversationsOf(String user) {
		Hashtable<String, EMConversation> conversations = allUsers.get(user);
		if (conversations == null) {
			conversations = new Hashtable<String, EMConversation>();
			allUsers.put(user, conversations);
		}
		return conversations;
	}

	private EMConversation conversationOf(String user, String other) {
		Hashtable<String, EMConversation> conversations = conversationsOf(user);
		EMConversation conversation = conversations.get(other);
		if (conversation == null) {
			conversation = new EMConversation(other);
			conversations.put(other, conversation);
		}
		return conversation;
	}
}
