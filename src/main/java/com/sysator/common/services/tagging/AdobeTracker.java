/*
 * Reports screen changes, app foreground and background, and phone, email and homepage leads
 * through the Adobe Mobile SDK (Analytics, Config), setting its context and debug logging in init. Lead calls act only on
 * EniroResult items that carry lead info. The info and a LeadType become an event name plus the
 * parameter map from buildLeadParams.
 */
package com.sysator.common.services.tagging;

import android.content.Context;

import com.sysator.common.services.eniro.EniroLeadInfo;
import com.sysator.common.services.eniro.EniroResult;
import com.sysator.common.services.location.SearchResult;
import com.sysator.util.text.StringFormat;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;

import java.util.HashMap;
import java.util.Map;

public class AdobeTracker extends BaseTracker {

    private final static String TAG = "d";
    private TaggingValues.ElementKey currentElement = null;

    @Override
    public void init(Context applicationContext) {
        Config.setContext(applicationContext);
        Config.setDebugLogging(Boolean.FALSE);
    }

    /**
     * Each lead kind pairs an event name with a score string, which buildLeadParams places after
     * event30= in the products entry.
     */
    enum LeadType {
        PHONECALL("lead.phonecall", "0.9"),
        HOMEPAGE("lead.homepage", "0.3"),
        EMAIL("lead.email", "0.5"),
        ADD_FAVORITE("lead.addfavorite", "0"),
        MAP("lead.map", "0"),
        ROUTE("lead.route", "0.65"),
        LIST_CLICK("lead.listclick", "0"),
        LIST_ROUTE("lead.listroute", "0");

        public final String eventName;
        public final String score;

        LeadType(String eventName, String score) {
            this.eventName = eventName;
            this.score = score;
        }
    }

    @Override
    public void onScreenChanged(TaggingValues.ElementKey screenName) {
        // Keys are compared by reference, so repeating the same key sends nothing. Passing null
        // clears it, so the next non-null key is sent even if it equals the one before the null.
        if (currentElement == screenName) return;
        currentElement = screenName;

        if (screenName != null) {
            Analytics.trackState(screenName.label, null);
        }
    }

    @Override
    public void onAppForeground() {
        Config.collectLifecycleData();
    }

    @Override
    public void onAppBackground() {
        Config.pauseCollectingLifecycleData();
    }

    @Override
    public void trackPhoneCall(SearchResult item) {
        if (item instanceof EniroResult) {
            sendLead(LeadType.PHONECALL, ((EniroResult) item).leadInfo);
        }
    }

    @Override
    public void trackEmail(SearchResult item) {
        if (item instanceof EniroResult) {
            sendLead(LeadType.EMAIL, ((EniroResult) item).leadInfo);
        }
    }

    @Override
    public void trackHomepage(SearchResult item) {
        if (item instanceof EniroResult) {
            sendLead(LeadType.HOMEPAGE, ((EniroResult) item).leadInfo);
        }
    }

    private static void sendLead(LeadType leadType, EniroLeadInfo info) {
        // A lead without info is skipped without any report.
        if (info != null) {
            Analytics.trackAction(leadType.eventName, buildLeadParams(info, leadType));
        }
    }

    private static Map<String, Object> buildLeadParams(EniroLeadInfo info, LeadType leadType) {
        Map<String, Object> data = new HashMap<>();

        // keyword and geo are lowercased and must not be null; the other fields are stored as
        // given.
        data.put("lead.keyword", info.keyword.toLowerCase());
        data.put("lead.geo", info.geo.toLowerCase());
        data.put("lead.locationid", info.locationId);
        data.put("lead.searchcategory", info.searchCategory);
        data.put("lead.numberofhits", info.numberOfHits);
        data.put("lead.typeofsearch", info.typeOfSearch);

        // The five values fill the %s slots in order: productId, the lead score, then result
        // position, type and page.
        String products = StringFormat.format(";%s;;;event30=%s;evar5=%s|evar6=%s|evar7=%s",
                info.productId, leadType.score, info.resultPosition, info.resultType, info.resultPage);

        data.put("&&products", products);
        return data;
    }

}
