/*
 * Holds a delivery address as read-only fields; being Serializable lets it be put into an Intent
 * extra.
 */
package com.example.dell.nongdidi.common.bean.farmer;

import java.io.Serializable;

/** A delivery address. */
public class AddressEntity implements Serializable {
    private String id;
    private String username;
    private String phone;
    private String address;
    private String addressinfo;
    /**
     * Has only a getter here, so its value comes from how the object was built or deserialized.
     */
    private boolean selected;

    public String getId() { return id; }
    public String getUsername() { return username; }
    public String getPhone() { return phone; }
    public String getAddress() { return address; }
    public String getAddressinfo() { return addressinfo; }
    public boolean isSelected() { return selected; }
}
