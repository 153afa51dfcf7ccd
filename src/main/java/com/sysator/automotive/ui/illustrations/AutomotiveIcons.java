/*
 * The in-car screens' illustrations (drawable resources), in the variant that suits the map's
 * day or night display (ThemedIllustrationProvider).
 */
package com.sysator.automotive.ui.illustrations;

public interface AutomotiveIcons {
	boolean isNightMode();

	int activationFailedIllustration();
	int activationIllustration();
	int activationOkIllustration();
	int downloadIllustration();
	int downloadErrorIllustration();
	int locationServicesIllustration();
	int noResultsIllustration();
	int mapNoConnectionIllustration();
	int menuLogo();
	int noInternetIllustration();
	int nothingNearbyIllustration();
	int routesIllustration();
	int routesStartEndIllustration();
	int satelliteIllustration();
	int upToDateIllustration();
}
