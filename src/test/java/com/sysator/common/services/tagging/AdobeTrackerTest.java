/*
 * Checks AdobeTracker against an Analytics class whose static tracked list keeps each call as a
 * key with a data map: a screen repeated back to back is recorded once, and a phone call only when
 * the result carries lead info, whose keyword and geo are lowercased and whose ids are packed into
 * a products string.
 */
package com.sysator.common.services.tagging;

import static org.junit.Assert.assertEquals;

import com.adobe.mobile.Analytics;
import com.sysator.common.services.eniro.EniroLeadInfo;
import com.sysator.common.services.eniro.EniroResult;
import com.sysator.common.services.location.LocationProvider;

import java.util.Map;

import org.junit.Test;

public class AdobeTrackerTest {
    @Test
    public void screensAreTrackedOnChangeAndLeadsOnlyForPartnerResults() {
        // The list is static, so entries from earlier tests are cleared first.
        Analytics.tracked.clear();
        AdobeTracker tracker = new AdobeTracker();
        tracker.onScreenChanged(TaggingValues.ElementKey.STOP_NAVIGATION_WARNING);
        tracker.onScreenChanged(TaggingValues.ElementKey.STOP_NAVIGATION_WARNING);

        EniroLeadInfo info = new EniroLeadInfo();
        info.keyword = "Pizza";
        info.geo = "Oslo";
        info.productId = "p1";
        info.resultPosition = "3";
        info.resultType = "t";
        info.resultPage = "1";
        // No lead info, so this call records nothing.
        tracker.trackPhoneCall(new EniroResult(LocationProvider.UNKNOWN, "id", "Luigi", null));
        tracker.trackPhoneCall(new EniroResult(LocationProvider.UNKNOWN, "id", "Luigi", info));

        assertEquals(2, Analytics.tracked.size());
        assertEquals("STOP_NAVIGATION_WARNING", Analytics.tracked.get(0).getKey());
        assertEquals("lead.phonecall", Analytics.tracked.get(1).getKey());
        Map<String, Object> lead = Analytics.tracked.get(1).getValue();
        assertEquals("pizza", lead.get("lead.keyword"));
        assertEquals("oslo", lead.get("lead.geo"));
        assertEquals(";p1;;;event30=0.9;evar5=3|evar6=t|evar7=1", lead.get("&&products"));
    }
}
