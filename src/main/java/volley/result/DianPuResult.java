/*
 * An empty public class in the result package, with no fields or methods.
 */
package volley.result;

public class DianPuResult {

}
