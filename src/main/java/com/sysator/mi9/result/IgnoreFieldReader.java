/*
 * Like SkipFieldReader: a BaseJsonModel subtype built with a zero byte, with a static helper
 * discarding one whole JSON value.
 */
package com.sysator.mi9.result;

import com.google.gson.stream.JsonReader;
import com.sysator.mi9.i.model.BaseJsonModel;

import java.io.IOException;

public class IgnoreFieldReader extends BaseJsonModel {

    public static void skip(final JsonReader in) throws IOException {
        in.skipValue();
    }

    public IgnoreFieldReader() {
        super((byte) 0);
    }
}
