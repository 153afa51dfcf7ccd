/*
 * Creates, drops and checks a SQLite schema of seven tables, working only through the database
 * object each hook receives and the one databaseImpl reference. createAllTables creates every
 * table and index and writes one row into room_master_table. dropAllTables drops the seven tables.
 * onOpen stores the opened database on databaseImpl and passes it to each of its callbacks.
 * onValidateSchema rebuilds the expected layout of each table and compares it with what
 * TableInfo.read reads from the live database. The columns, nullability, keys and indexes written
 * in createAllTables' SQL are repeated by hand in onValidateSchema, so both must change together
 * or it reports a mismatch on a database createAllTables has just built.
 */
package com.melvolor.karta.gps;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Extends RoomOpenHelper.Delegate and overrides its hooks; none of them keeps any state of its own
 * beyond the databaseImpl reference.
 */
final class RoomOpenDelegate extends RoomOpenHelper.Delegate {

  /**
   * Shared by the hooks: onOpen hands it the opened database, and onCreate, dropAllTables and
   * onOpen all walk its callbacks.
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
   * Walks the callbacks only when they are non-null; an empty list makes the loop run zero times.
   */
  @Override
  public final void onCreate(final SupportSQLiteDatabase db) {
    // Null guard: without it a null list would throw a NullPointerException on size().
    if (databaseImpl.callbacks() != null) {
      final int _size = databaseImpl.callbacks().size();
      for (int _i = 0; _i < _size; _i++) {
        databaseImpl.callbacks().get(_i).onCreate(db);
      }
    }
  }

  /**
   * Removes all seven tables, then tells each callback of the destructive migration.
   */
  @Override
  public final void dropAllTables(final SupportSQLiteDatabase db) {
    // IF EXISTS lets this run on a database where some or none of the tables were ever created,
    // without failing partway through the list. room_master_table is not dropped by this method,
    // so the row createAllTables wrote stays in place.
    db.execSQL("DROP TABLE IF EXISTS `channel_setting`");
    db.execSQL("DROP TABLE IF EXISTS `conversions`");
    db.execSQL("DROP TABLE IF EXISTS `products`");
    db.execSQL("DROP TABLE IF EXISTS `result`");
    db.execSQL("DROP TABLE IF EXISTS `model`");
    db.execSQL("DROP TABLE IF EXISTS `more_info`");
    db.execSQL("DROP TABLE IF EXISTS `old_state`");
    // Same null guard as in onCreate: nothing is called when the list is absent.
    if (databaseImpl.callbacks() != null) {
      final int _size = databaseImpl.callbacks().size();
      for (int _i = 0; _i < _size; _i++) {
        databaseImpl.callbacks().get(_i).onDestructiveMigration(db);
      }
    }
  }

