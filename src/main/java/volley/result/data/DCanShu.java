/*
 * An empty public data class that declares no fields and no behaviour.
 */
package volley.result.data;

public class DCanShu {

}
