/*
 * Holds a String CateId and token plus four int settings (Page, Cnt, SortBy, SortType), each
 * behind a plain getter and setter.
 */
package volley.param;

public class FenLeiJieGuoParams {
    private String CateId;
    /**
     * Unlike the String fields, which start null, these ints start at 0, so an unset Page, Cnt,
     * SortBy or SortType reads back as 0, and setters accept negatives without complaint.
     */
    private int Page;
    private int Cnt;
    private int SortBy;
    private int SortType;
    private String token;

    public String getCateId() {
        return CateId;
    }

    public void setCateId(String cateId) {
        CateId = cateId;
    }

    public int getPage() {
        return Page;
    }

    public void setPage(int page) {
        Page = page;
    }

    public int getCnt() {
        return Cnt;
    }

    public void setCnt(int cnt) {
        Cnt = cnt;
    }

    public int getSortBy() {
        return SortBy;
    }

    public void setSortBy(int sortBy) {
        SortBy = sortBy;
    }

    public int getSortType() {
        return SortType;
    }

    public void setSortType(int sortType) {
        SortType = sortType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
