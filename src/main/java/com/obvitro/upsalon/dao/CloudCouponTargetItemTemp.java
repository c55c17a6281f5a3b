/*
 * Holds one target-item entry of a coupon as a key/value pair, numbered by Sno within its
 * CouponNo; createId derives the _id key from CouponNo and a zero-padded Sno, so both must be set
 * before it is called.
 */
package com.obvitro.upsalon.dao;

import java.text.DecimalFormat;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/** 
 * Entity mapped to table "CLOUD_COUPON_TARGET_ITEM_TEMP".
 */
public class CloudCouponTargetItemTemp {

    private String _id;
    private String CouponNo;
    /**
     * Primitive, so it defaults to 0 and can never be null.
     */
    private int Sno;
    private String Key;
    private String Value;

    public CloudCouponTargetItemTemp() {
    }

    public CloudCouponTargetItemTemp(String _id) {
        this._id = _id;
    }

    public CloudCouponTargetItemTemp(String _id, String CouponNo, int Sno, String Key, String Value) {
        this._id = _id;
        this.CouponNo = CouponNo;
        this.Sno = Sno;
        this.Key = Key;
        this.Value = Value;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getCouponNo() {
        return CouponNo;
    }

    public void setCouponNo(String CouponNo) {
        this.CouponNo = CouponNo;
    }

    public int getSno() {
        return Sno;
    }

    public void setSno(int Sno) {
        this.Sno = Sno;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }

    @Override
   public String toString() {
     return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
   }
    
    // KEEP METHODS - put your custom methods here
    public void createId(){
        // The pattern of five zeros pads to at least five digits: Sno 7 becomes "00007", while
        // 123456 stays "123456".
        DecimalFormat dFormat = new DecimalFormat("00000");
        // For CouponNo "C1" and Sno 7 the id is "C1_00007"; a null CouponNo becomes "null_00007".
        String _id = this.getCouponNo() + "_" + dFormat.format(this.getSno());
        this.set_id(_id);
    }
    // KEEP METHODS END

}
