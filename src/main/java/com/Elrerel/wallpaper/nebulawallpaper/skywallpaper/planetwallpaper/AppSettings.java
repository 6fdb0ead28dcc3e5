/*
 * Plain mutable holder for the values MainActivity reads from private preferences: the ad network
 * type and unit id, several counters, two mode strings and a developer id. The fields are public
 * and also have getters and setters. Nothing is validated, so a string is null when its preference
 * key was missing, and a number is zero.
 */
package com.Elrerel.wallpaper.nebulawallpaper.skywallpaper.planetwallpaper;

public class AppSettings {

    /**
     * Stored as read. Only AdManager.setAdType lowercases it.
     */
    public String adType;
    /**
     * MainActivity calls equals("") on this value, so the preference must be present.
     */
    public String adUnitId;
    public long yielding;
    /**
     * When non-zero, this alone can unlock ad loading and showing in MainActivity.
     */
    public long coachingCount;
    public long papuaCount,manifestoCount;
    public long bhajanCount;
    /**
     * Compared case-sensitively with "RATE" and "AD" in MainActivity, so it must be non-null
     * there.
     */
    public String mode;
    /**
     * Lowercased and compared with "both" and "publisher" when the first button is tapped, so it
     * must be non-null.
     */
    public String linkMode;
    public String extraInfo;
    /**
     * The store link in MainActivity reads the same preference directly rather than this field.
     */
    public String developerId;

    public AppSettings() {
    }

    public String  getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }
    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
    public long getYielding() {
        return yielding;
    }

    public void setYielding(long yielding) {
        this.yielding = yielding;
    }
    public long getCoachingCount() {
        return coachingCount;
    }

    public void setCoachingCount(long coachingCount) {
        this.coachingCount = coachingCount;
    }

    public long getPapuaCount() {
        return papuaCount;
    }

    public void setPapuaCount(long papuaCount) {
        this.papuaCount = papuaCount;
    }

    public long getManifestoCount() {
        return manifestoCount;
    }

    public void setManifestoCount(long manifestoCount) {
        this.manifestoCount = manifestoCount;
    }

    public long getBhajanCount() {
        return bhajanCount;
    }

    public void setBhajanCount(long bhajanCount) {
        this.bhajanCount = bhajanCount;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getLinkMode() {
        return linkMode;
    }

    public void setLinkMode(String linkMode) {
        this.linkMode = linkMode;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getDeveloperId() {
        return developerId;
    }

    public void setDeveloperId(String developerId) {
        this.developerId = developerId;
    }

}
