/*
 * Converts a COR3 settlement, or an area summary, into a SettlementResult. Both methods copy the
 * same fields and differ only in their source type. includeTitle picks which address text becomes
 * the summary.
 */
package com.sysator.common.services.address;

import com.sysator.common.services.location.GeoPoint;
import com.sysator.cor3sdk.objects.search.result.AreaResult;

import java.util.List;

public final class SettlementFactory {

    /**
     * Holds no state, since both factory methods are static.
     */
    public static final SettlementFactory instance = new SettlementFactory();

    private SettlementFactory() {
    }

    /**
     * With includeTitle true, the summary is formattedAddress with its line breaks
     * joined by ", ", or null when formattedAddress is null; it never falls back to formattedAddressShort. With
     * includeTitle false, it is formattedAddressShort. name fills both title arguments.
     */
    public static SettlementResult fromSettlement(com.sysator.cor3sdk.objects.search.result.SettlementResult settlement, boolean includeTitle) {
        return new SettlementResult(
                settlement.id,
                settlement.name,
                settlement.name,
                settlement.name,
                (List<String>) (List<?>) settlement.areaAddress,
                includeTitle ? (settlement.formattedAddress != null ? settlement.formattedAddress.replace("\n", ", ") : null) : settlement.formattedAddressShort,
                settlement.formattedAreaAddress,
                settlement.distance != null ? (long) (float) settlement.distance : null,
                new GeoPoint(settlement.point),
                null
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
                summary.name,
                (List<String>) (List<?>) summary.areaAddress,
                includeTitle ? (summary.formattedAddress != null ? summary.formattedAddress.replace("\n", ", ") : null) : summary.formattedAddressShort,
                summary.formattedAreaAddress,
                summary.distance != null ? (long) (float) summary.distance : null,
                new GeoPoint(summary.point),
                null
        );
    }
}
