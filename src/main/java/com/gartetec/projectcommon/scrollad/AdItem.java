package com.gartetec.projectcommon.scrollad;

/**
 * One picture of the ad carousel and the page it links to.
 */
public class AdItem {

    private String imagePath;
    private String linkUrl;

    public String getImageUrl() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
