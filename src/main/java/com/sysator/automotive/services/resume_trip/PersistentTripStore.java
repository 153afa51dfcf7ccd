/*
 * Persists the current trip as JSON in the trip settings preference and turns it back into
 * TripData at startup. clearSavedTrip calls loadTrip before registering its consumer on
 * navigation-active changes, because that load also creates the adapter the consumer writes with.
 * The consumer then rewrites the preference whenever navigation starts or stops. getSavedTrip
 * loads lazily too and maps the cached PersistentTripData back to a PoiDetails destination with
 * the saved route flags. When the store is disabled, nothing is read or written and getSavedTrip
 * returns null.
 */
package com.sysator.automotive.services.resume_trip;

import com.sysator.common.services.itinerary.NavigationController;
import com.sysator.common.services.navigation.state.RouteOptions;
import com.sysator.common.services.location.Accuracy;
import com.sysator.common.services.location.FavoriteType;
import com.sysator.common.services.location.GeoPoint;
import com.sysator.common.services.location.LocationProvider;
import com.sysator.common.services.location.PoiDetails;
import com.sysator.common.services.location.SearchResult;
import com.sysator.prefs.AppSettings;
import com.sysator.prefs.StringPreference;
import com.sysator.resume_trip.PersistentLocation;
import com.sysator.resume_trip.PersistentLocationMapper;
import com.sysator.resume_trip.PersistentSearchResult;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.Moshi;

import io.reactivex.functions.Consumer;

import java.util.List;

import okio.Buffer;

public final class PersistentTripStore implements TripStore {
   /**
    * When false, loadTrip returns without reading and clearSavedTrip registers nothing, so
    * cachedTrip stays null.
    */
   private final boolean enabled;
   /**
    * Set only after a successful load, so a parse failure leaves it false and the next call reads
    * the preference again.
    */
   private boolean tripLoaded;
   private PersistentTripData cachedTrip;
   /**
    * Null until loadTrip first runs while enabled; the consumer in clearSavedTrip relies on it
    * being set by then.
    */
   JsonAdapter<PersistentTripData> tripAdapter;
   final AppSettings session;
   final NavigationController userProfile;

   /**
    * The settings supply the trip JSON preference, the flag sets enabled, and the
    * NavigationController supplies the navigation state, destination and route options.
    */
   public PersistentTripStore(AppSettings various_infos_settings_list, boolean toggle_state, NavigationController current_trip_data_strings_list) {
      this.session = various_infos_settings_list;
      this.enabled = toggle_state;
      this.userProfile = current_trip_data_strings_list;
   }

   // While navigating, stores the destination and route options; otherwise clears the stored trip.
   @Override
   public final void clearSavedTrip() {
      if(this.enabled) {
         // Loading first makes sure tripAdapter exists before the consumer can use it. It also
         // caches the stored trip before any rewrite by the consumer.
         this.loadTrip();
         this.userProfile.observeRunning().subscribe((Consumer)(new Consumer() {
            @Override
            public final void accept(Object navigating) {
               if(((Boolean)navigating).booleanValue()) {
                  SearchResult destination = PersistentTripStore.this.userProfile.getEnd();
                  // If navigation is active but there is no destination, nothing is written and
                  // the preference keeps its old value.
                  if(destination != null) {
                     RouteOptions.Allows allows = PersistentTripStore.this.userProfile.getState().getAllows();
                     StringPreference tripPreference = PersistentTripStore.this.session.getTripData().getTripData();
                     JsonAdapter<PersistentTripData> adapter = PersistentTripStore.this.tripAdapter;
                     String id = destination.getId();
                     String externalId = destination.getOriginalId();
                     // Providers, accuracy and kind are stored by name, and points through
                     // PersistentLocationMapper, so getSavedTrip can rebuild them with valueOf and
                     // toPoint.
                     String provider = destination.getProvider().name();
                     String sourceProvider = destination.getSourceProvider().name();
                     PersistentLocation point = PersistentLocationMapper.toPersistentLocation(destination.getLocation());
                     PersistentLocation entryPoint = PersistentLocationMapper.toPersistentLocation(destination.getPosition());
                     Float distance = destination.getDistance();
                     String name = destination.getName();
                     String street = destination.getStreet();
                     String address = destination.getAddress();
                     String note = destination.getNote();
                     String city = destination.getCity();
                     List<String> phones = destination.getPhoneNumbers();
                     List<String> websites = destination.getWebsites();
                     List<String> emails = destination.getEmails();
                     String webUrl = destination.getWebUrl();
                     String brand = destination.getBrand();
                     String alias = destination.getAlias();
                     String label = destination.getLabel();
                     String accuracy = destination.getAccuracy().name();
                     String categoryId = destination.getCategoryId();
                     String description = destination.getDescription();
                     boolean favorite = destination.getFavoriteType() != FavoriteType.NOT_FAVORITE;
                     String categoryName = destination.getCategoryName();
                     String poiKind = destination.getPoiKind().name();
                     PersistentSearchResult savedDestination = new PersistentSearchResult(id, externalId, provider, sourceProvider, point, entryPoint, distance, name, street, address, note, city, phones, websites, emails, webUrl, brand, alias, label, accuracy, categoryId, description, favorite, categoryName, poiKind);
                     // An unset (null) allow counts as allowed: tolls of null gives useTolls true,
                     // while an explicit false stays false. Motorways and ferries follow the same
                     // rule.
                     Boolean allowed = allows.getTolls();
                     boolean useTolls;
                     if(allowed != null) {
                        useTolls = allowed.booleanValue();
                     } else {
                        useTolls = true;
                     }

                     allowed = allows.getMotorways();
                     boolean useMotorways;
                     if(allowed != null) {
                        useMotorways = allowed.booleanValue();
                     } else {
                        useMotorways = true;
                     }

                     allowed = allows.getFerries();
                     boolean useFerries;
                     if(allowed != null) {
                        useFerries = allowed.booleanValue();
                     } else {
                        useFerries = true;
                     }

                     // Each write replaces the whole stored JSON with the latest destination and
                     // flags.
                     tripPreference.saveString(adapter.toJson(new PersistentTripData(savedDestination, useTolls, useMotorways, useFerries)));
                  }
               } else {
                  // Navigation stopped, so the preference is emptied, and the length check in
                  // loadTrip then treats it as holding no trip.
                  PersistentTripStore.this.session.getTripData().getTripData().saveString("");
               }

            }
         }));
      }
   }

