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
         this.userProfile.navigationActiveChanges().d((Consumer)(new Consumer() {
            @Override
            public final void accept(Object navigating) {
               if(((Boolean)navigating).booleanValue()) {
                  SearchResult destination = PersistentTripStore.this.userProfile.getDestination();
                  // If navigation is active but there is no destination, nothing is written and
                  // the preference keeps its old value.
                  if(destination != null) {
                     RouteOptions.Allows allows = PersistentTripStore.this.userProfile.getRouteOptions().allows;
                     StringPreference tripPreference = PersistentTripStore.this.session.getTripSettings().getTripJson();
                     JsonAdapter<PersistentTripData> adapter = PersistentTripStore.this.tripAdapter;
                     String id = destination.getId();
                     String externalId = destination.getExternalId();
                     // Providers and accuracy are stored by key, and points through
                     // PersistentLocationMapper, so getSavedTrip can rebuild them with fromKey and
                     // toPoint.
                     String provider = destination.getProvider().key;
                     String sourceProvider = destination.getSourceProvider().key;
                     PersistentLocation point = PersistentLocationMapper.toPersistentLocation(destination.getPoint());
                     PersistentLocation entryPoint = PersistentLocationMapper.toPersistentLocation(destination.getEntryPoint());
                     Float rating = destination.getRating();
                     String name = destination.getName();
                     String street = destination.getStreet();
                     String houseNumber = destination.getHouseNumber();
                     String postalCode = destination.getPostalCode();
                     String city = destination.getCity();
                     String phone = destination.getPhone();
                     String website = destination.getWebsite();
                     String email = destination.getEmail();
                     Float priceLevel = destination.getPriceLevel();
                     List<String> categories = destination.getCategories();
                     List<String> imageUrls = destination.getImageUrls();
                     List<String> openingHours = destination.getOpeningHours();
                     String accuracy = destination.getAccuracy().key;
                     String categoryId = destination.getCategoryId();
                     String description = destination.getDescription();
                     boolean favorite = destination.isFavorite();
                     Long timestamp = destination.getTimestamp();
                     String timeZone = destination.getTimeZone();
                     PersistentSearchResult savedDestination = new PersistentSearchResult(id, externalId, provider, sourceProvider, point, entryPoint, rating, name, street, houseNumber, postalCode, city, phone, website, email, priceLevel, categories, imageUrls, openingHours, accuracy, categoryId, description, favorite, timestamp, timeZone);
                     // An unset (null) allow counts as allowed: tolls of null gives useTolls true,
                     // while an explicit false stays false. Motorways and ferries follow the same
                     // rule.
                     Boolean allowed = allows.tolls;
                     boolean useTolls;
                     if(allowed != null) {
                        useTolls = allowed.booleanValue();
                     } else {
                        useTolls = true;
                     }

                     allowed = allows.motorways;
                     boolean useMotorways;
                     if(allowed != null) {
                        useMotorways = allowed.booleanValue();
                     } else {
                        useMotorways = true;
                     }

                     allowed = allows.ferries;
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
                  PersistentTripStore.this.session.getTripSettings().getTripJson().saveString("");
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
               String savedJson = this.session.getTripSettings().getTripJson().getString();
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
         // Keys written by clearSavedTrip are mapped back with fromKey. Fields that were never
         // persisted are passed to PoiDetails as null or false.
         LocationProvider provider = LocationProvider.fromKey(saved.provider);
         String id = saved.id;
         GeoPoint point = PersistentLocationMapper.toPoint(saved.point);
         GeoPoint entryPoint = PersistentLocationMapper.toPoint(saved.entryPoint);
         Float rating = saved.rating;
         String name = saved.name;
         String phone = saved.phone;
         String website = saved.website;
         String email = saved.email;
         Float priceLevel = saved.priceLevel;
         List<String> categories = saved.categories;
         List<String> imageUrls = saved.imageUrls;
         List<String> openingHours = saved.openingHours;
         String description = saved.description;
         Long timestamp = saved.timestamp;
         String timeZone = saved.timeZone;
         LocationProvider sourceProvider = LocationProvider.fromKey(saved.sourceProvider);
         String city = saved.city;
         String street = saved.street;
         String houseNumber = saved.houseNumber;
         String postalCode = saved.postalCode;
         String externalId = saved.externalId;
         Accuracy accuracy = Accuracy.fromKey(saved.accuracy);
         String categoryId = saved.categoryId;
         boolean favorite = saved.favorite;
         // The last two arguments are the Kotlin default-arguments mask and marker.
         PoiDetails details = new PoiDetails(id, provider, point, entryPoint, rating, name, phone, website, email, priceLevel, categories, imageUrls, openingHours, null, description, timestamp, timeZone, null, null, sourceProvider, city, street, houseNumber, postalCode, externalId, accuracy, categoryId, favorite, null, null, null, null, null, null, false, null, -535945216, 31);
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
