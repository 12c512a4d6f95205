/*
 * Holds a postal contact entry parsed from JSON, which can also be overwritten field by field from
 * another instance.
 */
package com.melrivik.bean;

import org.json.JSONObject;

public class AddressBean {
    /**
     * Fields start as empty strings, so an entry built from null JSON or by the no-argument
     * constructor has no null fields.
     */
    public String name = "";
    public String address = "";
    public String phone = "";
    public String zipcode = "";
    public String qq = "";
    public String note = "";
    public AddressBean() {

    }

    public AddressBean(JSONObject jobj) {
        if (jobj != null) {
            name = jobj.optString("name");
            address = jobj.optString("address");
            phone = jobj.optString("phone");
            zipcode = jobj.optString("zipcode");
            note = jobj.optString("note");
            qq = jobj.optString("qq");
        }
    }

    /**
     * Overwrites all six fields with the other bean's values. A null argument throws
     * NullPointerException.
     */
    public void copyFrom(AddressBean bean) {
        this.address = bean.address;
        this.name = bean.name;
        this.phone = bean.phone;
        this.note = bean.note;
        this.zipcode = bean.zipcode;
        this.qq = bean.qq;
    }
}
