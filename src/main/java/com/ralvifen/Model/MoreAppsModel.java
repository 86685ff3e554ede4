/*
 * Serializable record for one app entry, holding an id, a name, an Integer icon and a store URL,
 * all set by the single four-argument constructor. The constructor overwrites the empty-string
 * defaults, so a null argument stays null.
 */
package com.ralvifen.Model;

import java.io.Serializable;

public class MoreAppsModel implements Serializable {
    private String appsId = "";
    /**
     * This is the only way to change the icon after construction, and getAppIcon returns the boxed
     * value, which is null if null was passed in.
     */
    public void setAppIcon(Integer appIcon) {
        this.appIcon = appIcon;
    }
    private String appsName = "";
    private Integer appIcon;

    private String appPlayStoreUrl = "";

    public MoreAppsModel(String appsId, String appsName, Integer appIcon, String appPlayStoreUrl) {
        this.appsId = appsId;
        this.appsName = appsName;
        this.appIcon = appIcon;
        this.appPlayStoreUrl = appPlayStoreUrl;
    }


    public String getAppsId() {
        return appsId;
    }

    public void setAppsId(String appsId) {
        this.appsId = appsId;
    }

    public String getAppsName() {
        return appsName;
    }

    public void setAppsName(String appsName) {
        this.appsName = appsName;
    }

    public Integer getAppIcon() {
        return appIcon;
    }

    public String getAppPlayStoreUrl() {
        return appPlayStoreUrl;
    }

    public void setAppPlayStoreUrl(String appPlayStoreUrl) {
        this.appPlayStoreUrl = appPlayStoreUrl;
    }
}
