package storestub;

/** The endpoints of issues 7 and 8: checkout, payment, wallet, addresses, my orders. */
public class OrderApi {

    static void register(StoreServer s) {
    }
}
