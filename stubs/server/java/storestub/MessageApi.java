package storestub;

/** The endpoints of issue 11: messages, friends, letters, notices, live, masters. */
public class MessageApi {

    static void register(StoreServer s) {
    }
}
