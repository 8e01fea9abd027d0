/*
 * Callback with one method that asks the listener to refresh its content.
 */
package ixbedor.Photo.Colleges.SelectImage;

public interface RefreshListener{
    void onRefresh();
}
