/*
 * Holds the fixed string vocabulary for tagging: each nested enum maps a Java constant to the text
 * in its public final label field, covering screen names, user actions, element keys, route
 * avoidance options and a timing parameter. There are no methods and no shared mutable state;
 * callers pick a constant and read its label. For most enums the constant name and label differ in
 * form, so code that turns a label back into a constant has to search values() rather than call
 * valueOf.
 */
package com.sysator.common.services.tagging;

public final class TaggingValues {
    /**
     * Screen names whose labels are the constant name in mixed case, e.g. ROUTEPLANNEREDGECASES
     * carries "RoutePlannerEdgeCases". Because valueOf matches the constant name,
     * ScreenName.valueOf("Download") throws IllegalArgumentException while valueOf("DOWNLOAD")
     * returns the constant. values() lists constants in this declaration order, which is not
     * alphabetical, and ordinal() shifts if entries are inserted or moved.
     */
    public enum ScreenName {
        DOWNLOAD("Download"),
        SUPPORT("Support"),
        CATEGORIES("Categories"),
        AIRPUSHEULA("AirPushEula"),
        SENDFEEDBACK("SendFeedback"),
        WDWBACKGROUND("WDWBackground"),
        PEOPLE("People"),
        ROUTESIMULATION("RouteSimulation"),
        EDGECASES("EdgeCases"),
        MAINMENU("MainMenu"),
        ROADBOOK("Roadbook"),
        ONBOARDING("Onboarding"),
        ROUTEPLANNEREDGECASES("RoutePlannerEdgeCases"),
        PARKINGNEARDESTINATION("ParkingNearDestination"),
        SETTINGS("Settings"),
        OUTLOGICDIALOG("OutlogicDialog"),
        DETAILS("Details"),
        WDWSETTINGS("WDWSettings"),
        MAPINTERACTIONS("MapInteractions"),
        ONBOARDINGPERMISSIONS("OnboardingPermissions"),
        MYPRODUCTS("MyProducts"),
        ROUTING("Routing"),
        QUICKSEARCH("QuickSearch"),
        NAVIGATION("Navigation"),
        WDW("WDW"),
        ROUTEPLANNEROPTIONS("RoutePlannerOptions"),
        SUGGESTIONS("Suggestions"),
        ROUTEPLANNER("RoutePlanner");

        /**
         * Fixed at construction and never reassigned, and every constant gives a distinct non-null
         * literal. The label is the text to compare or emit; toString() still returns the
         * upper-case constant name.
         */
        public final String label;

        /**
         * Enum constructors are implicitly private, so the list above is the complete set; adding
         * a screen means adding a constant with its label here.
         */
        ScreenName(String label) {
            this.label = label;
        }
    }

