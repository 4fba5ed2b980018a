/*
 * Holds one boolean all-checked flag, which is false until it is set.
 */
package volley.result.data;

public class DDingDanXiangQing {
	private boolean isAllChecked;

	public boolean isAllChecked() {
		return isAllChecked;
	}

	public void setAllChecked(boolean isAllChecked) {
		this.isAllChecked = isAllChecked;
	}
}
