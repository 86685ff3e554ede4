/*
 * Journal metadata that Gson reads from JSON and that Android components pass around as a
 * Parcelable. Each field has a @SerializedName for its capitalised JSON key, and Gson fills the
 * fields directly, so the no-argument constructor leaves all seven strings null until parsing or
 * setters run. The Parcel constructor and writeToParcel must handle the same seven strings in the
 * same order, because a Parcel is read back by position, not by name.
 */
package com.ralvifen.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Journal implements Parcelable {

    @SerializedName("ISSN")
    @Expose
    private String iSSN;
    @SerializedName("Volume")
    @Expose
    private String volume;
    @SerializedName("Issue")
    @Expose
    private String issue;
    @SerializedName("PubDate")
    @Expose
    private String pubDate;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("ISOAbbreviation")
    @Expose
    private String iSOAbbreviation;

    /**
     * Declared after the other Gson fields but still mapped from its own key, and it is the last
     * string in the parcel order.
     */
    @SerializedName("ImpactFactor")
    @Expose
    private String impactFactor;

    public String getImpactFactor() {
        return impactFactor;
    }

    public void setImpactFactor(String impactFactor) {
        this.impactFactor = impactFactor;
    }

    public Journal() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: ISSN, volume, issue, pubDate, title,
     * ISOAbbreviation, impactFactor. Swapping two lines here or there would put one field's value
     * into another.
     */
    protected Journal(Parcel in) {
        iSSN = in.readString();
        volume = in.readString();
        issue = in.readString();
        pubDate = in.readString();
        title = in.readString();
        iSOAbbreviation = in.readString();
        impactFactor=in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Creator<Journal> CREATOR = new Creator<Journal>() {
        @Override
        public Journal createFromParcel(Parcel in) {
            return new Journal(in);
        }

        @Override
        public Journal[] newArray(int size) {
            return new Journal[size];
        }
    };

    public String getISSN() {
        return iSSN;
    }

    public void setISSN(String iSSN) {
        this.iSSN = iSSN;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getISOAbbreviation() {
        return iSOAbbreviation;
    }

    public void setISOAbbreviation(String iSOAbbreviation) {
        this.iSOAbbreviation = iSOAbbreviation;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iSSN);
        dest.writeString(volume);
        dest.writeString(issue);
        dest.writeString(pubDate);
        dest.writeString(title);
        dest.writeString(iSOAbbreviation);
        dest.writeString(impactFactor);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
