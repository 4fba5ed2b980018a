/*
 * Wraps a DSocialList list in a package-visible field with plain accessors.
 */
package volley.result.data;

import java.util.List;

public class DValue {
	List<DSocialList> value;

	public List<DSocialList> getValue() {
		return value;
	}

	public void setValue(List<DSocialList> value) {
		this.value = value;
	}

}
