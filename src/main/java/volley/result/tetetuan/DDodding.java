/*
 * Plain holder of string fields: three identifiers, five numbered price and count pairs, and
 * ctime. Every value stays text, so a caller doing arithmetic on a price or count must parse it
 * first. Nothing here checks format, range or that a price has its count.
 */
package volley.result.tetetuan;

public class DDodding {
    private String id;
    private String actId;
    private String subId;
    /**
     * First of five tiers; each tier is a price string with a matching count string, numbered one
     * through five, and any tier never set stays null.
     */
    private String onePrice;
    private String oneCount;
    private String twoPrice;
    private String twoCount;
    private String threePrice;
    private String threeCount;
    /**
     * The tiers are separate fields rather than an array, so adding a sixth tier needs a new field
     * pair plus its four accessors.
     */
    private String fourPrice;
    private String fourCount;
    private String fivePrice;
    private String fiveCount;
    /**
     * Kept as an opaque string; no time format is imposed here.
     */
    private String ctime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getOnePrice() {
        return onePrice;
    }

    /**
     * Setting onePrice leaves oneCount untouched, so a caller changing a tier must set both values
     * to keep them consistent.
     */
    public void setOnePrice(String onePrice) {
        this.onePrice = onePrice;
    }

    public String getOneCount() {
        return oneCount;
    }

    public void setOneCount(String oneCount) {
        this.oneCount = oneCount;
    }

    public String getTwoPrice() {
        return twoPrice;
    }

    public void setTwoPrice(String twoPrice) {
        this.twoPrice = twoPrice;
    }

    public String getTwoCount() {
        return twoCount;
    }

    public void setTwoCount(String twoCount) {
        this.twoCount = twoCount;
    }

    public String getThreePrice() {
        return threePrice;
    }

    public void setThreePrice(String threePrice) {
        this.threePrice = threePrice;
    }

    public String getThreeCount() {
        return threeCount;
    }

    public void setThreeCount(String threeCount) {
        this.threeCount = threeCount;
    }

    public String getFourPrice() {
        return fourPrice;
    }

    public void setFourPrice(String fourPrice) {
        this.fourPrice = fourPrice;
    }

    public String getFourCount() {
        return fourCount;
    }

    public void setFourCount(String fourCount) {
        this.fourCount = fourCount;
    }

    public String getFivePrice() {
        return fivePrice;
    }

    public void setFivePrice(String fivePrice) {
        this.fivePrice = fivePrice;
    }

    public String getFiveCount() {
        return fiveCount;
    }

    public void setFiveCount(String fiveCount) {
        this.fiveCount = fiveCount;
    }

    /**
     * Returns the stored string unchanged, or null if setCtime was never called.
     */
    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }
}
