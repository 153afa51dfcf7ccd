/*
 * The lead details that a partner (Eniro) search result carries for analytics: what was searched,
 * where, and the hit's place among the results. AdobeTracker reports them with a lead.
 */
package com.sysator.common.services.eniro;

import java.io.Serializable;

public final class EniroLeadInfo implements Serializable {
    public String keyword;
    public String geo;
    public String locationId;
    public String searchCategory;
    public String numberOfHits;
    public String typeOfSearch;
    public String productId;
    public String resultPosition;
    public String resultType;
    public String resultPage;
}
