/*
 * Creates, drops and checks a SQLite schema of seven tables, working only through the database
 * object each hook receives and the one databaseImpl reference. b creates every table and index
 * and writes one row into room_master_table. a(db) drops the seven tables. c stores the opened
 * database on databaseImpl and passes it to each entry of databaseImpl.e. d rebuilds the expected
 * layout of each table and compares it with what f_2.a reads from the live database. The columns,
 * nullability, keys and indexes written in b's SQL are repeated by hand in d, so both must change
 * together or d reports a mismatch on a database b has just built.
 */
package com.melvolor.karta.gps;

import androidx.room.b.f_2;
import androidx.room.j;
import androidx.room.l;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Extends l.a_2 and overrides its a, b, c, d and e hooks; none of them keeps any state of its own
 * beyond the databaseImpl reference.
 */
final class RoomOpenDelegate extends l.a_2 {

  /**
   * Shared by the hooks: c writes the opened database into its field a, and a(), a(db) and c all
   * walk its list e.
   */
  final NavigationInfoDatabase_Impl databaseImpl;

  /**
   * Only stores the given object; no schema work happens at construction.
   */
  RoomOpenDelegate(final NavigationInfoDatabase_Impl database_Impl) {
    // The value 12 goes unchanged to the superclass and is used nowhere else in this class.
    super(12);
    databaseImpl = database_Impl;
  }

  /**
   * Walks databaseImpl.e only when it is non-null; an empty list makes the loop run zero times.
   */
  @Override
  public final void a() {
    // Null guard: without it a null e would throw a NullPointerException on size().
    if (databaseImpl.e != null) {
      final int _size = databaseImpl.e.size();
      // The callbacks have no work to do here; each one is only fetched.
      for (int _i = 0; _i < _size; _i++) {
        databaseImpl.e.get(_i);
      }
    }
  }

  /**
   * Removes all seven tables, then only fetches each entry of e, like a().
   */
  @Override
  public final void a(final SupportSQLiteDatabase db) {
    // IF EXISTS lets this run on a database where some or none of the tables were ever created,
    // without failing partway through the list. room_master_table is not dropped by this method,
    // so the row b wrote stays in place.
    db.execSQL("DROP TABLE IF EXISTS `channel_setting`");
    db.execSQL("DROP TABLE IF EXISTS `conversions`");
    db.execSQL("DROP TABLE IF EXISTS `products`");
    db.execSQL("DROP TABLE IF EXISTS `result`");
    db.execSQL("DROP TABLE IF EXISTS `model`");
    db.execSQL("DROP TABLE IF EXISTS `more_info`");
    db.execSQL("DROP TABLE IF EXISTS `old_state`");
    // Same null guard as in a(): nothing in e is touched when the list is absent.
    if (databaseImpl.e != null) {
      final int _size = databaseImpl.e.size();
      // The callbacks have no work to do here; each one is only fetched.
      for (int _i = 0; _i < _size; _i++) {
        databaseImpl.e.get(_i);
      }
    }
  }

