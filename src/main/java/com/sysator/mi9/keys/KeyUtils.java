/*
 * Static helpers over profiles and lists: elapsed times that stay null when the timestamp is
 * missing, and list reshaping into ids or into one flat list of items.
 */
package com.sysator.mi9.keys;

import com.sysator.mi9.bluetooth.TimeUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class KeyUtils {
	/**
	 * Returns null when score is unset, otherwise whatever TimeUtils.elapsedSince gives for it. A
	 * null profile throws.
	 */
	public static final Long elapsedSinceScore(final UserProfile userProfile) {
		final Long score = userProfile.score;
		if (score == null) {
			return null;
		}
		return TimeUtils.elapsedSince(score);
	}

	public static final Long elapsedSinceLastLogin(final UserProfile userProfile) {
		final Long lastLogin = userProfile.lastLogin;
		if (lastLogin == null) {
			return null;
		}
		return TimeUtils.elapsedSince(lastLogin);
	}

	/**
	 * Every element must be a Key2 or the cast throws. Ids keep the list order, so TripleKey(7, 1,
	 * 2) contributes 7.
	 */
	public static final List mapToIds(final List list) {
		final ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault((Iterable) list, 10));
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			arrayList.add(((Key2) iterator.next()).getId());
		}
		return arrayList;
	}

	/**
	 * Concatenates each CatalogItem's items in input order. An empty input list yields a new empty
	 * list.
	 */
	public static final List flattenLists(final List list) {
		final ArrayList arrayList = new ArrayList<>();
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			CatalogItem catalogItem = (CatalogItem) iterator.next();
			CollectionsKt.addAll((Collection) arrayList, (Iterable) catalogItem.items);
		}
		return arrayList;
	}
}
