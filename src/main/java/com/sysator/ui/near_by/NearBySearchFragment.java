/*
 * Runs a place search inside one catalog around an origin and shows the results with a state.
 * Queries enter through submitQuery into queryRelay, and the ResultPipeline built in onCreate maps
 * each one through searchPlaces, gated by enabledGate(). applyResult picks loading, results,
 * no-results or no-network, and reads connectivity at the moment a result is applied. A second
 * chain starting from connectivity changes feeds the pipeline's results through isNotTerminal and
 * ends in deliverFor, which calls searchTask.retry().
 */
package com.sysator.ui.near_by;

import android.os.Bundle;
import android.text.TextUtils;

import com.melvolor.karta.gps.es.R;
import com.sysator.common.base.Resource;
import com.sysator.common.places.base.DiscoverData;
import com.sysator.common.services.AppServices;
import com.sysator.common.services.location.SearchResult;
import com.sysator.common.services.search.SearchService;
import com.sysator.config.ResourceReader;
import com.sysator.ui.common.fragments.ReactiveFragment;
import com.sysator.f.flow.ResultPipeline;
import com.sysator.f.flow.RxConversions;

import java.util.List;

import javax.inject.Inject;

import rx.internal.a.ai;
import rx.internal.a.as;

public final class NearBySearchFragment
		extends ReactiveFragment<NearBySearchFragment.SearchView> {

	public interface SearchView {
		void showState(SearchState state);
		void showResults(List<SearchResult> categories);
		void setLoading(boolean loading);
	}

	public enum SearchState {
		OK,
		NO_NET,
		NO_RESULTS
	}

	@Inject ResourceReader  resources;
	@Inject AppServices     connectivity;
	@Inject SearchService   searchService;

	/**
	 * catalog and origin are passed unchanged to every searchCategory call, and defaultResults is
	 * what a blank query returns.
	 */
	private DiscoverData catalog;
	private SearchResult origin;
	private List<SearchResult> defaultResults;

	private ResultPipeline<String, List<SearchResult>> searchTask;
	/**
	 * submitQuery writes into this relay, and onCreate builds the pipeline from it.
	 */
	private final rx.h.a_2<String> queryRelay = rx.h.a_2.f();

	public NearBySearchFragment(DiscoverData catalog, SearchResult origin,
			List<SearchResult> defaultResults) {
		this.catalog = catalog;
		this.origin = origin;
		this.defaultResults = defaultResults;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read once and captured by the query lambda, so every search uses the same limit.
		final int maxResults = resources.getInteger(R.integer.moca_search_discover_view_all_max_results);

		//#region Connect network task
		ResultPipeline.Builder builder = ResultPipeline.builder(
						queryRelay.a(ai.a()),
						query -> searchPlaces(maxResults, query));
		// enabledGate() is used directly here, with no conversion wrapper around it.
		builder.transformer = enabledGate();
		builder.tag = "DiscoverSearchTask";
		searchTask = builder.build();

		// Results alone reach applyResult, which asks connectivity itself instead of receiving a
		// paired flag.
		searchTask.results.a(as.a())
				.a(combinedTransformers())
				.a(deliveryTransformerFor())
				.c(consumerOf((rx.c.c_2<SearchView, Resource>) (view, result) -> applyResult(view, result)));
		//#endregion

		//#region Resend attempts
		RxConversions.fromFlowable(connectivity.connectivityChanges())
				.a(1)
				.c(isConnected -> {
					return isConnected;
				})
				.a(
						searchTask.results.a(as.a()),
						(isConnected, searchResult) -> searchResult)
				.c(result -> {
					// Content holding an empty list counts as not terminal, just like any resource
					// whose isContent() is false.
					return isNotTerminal((Resource) result);
				})
				.a(combinedTransformers())
				.c(result -> deliverFor((Resource) result));
		//#endregion
	}

	private rx.f_2 searchPlaces(int maxResults, String query) {
		// TextUtils.isEmpty covers both a null query and a zero-length query, so either one
		// returns defaultResults and searchService is not called.
		if (TextUtils.isEmpty(query)) {
			return rx.internal.util.j.a(defaultResults);
		}

		return RxConversions.fromFlowable(
				searchService.searchCategory(catalog, origin, query, maxResults));
	}

	/**
	 * queryRelay is the pipeline's only input, and each call places one query into it.
	 */
	public final void submitQuery(final String query) {
		queryRelay.a(query);
	}

	private void applyResult(NearBySearchFragment.SearchView view,
							 Resource resource) {

		final boolean isLoading = Resource.Loading.class.isInstance(resource);
		view.setLoading(isLoading);

		final SearchState state;
		if (isLoading || (
				resource.isContent() && resource.getContent() != null && !((List) resource.getContent()).isEmpty())) {
			if (resource.getContent() != null) {
				view.showResults((List) resource.getContent());
			}
			state = SearchState.OK;
		} else {
			// Connectivity is read at the moment the result is applied, so the state reflects the
			// network then and not when the search ran.
			state = connectivity.isConnected() ? SearchState.NO_RESULTS : SearchState.NO_NET;
		}
		view.showState(state);
	}

	private static Boolean isNotTerminal(Resource result) {
		return (!result.isContent() ||
				(result.isContent() && ((List) result.getContent()).isEmpty()));
	}

	private void deliverFor(Resource result) {
		// The result is not read, and only searchTask.retry() is called.
		searchTask.retry();
	}
}
