/*
 * Converts between loosely typed cor3 values and Java types. The as* helpers narrow an Object to
 * one type and return null on a mismatch. appendValue writes any supported value as cor3 text,
 * turning raw lists and maps into JsonArray2 and JsonObject2 first.
 */
package com.sysator.cor3sdk.format;

import com.sysator.util.text.StringFormat;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Cor3Values {
    public static final Cor3Values INSTANCE = new Cor3Values();
    /**
     * US symbols keep the decimal separator a dot whatever the device locale. The pattern prints
     * at least one fraction digit and at most six, so 2f gives "2.0" and 1.5f gives "1.5".
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat("0.0#####", new DecimalFormatSymbols(Locale.US));

    private Cor3Values() {

    }

    /**
     * A plain String wins, then the value of a JsonString. Anything else gives null, as does a
     * JsonString whose value is null.
     */
    public static String asString(final Object object) {
        String s = null;
        if (object instanceof String) {
            s = (String) object;
        }
        if (s == null && object instanceof JsonString) {
            s = ((JsonString) object).value;
        }
        return s;
    }

    public static Boolean asBoolean(final Object object) {
        return object instanceof Boolean ? (Boolean) object : null;
    }

    public static Integer asInteger(final Object object) {
        return object instanceof Integer ? (Integer) object : null;
    }

    public static Float asFloat(final Object object) {
        return object instanceof Float ? (Float) object : null;
    }

    /**
     * An Integer is widened to long; other number types, such as Short, give null.
     */
    public static Long asLong(final Object object) {
        if (object instanceof Long) {
            return (Long) object;
        } else if (object instanceof Integer) {
            return (long) (Integer) object;
        } else {
            return null;
        }
    }

    public static JsonArray2 asList(final Object object) {
        if (object instanceof JsonArray2) {
            return (JsonArray2) object;
        } else if (object instanceof List) {
            return new JsonArray2((List<Object>) object);
        } else {
            return null;
        }
    }

    public static JsonObject2 asMap(final Object object) {
        if (object instanceof JsonObject2) {
            return (JsonObject2) object;
        } else if (object instanceof Map) {
            return new JsonObject2((Map<String, Object>) object);
        } else {
            return null;
        }
    }

    /**
     * Only a JsonColor yields a result, taken from its value field.
     */
    public static Integer asId(final Object object) {
        JsonColor color = null;
        if (object instanceof JsonColor) {
            color = (JsonColor) object;
        }
        return color == null ? null : color.value;
    }

    public static void appendValue(final Object value, final StringBuilder sb) {
        Object tmp = value;
        while (true) {
            // Formattable is tested first, so a type that is both Formattable and a List or Map is
            // written by its own appendTo.
            if (tmp instanceof Formattable) {
                ((Formattable) tmp).appendTo(sb);
            } else if (tmp instanceof Boolean) {
                // Booleans are written as the words yes and no, not true and false.
                sb.append(((Boolean) tmp) ? "yes" : "no");
            } else if (tmp instanceof String) {
                final String s = (String) tmp;
                sb.append("\"");
                final int count = s.length();
                for (int i = 0; i < count; ++i) {
                    final char c = s.charAt(i);
                    // Only backslash, double quote and newline are escaped, so a"b becomes "a\"b".
                    // Other control characters pass through unchanged.
                    switch (c) {
                        case '\\':
                        case '"':
                            sb.append("\\");
                            sb.append(c);
                            break;
                        case '\n':
                            sb.append("\\n");
                            break;
                        default:
                            sb.append(c);
                    }
                }
                sb.append("\"");
            } else if (tmp instanceof Float) {
                sb.append(decimalFormat.format(tmp));
            } else if (tmp instanceof Integer) {
                sb.append(StringFormat.format("%d", tmp));
            } else if (tmp instanceof Long) {
                sb.append(StringFormat.format("%d", tmp));
            } else if (tmp instanceof List) {
                // Lists and maps are wrapped and the loop runs again, so the wrapped value is
                // handled by the branches above.
                tmp = new JsonArray2((List<Object>) tmp);
                continue;
            } else if (tmp instanceof Map) {
                tmp = new JsonObject2((Map<String, Object>) tmp);
                continue;
            } else {
                // Types without a branch, such as Double or Character, end here.
                throw new IllegalArgumentException("Don't know how to format this to cor3: " + tmp);
            }
            return;
        }
    }
}