  /**
   * Builds the full schema. Each table is created before its own indexes, because SQLite rejects
   * CREATE INDEX on a table that does not exist yet. IF NOT EXISTS on every statement means a
   * second run leaves existing tables and indexes as they are instead of failing.
   */
  @Override
  public final void createAllTables(final SupportSQLiteDatabase db) {
    // abandon is the only AUTOINCREMENT primary key. camera_tilt, connection_suspended_cause,
    // country_crossing, delete and detour_data are the only nullable columns, which is why onValidateSchema marks
    // exactly those five with false.
    db.execSQL("CREATE TABLE IF NOT EXISTS `channel_setting` (`abandon` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `absent` INTEGER NOT NULL, `applying_punctuation_normalization` INTEGER NOT NULL, `area_id` REAL NOT NULL, `background_texture` REAL NOT NULL, `banner_container` TEXT NOT NULL, `camera_tilt` REAL, `connection_suspended_cause` REAL, `country_crossing` REAL, `delete` REAL, `detour_data` REAL, `accept` TEXT NOT NULL)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_channel_setting_abandon` ON `channel_setting` (`abandon`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_channel_setting_applying_punctuation_normalization` ON `channel_setting` (`applying_punctuation_normalization`)");
    // Uniqueness applies to the three columns together. Rows (1, 2.0, 3.0) and (1, 2.0, 4.0) can
    // coexist, but inserting a second (1, 2.0, 3.0) fails.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_channel_setting_applying_punctuation_normalization_area_id_background_texture` ON `channel_setting` (`applying_punctuation_normalization`, `area_id`, `background_texture`)");
    // Every column here is NOT NULL, so onValidateSchema marks all seventeen with true.
    db.execSQL("CREATE TABLE IF NOT EXISTS `conversions` (`abandon` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `favourite_point` TEXT NOT NULL, `coming` TEXT NOT NULL, `lane_info` TEXT NOT NULL, `focus` TEXT NOT NULL, `loading_items_failed` TEXT NOT NULL, `last_routing_state` TEXT NOT NULL, `accept_suggestion` TEXT NOT NULL, `background_city_shadows` TEXT NOT NULL, `nav_monitor_tilt` TEXT NOT NULL, `coming_back` INTEGER NOT NULL, `err_none` TEXT NOT NULL, `estimated_delay` INTEGER NOT NULL, `export` INTEGER NOT NULL, `abbreviation` INTEGER NOT NULL, `accept` TEXT NOT NULL, `named_category_top_margin` TEXT NOT NULL)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_conversions_abandon` ON `conversions` (`abandon`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_conversions_accept` ON `conversions` (`accept`)");
    db.execSQL("CREATE TABLE IF NOT EXISTS `products` (`abandon` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `behavior` INTEGER NOT NULL, `abbreviation` INTEGER NOT NULL, `accept` TEXT NOT NULL, `concrete_loader` INTEGER NOT NULL)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_products_abandon` ON `products` (`abandon`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_products_accept` ON `products` (`accept`)");
    // result gets no CREATE INDEX statement, which matches the empty index set onValidateSchema expects for it.
    db.execSQL("CREATE TABLE IF NOT EXISTS `result` (`abandon` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `abbreviation` INTEGER NOT NULL, `activation` INTEGER NOT NULL, `accept` TEXT NOT NULL)");
    // address, bindings_already_cleared, cars_in_traffic, highway and maximized_subject are the
    // nullable columns here; onValidateSchema gives exactly those five false.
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
    // INSERT OR REPLACE on a fixed id keeps exactly one row with that id. Running createAllTables again
    // overwrites the stored hash instead of failing on the primary key or adding a second row.
    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9efdbe38919fb1efe3688e8bdd549411')");
  }

  /**
   * Runs with the opened database in three steps: the database is set, then the invalidation
   * tracker is started on it, then each callback receives db in list order.
   */
  @Override
  public final void onOpen(final SupportSQLiteDatabase db) {
    // Assigned before the two calls below, so anything they reach through the database already
    // sees this db.
    databaseImpl.setDatabase(db);
    databaseImpl.initInvalidationTracker(db);
    // Each entry is cast to RoomDatabase.Callback and called, so an entry of any other type
    // throws ClassCastException here.
    if (databaseImpl.callbacks() != null) {
      final int _size = databaseImpl.callbacks().size();
      for (int _i = 0; _i < _size; _i++) {
        ((RoomDatabase.Callback)databaseImpl.callbacks().get(_i)).onOpen(db);
      }
    }
  }

