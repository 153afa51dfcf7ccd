/*
 * Immutable pair of a timestamp and a list of scan results held in public final fields. The list
 * is stored as given, so later changes to it show through.
 */
package com.sysator.mi9.bluetooth.scanner.session.batch;

import java.util.List;

public final class ResultBatch
{
    private ResultBatch(long l1, List scanResults)
    {
        timestamp = l1;
        results = scanResults;
    }
    public static final ResultBatchCompanion Companion = new ResultBatchCompanion((byte)0);
    public final List results;
    public final long timestamp;


    public ResultBatch(long timestamp, List scanResults, byte aByte) {
        this(timestamp, scanResults);
    }
}
