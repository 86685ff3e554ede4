/*
 * Plain mutable holder for one listed entry: its url, title, source and summary text, plus flags
 * for an ad slot, favourite marking and expanded state, a view type and a serial number. There is
 * no constructor logic, so a new instance starts with null strings, false flags and zero ints
 * until the setters fill it.
 */
package com.ralvifen.Model;

public class DataModel {

    private String url;
    private String title;
    private String source;
    private String fullSummary;
    /**
     * The explicit false here and on isFavouirte is the same value that isExpend already gets from
     * the Java default.
     */
    private boolean isAdLoaded=false;
    /**
     * Zero until set, so code that branches on the view type sees 0 for a fresh instance.
     */
    private int view_type;
    private boolean isFavouirte=false;
    private int serialNumber;
    private boolean isExpend;

    public boolean isExpend() {
        return isExpend;
    }

    public void setExpend(boolean expend) {
        isExpend = expend;
    }

    public boolean isAdLoaded() {
        return isAdLoaded;
    }

    public void setAdLoaded(boolean adLoaded) {
        isAdLoaded = adLoaded;
    }

    public boolean isFavouirte() {
        return isFavouirte;
    }

    public void setFavouirte(boolean favouirte) {
        isFavouirte = favouirte;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    public int getView_type() {
        return view_type;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getFullSummary() {
        return fullSummary;
    }

    public void setFullSummary(String fullSummary) {
        this.fullSummary = fullSummary;
    }
}