  /**
   * Builds the full schema. Each table is created before its own indexes, because SQLite rejects
   * CREATE INDEX on a table that does not exist yet. IF NOT EXISTS on every statement means a
   * second run leaves existing tables and indexes as they are instead of failing.
   */
  @Override
  public final void b(final SupportSQLiteDatabase db) {
    // abandon is the only AUTOINCREMENT primary key. camera_tilt, connection_suspended_cause,
    // country_crossing, delete and detour_data are the only nullable columns, which is why d marks
    // exactly those five with false.
    db.execSQL("CREATE TABLE IF NOT EXISTS `channel_setting` (`abandon` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `absent` INTEGER NOT NULL, `applying_punctuation_normalization` INTEGER NOT NULL, `area_id` REAL NOT NULL, `background_texture` REAL NOT NULL, `banner_container` TEXT NOT NULL, `camera_tilt` REAL, `connection_suspended_cause` REAL, `country_crossing` REAL, `delete` REAL, `detour_data` REAL, `accept` TEXT NOT NULL)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_channel_setting_abandon` ON `channel_setting` (`abandon`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_channel_setting_applying_punctuation_normalization` ON `channel_setting` (`applying_punctuation_normalization`)");
    // Uniqueness applies to the three columns together. Rows (1, 2.0, 3.0) and (1, 2.0, 4.0) can
    // coexist, but inserting a second (1, 2.0, 3.0) fails.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_channel_setting_applying_punctuation_normalization_area_id_background_texture` ON `channel_setting` (`applying_punctuation_normalization`, `area_id`, `background_texture`)");
    // Every column here is NOT NULL, so d marks all seventeen with true.
    db.execSQL("CREATE TABLE IF NOT EXISTS `conversions` (`abandon` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `favourite_point` TEXT NOT NULL, `coming` TEXT NOT NULL, `lane_info` TEXT NOT NULL, `focus` TEXT NOT NULL, `loading_items_failed` TEXT NOT NULL, `last_routing_state` TEXT NOT NULL, `accept_suggestion` TEXT NOT NULL, `background_city_shadows` TEXT NOT NULL, `nav_monitor_tilt` TEXT NOT NULL, `coming_back` INTEGER NOT NULL, `err_none` TEXT NOT NULL, `estimated_delay` INTEGER NOT NULL, `export` INTEGER NOT NULL, `abbreviation` INTEGER NOT NULL, `accept` TEXT NOT NULL, `named_category_top_margin` TEXT NOT NULL)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_conversions_abandon` ON `conversions` (`abandon`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_conversions_accept` ON `conversions` (`accept`)");
    db.execSQL("CREATE TABLE IF NOT EXISTS `products` (`abandon` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `behavior` INTEGER NOT NULL, `abbreviation` INTEGER NOT NULL, `accept` TEXT NOT NULL, `concrete_loader` INTEGER NOT NULL)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_products_abandon` ON `products` (`abandon`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_products_accept` ON `products` (`accept`)");
    // result gets no CREATE INDEX statement, which matches the empty index set d expects for it.
    db.execSQL("CREATE TABLE IF NOT EXISTS `result` (`abandon` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `abbreviation` INTEGER NOT NULL, `activation` INTEGER NOT NULL, `accept` TEXT NOT NULL)");
    // address, bindings_already_cleared, cars_in_traffic, highway and maximized_subject are the
    // nullable columns here; d gives exactly those five false.
    db.execSQL("CREATE TABLE IF NOT EXISTS `model` (`abandon` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `abbreviation` INTEGER NOT NULL, `address` TEXT, `bindings_already_cleared` TEXT, `cars_in_traffic` INTEGER, `dashboard_presenter` TEXT NOT NULL, `highway` INTEGER, `map_colors_setting` INTEGER NOT NULL, `domain_app_android` INTEGER NOT NULL, `maximized_subject` TEXT, `failed_offers` INTEGER NOT NULL, `accept` TEXT NOT NULL)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_model_abandon` ON `model` (`abandon`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_model_domain_app_android` ON `model` (`domain_app_android`)");
    db.execSQL("CREATE TABLE IF NOT EXISTS `more_info` (`abandon` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `absent` INTEGER NOT NULL, `adding` TEXT, `address_house_number` INTEGER, `alternative_number` INTEGER NOT NULL, `browser` TEXT, `collapsed_overlay` INTEGER, `collapsing` TEXT, `exit_number` TEXT, `exit_number_container` TEXT, `accept` TEXT NOT NULL)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_more_info_abandon` ON `more_info` (`abandon`)");
    // Unique index on absent alone: no two more_info rows may hold the same absent value.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_more_info_absent` ON `more_info` (`absent`)");
    // Only abandon, abbreviation, accept and favourite_point are NOT NULL; the other seven columns
    // accept null.
    db.execSQL("CREATE TABLE IF NOT EXISTS `old_state` (`abandon` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `alert` TEXT, `abbreviation` INTEGER NOT NULL, `accept` TEXT NOT NULL, `articles` TEXT, `avoid` TEXT, `border_color` INTEGER, `cache_dir_path` INTEGER, `favourite_point` TEXT NOT NULL, `cancelable` INTEGER, `click_allow` INTEGER)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_old_state_abandon` ON `old_state` (`abandon`)");
    // Created with IF NOT EXISTS like the other tables, so reruns keep the existing table and its
    // row.
    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // INSERT OR REPLACE on a fixed id keeps exactly one row with that id. Running b again
    // overwrites the stored hash instead of failing on the primary key or adding a second row.
    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9efdbe38919fb1efe3688e8bdd549411')");
  }

