package volley.result.data;

import java.io.Serializable;

public class DGetAddress implements Serializable {
    private String addressId;
    private String contact;
    private String mobile;
    private String province;
    private String city;
    private String county;
    private String street;
    private String isDefault;
    private String isLastUsed;

    public String getAddressId() {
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

    public String getIsDefault() {
        return isDefault;
    }

    public String getIsLastUsed() {
        return isLastUsed;
    }
}
