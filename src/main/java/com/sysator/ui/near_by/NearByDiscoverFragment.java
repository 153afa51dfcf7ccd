/*
 * Shows the categories found around one fixed SearchResult and picks a screen state for them.
 * onCreate builds a LatestValueFlow whose work calls SearchService.getCategories with a limit read
 * from resources, wrapped by enabledGate(). Its results are joined with connectivity changes, and
 * applyResult turns each pair into loading, results, no-results or no-network. A second chain
 * starts from connectivity changes, feeds the latest result through isNotTerminal and ends in
 * deliverFor, which pushes the relay's trigger.
 */
package com.sysator.ui.near_by;

import android.os.Bundle;

import com.melvolor.karta.gps.es.R;
import com.sysator.common.base.Resource;
import com.sysator.common.services.AppServices;
import com.sysator.common.services.location.SearchResult;
import com.sysator.common.services.search.SearchService;
import com.sysator.config.ResourceReader;
import com.sysator.ui.common.fragments.ReactiveFragment;
import com.sysator.f.flow.LatestValueFlow;
import com.sysator.f.flow.RxConversions;

import java.util.List;

import javax.inject.Inject;

import kotlin.t;

public final class NearByDiscoverFragment
		extends ReactiveFragment<NearByDiscoverFragment.DiscoverView> {

	/**
	 * applyResult always calls setLoading first and showState last, and calls showResults only
	 * when the content is non-null.
	 */
	public interface DiscoverView {
		void showState(DiscoverState state);
		void showResults(List<SearchService.SearchCategoryData> categories);
		void setLoading(boolean loading);
	}

	public enum DiscoverState {
		OK,
		NO_NET,
		NO_RESULTS
	}

	@Inject ResourceReader  resources;
	@Inject AppServices     connectivity;
	@Inject SearchService   discoverService;

	/**
	 * Set once in the constructor and passed unchanged to every getCategories call.
	 */
	private final SearchResult category;

	/**
	 * Created in onCreate, and deliverFor writes to its trigger, so nothing may reach deliverFor
	 * before onCreate.
	 */
	private LatestValueFlow<t, List<SearchService.SearchCategoryData>> resultsRelay;

	public NearByDiscoverFragment(SearchResult category) {
		this.category = category;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read once and captured by the work lambda, so every rerun of discover uses the same
		// limit.
		final int maxResults = resources.getInteger(R.integer.moca_search_discover_view_all_max_results);

		//#region Connect network task
		LatestValueFlow.Builder builder = LatestValueFlow.builder(() -> discover(maxResults));
		builder.transformer = (kotlin.jvm.a.b_2<io.a.f_2, io.a.f_2>) flowable -> gateByEnabled(flowable);
		builder.tag = "DiscoverTask";
		resultsRelay = new LatestValueFlow(builder.inputs, builder.initialValue, builder.work,
				builder.transformer, builder.scheduler, builder.tag, (byte) 0);

		// Each result is paired with a connectivity value in an androidx.core.f.d_2, and
		// applyResult reads the Resource from field a and the Boolean from field b.
		rx.f_2.a(
				RxConversions.fromFlowable(resultsRelay.results.k()),
				RxConversions.fromFlowable(connectivity.connectivityChanges()),
				androidx.core.f.d_2::new
		)
		.a(combinedTransformers())
		.a(deliveryTransformerFor())
		.c(consumerOf((rx.c.c_2<DiscoverView, androidx.core.f.d_2>) (view, pair) -> applyResult(view, pair)));
		//#endregion

		//#region Resend attempts
		RxConversions.fromFlowable(connectivity.connectivityChanges())
				.a(1)
				.c(isConnected -> {
					return isConnected;
				})
				.a(
						RxConversions.fromFlowable(resultsRelay.results.k()),
						(isConnected, searchResult) -> searchResult)
				.c(result -> {
					// isNotTerminal is true for a resource whose isContent() is false and for
					// content holding an empty list.
					return isNotTerminal((Resource) result);
				})
				.a(combinedTransformers())
				.c(result -> deliverFor((Resource) result));
		//#endregion
	}

	private io.a.f_2 discover(int maxResults) {
		return discoverService.getCategories(category, maxResults);
	}

	private io.a.f_2 gateByEnabled(io.a.f_2 flowable) {
		return flowable.a(RxConversions.toFlowableTransformer(enabledGate()));
	}

	private static void applyResult(
			NearByDiscoverFragment.DiscoverView view,
			androidx.core.f.d_2 tile
	) {
		final Resource resource = (Resource) tile.a;
		final boolean isOnline = (Boolean) tile.b;
		final boolean isLoading = Resource.Loading.class.isInstance(resource);

		view.setLoading(isLoading);

		final DiscoverState state;
		// Example: Loading with null content sets loading, skips showResults and shows OK, while
		// content holding an empty list shows NO_NET when offline and NO_RESULTS when online.
		if (isLoading || (
				resource.isContent() && resource.getContent() != null && !((List) resource.getContent()).isEmpty())) {
			if (resource.getContent() != null) {
				view.showResults((List) resource.getContent());
			}
			state = DiscoverState.OK;
		} else {
			state = isOnline ? DiscoverState.NO_RESULTS : DiscoverState.NO_NET;
		}
		view.showState(state);
	}

	private static Boolean isNotTerminal(Resource result) {
		return (!result.isContent() || (result.isContent() && ((List) result.getContent()).isEmpty()));
	}

	/**
	 * The result is not read, and each call only pushes t.a into resultsRelay.trigger.
	 */
	private void deliverFor(Resource result) {
		resultsRelay.trigger.onNext(t.a);
	}
}
