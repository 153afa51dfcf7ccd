/*
 * Backs Settings2 with a single PreferenceStore named "moca". Each settings group is an anonymous
 * object whose fields ask that store for typed handles under dotted keys such as "alerts.traffic",
 * each with a default. All handles are built once while the instance is constructed, and the group
 * accessors return those same objects every time, so every caller shares them. clear2 wipes the
 * store and then announces the reset on both the class's own change stream and the store's
 * keyChanges.
 */
package com.sysator.config;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import com.sysator.prefs.BooleanPreference;
import com.sysator.prefs.EnumPreference;
import com.sysator.prefs.FloatPreference;
import com.sysator.prefs.IntPreference;
import com.sysator.prefs.PreferenceStore;
import com.sysator.prefs.StringListPreference;
import com.sysator.prefs.StringPreference;

import kotlin.Unit;

public final class MocaSettings implements Settings2 {
  /**
   * Returned as-is by changes(). The only push into it in this class is in clear2, so ordinary
   * edits made through a handle do not appear here.
   */
  private final PublishSubject<Unit> changeSubject = PublishSubject.create();
  /**
   * Must stay declared above the group fields. Java runs field initializers in textual order, and
   * every group reads preferenceStore while it is built, so moving this below them would leave it
   * null at that point and throw NullPointerException during construction.
   */
  final PreferenceStore preferenceStore = new PreferenceStore("moca");

  @Override
  public Observable<Unit> changes() {
    return changeSubject;
  }

  // Wipes every stored setting, then tells observers that everything changed.
  @Override
  public void clear2() {
    // The wipe happens before either notification, so an observer that reacts by reading a handle
    // already sees the cleared store.
    preferenceStore.preferences.edit().clear().apply();
    changeSubject.onNext(Unit.INSTANCE);
    // keyChanges is the stream the EnumPreference handles below are constructed with, so they
    // receive this single emission rather than one per removed key.
    preferenceStore.keyChanges.onNext("");
  }

