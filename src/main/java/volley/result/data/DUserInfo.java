/*
 * Holds a user's summary as a mutable bean with plain getters and setters. Ids and counts are
 * primitive ints, so an unset count reads as 0 rather than null, and a caller cannot tell zero
 * from never set.
 */
package volley.result.data;

public class DUserInfo {

	/**
	 * userId is an int here, so values above 2147483647 cannot be held.
	 */
	private int userId;
	private String userName;
	private int notPayCount;
	private int notRevCount;
	private int notCommCount;//待评价
	private int noticeNum;
	private int couponNum;
	/**
	 * The accessors are gethX_Pwd and sethX_Pwd, keeping the lowercase h from the field name
	 * rather than capitalising it.
	 */
	private String hX_Pwd;
	
	private String headImg;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getNotPayCount() {
		return notPayCount;
	}

	public void setNotPayCount(int notPayCount) {
		this.notPayCount = notPayCount;
	}

	public int getNotRevCount() {
		return notRevCount;
	}

	public void setNotRevCount(int notRevCount) {
		this.notRevCount = notRevCount;
	}

	public int getNotCommCount() {
		return notCommCount;
	}

	public void setNotCommCount(int notCommCount) {
		this.notCommCount = notCommCount;
	}
	
	public int getNoticeNum() {
		return noticeNum;
	}

	public void setNoticeNum(int noticeNum) {
		this.noticeNum = noticeNum;
	}

	public int getCouponNum() {
		return couponNum;
	}

	public void setCouponNum(int couponNum) {
		this.couponNum = couponNum;
	}

	public String gethX_Pwd() {
		return hX_Pwd;
	}

	public void sethX_Pwd(String hX_Pwd) {
		this.hX_Pwd = hX_Pwd;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
}
