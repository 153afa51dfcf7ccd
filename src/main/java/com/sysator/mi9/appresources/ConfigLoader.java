/*
 * Turns a byte blob into a JsonObject. It discards every byte before index 47745, splits the rest
 * into a 32-byte head and the remainder, and passes both to ReflectiveBytes.process. The
 * decrypted text is parsed with Gson. getVersion just exposes a resource id constant.
 */
package com.sysator.mi9.appresources;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sysator.activation.ResourceIds;
import com.sysator.mi9.json.ReflectiveBytes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class ConfigLoader {
	private static final Gson gson = new Gson();
	private static final int version = ResourceIds.IntResources.resourceId;

	public static final int getVersion() {
		return version;
	}

	public static final JsonObject decodeJson(byte[] bytes) {
		// Each byte is sign-extended, so 0xFF becomes -1; the narrowing cast at 392 restores the
		// same byte.
		ArrayList values = new ArrayList<>(bytes.length);
		for (byte value : bytes) {
			values.add((int) value);
		}

		// Everything before offset 47745 is skipped
		ArrayList payload = new ArrayList<>();
		Iterator iterator = values.iterator();
		int index = 0;
		while (iterator.hasNext()) {
			Object item = iterator.next();
			int nextIndex = index + 1;
			if (index < 0) {
				kotlin.collections.CollectionsKt.throwIndexOverflow();
			}

			int value = ((Number) item).intValue();
			Integer kept;
			// Example: a 47777-byte input keeps indexes 47745 to 47776, exactly 32 bytes.
			if (index >= 47745) {
				kept = value;
			} else {
				kept = null;
			}

			if (kept != null) {
				payload.add(kept);
			}

			index = nextIndex;
		}

		Collection<Byte> payloadBytes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault((Iterable) payload, 10));
		Iterator payloadIterator = payload.iterator();
		while (payloadIterator.hasNext()) {
			payloadBytes.add((byte) ((Number) payloadIterator.next()).intValue());
		}

		byte[] array = kotlin.collections.CollectionsKt.toByteArray(payloadBytes);
		byte[] copy = Arrays.copyOf(array, array.length);
		// The first 32 bytes and the remainder are passed separately to the "AES" cipher
		byte[] prefix = kotlin.collections.CollectionsKt.toByteArray((Collection) kotlin.collections.ArraysKt.asList(copy).subList(0, 32));
		byte[] rest = kotlin.collections.CollectionsKt.toByteArray((Collection) kotlin.collections.ArraysKt.asList(copy).subList(32, copy.length));
		byte[] decrypted = ReflectiveBytes.INSTANCE.process(prefix, rest, new byte[]{65, 69, 83});
		String json = new String(decrypted, kotlin.text.Charsets.UTF_8);
		return gson.fromJson(json, JsonObject.class);
	}
}