  /**
   * Runs with the opened database in three steps: the field is set, then databaseImpl.a(db) runs,
   * then each entry of e receives db in list order.
   */
  @Override
  public final void c(final SupportSQLiteDatabase db) {
    // Assigned before the two calls below, so anything they reach through databaseImpl.a already
    // sees this db.
    databaseImpl.a = db;
    databaseImpl.a(db);
    // Unlike the loops in a() and a(db), this one casts each entry to j.b_2 and calls it, so an
    // entry of any other type throws ClassCastException here.
    if (databaseImpl.e != null) {
      final int _size = databaseImpl.e.size();
      for (int _i = 0; _i < _size; _i++) {
        ((j.b_2)databaseImpl.e.get(_i)).a(db);
      }
    }
  }

  // Compares the expected schema of each table with the one found in the database.
  @Override
  public final l.b_2 d(final SupportSQLiteDatabase db) {
    // Capacity 12 matches the twelve columns put below. Each entry's third argument is true
    // exactly for columns declared NOT NULL in b. The fourth is 1 only for abandon, the PRIMARY
    // KEY column, and 0 for all others.
    final HashMap<String, f_2.a_2> _columnsChannelSetting = new HashMap<>(12);
    _columnsChannelSetting.put("abandon", new f_2.a_2("abandon", "INTEGER", true, 1, null, 1));
    _columnsChannelSetting.put("absent", new f_2.a_2("absent", "INTEGER", true, 0, null, 1));
    _columnsChannelSetting.put("applying_punctuation_normalization", new f_2.a_2("applying_punctuation_normalization", "INTEGER", true, 0, null, 1));
    _columnsChannelSetting.put("area_id", new f_2.a_2("area_id", "REAL", true, 0, null, 1));
    _columnsChannelSetting.put("background_texture", new f_2.a_2("background_texture", "REAL", true, 0, null, 1));
    _columnsChannelSetting.put("banner_container", new f_2.a_2("banner_container", "TEXT", true, 0, null, 1));
    _columnsChannelSetting.put("camera_tilt", new f_2.a_2("camera_tilt", "REAL", false, 0, null, 1));
    _columnsChannelSetting.put("connection_suspended_cause", new f_2.a_2("connection_suspended_cause", "REAL", false, 0, null, 1));
    _columnsChannelSetting.put("country_crossing", new f_2.a_2("country_crossing", "REAL", false, 0, null, 1));
    _columnsChannelSetting.put("delete", new f_2.a_2("delete", "REAL", false, 0, null, 1));
    _columnsChannelSetting.put("detour_data", new f_2.a_2("detour_data", "REAL", false, 0, null, 1));
    _columnsChannelSetting.put("accept", new f_2.a_2("accept", "TEXT", true, 0, null, 1));
    // No table in b declares REFERENCES, so every foreign-key set in this method is empty.
    final HashSet<f_2.b_2> _foreignKeysChannelSetting = new HashSet<>(0);
    final HashSet<f_2.d_2> _indicesChannelSetting = new HashSet<>(3);
    // The boolean is false for plain indexes and true for those b creates with CREATE UNIQUE
    // INDEX. Each column list follows the column order in b's index definition.
    _indicesChannelSetting.add(new f_2.d_2("index_channel_setting_abandon", false, Arrays.asList("abandon")));
    _indicesChannelSetting.add(new f_2.d_2("index_channel_setting_applying_punctuation_normalization", false, Arrays.asList("applying_punctuation_normalization")));
    _indicesChannelSetting.add(new f_2.d_2("index_channel_setting_applying_punctuation_normalization_area_id_background_texture", true, Arrays.asList("applying_punctuation_normalization", "area_id", "background_texture")));
    final f_2 _infoChannelSetting = new f_2("channel_setting", _columnsChannelSetting, _foreignKeysChannelSetting, _indicesChannelSetting);
    // The expected value built above is compared with f_2.a's result for the same table name using
    // equals.
    final f_2 _existingChannelSetting = f_2.a(db, "channel_setting");
    // A mismatch returns at once, so the tables after this one are never checked. The message
    // concatenates the table name with the expected and found values.
    if (!_infoChannelSetting.equals(_existingChannelSetting)) {
      return new l.b_2(false, "channel_setting(com.sysator.mi9.ChannelSetting).\n"
              + " Expected:\n" + _infoChannelSetting + "\n"
              + " Found:\n" + _existingChannelSetting);
    }
    // The same steps are repeated for conversions: seventeen NOT NULL columns and two non-unique
    // indexes, on abandon and on accept.
    final HashMap<String, f_2.a_2> _columnsConversions = new HashMap<>(17);
    _columnsConversions.put("abandon", new f_2.a_2("abandon", "INTEGER", true, 1, null, 1));
    _columnsConversions.put("favourite_point", new f_2.a_2("favourite_point", "TEXT", true, 0, null, 1));
    _columnsConversions.put("coming", new f_2.a_2("coming", "TEXT", true, 0, null, 1));
    _columnsConversions.put("lane_info", new f_2.a_2("lane_info", "TEXT", true, 0, null, 1));
    _columnsConversions.put("focus", new f_2.a_2("focus", "TEXT", true, 0, null, 1));
    _columnsConversions.put("loading_items_failed", new f_2.a_2("loading_items_failed", "TEXT", true, 0, null, 1));
    _columnsConversions.put("last_routing_state", new f_2.a_2("last_routing_state", "TEXT", true, 0, null, 1));
    _columnsConversions.put("accept_suggestion", new f_2.a_2("accept_suggestion", "TEXT", true, 0, null, 1));
    _columnsConversions.put("background_city_shadows", new f_2.a_2("background_city_shadows", "TEXT", true, 0, null, 1));
    _columnsConversions.put("nav_monitor_tilt", new f_2.a_2("nav_monitor_tilt", "TEXT", true, 0, null, 1));
    _columnsConversions.put("coming_back", new f_2.a_2("coming_back", "INTEGER", true, 0, null, 1));
    _columnsConversions.put("err_none", new f_2.a_2("err_none", "TEXT", true, 0, null, 1));
    _columnsConversions.put("estimated_delay", new f_2.a_2("estimated_delay", "INTEGER", true, 0, null, 1));
    _columnsConversions.put("export", new f_2.a_2("export", "INTEGER", true, 0, null, 1));
    _columnsConversions.put("abbreviation", new f_2.a_2("abbreviation", "INTEGER", true, 0, null, 1));
    _columnsConversions.put("accept", new f_2.a_2("accept", "TEXT", true, 0, null, 1));
    _columnsConversions.put("named_category_top_margin", new f_2.a_2("named_category_top_margin", "TEXT", true, 0, null, 1));
    final HashSet<f_2.b_2> _foreignKeysConversions = new HashSet<>(0);
    final HashSet<f_2.d_2> _indicesConversions = new HashSet<>(2);
    _indicesConversions.add(new f_2.d_2("index_conversions_abandon", false, Arrays.asList("abandon")));
    _indicesConversions.add(new f_2.d_2("index_conversions_accept", false, Arrays.asList("accept")));
    final f_2 _infoConversions = new f_2("conversions", _columnsConversions, _foreignKeysConversions, _indicesConversions);
    final f_2 _existingConversions = f_2.a(db, "conversions");
    if (!_infoConversions.equals(_existingConversions)) {
      return new l.b_2(false, "conversions(com.sysator.mi9.Conversions).\n"
              + " Expected:\n" + _infoConversions + "\n"
              + " Found:\n" + _existingConversions);
    }
    // products has five columns, all NOT NULL, and is indexed on abandon and accept like
    // conversions.
    final HashMap<String, f_2.a_2> _columnsProducts = new HashMap<>(5);
    _columnsProducts.put("abandon", new f_2.a_2("abandon", "INTEGER", true, 1, null, 1));
    _columnsProducts.put("behavior", new f_2.a_2("behavior", "INTEGER", true, 0, null, 1));
    _columnsProducts.put("abbreviation", new f_2.a_2("abbreviation", "INTEGER", true, 0, null, 1));
    _columnsProducts.put("accept", new f_2.a_2("accept", "TEXT", true, 0, null, 1));
    _columnsProducts.put("concrete_loader", new f_2.a_2("concrete_loader", "INTEGER", true, 0, null, 1));
    final HashSet<f_2.b_2> _foreignKeysProducts = new HashSet<>(0);
    final HashSet<f_2.d_2> _indicesProducts = new HashSet<>(2);
    _indicesProducts.add(new f_2.d_2("index_products_abandon", false, Arrays.asList("abandon")));
    _indicesProducts.add(new f_2.d_2("index_products_accept", false, Arrays.asList("accept")));
    final f_2 _infoProducts = new f_2("products", _columnsProducts, _foreignKeysProducts, _indicesProducts);
    final f_2 _existingProducts = f_2.a(db, "products");
    if (!_infoProducts.equals(_existingProducts)) {
      return new l.b_2(false, "products(com.sysator.mi9.Products).\n"
              + " Expected:\n" + _infoProducts + "\n"
              + " Found:\n" + _existingProducts);
    }
    // result has four NOT NULL columns and, below, an empty index set.
    final HashMap<String, f_2.a_2> _columnsResult = new HashMap<>(4);
    _columnsResult.put("abandon", new f_2.a_2("abandon", "INTEGER", true, 1, null, 1));
    _columnsResult.put("abbreviation", new f_2.a_2("abbreviation", "INTEGER", true, 0, null, 1));
    _columnsResult.put("activation", new f_2.a_2("activation", "INTEGER", true, 0, null, 1));
    _columnsResult.put("accept", new f_2.a_2("accept", "TEXT", true, 0, null, 1));
    final HashSet<f_2.b_2> _foreignKeysResult = new HashSet<>(0);
    final HashSet<f_2.d_2> _indicesResult = new HashSet<>(0);
    final f_2 _infoResult = new f_2("result", _columnsResult, _foreignKeysResult, _indicesResult);
    final f_2 _existingResult = f_2.a(db, "result");
    if (!_infoResult.equals(_existingResult)) {
      return new l.b_2(false, "result(com.sysator.mi9.Result).\n"
              + " Expected:\n" + _infoResult + "\n"
              + " Found:\n" + _existingResult);
    }
    // model has five nullable columns, marked false, and non-unique indexes on abandon and
    // domain_app_android.
    final HashMap<String, f_2.a_2> _columnsModel = new HashMap<>(12);
    _columnsModel.put("abandon", new f_2.a_2("abandon", "INTEGER", true, 1, null, 1));
    _columnsModel.put("abbreviation", new f_2.a_2("abbreviation", "INTEGER", true, 0, null, 1));
    _columnsModel.put("address", new f_2.a_2("address", "TEXT", false, 0, null, 1));
    _columnsModel.put("bindings_already_cleared", new f_2.a_2("bindings_already_cleared", "TEXT", false, 0, null, 1));
    _columnsModel.put("cars_in_traffic", new f_2.a_2("cars_in_traffic", "INTEGER", false, 0, null, 1));
    _columnsModel.put("dashboard_presenter", new f_2.a_2("dashboard_presenter", "TEXT", true, 0, null, 1));
    _columnsModel.put("highway", new f_2.a_2("highway", "INTEGER", false, 0, null, 1));
    _columnsModel.put("map_colors_setting", new f_2.a_2("map_colors_setting", "INTEGER", true, 0, null, 1));
    _columnsModel.put("domain_app_android", new f_2.a_2("domain_app_android", "INTEGER", true, 0, null, 1));
    _columnsModel.put("maximized_subject", new f_2.a_2("maximized_subject", "TEXT", false, 0, null, 1));
    _columnsModel.put("failed_offers", new f_2.a_2("failed_offers", "INTEGER", true, 0, null, 1));
    _columnsModel.put("accept", new f_2.a_2("accept", "TEXT", true, 0, null, 1));
    final HashSet<f_2.b_2> _foreignKeysModel = new HashSet<>(0);
    final HashSet<f_2.d_2> _indicesModel = new HashSet<>(2);
    _indicesModel.add(new f_2.d_2("index_model_abandon", false, Arrays.asList("abandon")));
    _indicesModel.add(new f_2.d_2("index_model_domain_app_android", false, Arrays.asList("domain_app_android")));
    final f_2 _infoModel = new f_2("model", _columnsModel, _foreignKeysModel, _indicesModel);
    final f_2 _existingModel = f_2.a(db, "model");
    if (!_infoModel.equals(_existingModel)) {
      return new l.b_2(false, "model(com.sysator.mi9.Model).\n"
              + " Expected:\n" + _infoModel + "\n"
              + " Found:\n" + _existingModel);
    }
    // more_info has seven nullable columns; its index on absent is the only single-column index in
    // this method built with true.
    final HashMap<String, f_2.a_2> _columnsMoreInfo = new HashMap<>(11);
    _columnsMoreInfo.put("abandon", new f_2.a_2("abandon", "INTEGER", true, 1, null, 1));
    _columnsMoreInfo.put("absent", new f_2.a_2("absent", "INTEGER", true, 0, null, 1));
    _columnsMoreInfo.put("adding", new f_2.a_2("adding", "TEXT", false, 0, null, 1));
    _columnsMoreInfo.put("address_house_number", new f_2.a_2("address_house_number", "INTEGER", false, 0, null, 1));
    _columnsMoreInfo.put("alternative_number", new f_2.a_2("alternative_number", "INTEGER", true, 0, null, 1));
    _columnsMoreInfo.put("browser", new f_2.a_2("browser", "TEXT", false, 0, null, 1));
    _columnsMoreInfo.put("collapsed_overlay", new f_2.a_2("collapsed_overlay", "INTEGER", false, 0, null, 1));
    _columnsMoreInfo.put("collapsing", new f_2.a_2("collapsing", "TEXT", false, 0, null, 1));
    _columnsMoreInfo.put("exit_number", new f_2.a_2("exit_number", "TEXT", false, 0, null, 1));
    _columnsMoreInfo.put("exit_number_container", new f_2.a_2("exit_number_container", "TEXT", false, 0, null, 1));
    _columnsMoreInfo.put("accept", new f_2.a_2("accept", "TEXT", true, 0, null, 1));
    final HashSet<f_2.b_2> _foreignKeysMoreInfo = new HashSet<>(0);
    final HashSet<f_2.d_2> _indicesMoreInfo = new HashSet<>(2);
    _indicesMoreInfo.add(new f_2.d_2("index_more_info_abandon", false, Arrays.asList("abandon")));
    // true here mirrors CREATE UNIQUE INDEX index_more_info_absent in b. Changing it in only one
    // of the two places makes the more_info comparison fail.
    _indicesMoreInfo.add(new f_2.d_2("index_more_info_absent", true, Arrays.asList("absent")));
    final f_2 _infoMoreInfo = new f_2("more_info", _columnsMoreInfo, _foreignKeysMoreInfo, _indicesMoreInfo);
    final f_2 _existingMoreInfo = f_2.a(db, "more_info");
    if (!_infoMoreInfo.equals(_existingMoreInfo)) {
      return new l.b_2(false, "more_info(com.sysator.mi9.MoreInfo).\n"
              + " Expected:\n" + _infoMoreInfo + "\n"
              + " Found:\n" + _existingMoreInfo);
    }
    // old_state is checked last: eleven columns, seven of them nullable, and a single index on
    // abandon.
    final HashMap<String, f_2.a_2> _columnsOldState = new HashMap<>(11);
    _columnsOldState.put("abandon", new f_2.a_2("abandon", "INTEGER", true, 1, null, 1));
    _columnsOldState.put("alert", new f_2.a_2("alert", "TEXT", false, 0, null, 1));
    _columnsOldState.put("abbreviation", new f_2.a_2("abbreviation", "INTEGER", true, 0, null, 1));
    _columnsOldState.put("accept", new f_2.a_2("accept", "TEXT", true, 0, null, 1));
    _columnsOldState.put("articles", new f_2.a_2("articles", "TEXT", false, 0, null, 1));
    _columnsOldState.put("avoid", new f_2.a_2("avoid", "TEXT", false, 0, null, 1));
    _columnsOldState.put("border_color", new f_2.a_2("border_color", "INTEGER", false, 0, null, 1));
    _columnsOldState.put("cache_dir_path", new f_2.a_2("cache_dir_path", "INTEGER", false, 0, null, 1));
    _columnsOldState.put("favourite_point", new f_2.a_2("favourite_point", "TEXT", true, 0, null, 1));
    _columnsOldState.put("cancelable", new f_2.a_2("cancelable", "INTEGER", false, 0, null, 1));
    _columnsOldState.put("click_allow", new f_2.a_2("click_allow", "INTEGER", false, 0, null, 1));
    final HashSet<f_2.b_2> _foreignKeysOldState = new HashSet<>(0);
    final HashSet<f_2.d_2> _indicesOldState = new HashSet<>(1);
    _indicesOldState.add(new f_2.d_2("index_old_state_abandon", false, Arrays.asList("abandon")));
    final f_2 _infoOldState = new f_2("old_state", _columnsOldState, _foreignKeysOldState, _indicesOldState);
    final f_2 _existingOldState = f_2.a(db, "old_state");
    if (!_infoOldState.equals(_existingOldState)) {
      return new l.b_2(false, "old_state(com.sysator.mi9.OldState).\n"
              + " Expected:\n" + _infoOldState + "\n"
              + " Found:\n" + _existingOldState);
    }
    // Reached only when all seven tables compared equal; the true result is paired with a null
    // message.
    return new l.b_2(true, null);
  }

  /**
   * Does no work of its own beyond passing db to androidx.room.b.c_2.a.
   */
  @Override
  public final void e(final SupportSQLiteDatabase db) {
    androidx.room.b.c_2.a(db);
  }
}
