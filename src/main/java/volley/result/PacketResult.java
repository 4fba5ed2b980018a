/*
 * Wraps one private integer status field in a result class.
 */
package volley.result;

public class PacketResult {
    private int status;
}
