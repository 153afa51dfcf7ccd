/*
 * Maps each illustration slot of AutomotiveIcons to a drawable resource, choosing a night variant
 * or a day variant. Every getter calls isNightMode, which reads the display mode from the held
 * MapView at call time. Nothing is cached, so each answer follows whatever mode the map reports at
 * that moment. Night uses the unsuffixed drawable, and every other mode uses the one ending in
 * _day_mode.
 */
package com.sysator.automotive.ui.illustrations;

import com.melvolor.karta.gps.es.R;
import com.sysator.common.services.map.view.MapView;
import com.sysator.cor3sdk.objects.map.CameraController;

/**
 * Picks the night or day variant of each illustration depending on the map's display mode.
 */
public final class ThemedIllustrationProvider implements AutomotiveIcons {
	/**
	 * Source of the day/night state. It is set once in the constructor and read on every getter
	 * call.
	 */
	private final MapView mapView;

	public ThemedIllustrationProvider(MapView mapView) {
		this.mapView = mapView;
	}

	@Override
	public final boolean isNightMode() {
		// Only NIGHT counts as night mode. Any other value the map reports selects the day
		// drawables.
		return this.mapView.getDisplayMode() == CameraController.DayNightMode.NIGHT;
	}

	/**
	 * Every getter below follows this pattern: night returns the plain resource, otherwise the
	 * _day_mode one. A view that sets its image once keeps that variant until it calls the getter
	 * again.
	 */
	@Override
	public final int activationFailedIllustration() {
		if (isNightMode()) {
			return R.drawable.ai_activation_failed_illustration;
		}
		return R.drawable.ai_activation_failed_illustration_day_mode;
	}

	@Override
	public final int activationIllustration() {
		if (isNightMode()) {
			return R.drawable.ai_activation_illustration;
		}
		return R.drawable.ai_activation_illustration_day_mode;
	}

	@Override
	public final int activationOkIllustration() {
		if (isNightMode()) {
			return R.drawable.ai_activation_ok_illustration;
		}
		return R.drawable.ai_activation_ok_illustration_day_mode;
	}

	@Override
	public final int downloadIllustration() {
		if (isNightMode()) {
			return R.drawable.ai_download_illustration;
		}
		return R.drawable.ai_download_illustration_day_mode;
	}

	/**
	 * In these names the error suffix comes before _day_mode, unlike the other pairs.
	 */
	@Override
	public final int downloadErrorIllustration() {
		if (isNightMode()) {
			return R.drawable.ai_download_illustration_error;
		}
		return R.drawable.ai_download_illustration_error_day_mode;
	}

	@Override
	public final int locationServicesIllustration() {
		if (isNightMode()) {
			return R.drawable.ai_location_services_illustration;
		}
		return R.drawable.ai_location_services_illustration_day_mode;
	}

	@Override
	public final int noResultsIllustration() {
		if (isNightMode()) {
			return R.drawable.ai_no_results_illustration;
		}
		return R.drawable.ai_no_results_illustration_day_mode;
	}

	@Override
	public final int mapNoConnectionIllustration() {
		if (isNightMode()) {
			return R.drawable.ai_map_no_connection_illustration;
		}
		return R.drawable.ai_map_no_connection_illustration_day_mode;
	}

	/**
	 * A logo rather than an illustration, but it picks its variant the same way.
	 */
	@Override
	public final int menuLogo() {
		if (isNightMode()) {
			return R.drawable.ai_menu_logo;
		}
		return R.drawable.ai_menu_logo_day_mode;
	}

	@Override
	public final int noInternetIllustration() {
		if (isNightMode()) {
			return R.drawable.ai_no_internet_illustration;
		}
		return R.drawable.ai_no_internet_illustration_day_mode;
	}

	@Override
	public final int nothingNearbyIllustration() {
		if (isNightMode()) {
			return R.drawable.ai_nothing_nearby_illustration;
		}
		return R.drawable.ai_nothing_nearby_illustration_day_mode;
	}

	@Override
	public final int routesIllustration() {
		if (isNightMode()) {
			return R.drawable.ai_routes_illustration;
		}
		return R.drawable.ai_routes_illustration_day_mode;
	}

	@Override
	public final int routesStartEndIllustration() {
		if (isNightMode()) {
			return R.drawable.ai_routes_start_end_illustration;
		}
		return R.drawable.ai_routes_start_end_illustration_day_mode;
	}

	@Override
	public final int satelliteIllustration() {
		if (isNightMode()) {
			return R.drawable.ai_satellite_illustration;
		}
		return R.drawable.ai_satellite_illustration_day_mode;
	}

	@Override
	public final int upToDateIllustration() {
		if (isNightMode()) {
			return R.drawable.ai_up_to_date_illustration;
		}
		return R.drawable.ai_up_to_date_illustration_day_mode;
	}

}
