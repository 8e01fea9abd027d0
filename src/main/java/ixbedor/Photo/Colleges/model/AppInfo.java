/*
 * Immutable pair of strings, read through several getters that return the same two fields.
 */
package ixbedor.Photo.Colleges.model;

/**
 * One entry of the more-apps list: the icon's URL and the app's package name, which is also
 * shown as its title.
 */
public class AppInfo {
    private String imageUrl;
    private String packageName;

    public AppInfo(String imageUrl, String packageName) {
        this.imageUrl = imageUrl;
        this.packageName = packageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Same value as getImageUrl.
     */
    public String getIconUrl() {
        return imageUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Same value as getPackageName and getTitle.
     */
    public String getAppPackage() {
        return packageName;
    }

    public String getTitle() {
        return packageName;
    }
}
