/*
 * Stand-in for Nucleus 5 (not served by any registry): copies a value through a Parcel.
 */
package nucleus5.view;

import android.os.Parcel;

public final class ParcelFn {
    private ParcelFn() {
    }

    public static byte[] marshall(Object o) {
        Parcel parcel = Parcel.obtain();
        parcel.writeValue(o);
        byte[] result = parcel.marshall();
        parcel.recycle();
        return result;
    }

    @SuppressWarnings("unchecked")
    public static <T> T unmarshall(byte[] array) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(array, 0, array.length);
        parcel.setDataPosition(0);
        Object value = parcel.readValue(ParcelFn.class.getClassLoader());
        parcel.recycle();
        return (T) value;
    }
}