    /**
     * User actions and outcomes, built the same way as ScreenName with an upper-case constant and
     * a mixed-case label. For example, WAITINGFORGPS carries "WaitingForGPS" and SHAREETA carries
     * "ShareETA", so the label keeps capitals that cannot be rebuilt from the constant name alone.
     */
    public enum UserAction {
        SHOWOPTIONS("ShowOptions"),
        CLICKVIEWALLREVIEWS("ClickViewAllReviews"),
        CLICKRESULT("ClickResult"),
        EDGECASENOPERMISSION("EdgeCaseNoPermission"),
        CLICKMANAGE("ClickManage"),
        CLICKSTOPSIMULATION("ClickStopSimulation"),
        CLICKCATEGORY("ClickCategory"),
        SHOWADDRESSRESULTS("ShowAddressResults"),
        NORESULTSFORLOCATION("NoResultsForLocation"),
        CLICKTOSHARE("ClickToShare"),
        RATEMAYBELATER("RateMaybeLater"),
        LISTCLICKPARKING("ListClickParking"),
        CLICKSTARTSIMULATION("ClickStartSimulation"),
        GOTOSTORE("GoToStore"),
        SWIPEMANEUVERS("SwipeManeuvers"),
        SELECTMAP("SelectMap"),
        CANCELLED("Cancelled"),
        NOROUTESFOUND("NoRoutesFound"),
        DECLINE("Decline"),
        LISTCLICKADDRESS("ListClickAddress"),
        SWITCHSTARTEND("SwitchStartEnd"),
        EDGECASENOCONTACTS("EdgeCaseNoContacts"),
        CLICKSETLOCATIONALWAYS("ClickSetLocationAlways"),
        LISTCLICKUPDATE("ListClickUpdate"),
        /**
         * Its label "SendFeedback" equals the label of ScreenName.SENDFEEDBACK. The two are
         * different types, so once both are turned into text only the enum type, not the string,
         * tells them apart.
         */
        SENDFEEDBACK("SendFeedback"),
        CLICKTOSAVEFAVOURITE("ClickToSaveFavourite"),
        SELECTMODECAR("SelectModeCar"),
        CLICKTOEMAIL("ClickToEmail"),
        ACCEPT("Accept"),
        TOGGLE("Toggle"),
        STARTED("Started"),
        CLICKTOCALL("ClickToCall"),
        CLICKALLOW("ClickAllow"),
        STARTNAVIGATION("StartNavigation"),
        LISTCLICKPLACE("ListClickPlace"),
        RATEDISMISS("RateDismiss"),
        ENABLEVOICESEARCH("EnableVoiceSearch"),
        FINISHED("Finished"),
        CALCULATINGROUTE("CalculatingRoute"),
        CLICKUPDATEALL("ClickUpdateAll"),
        CLICKVIEWALL("ClickViewAll"),
        NOMAPSUGGESTED("NoMapSuggested"),
        REROUTE("Reroute"),
        SHAREETA("ShareETA"),
        RATEAPP("RateApp"),
        CONTACTUS("ContactUs"),
        TOGGLESPEED("ToggleSpeed"),
        NORESULTSHELPCENTER("NoResultsHelpCenter"),
        CHOOSEDIFFERENTSTARTEND("ChooseDifferentStartEnd"),
        NOLOCATIONSERVICES("NoLocationServices"),
        CLICKSETTINGS("ClickSettings"),
        CLICKOK("ClickOk"),
        NOINTERNET("NoInternet"),
        CLICKENABLELOCATION("ClickEnableLocation"),
        CLICKTOREROUTE("ClickToReroute"),
        CLICKTOWEB("ClickToWeb"),
        WAITINGFORGPS("WaitingForGPS"),
        LISTCLICKPEOPLE("ListClickPeople"),
        STOPPED("Stopped"),
        OPENMANEUVER("OpenManeuver"),
        LONGPRESS("LongPress"),
        LISTCLICKPURCHASE("ListClickPurchase"),
        SHOWONLINEPLACESRESULTS("ShowOnlinePlacesResults"),
        SELECTMODEPEDESTRIAN("SelectModePedestrian"),
        LISTCLICKFAVOURITE("ListClickFavourite"),
        OPENROUTESIMULATION("OpenRouteSimulation"),
        LISTCLICKRECENT("ListClickRecent"),
        SHOWPLACESRESULTS("ShowPlacesResults"),
        SETWORK("SetWork"),
        TAPNORTHUP("TapNorthUp"),
        CLICKALLOWCONTACTS("ClickAllowContacts"),
        STOPNAVIGATION("StopNavigation"),
        HIDEOPTIONS("HideOptions"),
        CLICKDISMISS("ClickDismiss"),
        CLICKALLOWLOCATION("ClickAllowLocation"),
        SAMESTARTDESTINATION("SameStartDestination"),
        TAP("Tap"),
        FAILED("Failed"),
        LISTCLICKONLINEPLACE("ListClickOnlinePlace"),
        SHOWPEOPLERESULTS("ShowPeopleResults"),
        NORESULTS("NoResults"),
        SUGGESTEDROUTE("SuggestedRoute"),
        LOCATIONNOTALLOWED("LocationNotAllowed"),
        SETHOME("SetHome"),
        SERVICEUNAVAILABLE("ServiceUnavailable"),
        CLICKALLOWNOTIFICATIONS("ClickAllowNotifications");

