/*
 * Wraps one DAndroid value behind a getter and a setter.
 */
package volley.result.data;

public class DDeviceInfo {
	private DAndroid android;

	public DAndroid getAndroid() {
		return android;
	}

	public void setAndroid(DAndroid android) {
		this.android = android;
	}

}
