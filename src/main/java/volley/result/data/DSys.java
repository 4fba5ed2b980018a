/*
 * Holds system values as a mutable bean: text fields for time, date, week and two invite links,
 * plus one nested device-info object, each with a plain getter and setter.
 */
package volley.result.data;

public class DSys {

	private String sysTime;
	/**
	 * sysTime, date and week are set separately; nothing here keeps them describing the same
	 * moment.
	 */
	private String date;
	private String week;
	private DDeviceInfo deviceInfo;
	
	private String inviteUrl;
	private String inviteQRUrl;
	
	
	
	public String getSysTime() {
		return sysTime;
	}

	public void setSysTime(String sysTime) {
		this.sysTime = sysTime;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public DDeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public void setDeviceInfo(DDeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public String getInviteUrl() {
		return inviteUrl;
	}

	public void setInviteUrl(String inviteUrl) {
		this.inviteUrl = inviteUrl;
	}

	public String getInviteQRUrl() {
		return inviteQRUrl;
	}

	public void setInviteQRUrl(String inviteQRUrl) {
		this.inviteQRUrl = inviteQRUrl;
	}
	
	
}
