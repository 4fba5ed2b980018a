package storestub;

/** The endpoints of issue 10: web pages' calls, circles, publishing, comments. */
public class SocialApi {

    static void register(StoreServer s) {
    }
}
