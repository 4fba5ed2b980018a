package storestub;

/** The endpoints of issue 9: account, settings, profile, favourites, red packets, invite code. */
public class AccountApi {

    static void register(StoreServer s) {
    }
}
