/*
 * Implements ResourceReader against the application's Resources, fetched from App.getInstance() on
 * every call instead of being held. The scalar reads mirror ResourceConfig's helpers. The array
 * read takes no id and always returns the automotive menu items array.
 */
package com.sysator.config;

import android.util.TypedValue;

import com.melvolor.karta.gps.es.R;
import com.sysator.app.App;

public final class AndroidResourceReader implements ResourceReader {

    @Override
    public String getString2(int id) {
        return App.getInstance().getResources().getString(id);
    }

    @Override
    public boolean getBoolean2(int id) {
        return App.getInstance().getResources().getBoolean(id);
    }

    @Override
    public int getInteger2(int id) {
        return App.getInstance().getResources().getInteger(id);
    }

    @Override
    public String[] getStringArray2() {
        return App.getInstance().getResources().getStringArray(R.array.moca_automotive_menu_items);
    }

    /**
     * Same TypedValue path as ResourceConfig.readFloat, so it is valid only for resources stored
     * as plain floats.
     */
    @Override
    public float getFloat(int id) {
        TypedValue value = new TypedValue();
        App.getInstance().getResources().getValue(id, value, true);
        return value.getFloat();
    }
}
