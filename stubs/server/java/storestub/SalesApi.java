package storestub;

/** The endpoints of issue 6: special sales and activity orders. */
public class SalesApi {

    static void register(StoreServer s) {
    }
}
