package storestub;

/** The endpoints of issue 5: categories, search, goods, shops, coupons, cart. */
public class ShoppingApi {

    static void register(StoreServer s) {
    }
}
