/*
 * An empty public result class that declares no fields and no behaviour.
 */
package volley.result;

public class PingLunResult {

}
