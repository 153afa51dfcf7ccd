/*
 * Abstract serializable base for search results. Subclasses supply a display label and return a
 * result for a given rank through withRank.
 */
package com.sysator.cor3sdk.objects.search.result;

import java.io.Serializable;
import org.jetbrains.annotations.Nullable;

public abstract class SearchResult implements Serializable {
	public static final SearchResultConstants constants = new SearchResultConstants();

	public abstract SearchResult withRank(long rank);

	@Nullable
	public abstract String getLabel();

	public static final class SearchResultConstants {

		private SearchResultConstants() {}
	}
}
