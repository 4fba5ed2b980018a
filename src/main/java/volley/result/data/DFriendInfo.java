/*
 * Declares four private string fields: headImg, id, isShop and name.
 */
package volley.result.data;

public class DFriendInfo {
	private String headImg;
	private String id;
	private String isShop;
	private String name;

}
