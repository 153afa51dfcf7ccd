/*
 * A search result from the partner (Eniro) search, with the lead details analytics reports when
 * the user calls, mails or opens the homepage of the place.
 */
package com.sysator.common.services.eniro;

import com.sysator.common.services.location.LocationProvider;
import com.sysator.common.services.location.SearchResult;

public class EniroResult extends SearchResult {
    public final EniroLeadInfo leadInfo;

    public EniroResult(LocationProvider provider, String id, String title, EniroLeadInfo leadInfo) {
        super(provider, id, title);
        this.leadInfo = leadInfo;
    }
}