   /**
    * Synchronized so concurrent callers cannot both parse; the body runs only while the store is
    * enabled and no load has yet succeeded.
    */
   private final synchronized void loadTrip() {
      try {
         if(this.enabled) {
            if(!this.tripLoaded) {
               // A new Moshi instance is built on the first load, and the adapter is kept for the
               // writes in clearSavedTrip.
               this.tripAdapter = new Moshi.Builder().build().adapter(PersistentTripData.class);
               String savedJson = this.session.getTripData().getTripData().readValue();
               // An empty preference skips parsing, which leaves cachedTrip null while tripLoaded
               // still becomes true.
               if(savedJson.length() > 0) {
                  JsonAdapter<PersistentTripData> adapter = this.tripAdapter;
                  JsonReader reader = JsonReader.of(new Buffer().writeUtf8(savedJson));
                  PersistentTripData trip = adapter.fromJson(reader);
                  // Rejects content after the object, such as two trips joined together, so only
                  // one complete document is accepted.
                  if(reader.peek() != JsonReader.Token.END_DOCUMENT) {
                     throw new JsonDataException("JSON document was not fully consumed.");
                  }

                  this.cachedTrip = trip;
               }

               this.tripLoaded = true;
            }
         }
      } catch (Throwable thrown) {
         // Parse errors, JsonDataException included, reach the caller of getSavedTrip or
         // clearSavedTrip unchecked.
         throw sneakyThrow(thrown);
      }

   }

   @Override
   public final TripData getSavedTrip() {
      this.loadTrip();
      PersistentTripData persistedTrip = this.cachedTrip;
      TripData trip;
      if(persistedTrip != null) {
         PersistentSearchResult saved = persistedTrip.destination;
         // Names written by clearSavedTrip are mapped back with valueOf. Fields that were never
         // persisted are passed to PoiDetails as null or false.
         LocationProvider provider = LocationProvider.valueOf(saved.provider);
         GeoPoint point = PersistentLocationMapper.toPoint(saved.point);
         GeoPoint entryPoint = PersistentLocationMapper.toPoint(saved.entryPoint);
         LocationProvider sourceProvider = LocationProvider.valueOf(saved.sourceProvider);
         Accuracy accuracy = Accuracy.valueOf(saved.accuracy);
         SearchResult.PoiKind poiKind = SearchResult.PoiKind.valueOf(saved.poiKind);
         PoiDetails details = new PoiDetails(saved.id, provider, point, entryPoint, saved.distance, saved.name, saved.address, null, saved.description, saved.note, saved.phones, saved.websites, saved.emails, null, saved.webUrl, saved.brand, saved.alias, null, saved.label, sourceProvider, null, saved.city, saved.street, null, saved.externalId, accuracy, saved.categoryId, saved.favorite, null, saved.categoryName, poiKind, null, null, null, false, null);
         // The three booleans come straight from the stored data, where unset allows were already
         // turned into true at save time.
         trip = new TripData(details, persistedTrip.useTolls, persistedTrip.useMotorways, persistedTrip.useFerries);
      } else {
         // A missing trip or a disabled store yields null, which StartupFlow checks before
         // resuming.
         trip = null;
      }

      return trip;
   }

   // Rethrows any throwable, checked ones included, without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
