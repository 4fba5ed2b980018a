/*
 * Wraps one list of DShouYeTop entries, held by reference; null until set.
 */
package volley.result.data;

import java.util.List;

public class DShouYeTopWrap {
	
	private List<DShouYeTop> lt1;

	public List<DShouYeTop> getLt1() {
		return lt1;
	}

	public void setLt1(List<DShouYeTop> lt1) {
		this.lt1 = lt1;
	}
}
