/*
 * Empty companion holder whose public constructor ignores its byte argument and delegates to the
 * private constructor.
 */
package com.sysator.mi9.bluetooth.scanner.session.batch;

public final class ResultBatchCompanion
{

    private ResultBatchCompanion()
    {
    }
    public ResultBatchCompanion(byte bytebyte){
        this();
    }
}
