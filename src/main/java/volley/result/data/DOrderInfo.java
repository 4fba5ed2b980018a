package volley.result.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import volley.result.ShopHXId;

/**
 * 订单，在订单列表、订单详情、支付和评价页面之间传递
 */
public class DOrderInfo implements Parcelable {
    private String orderId;
    private String orderUniqId;
    private String actId;
    private String subActTitle;
    private String shopId;
    private String shopName;
    private String shopImg;
    private ShopHXId shopHXIds;
    private List<DGouWuCheShangPin> goodsInfos;
    private String goodsCount;
    private String price;
    private String dealPrice;
    private String mailPrice;
    private String payType;
    private String payStatus;
    private String status;
    private String isComment;
    private String transportStatus;
    private String transportType;
    private String transportId;
    private String otherTransport;
    private String chargeId;
    private String createTime;
    private String userMsg;
    private String consignee;
    private String mobile;
    private String provinceId;
    private String cityId;
    private String countyId;
    private String userAddress;

    public DOrderInfo() {

    }

    public DOrderInfo(Parcel in) {
        orderId = in.readString();
        orderUniqId = in.readString();
        actId = in.readString();
        subActTitle = in.readString();
        shopId = in.readString();
        shopName = in.readString();
        shopImg = in.readString();
        shopHXIds = in.readParcelable(ShopHXId.class.getClassLoader());
        goodsInfos = new ArrayList<DGouWuCheShangPin>();
        in.readTypedList(goodsInfos, DGouWuCheShangPin.CREATOR);
        goodsCount = in.readString();
        price = in.readString();
        dealPrice = in.readString();
        mailPrice = in.readString();
        payType = in.readString();
        payStatus = in.readString();
        status = in.readString();
        isComment = in.readString();
        transportStatus = in.readString();
        transportType = in.readString();
        transportId = in.readString();
        otherTransport = in.readString();
        chargeId = in.readString();
        createTime = in.readString();
        userMsg = in.readString();
        consignee = in.readString();
        mobile = in.readString();
        provinceId = in.readString();
        cityId = in.readString();
        countyId = in.readString();
        userAddress = in.readString();
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderUniqId() {
        return orderUniqId;
    }

    public String getActId() {
        return actId;
    }

    public String getSubActTitle() {
        return subActTitle;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopImg() {
        return shopImg;
    }

    public ShopHXId getShopHXIds() {
        return shopHXIds;
    }

    public List<DGouWuCheShangPin> getGoodsInfos() {
        return goodsInfos;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public String getPrice() {
        return price;
    }

    public String getDealPrice() {
        return dealPrice;
    }

    public String getMailPrice() {
        return mailPrice;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getTransportStatus() {
        return transportStatus;
    }

    public void setTransportStatus(String transportStatus) {
        this.transportStatus = transportStatus;
    }

    public String getTransportType() {
        return transportType;
    }

    public String getTransportId() {
        return transportId;
    }

    public String getOtherTransport() {
        return otherTransport;
    }

    public String getChargeId() {
        return chargeId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCountyId() {
        return countyId;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public static final Creator<DOrderInfo> CREATOR = new Creator<DOrderInfo>() {
        @Override
        public DOrderInfo createFromParcel(Parcel in) {
            return new DOrderInfo(in);
        }

        @Override
        public DOrderInfo[] newArray(int size) {
            return new DOrderInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(orderId);
        out.writeString(orderUniqId);
        out.writeString(actId);
        out.writeString(subActTitle);
        out.writeString(shopId);
        out.writeString(shopName);
        out.writeString(shopImg);
        out.writeParcelable(shopHXIds, flags);
        out.writeTypedList(goodsInfos);
        out.writeString(goodsCount);
        out.writeString(price);
        out.writeString(dealPrice);
        out.writeString(mailPrice);
        out.writeString(payType);
        out.writeString(payStatus);
        out.writeString(status);
        out.writeString(isComment);
        out.writeString(transportStatus);
        out.writeString(transportType);
        out.writeString(transportId);
        out.writeString(otherTransport);
        out.writeString(chargeId);
        out.writeString(createTime);
        out.writeString(userMsg);
        out.writeString(consignee);
        out.writeString(mobile);
        out.writeString(provinceId);
        out.writeString(cityId);
        out.writeString(countyId);
        out.writeString(userAddress);
    }
}
