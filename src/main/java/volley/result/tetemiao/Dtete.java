package volley.result.tetemiao;

import com.ui.shouye.tuijianliebiao.time.WeakHandler;

import volley.result.tetetuan.DDodding;
import volley.result.tetetuan.TetetuanInfo;

/**
 * 特秒杀和特特团列表的一项。服务器时间 currentTime 每秒走一次（挂在 WeakHandler 上），
 * 所以列表项重新绑定时读到的是当前时间，而不是请求时的时间。
 */
public class Dtete implements WeakHandler.HandlerCallback {
    private String id;
    private String actId;
    private String img;
    private String goodsName;
    private String goodsPrice;
    private String discountPrice;
    private String limitMinCount;
    private String limitMaxCount;
    private String sellCount;
    private String totalCount;
    private String teamCount;
    private String startTime;
    private String currentTime;
    private String endTime;
    private DDodding doddingList;
    private String doddingCount;

    public Dtete(TetemiaoInfo info, WeakHandler handler) {
        id = info.getId();
        actId = info.getActId();
        img = info.getImg();
        goodsName = info.getGoodsName();
        goodsPrice = info.getGoodsPrice();
        discountPrice = info.getDiscountPrice();
        limitMinCount = info.getLimitMinCount();
        limitMaxCount = info.getLimitMaxCount();
        sellCount = info.getSellCount();
        startTime = info.getStartTime();
        currentTime = info.getCurrentTime();
        endTime = info.getEndTime();
        if (handler != null)
            handler.addCallBackListener(this);
    }

    public Dtete(TetetuanInfo info, WeakHandler handler) {
        id = info.getId();
        actId = info.getActId();
        img = info.getImg();
        goodsName = info.getGoodsName();
        goodsPrice = info.getGoodsPrice();
        limitMaxCount = info.getLimitMaxCount();
        sellCount = info.getSellCount();
        totalCount = info.getTotalCount();
        teamCount = info.getTeamCount();
        startTime = info.getStartTime();
        currentTime = info.getCurrentTime();
        endTime = info.getEndTime();
        doddingList = info.getDoddingList();
        doddingCount = info.getDoddingCount();
        if (handler != null)
            handler.addCallBackListener(this);
    }

    /**
     * 每秒回调一次，服务器时间加一秒
     */
    @Override
    public void hanleCallBackMessage() {
        try {
            currentTime = String.valueOf(Long.valueOf(currentTime) + 1);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public String getId() {
        return id;
    }

    public String getActId() {
        return actId;
    }

    public String getImg() {
        return img;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getLimitMinCount() {
        return limitMinCount;
    }

    public String getLimitMaxCount() {
        return limitMaxCount;
    }

    public String getSellCount() {
        return sellCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getTeamCount() {
        return teamCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public DDodding getDoddingList() {
        return doddingList;
    }

    public String getDoddingCount() {
        return doddingCount;
    }
}
