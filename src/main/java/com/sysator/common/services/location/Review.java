/*
 * One user review of a place from a source: the review's page, the author and their picture, when
 * it was written, its text and the rating it gives.
 */
package com.sysator.common.services.location;

import java.io.Serializable;
import java.util.Date;

public final class Review implements Serializable {
    public final LocationProvider provider;
    public final String url;
    public final String user;
    public final Date date;
    public final String text;
    public final String userImage;
    public final String rating;

    public Review(LocationProvider provider, String url, String user, Date date, String text, String userImage, String rating) {
        this.provider = provider;
        this.url = url;
        this.user = user;
        this.date = date;
        this.text = text;
        this.userImage = userImage;
        this.rating = rating;
    }
}
