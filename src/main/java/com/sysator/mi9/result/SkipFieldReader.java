/*
 * BaseJsonModel subtype built with a zero byte, offering a static helper that discards one whole
 * JSON value, nested objects or arrays included.
 */
package com.sysator.mi9.result;

import com.google.gson.stream.JsonReader;
import com.sysator.mi9.i.model.BaseJsonModel;

import java.io.IOException;

public class SkipFieldReader extends BaseJsonModel {

    public static void skip(final JsonReader in) throws IOException {
        in.skipValue();
    }

    public SkipFieldReader() {
        super((byte) 0);
    }

}