  // Compares the expected schema of each table with the one found in the database.
  @Override
  public final RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
    // Capacity 12 matches the twelve columns put below. Each entry's third argument is true
    // exactly for columns declared NOT NULL in createAllTables. The fourth is 1 only for abandon, the PRIMARY
    // KEY column, and 0 for all others.
    final HashMap<String, TableInfo.Column> _columnsChannelSetting = new HashMap<>(12);
    _columnsChannelSetting.put("abandon", new TableInfo.Column("abandon", "INTEGER", true, 1, null, 1));
    _columnsChannelSetting.put("absent", new TableInfo.Column("absent", "INTEGER", true, 0, null, 1));
    _columnsChannelSetting.put("applying_punctuation_normalization", new TableInfo.Column("applying_punctuation_normalization", "INTEGER", true, 0, null, 1));
    _columnsChannelSetting.put("area_id", new TableInfo.Column("area_id", "REAL", true, 0, null, 1));
    _columnsChannelSetting.put("background_texture", new TableInfo.Column("background_texture", "REAL", true, 0, null, 1));
    _columnsChannelSetting.put("banner_container", new TableInfo.Column("banner_container", "TEXT", true, 0, null, 1));
    _columnsChannelSetting.put("camera_tilt", new TableInfo.Column("camera_tilt", "REAL", false, 0, null, 1));
    _columnsChannelSetting.put("connection_suspended_cause", new TableInfo.Column("connection_suspended_cause", "REAL", false, 0, null, 1));
    _columnsChannelSetting.put("country_crossing", new TableInfo.Column("country_crossing", "REAL", false, 0, null, 1));
    _columnsChannelSetting.put("delete", new TableInfo.Column("delete", "REAL", false, 0, null, 1));
    _columnsChannelSetting.put("detour_data", new TableInfo.Column("detour_data", "REAL", false, 0, null, 1));
    _columnsChannelSetting.put("accept", new TableInfo.Column("accept", "TEXT", true, 0, null, 1));
    // No table in createAllTables declares REFERENCES, so every foreign-key set in this method is empty.
    final HashSet<TableInfo.ForeignKey> _foreignKeysChannelSetting = new HashSet<>(0);
    final HashSet<TableInfo.Index> _indicesChannelSetting = new HashSet<>(3);
    // The boolean is false for plain indexes and true for those createAllTables creates with CREATE UNIQUE
    // INDEX. Each column list follows the column order in createAllTables' index definitions.
    _indicesChannelSetting.add(new TableInfo.Index("index_channel_setting_abandon", false, Arrays.asList("abandon")));
    _indicesChannelSetting.add(new TableInfo.Index("index_channel_setting_applying_punctuation_normalization", false, Arrays.asList("applying_punctuation_normalization")));
    _indicesChannelSetting.add(new TableInfo.Index("index_channel_setting_applying_punctuation_normalization_area_id_background_texture", true, Arrays.asList("applying_punctuation_normalization", "area_id", "background_texture")));
    final TableInfo _infoChannelSetting = new TableInfo("channel_setting", _columnsChannelSetting, _foreignKeysChannelSetting, _indicesChannelSetting);
    // The expected value built above is compared with TableInfo.read's result for the same table name using
    // equals.
    final TableInfo _existingChannelSetting = TableInfo.read(db, "channel_setting");
    // A mismatch returns at once, so the tables after this one are never checked. The message
    // concatenates the table name with the expected and found values.
    if (!_infoChannelSetting.equals(_existingChannelSetting)) {
      return new RoomOpenHelper.ValidationResult(false, "channel_setting(com.sysator.mi9.ChannelSetting).\n"
              + " Expected:\n" + _infoChannelSetting + "\n"
              + " Found:\n" + _existingChannelSetting);
    }
    // The same steps are repeated for conversions: seventeen NOT NULL columns and two non-unique
    // indexes, on abandon and on accept.
    final HashMap<String, TableInfo.Column> _columnsConversions = new HashMap<>(17);
    _columnsConversions.put("abandon", new TableInfo.Column("abandon", "INTEGER", true, 1, null, 1));
    _columnsConversions.put("favourite_point", new TableInfo.Column("favourite_point", "TEXT", true, 0, null, 1));
    _columnsConversions.put("coming", new TableInfo.Column("coming", "TEXT", true, 0, null, 1));
    _columnsConversions.put("lane_info", new TableInfo.Column("lane_info", "TEXT", true, 0, null, 1));
    _columnsConversions.put("focus", new TableInfo.Column("focus", "TEXT", true, 0, null, 1));
    _columnsConversions.put("loading_items_failed", new TableInfo.Column("loading_items_failed", "TEXT", true, 0, null, 1));
    _columnsConversions.put("last_routing_state", new TableInfo.Column("last_routing_state", "TEXT", true, 0, null, 1));
    _columnsConversions.put("accept_suggestion", new TableInfo.Column("accept_suggestion", "TEXT", true, 0, null, 1));
    _columnsConversions.put("background_city_shadows", new TableInfo.Column("background_city_shadows", "TEXT", true, 0, null, 1));
    _columnsConversions.put("nav_monitor_tilt", new TableInfo.Column("nav_monitor_tilt", "TEXT", true, 0, null, 1));
    _columnsConversions.put("coming_back", new TableInfo.Column("coming_back", "INTEGER", true, 0, null, 1));
    _columnsConversions.put("err_none", new TableInfo.Column("err_none", "TEXT", true, 0, null, 1));
    _columnsConversions.put("estimated_delay", new TableInfo.Column("estimated_delay", "INTEGER", true, 0, null, 1));
    _columnsConversions.put("export", new TableInfo.Column("export", "INTEGER", true, 0, null, 1));
    _columnsConversions.put("abbreviation", new TableInfo.Column("abbreviation", "INTEGER", true, 0, null, 1));
    _columnsConversions.put("accept", new TableInfo.Column("accept", "TEXT", true, 0, null, 1));
    _columnsConversions.put("named_category_top_margin", new TableInfo.Column("named_category_top_margin", "TEXT", true, 0, null, 1));
    final HashSet<TableInfo.ForeignKey> _foreignKeysConversions = new HashSet<>(0);
    final HashSet<TableInfo.Index> _indicesConversions = new HashSet<>(2);
    _indicesConversions.add(new TableInfo.Index("index_conversions_abandon", false, Arrays.asList("abandon")));
    _indicesConversions.add(new TableInfo.Index("index_conversions_accept", false, Arrays.asList("accept")));
    final TableInfo _infoConversions = new TableInfo("conversions", _columnsConversions, _foreignKeysConversions, _indicesConversions);
    final TableInfo _existingConversions = TableInfo.read(db, "conversions");
    if (!_infoConversions.equals(_existingConversions)) {
      return new RoomOpenHelper.ValidationResult(false, "conversions(com.sysator.mi9.Conversions).\n"
              + " Expected:\n" + _infoConversions + "\n"
              + " Found:\n" + _existingConversions);
    }
    // products has five columns, all NOT NULL, and is indexed on abandon and accept like
    // conversions.
    final HashMap<String, TableInfo.Column> _columnsProducts = new HashMap<>(5);
    _columnsProducts.put("abandon", new TableInfo.Column("abandon", "INTEGER", true, 1, null, 1));
    _columnsProducts.put("behavior", new TableInfo.Column("behavior", "INTEGER", true, 0, null, 1));
    _columnsProducts.put("abbreviation", new TableInfo.Column("abbreviation", "INTEGER", true, 0, null, 1));
    _columnsProducts.put("accept", new TableInfo.Column("accept", "TEXT", true, 0, null, 1));
    _columnsProducts.put("concrete_loader", new TableInfo.Column("concrete_loader", "INTEGER", true, 0, null, 1));
    final HashSet<TableInfo.ForeignKey> _foreignKeysProducts = new HashSet<>(0);
    final HashSet<TableInfo.Index> _indicesProducts = new HashSet<>(2);
    _indicesProducts.add(new TableInfo.Index("index_products_abandon", false, Arrays.asList("abandon")));
    _indicesProducts.add(new TableInfo.Index("index_products_accept", false, Arrays.asList("accept")));
    final TableInfo _infoProducts = new TableInfo("products", _columnsProducts, _foreignKeysProducts, _indicesProducts);
    final TableInfo _existingProducts = TableInfo.read(db, "products");
    if (!_infoProducts.equals(_existingProducts)) {
      return new RoomOpenHelper.ValidationResult(false, "products(com.sysator.mi9.Products).\n"
              + " Expected:\n" + _infoProducts + "\n"
              + " Found:\n" + _existingProducts);
    }
    // result has four NOT NULL columns and, below, an empty index set.
    final HashMap<String, TableInfo.Column> _columnsResult = new HashMap<>(4);
    _columnsResult.put("abandon", new TableInfo.Column("abandon", "INTEGER", true, 1, null, 1));
    _columnsResult.put("abbreviation", new TableInfo.Column("abbreviation", "INTEGER", true, 0, null, 1));
    _columnsResult.put("activation", new TableInfo.Column("activation", "INTEGER", true, 0, null, 1));
    _columnsResult.put("accept", new TableInfo.Column("accept", "TEXT", true, 0, null, 1));
    final HashSet<TableInfo.ForeignKey> _foreignKeysResult = new HashSet<>(0);
    final HashSet<TableInfo.Index> _indicesResult = new HashSet<>(0);
    final TableInfo _infoResult = new TableInfo("result", _columnsResult, _foreignKeysResult, _indicesResult);
    final TableInfo _existingResult = TableInfo.read(db, "result");
    if (!_infoResult.equals(_existingResult)) {
      return new RoomOpenHelper.ValidationResult(false, "result(com.sysator.mi9.Result).\n"
              + " Expected:\n" + _infoResult + "\n"
              + " Found:\n" + _existingResult);
    }
    // model has five nullable columns, marked false, and non-unique indexes on abandon and
    // domain_app_android.
    final HashMap<String, TableInfo.Column> _columnsModel = new HashMap<>(12);
    _columnsModel.put("abandon", new TableInfo.Column("abandon", "INTEGER", true, 1, null, 1));
    _columnsModel.put("abbreviation", new TableInfo.Column("abbreviation", "INTEGER", true, 0, null, 1));
    _columnsModel.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
    _columnsModel.put("bindings_already_cleared", new TableInfo.Column("bindings_already_cleared", "TEXT", false, 0, null, 1));
    _columnsModel.put("cars_in_traffic", new TableInfo.Column("cars_in_traffic", "INTEGER", false, 0, null, 1));
    _columnsModel.put("dashboard_presenter", new TableInfo.Column("dashboard_presenter", "TEXT", true, 0, null, 1));
    _columnsModel.put("highway", new TableInfo.Column("highway", "INTEGER", false, 0, null, 1));
    _columnsModel.put("map_colors_setting", new TableInfo.Column("map_colors_setting", "INTEGER", true, 0, null, 1));
    _columnsModel.put("domain_app_android", new TableInfo.Column("domain_app_android", "INTEGER", true, 0, null, 1));
    _columnsModel.put("maximized_subject", new TableInfo.Column("maximized_subject", "TEXT", false, 0, null, 1));
    _columnsModel.put("failed_offers", new TableInfo.Column("failed_offers", "INTEGER", true, 0, null, 1));
    _columnsModel.put("accept", new TableInfo.Column("accept", "TEXT", true, 0, null, 1));
    final HashSet<TableInfo.ForeignKey> _foreignKeysModel = new HashSet<>(0);
    final HashSet<TableInfo.Index> _indicesModel = new HashSet<>(2);
    _indicesModel.add(new TableInfo.Index("index_model_abandon", false, Arrays.asList("abandon")));
    _indicesModel.add(new TableInfo.Index("index_model_domain_app_android", false, Arrays.asList("domain_app_android")));
    final TableInfo _infoModel = new TableInfo("model", _columnsModel, _foreignKeysModel, _indicesModel);
    final TableInfo _existingModel = TableInfo.read(db, "model");
    if (!_infoModel.equals(_existingModel)) {
      return new RoomOpenHelper.ValidationResult(false, "model(com.sysator.mi9.Model).\n"
              + " Expected:\n" + _infoModel + "\n"
              + " Found:\n" + _existingModel);
    }
    // more_info has seven nullable columns; its index on absent is the only single-column index in
    // this method built with true.
    final HashMap<String, TableInfo.Column> _columnsMoreInfo = new HashMap<>(11);
    _columnsMoreInfo.put("abandon", new TableInfo.Column("abandon", "INTEGER", true, 1, null, 1));
    _columnsMoreInfo.put("absent", new TableInfo.Column("absent", "INTEGER", true, 0, null, 1));
    _columnsMoreInfo.put("adding", new TableInfo.Column("adding", "TEXT", false, 0, null, 1));
    _columnsMoreInfo.put("address_house_number", new TableInfo.Column("address_house_number", "INTEGER", false, 0, null, 1));
    _columnsMoreInfo.put("alternative_number", new TableInfo.Column("alternative_number", "INTEGER", true, 0, null, 1));
    _columnsMoreInfo.put("browser", new TableInfo.Column("browser", "TEXT", false, 0, null, 1));
    _columnsMoreInfo.put("collapsed_overlay", new TableInfo.Column("collapsed_overlay", "INTEGER", false, 0, null, 1));
    _columnsMoreInfo.put("collapsing", new TableInfo.Column("collapsing", "TEXT", false, 0, null, 1));
    _columnsMoreInfo.put("exit_number", new TableInfo.Column("exit_number", "TEXT", false, 0, null, 1));
    _columnsMoreInfo.put("exit_number_container", new TableInfo.Column("exit_number_container", "TEXT", false, 0, null, 1));
    _columnsMoreInfo.put("accept", new TableInfo.Column("accept", "TEXT", true, 0, null, 1));
    final HashSet<TableInfo.ForeignKey> _foreignKeysMoreInfo = new HashSet<>(0);
    final HashSet<TableInfo.Index> _indicesMoreInfo = new HashSet<>(2);
    _indicesMoreInfo.add(new TableInfo.Index("index_more_info_abandon", false, Arrays.asList("abandon")));
    // true here mirrors CREATE UNIQUE INDEX index_more_info_absent in createAllTables. Changing it in only one
    // of the two places makes the more_info comparison fail.
    _indicesMoreInfo.add(new TableInfo.Index("index_more_info_absent", true, Arrays.asList("absent")));
    final TableInfo _infoMoreInfo = new TableInfo("more_info", _columnsMoreInfo, _foreignKeysMoreInfo, _indicesMoreInfo);
    final TableInfo _existingMoreInfo = TableInfo.read(db, "more_info");
    if (!_infoMoreInfo.equals(_existingMoreInfo)) {
      return new RoomOpenHelper.ValidationResult(false, "more_info(com.sysator.mi9.MoreInfo).\n"
              + " Expected:\n" + _infoMoreInfo + "\n"
              + " Found:\n" + _existingMoreInfo);
    }
    // old_state is checked last: eleven columns, seven of them nullable, and a single index on
    // abandon.
    final HashMap<String, TableInfo.Column> _columnsOldState = new HashMap<>(11);
    _columnsOldState.put("abandon", new TableInfo.Column("abandon", "INTEGER", true, 1, null, 1));
    _columnsOldState.put("alert", new TableInfo.Column("alert", "TEXT", false, 0, null, 1));
    _columnsOldState.put("abbreviation", new TableInfo.Column("abbreviation", "INTEGER", true, 0, null, 1));
    _columnsOldState.put("accept", new TableInfo.Column("accept", "TEXT", true, 0, null, 1));
    _columnsOldState.put("articles", new TableInfo.Column("articles", "TEXT", false, 0, null, 1));
    _columnsOldState.put("avoid", new TableInfo.Column("avoid", "TEXT", false, 0, null, 1));
    _columnsOldState.put("border_color", new TableInfo.Column("border_color", "INTEGER", false, 0, null, 1));
    _columnsOldState.put("cache_dir_path", new TableInfo.Column("cache_dir_path", "INTEGER", false, 0, null, 1));
    _columnsOldState.put("favourite_point", new TableInfo.Column("favourite_point", "TEXT", true, 0, null, 1));
    _columnsOldState.put("cancelable", new TableInfo.Column("cancelable", "INTEGER", false, 0, null, 1));
    _columnsOldState.put("click_allow", new TableInfo.Column("click_allow", "INTEGER", false, 0, null, 1));
    final HashSet<TableInfo.ForeignKey> _foreignKeysOldState = new HashSet<>(0);
    final HashSet<TableInfo.Index> _indicesOldState = new HashSet<>(1);
    _indicesOldState.add(new TableInfo.Index("index_old_state_abandon", false, Arrays.asList("abandon")));
    final TableInfo _infoOldState = new TableInfo("old_state", _columnsOldState, _foreignKeysOldState, _indicesOldState);
    final TableInfo _existingOldState = TableInfo.read(db, "old_state");
    if (!_infoOldState.equals(_existingOldState)) {
      return new RoomOpenHelper.ValidationResult(false, "old_state(com.sysator.mi9.OldState).\n"
              + " Expected:\n" + _infoOldState + "\n"
              + " Found:\n" + _existingOldState);
    }
    // Reached only when all seven tables compared equal; the true result is paired with a null
    // message.
    return new RoomOpenHelper.ValidationResult(true, null);
  }

  /**
   * Does no work of its own beyond passing db to DBUtil.dropFtsSyncTriggers.
   */
  @Override
  public final void onPreMigrate(final SupportSQLiteDatabase db) {
    DBUtil.dropFtsSyncTriggers(db);
  }
}