        /**
         * Same contract as ScreenName.label: final, set once, and distinct across all constants of
         * this enum.
         */
        public final String label;

        /**
         * Stores the literal given in each constant declaration above; nothing validates or
         * normalizes it.
         */
        UserAction(String label) {
            this.label = label;
        }
    }

    /**
     * Element keys whose labels are identical to their constant names, e.g. MAP carries "MAP" and
     * DOWNLOADS_MANAGE carries "DOWNLOADS_MANAGE". For this enum valueOf(label) does return the
     * matching constant and label equals name(). Renaming a constant without changing its literal
     * breaks that equality.
     */
    public enum ElementKey {
        DOWNLOADS_NO_SPACE_AVAILABLE("DOWNLOADS_NO_SPACE_AVAILABLE"),
        SETTINGS_ABOUT_LEGAL_TERMS_ONLINE_TERMS("SETTINGS_ABOUT_LEGAL_TERMS_ONLINE_TERMS"),
        SETTINGS_ALERTS_CAMERAS("SETTINGS_ALERTS_CAMERAS"),
        SETTINGS_MAP_VIEW_OPTIONS("SETTINGS_MAP_VIEW_OPTIONS"),
        DOWNLOADS_UPDATES("DOWNLOADS_UPDATES"),
        DOWNLOADS_MY_PRODUCTS("DOWNLOADS_MY_PRODUCTS"),
        SETTINGS_SOUND_SOUND_ALERTS("SETTINGS_SOUND_SOUND_ALERTS"),
        DIFFERENT_START_POINT_WARNING("DIFFERENT_START_POINT_WARNING"),
        PEOPLE("PEOPLE"),
        ONBOARDING_TUTORIAL_CAMERAS("ONBOARDING_TUTORIAL_CAMERAS"),
        SETTINGS_DISPLAY_MAP_VISUAL_ALERTS("SETTINGS_DISPLAY_MAP_VISUAL_ALERTS"),
        ONBOARDING_CONNECTION_ERROR_FIRST_LAUNCH("ONBOARDING_CONNECTION_ERROR_FIRST_LAUNCH"),
        SETTINGS_RESTORE_SETTINGS_WARNING("SETTINGS_RESTORE_SETTINGS_WARNING"),
        WDW_BACKGROUND_FEATURE("WDW_BACKGROUND_FEATURE"),
        ROUTE_PLANNER("ROUTE_PLANNER"),
        DOWNLOADS_OTHERS("DOWNLOADS_OTHERS"),
        DETAILS_INTERSECTION("DETAILS_INTERSECTION"),
        NAVIGATION("NAVIGATION"),
        ROADBOOK("ROADBOOK"),
        SPLASH("SPLASH"),
        FAVOURITES_HOME("FAVOURITES_HOME"),
        ROUTE_SIMULATION("ROUTE_SIMULATION"),
        ONBOARDING_TUTORIAL_NO_COSTS("ONBOARDING_TUTORIAL_NO_COSTS"),
        SETTINGS_ALERTS_SPEED("SETTINGS_ALERTS_SPEED"),
        NEARBY_SUGGESTIONS_SELECTED_SECTION("NEARBY_SUGGESTIONS_SELECTED_SECTION"),
        DOWNLOADS_PRODUCT_DETAILS("DOWNLOADS_PRODUCT_DETAILS"),
        DETAILS_STREET_VIEW("DETAILS_STREET_VIEW"),
        WDW_FOLLOW_THESE_STEPS("WDW_FOLLOW_THESE_STEPS"),
        SETTINGS_SOUND_VOLUME("SETTINGS_SOUND_VOLUME"),
        DETAILS_ADD_FAVOURITE("DETAILS_ADD_FAVOURITE"),
        DETAILS_MAXIMIZED("DETAILS_MAXIMIZED"),
        ROUTE_OVERVIEW("ROUTE_OVERVIEW"),
        SETTINGS_GENERAL_VOLUME("SETTINGS_GENERAL_VOLUME"),
        SETTINGS_DISPLAY_MAP_MAP_DETAILS("SETTINGS_DISPLAY_MAP_MAP_DETAILS"),
        DETAILS_GALLERY("DETAILS_GALLERY"),
        SUPPORT_KNOWLEDGE_BASE_ARTICLE("SUPPORT_KNOWLEDGE_BASE_ARTICLE"),
        ONBOARDING_OBB_DOWNLOAD_ERROR_GOOGLE_PLAY("ONBOARDING_OBB_DOWNLOAD_ERROR_GOOGLE_PLAY"),
        SETTINGS_ABOUT_LEGAL_TERMS_PRIVACY_POLICY("SETTINGS_ABOUT_LEGAL_TERMS_PRIVACY_POLICY"),
        DETAILS_MINIMIZED("DETAILS_MINIMIZED"),
        DOWNLOADS_UNINSTALL_WARNING("DOWNLOADS_UNINSTALL_WARNING"),
        DISCARD_CHANGES_WARNING("DISCARD_CHANGES_WARNING"),
        DOWNLOADS_STOP_WARNING("DOWNLOADS_STOP_WARNING"),
        ONBOARDING_TUTORIAL_DOWNLOADING("ONBOARDING_TUTORIAL_DOWNLOADING"),
        SETTINGS_MAP_THEME("SETTINGS_MAP_THEME"),
        SUPPORT_SEND_FEEDBACK("SUPPORT_SEND_FEEDBACK"),
        SETTINGS_SOUND_NAVIGATION("SETTINGS_SOUND_NAVIGATION"),
        DETAILS_OPENING_HOURS("DETAILS_OPENING_HOURS"),
        ONBOARDING_STORAGE_PERMISSION("ONBOARDING_STORAGE_PERMISSION"),
        ONBOARDING_CHOOSE_MAP("ONBOARDING_CHOOSE_MAP"),
        NEARBY_CATEGORIES_SELECTED_CATEGORY("NEARBY_CATEGORIES_SELECTED_CATEGORY"),
        TRAFFIC_TRIAL_EXPIRED("TRAFFIC_TRIAL_EXPIRED"),
        SUPPORT_RATE_APP("SUPPORT_RATE_APP"),
        BOOT_ERROR("BOOT_ERROR"),
        MAP("MAP"),
        FAVOURITES_WORK("FAVOURITES_WORK"),
        MAIN_MENU("MAIN_MENU"),
        SETTINGS_ABOUT_LEGAL_TERMS("SETTINGS_ABOUT_LEGAL_TERMS"),
        WDW_WRONG_WAY_DRIVER_NEARBY("WDW_WRONG_WAY_DRIVER_NEARBY"),
        ONBOARDING_TUTORIAL_ALLOW_NOTIFICATIONS("ONBOARDING_TUTORIAL_ALLOW_NOTIFICATIONS"),
        ADDRESS_RESOLUTION("ADDRESS_RESOLUTION"),
        SETTINGS_GENERAL_DISTANCE_UNITS("SETTINGS_GENERAL_DISTANCE_UNITS"),
        NEARBY("NEARBY"),
        PARKING_NEAR_DESTINATION("PARKING_NEAR_DESTINATION"),
        SETTINGS("SETTINGS"),
        INVALID_EMAIL_WARNING("INVALID_EMAIL_WARNING"),
        RATE_APP("RATE_APP"),
        SUPPORT_KNOWLEDGE_BASE("SUPPORT_KNOWLEDGE_BASE"),
        QUICK_SEARCH("QUICK_SEARCH"),
        SETTINGS_SOUND_VOICE("SETTINGS_SOUND_VOICE"),
        OUTLOGIC_CONSENT_DIALOG("OUTLOGIC_CONSENT_DIALOG"),
        SETTINGS_ABOUT_VERSION("SETTINGS_ABOUT_VERSION"),
        SETTINGS_DISPLAY_MAP_DISTANCE_UNITS("SETTINGS_DISPLAY_MAP_DISTANCE_UNITS"),
        DOWNLOADS_RESTORE_PURCHASES("DOWNLOADS_RESTORE_PURCHASES"),
        AIRPUSH_EULA("AIRPUSH_EULA"),
        SETTINGS_DISPLAY_MAP_POI_CATEGORIES("SETTINGS_DISPLAY_MAP_POI_CATEGORIES"),
        ONBOARDING_TUTORIAL_SUGGESTIONS("ONBOARDING_TUTORIAL_SUGGESTIONS"),
        SETTINGS_ABOUT_LEGAL_TERMS_TERMS("SETTINGS_ABOUT_LEGAL_TERMS_TERMS"),
        SUPPORT("SUPPORT"),
        BOOT_CONNECTION_ERROR("BOOT_CONNECTION_ERROR"),
        STOP_NAVIGATION_WARNING("STOP_NAVIGATION_WARNING"),
        SETTINGS_MAP_POI_CATEGORIES("SETTINGS_MAP_POI_CATEGORIES"),
        ADDRESS_DISAMBIGUATION("ADDRESS_DISAMBIGUATION"),
        ONBOARDING_OBB_DOWNLOAD("ONBOARDING_OBB_DOWNLOAD"),
        SETTINGS_DISPLAY_MAP_THEME("SETTINGS_DISPLAY_MAP_THEME"),
        SETTINGS_DISPLAY_MAP_WDW("SETTINGS_DISPLAY_MAP_WDW"),
        DOWNLOADS("DOWNLOADS"),
        SETTINGS_GENERAL_VOICE("SETTINGS_GENERAL_VOICE"),
        TRAFFIC_TRIAL_INFO("TRAFFIC_TRIAL_INFO"),
        SETTINGS_ABOUT_LEGAL_TERMS_LEGAL_NOTICES("SETTINGS_ABOUT_LEGAL_TERMS_LEGAL_NOTICES"),
        NAVIGATION_OPTIONS("NAVIGATION_OPTIONS"),
        WDW_IAM_WRONG_WAY_DRIVER("WDW_IAM_WRONG_WAY_DRIVER"),
        FAVOURITES_SELECT_ITEMS("FAVOURITES_SELECT_ITEMS"),
        RECENTS_SELECT_ITEMS("RECENTS_SELECT_ITEMS"),
        WDW_FEATURE("WDW_FEATURE"),
        TRAFFIC_TRIAL_WARNING("TRAFFIC_TRIAL_WARNING"),
        DOWNLOADS_OSM("DOWNLOADS_OSM"),
        ONBOARDING_WELCOME_SCREEN("ONBOARDING_WELCOME_SCREEN"),
        ONBOARDING_TUTORIAL_TRAFFIC("ONBOARDING_TUTORIAL_TRAFFIC"),
        DOWNLOADS_MANAGE("DOWNLOADS_MANAGE");