  /**
   * All five alert toggles default to true.
   */
  private final AlertsSettings alerts = new AlertsSettings() {
    private final BooleanPreference onScreenSafetyCameras =
        preferenceStore.booleanPref("alerts.on_screen_safety_cameras", true);
    private final BooleanPreference soundSafetyCameras =
        preferenceStore.booleanPref("alerts.sound_safety_cameras", true);
    private final BooleanPreference onScreenSpeedLimit =
        preferenceStore.booleanPref("alerts.on_screen_speed_limit", true);
    private final BooleanPreference soundSpeedLimit =
        preferenceStore.booleanPref("alerts.sound_speed_limit", true);
    private final BooleanPreference traffic = preferenceStore.booleanPref("alerts.traffic", true);


    @Override
    public BooleanPreference onScreenSafetyCameras() {
      return onScreenSafetyCameras;
    }

    @Override
    public BooleanPreference soundSafetyCameras() {
      return soundSafetyCameras;
    }

    @Override
    public BooleanPreference onScreenSpeedLimit() {
      return onScreenSpeedLimit;
    }

    @Override
    public BooleanPreference soundSpeedLimit() {
      return soundSpeedLimit;
    }

    @Override
    public BooleanPreference traffic() {
      return traffic;
    }
  };
  /**
   * The favourites layer defaults to visible.
   */
  private final FavouritesSettings favourites = new FavouritesSettings() {
    private final BooleanPreference favouritesLayerVisible =
        preferenceStore.booleanPref("favourites.favourites_layer_visible", true);


    @Override
    public BooleanPreference favouritesLayerVisible() {
      return favouritesLayerVisible;
    }
  };
  private final YelpSettings yelp = new YelpSettings() {
    private final BooleanPreference visibleOnPlaces =
        preferenceStore.booleanPref("yelp.visible_on_places", false);
  };
  /**
   * powerSave defaults to false. The two scale factors are requested with a key only, so their
   * fallback comes from floatPref rather than from this class.
   */
  private final GeneralSettings general = new GeneralSettings() {
    private final BooleanPreference powerSave =
        preferenceStore.booleanPref("general.power_save", false);
    private final FloatPreference uiScaleFactor = preferenceStore.floatPref("general.ui_scale_factor");
    private final FloatPreference cor3ScaleFactor = preferenceStore.floatPref("general.cor3_scale_factor");

    @Override
    public BooleanPreference powerSave() {
      return powerSave;
    }

    @Override
    public FloatPreference uiScaleFactor() {
      return uiScaleFactor;
    }

    @Override
    public FloatPreference cor3ScaleFactor() {
      return cor3ScaleFactor;
    }
  };
  private final InesSettings ines = new InesSettings() {
    private final BooleanPreference signInDontShowAgain =
        preferenceStore.booleanPref("ines.sign_in_dont_show_again", false);
  };
  private final MapSettings map = new MapSettings() {
    // Built directly instead of through a store helper. The handle gets the store's keyChanges and
    // sharedPreferences, its key, AUTOMATIC as default, and the enum's Class object, which it
    // needs because the type parameter is erased at runtime.
    private final EnumPreference<MapColorMode> mapColors = new EnumPreference<>(
        preferenceStore.keyChanges, preferenceStore.preferences,
        "map.map_colors", MapColorMode.AUTOMATIC, MapColorMode.class);
    private final EnumPreference<IosMapColorMode> mapColorsIos = new EnumPreference<>(
        preferenceStore.keyChanges, preferenceStore.preferences,
        "map.map_colors_ios", IosMapColorMode.SYSTEM, IosMapColorMode.class);
    // Buildings and 3D perspective both start enabled.
    private final BooleanPreference buildings = preferenceStore.booleanPref("map.buildings", true);
    private final BooleanPreference map3dPerspective =
        preferenceStore.booleanPref("map.map_3d_perspective", true);

    private final BooleanPreference poiIconsEnabled =
        preferenceStore.booleanPref("map.poi_icons_enabled", true);


    @Override
    public BooleanPreference buildings() {
      return buildings;
    }

    @Override
    public BooleanPreference map3dPerspective() {
      return map3dPerspective;
    }

    @Override
    public EnumPreference<MapColorMode> mapColors() {
      return mapColors;
    }
  };
  private final RouteOptionsSettings route = new RouteOptionsSettings() {
    private final BooleanPreference tolls = preferenceStore.booleanPref("navigation.route_option_tolls", true);
    private final BooleanPreference freeway = preferenceStore.booleanPref("navigation.route_option_freeway", true);
    private final BooleanPreference ferries = preferenceStore.booleanPref("navigation.route_option_ferries", true);
    private final BooleanPreference mode = preferenceStore.booleanPref("navigation.route_option_mode", true);
  };
  private final PoiSettings poi = new PoiSettings() {
    // Defaults to a fixed list of seven category codes. mainPlacesVisibleCategories below starts
    // from the same seven in the same order but uses a separate key, so changing one list leaves
    // the other as it was.
    private final StringListPreference mainMapVisibleCategories =
        preferenceStore.stringListPref("pois.main_map_visible_categories", kotlin.collections.CollectionsKt.listOf(new String[]{
            "T180",
            "T216",
            "T212",
            "T2",
            "T259",
            "T251",
            "T191"
        }));
    private final StringListPreference mainPlacesVisibleCategories =
        preferenceStore.stringListPref("pois.main_places_visible_categories", kotlin.collections.CollectionsKt.listOf(new String[]{
            "T180",
            "T216",
            "T212",
            "T2",
            "T259",
            "T251",
            "T191"
        }));

    @Override
    public StringListPreference mainMapVisibleCategories() {
      return mainMapVisibleCategories;
    }
  };
  private final TrafficSettings traffic = new TrafficSettings() {
    private final BooleanPreference enable = preferenceStore.booleanPref("traffic.enable", true);
    // Defaults to false under its own key, independent of alerts.traffic, which defaults to true.
    // Hiding the traffic layer therefore leaves the traffic alert toggle unchanged.
    private final BooleanPreference trafficLayerVisible = preferenceStore.booleanPref(
        "traffic.traffic_layer_visible", false);

    @Override
    public BooleanPreference trafficLayerVisible() {
      return trafficLayerVisible;
    }
  };
  private final UnitsSettings units = new UnitsSettings() {
    // Same construction as mapColors, with AUTOMATIC as the default unit.
    private final EnumPreference<DistanceUnit> distance = new EnumPreference<>(
        preferenceStore.keyChanges, preferenceStore.preferences,
        "units.distance", DistanceUnit.AUTOMATIC, DistanceUnit.class);

    @Override
    public EnumPreference<DistanceUnit> distance() {
      return distance;
    }
  };
  private final VoiceSettings voice = new VoiceSettings() {
    private final BooleanPreference automatic =
        preferenceStore.booleanPref("voice.automatic", true);
    private final BooleanPreference navigationInstructions =
        preferenceStore.booleanPref("voice.navigation_instructions", true);
    private final BooleanPreference speakStreetNames =
        preferenceStore.booleanPref("voice.navigation_speak_street_names", true);
    private final StringPreference voice = preferenceStore.stringPref("voice.voice", "");
    // Starts at 100; nothing here bounds the value a caller stores.
    private final IntPreference volume = preferenceStore.intPref("voice.volume", 100);
    // Defaults to SOUND_ON.
    private final EnumPreference<VoiceSoundMode> sound = new EnumPreference<>(
        preferenceStore.keyChanges, preferenceStore.preferences,
        "voice.sound", VoiceSoundMode.SOUND_ON, VoiceSoundMode.class);

    @Override
    public BooleanPreference navigationInstructions() {
      return navigationInstructions;
    }

    @Override
    public BooleanPreference speakStreetNames() {
      return speakStreetNames;
    }

    @Override
    public StringPreference voice() {
      return voice;
    }

    @Override
    public IntPreference volume() {
      return volume;
    }

    @Override
    public EnumPreference<VoiceSoundMode> sound() {
      return sound;
    }
  };
  private final LocatorSettings locator = new LocatorSettings() {
    // Defaults to the string "LOCATOR_RESOURCES" when nothing is stored.
    private final StringPreference locator =
        preferenceStore.stringPref("locator.locator", "LOCATOR_RESOURCES");

    @Override
    public StringPreference locator() {
      return locator;
    }
  };
  private final DeveloperSettings developer = new DeveloperSettings() {
    private final BooleanPreference enabled = preferenceStore.booleanPref("developer.enabled", false);
    private final BooleanPreference logs = preferenceStore.booleanPref("developer.logs", false);
    private final BooleanPreference stats = preferenceStore.booleanPref("developer.stats", false);
    private final BooleanPreference socket = preferenceStore.booleanPref("developer.socket", false);
    // Defaults to 4. This is the one developer value exposed through DeveloperSettings.
    private final IntPreference snapRoadConfidence = preferenceStore.intPref(
        "developer.snap_road_confidence", 4);

    @Override
    public IntPreference snapRoadConfidence() {
      return snapRoadConfidence;
    }
  };
  /**
   * The feature starts enabled, with background off.
   */
  private final WdwSettings wdw = new WdwSettings() {
    private final BooleanPreference enabled = preferenceStore.booleanPref("wdw.enabled", true);
    private final BooleanPreference background = preferenceStore.booleanPref("wdw.background", false);


    @Override
    public BooleanPreference enabled() {
      return enabled;
    }

    @Override
    public BooleanPreference background() {
      return background;
    }
  };

  /**
   * Each accessor returns the group built at construction, so repeated calls give the same object
   * and the same handles.
   */
  @Override
  public AlertsSettings alerts() {
    return alerts;
  }

  @Override
  public FavouritesSettings favourites() {
    return favourites;
  }

  @Override
  public GeneralSettings general() {
    return general;
  }

  @Override
  public MapSettings map() {
    return map;
  }

  @Override
  public PoiSettings poi() {
    return poi;
  }

  @Override
  public TrafficSettings traffic() {
    return traffic;
  }

  @Override
  public UnitsSettings units() {
    return units;
  }

  @Override
  public VoiceSettings voice() {
    return voice;
  }

  @Override
  public LocatorSettings locator() {
    return locator;
  }

  @Override
  public DeveloperSettings developer() {
    return developer;
  }

  @Override
  public WdwSettings wdw() {
    return wdw;
  }
}
