/*
 * Holds coin and reward figures as a mutable bean with plain getters and setters. Values are
 * primitives, so unset ones read as 0, and the price and reward amounts are floats, which can
 * round decimal amounts.
 */
package volley.result.data;

public class DtTCoinInfo {
	/*
	 * "tTCoin": "0",
            "tTCoinSort": 0,
            "firstRewardCount": 0,
            "secondRewardCount": 0,
            "firstRewardPrice": 0,
            "secondRewardPrice": 0,
            "firstOrderReward": 0
	 */
	private double tTCoin;
	private int tTCoinSort;
	private int firstRewardCount;
	private int secondRewardCount;
	private float firstRewardPrice;
	private float secondRewardPrice;
	private float firstOrderReward;
	private int firstOrderRewardCount;
	/**
	 * The accessor names keep the lowercase t after get, as gettTCoin and settTCoin, matching the
	 * field tTCoin.
	 */
	public double gettTCoin() {
		return tTCoin;
	}
	public void settTCoin(double tTCoin) {
		this.tTCoin = tTCoin;
	}
	public int getFirstRewardCount() {
		return firstRewardCount;
	}
	public void setFirstRewardCount(int firstRewardCount) {
		this.firstRewardCount = firstRewardCount;
	}
	public int getSecondRewardCount() {
		return secondRewardCount;
	}
	public void setSecondRewardCount(int secondRewardCount) {
		this.secondRewardCount = secondRewardCount;
	}
	/**
	 * Overloads the float setter below: an int argument such as 5 picks this version and is
	 * widened to 5.0f, so both versions store the same value.
	 */
	public void setSecondRewardPrice(int secondRewardPrice) {
		this.secondRewardPrice = secondRewardPrice;
	}
	/**
	 * Same int overload as for secondRewardPrice; a call like setFirstOrderReward(3) lands here
	 * and stores 3.0f.
	 */
	public void setFirstOrderReward(int firstOrderReward) {
		this.firstOrderReward = firstOrderReward;
	}
	public int gettTCoinSort() {
		return tTCoinSort;
	}
	public void settTCoinSort(int tTCoinSort) {
		this.tTCoinSort = tTCoinSort;
	}
	public float getFirstRewardPrice() {
		return firstRewardPrice;
	}
	public void setFirstRewardPrice(float firstRewardPrice) {
		this.firstRewardPrice = firstRewardPrice;
	}
	public float getSecondRewardPrice() {
		return secondRewardPrice;
	}
	public void setSecondRewardPrice(float secondRewardPrice) {
		this.secondRewardPrice = secondRewardPrice;
	}
	public float getFirstOrderReward() {
		return firstOrderReward;
	}
	public void setFirstOrderReward(float firstOrderReward) {
		this.firstOrderReward = firstOrderReward;
	}
	public int getFirstOrderRewardCount() {
		return firstOrderRewardCount;
	}
	public void setFirstOrderRewardCount(int firstOrderRewardCount) {
		this.firstOrderRewardCount = firstOrderRewardCount;
	}
}
