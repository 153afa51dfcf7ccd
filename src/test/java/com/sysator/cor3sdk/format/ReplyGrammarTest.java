/*
 * Checks JsonParser2 on reply lines of the form id,kind,rest, where an S reply carries a status
 * name and a D line carries only a payload. Payloads may be strings, arrays or objects, and the
 * typed getters return null when the stored kind differs. Malformed lines throw ParseException2.
 * Cor3Values.appendValue refuses values the command writer has no form for.
 */
package com.sysator.cor3sdk.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.Arrays;

/** The reply grammar's rules and the values the command writer refuses. */
public class ReplyGrammarTest {
    @Test
    public void finalAndStreamedReplies() {
        // The status name is followed by a space and a tab before the payload; both are skipped,
        // and the payload is read as a quoted string.
        JsonParser2 typed = new JsonParser2("5,S,kErrRoutingInvalidEndPoint \t\"a\\tb\\\"\"");
        assertEquals(5, typed.value);
        assertTrue(typed.isTyped());
        assertFalse(typed.isNoError());
        assertEquals("kErrRoutingInvalidEndPoint", typed.getName());
        assertEquals("ab\"", typed.getPayloadString()); // unknown escapes are dropped

        // Array items mix a word, an int, an object, a point written [C,x,y] and the word "no".
        JsonParser2 streamed = new JsonParser2("3,D,Add 5 {k:#00FF00,w:2.0},[C,1.5,-2.5] no");
        assertFalse(streamed.isTyped());
        assertNull(streamed.getName());
        JsonArray2 items = streamed.getPayloadArray();
        assertEquals(Arrays.asList("Add", 5), items.toList().subList(0, 2));
        // A six-digit colour gets full alpha: #00FF00 is read as 0xFF00FF00.
        assertEquals(0xFF00FF00, Cor3Values.asMap(items.getItem(2)).getIntOr("k", 0));
        // "no" is read as Boolean.FALSE.
        assertEquals(Boolean.FALSE, items.getBoolean(4));
        assertNull(new JsonParser2("1,S,kErrNone").getPayloadObject());
    }

    @Test
    public void strictTypingAndSyntaxErrors() {
        JsonObject2 values = new JsonParser2("1,S,kErrNone {f:5,g:5.0,p:[C,1,2]}").getPayloadObject();
        // Typing is strict: an int 5 is not a float, and a point with int coordinates is not a
        // point, so both getters give null, while 5.0 is read as 5f.
        assertNull(values.getFloat("f"));
        assertEquals(5f, values.getFloat("g"), 0f);
        assertNull(values.getPoint("p"));
        // Each line must throw: a non-numeric id, a comma before a quoted payload, a key starting
        // with a digit, an unclosed array, a two-digit colour and a semicolon separator.
        for (String bad : new String[]{"x,S,kErrNone", "1,S,kErrNone,\"x\"", "1,S,kErrNone {1a:2}", "1,D,[1,2", "1,D,#12", "1;S"}) {
            try {
                new JsonParser2(bad).getPayloadArray();
                fail(bad);
            } catch (JsonParser2.ParseException2 expected) {
            }
        }
        // null, a double and a char are rejected, while the round trip test shows a float 1.5f is
        // written.
        for (Object unwritable : new Object[]{null, 1.5d, 'c'}) {
            try {
                Cor3Values.appendValue(unwritable, new StringBuilder());
                fail(String.valueOf(unwritable));
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
