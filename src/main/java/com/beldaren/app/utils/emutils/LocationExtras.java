/*
 * String keys, a default zoom and the two halves of a static map URL shared by location-related
 * code; text placed between the halves fills in the marker's position.
 */
package com.beldaren.app.utils.emutils;

public interface LocationExtras {
    String ADDRESS = "address";
    String LATITUDE = "latitude";
    String LONGITUDE = "longitude";
    String IMG_URL = "img_url";
    String CALLBACK = "callback";
    String ZOOM_LEVEL = "zoom_level";
    int DEFAULT_ZOOM_LEVEL = 15;
    /**
     * Ends inside the markers parameter after the "|" separator, with its own fixed zoom of 13
     * rather than DEFAULT_ZOOM_LEVEL.
     */
    String STATIC_MAP_URL_1 = "http://maps.google.cn/maps/api/staticmap?size=200x100&zoom=13&markers=color:" // marker
    // color
    + "red" + "|label:" // marker label
    + "YourPosition" + "|";
    /**
     * Starts with "&", so it must follow the marker value to close it and add the remaining
     * parameters.
     */
    String STATIC_MAP_URL_2 = "&maptype=roadmap&sensor=false&format=jpg";
}