        /**
         * Repeats name() for every constant, which lets code read .label the same way across all
         * enums in this class.
         */
        public final String label;

        /**
         * Receives the literal from each declaration; the enum relies on each literal matching its
         * constant name.
         */
        ElementKey(String label) {
            this.label = label;
        }
    }

    /**
     * Route options carried with mixed-case labels, e.g. ALWAYSSAFEMODE carries "AlwaysSafeMode".
     * There are five constants, so values().length is 5, with ordinals running from 0 for
     * WRONGWAYWARNING to 4 for TOLLS.
     */
    public enum RouteAvoidance {
        WRONGWAYWARNING("WrongWayWarning"),
        FERRIES("Ferries"),
        ALWAYSSAFEMODE("AlwaysSafeMode"),
        HIGHWAYS("Highways"),
        TOLLS("Tolls");

        /**
         * Final and set once by the constructor below, like the other label fields here.
         */
        public final String label;

        RouteAvoidance(String label) {
            this.label = label;
        }

    }

    /**
     * Single-constant enum: values() returns one element, DURATION, whose label is "Duration", so
     * any switch over it has only one case to cover.
     */
    public enum TimingParameter {
        DURATION("Duration");

        /**
         * Set once from the literal in the declaration and never changed.
         */
        public final String label;

        TimingParameter(String label) {
            this.label = label;
        }
    }
}
