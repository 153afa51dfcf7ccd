/*
 * Converts a COR3 settlement, or an area summary, into a SettlementResult. Both methods copy the
 * same fields and differ only in their source type. includeTitle picks which address text becomes
 * the summary.
 */
package com.sysator.common.services.address;

import com.sysator.common.services.location.GeoPoint;
import com.sysator.cor3sdk.objects.search.result.AreaResult;
import com.sysator.cor3sdk.objects.search.result.Cor3Settlement;

public final class SettlementFactory {

    /**
     * Holds no state, since both factory methods are static.
     */
    public static final SettlementFactory instance = new SettlementFactory();

    private SettlementFactory() {
    }

    /**
     * With includeTitle true, the summary is fullAddress passed with "\n" and ", " to
     * kotlin.l.m.b, or null when fullAddress is null; it never falls back to address. With
     * includeTitle false, it is address. name fills both title arguments.
     */
    public static SettlementResult fromSettlement(Cor3Settlement settlement, boolean includeTitle) {
        return new SettlementResult(
                settlement.id,
                settlement.name,
                settlement.name,
                settlement.shortName,
                settlement.addressParts,
                includeTitle ? (settlement.fullAddress != null ? kotlin.l.m.b(settlement.fullAddress, "\n", ", ") : null) : settlement.address,
                settlement.extraInfo,
                settlement.distance,
                new GeoPoint(settlement.coordinate),
                settlement.accuracy
        );
    }

    /**
     * Same mapping as fromSettlement but for an AreaResult, so area summaries also come out as
     * SETTLEMENT results.
     */
    public static SettlementResult fromSettlementSummary(AreaResult summary, boolean includeTitle) {
        return new SettlementResult(
                summary.id,
                summary.name,
                summary.name,
                summary.shortName,
                summary.addressParts,
                includeTitle ? (summary.fullAddress != null ? kotlin.l.m.b(summary.fullAddress, "\n", ", ") : null) : summary.address,
                summary.extraInfo,
                summary.distance,
                new GeoPoint(summary.coordinate),
                summary.accuracy
        );
    }
}
