/*
 * Holds a list of ShouyeViewPagerData entries behind a getter and a setter. The setter keeps the
 * reference it is given.
 */
package volley.result;

import java.util.List;

public class ShouyeViewPagerResult{
	private List<ShouyeViewPagerData> datas;

    public List<ShouyeViewPagerData> getDatas() {
        return datas;
    }

    public void setDatas(List<ShouyeViewPagerData> datas) {
        this.datas = datas;
    }
}
