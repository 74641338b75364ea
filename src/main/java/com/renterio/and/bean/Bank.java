/*
 * Carries one bank's seven string fields and passes them between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. getNid and getName return a single
 * space when StringUtils.isEmpty reports the field empty; the other getters return fields as
 * stored.
 */
package com.renterio.and.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.renterio.and.util.StringUtils;

public class Bank implements Parcelable {

    public String getNoCardPay() {
        return noCardPay;
    }

    public void setNoCardPay(String noCardPay) {
        this.noCardPay = noCardPay;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }

    private String nid;
    private String name;
    private String code;
    private String dayAmt;
    private String perAmt;
    private String bankLogo;
    private String noCardPay;

    /**
     * Returns the same CREATOR instance that the Parcelable machinery finds by its field name.
     */
    public static Parcelable.Creator<Bank> getCreator() {
        return CREATOR;
    }

    /**
     * No-argument constructor; fields stay null until the setters fill them.
     */
    public Bank() {

    }

    public String getDayAmt() {
        return dayAmt;
    }

    public void setDayAmt(String dayAmt) {
        this.dayAmt = dayAmt;
    }

    public String getPerAmt() {
        return perAmt;
    }

    public void setPerAmt(String perAmt) {
        this.perAmt = perAmt;
    }

    public String getNid() {
        // Only the getter substitutes " "; the field and the parceled data keep the empty value.
        return StringUtils.isEmpty(nid) ? " " : nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getName() {
        return StringUtils.isEmpty(name) ? " " : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public int describeContents() {

        // 0 declares that the parceled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is nid, name, code, dayAmt, perAmt, bankLogo, noCardPay; the Parcel
        // constructor must read in exactly this order, so a new field goes in both places at the
        // same position.
        dest.writeString(nid);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(dayAmt);
        dest.writeString(perAmt);
        dest.writeString(bankLogo);
        dest.writeString(noCardPay);
    }

    /**
     * Android rebuilds Bank objects from parcels through this static field, which must be named
     * CREATOR; newArray supplies typed arrays.
     */
    public static final Parcelable.Creator<Bank> CREATOR = new Parcelable.Creator<Bank>() {

        @Override
        public Bank[] newArray(int size) {
            return new Bank[size];
        }

        @Override
        public Bank createFromParcel(Parcel source) {
            return new Bank(source);
        }
    };

    /**
     * Reads the raw values, so an empty nid or name stays empty here and is replaced only when
     * getNid or getName is called.
     */
    public Bank(Parcel source) {
        nid = source.readString();
        name = source.readString();
        code = source.readString();
        dayAmt = source.readString();
        perAmt = source.readString();
        bankLogo = source.readString();
        noCardPay = source.readString();
    }

}
