package volley.result.data;

import java.io.Serializable;

public class DShouHuoDZ implements Serializable {
    private int addressId;
    private String contact;
    private String mobile;
    private String province;
    private String city;
    private String county;
    private String street;
    private int isDefault;
    private String xiangXiDiZhi;

    public int getAddressId() {
        return addressId;
    }

    public String getContact() {
        return contact;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getStreet() {
        return street;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setXiangXiDiZhi(String xiangXiDiZhi) {
        this.xiangXiDiZhi = xiangXiDiZhi;
    }
}
