/*
 * Declares the settings facade: one nested interface per feature area, each returning typed
 * preference handles, and top-level accessors that hand out each group. Implementers also provide
 * changes(), a stream of Unit values, and clear2() to reset everything. MocaSettings pairs these
 * two so that a reset is announced on that stream.
 */
package com.sysator.config;

import io.reactivex.Observable;

import com.sysator.prefs.BooleanPreference;
import com.sysator.prefs.EnumPreference;
import com.sysator.prefs.FloatPreference;
import com.sysator.prefs.IntPreference;
import com.sysator.prefs.StringListPreference;
import com.sysator.prefs.StringPreference;

import kotlin.Unit;

public interface Settings2 {

  interface AlertsSettings {
    BooleanPreference onScreenSafetyCameras();
    BooleanPreference soundSafetyCameras();
    BooleanPreference onScreenSpeedLimit();
    BooleanPreference soundSpeedLimit();

    BooleanPreference traffic();
  }

  interface FavouritesSettings {
    BooleanPreference favouritesLayerVisible();
  }

  interface YelpSettings {
  }

  interface InesSettings {
  }

  interface GeneralSettings {
    BooleanPreference powerSave();
    FloatPreference uiScaleFactor();
    FloatPreference cor3ScaleFactor();
  }

  interface MapSettings {
    EnumPreference<MapColorMode> mapColors();

    BooleanPreference buildings();

    BooleanPreference map3dPerspective();

    /**
     * These are the values for mapColors, and MocaSettings defaults it to AUTOMATIC.
     */
    enum MapColorMode {
      AUTOMATIC,
      DAY,
      NIGHT,
    }

    /**
     * Same three modes plus SYSTEM; MocaSettings holds a separate preference of this type under
     * its own key, defaulting to SYSTEM.
     */
    enum IosMapColorMode {
      AUTOMATIC,
      DAY,
      NIGHT,
      SYSTEM,
    }
  }

  interface RouteOptionsSettings {
  }

  interface PoiSettings {
    StringListPreference mainMapVisibleCategories();
  }

  interface TrafficSettings {
    BooleanPreference trafficLayerVisible();
  }

  interface UnitsSettings {
    EnumPreference<DistanceUnit> distance();

    /**
     * MocaSettings defaults distance to AUTOMATIC.
     */
    enum DistanceUnit {
      AUTOMATIC,
      METRIC,
      MILES,
    }
  }

  interface VoiceSettings {
    BooleanPreference navigationInstructions();
    BooleanPreference speakStreetNames();
    StringPreference voice();
    IntPreference volume();
    EnumPreference<VoiceSoundMode> sound();

    enum VoiceSoundMode {
      SOUND_ON,
      SOUND_OFF,
    }
  }

  interface LocatorSettings {
        StringPreference locator();
  }

  interface DeveloperSettings {
    IntPreference snapRoadConfidence();

  }

  interface WdwSettings {
    BooleanPreference enabled();
    BooleanPreference background();
  }

  /**
   * Each emission carries only Unit, so it signals that something changed without saying what; in
   * MocaSettings only clear2 emits here.
   */
  Observable<Unit> changes();

  void clear2();

  AlertsSettings alerts();
  FavouritesSettings favourites();
  GeneralSettings general();
  MapSettings map();
  PoiSettings poi();
  TrafficSettings traffic();
  UnitsSettings units();
  VoiceSettings voice();
  LocatorSettings locator();
  DeveloperSettings developer();
  WdwSettings wdw();

}
