/*
 * Concrete CartDataBase: it tells SQLite how to create, check and open cart.db, and it builds the
 * single CartDAO. createOpenHelper wraps a RoomOpenHelper delegate whose createAllTables,
 * onValidateSchema and onOpen run as the file is created or opened. createInvalidationTracker
 * names the four tables so CartDAO's LiveData queries re-run after writes. The CREATE TABLE
 * statements and the expected TableInfo must agree column for column with the entity classes, or
 * validation fails.
 */
package com.telravia.appmoda.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CartDataBase_Impl extends CartDataBase {
  // Built on first use; volatile, so a thread that sees it as non-null also sees it fully built.
  private volatile CartDAO _cartDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries schema version 1, matching the @Database version. The two strings after
    // the delegate are the identity and legacy hashes, and RoomOpenHelper compares them with the
    // value stored in room_master_table when an existing file opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // order_id is the AUTOINCREMENT key, so a row whose order_id is null gets a new key and is
        // added rather than replaced. id is ordinary nullable text and may repeat. domain_id,
        // active, stockout and promotion are INTEGER NOT NULL and reject null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cartData` (`order_id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT, `name` TEXT, `domain_id` INTEGER NOT NULL, `code` TEXT, `featured_at` TEXT, `description` TEXT, `composition` TEXT, `price` TEXT, `brand_name` TEXT, `active` INTEGER NOT NULL, `stockout` INTEGER NOT NULL, `company_id` TEXT, `company_name` TEXT, `icon` TEXT, `images` TEXT, `ptype` TEXT, `packs` TEXT, `colors` TEXT, `original_price` TEXT, `promotion` INTEGER NOT NULL, `price_off` TEXT, `scheme_url` TEXT)");
        // Keyed by scheme_url, so each brand holds at most one address row, and CartDAO's REPLACE
        // insert swaps it. billing is a nullable INTEGER, while isMarked is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cartDataAddress` (`id` TEXT, `address` TEXT, `complement` TEXT, `neighborhood` TEXT, `address_number` TEXT, `reference` TEXT, `cep` TEXT, `billing` INTEGER, `recipient` TEXT, `state` TEXT, `city` TEXT, `company_id` TEXT, `tittle` TEXT, `isMarked` INTEGER NOT NULL, `scheme_url` TEXT NOT NULL, PRIMARY KEY(`scheme_url`))");
        // Each freight option gets its own id, so one brand can hold several, each tagged by
        // schemeUrl; valor_frete is a nullable REAL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cartDataFreight` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `descricao` TEXT, `valor_frete` REAL, `prazo` TEXT, `isMarked` INTEGER NOT NULL, `schemeUrl` TEXT)");
        // Notes use the same generated id; scheme_url here is an ordinary column, not a key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cartDataObservation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `scheme_url` TEXT, `observation` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same text passed as the first hash below in the row keyed 42, so a later open
        // can tell whether the file matches this schema; OR REPLACE keeps that row single.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '15dea6c519784653ce9b2eaeba9e6021')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `cartData`");
        _db.execSQL("DROP TABLE IF EXISTS `cartDataAddress`");
        _db.execSQL("DROP TABLE IF EXISTS `cartDataFreight`");
        _db.execSQL("DROP TABLE IF EXISTS `cartDataObservation`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first so that the invalidation tracker, started next, and then the
        // callbacks all work on the open connection. Starting the tracker is what lets LiveData
        // queries learn of writes.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's full-text content-sync triggers before a migration; none of the four
        // tables is a full-text table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty because no full-text triggers need to be recreated after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives a name, type, notNull flag, primary-key position (0 for none) and
        // default. For example, order_id is INTEGER, nullable, at position 1, matching INTEGER
        // PRIMARY KEY AUTOINCREMENT above. The map's size of 23 is the column count.
        final HashMap<String, TableInfo.Column> _columnsCartData = new HashMap<String, TableInfo.Column>(23);
        _columnsCartData.put("order_id", new TableInfo.Column("order_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartData.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartData.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is true here to mirror domain_id INTEGER NOT NULL; changing one without the
        // other fails validation.
        _columnsCartData.put("domain_id", new TableInfo.Column("domain_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartData.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartData.put("featured_at", new TableInfo.Column("featured_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartData.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartData.put("composition", new TableInfo.Column("composition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartData.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartData.put("brand_name", new TableInfo.Column("brand_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartData.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartData.put("stockout", new TableInfo.Column("stockout", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartData.put("company_id", new TableInfo.Column("company_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartData.put("company_name", new TableInfo.Column("company_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartData.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartData.put("images", new TableInfo.Column("images", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartData.put("ptype", new TableInfo.Column("ptype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartData.put("packs", new TableInfo.Column("packs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartData.put("colors", new TableInfo.Column("colors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartData.put("original_price", new TableInfo.Column("original_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartData.put("promotion", new TableInfo.Column("promotion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartData.put("price_off", new TableInfo.Column("price_off", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartData.put("scheme_url", new TableInfo.Column("scheme_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty because the schema declares no foreign keys; the index set below is empty for the
        // same reason.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCartData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCartData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCartData = new TableInfo("cartData", _columnsCartData, _foreignKeysCartData, _indicesCartData);
        final TableInfo _existingCartData = TableInfo.read(_db, "cartData");
        // TableInfo.equals compares the name, columns, foreign keys and indices, so an extra
        // column in the file also counts as a mismatch.
        if (! _infoCartData.equals(_existingCartData)) {
          return new RoomOpenHelper.ValidationResult(false, "cartData(com.telravia.appmoda.rest.models.api.BrandSalesItem).\n"
                  + " Expected:\n" + _infoCartData + "\n"
                  + " Found:\n" + _existingCartData);
        }
        final HashMap<String, TableInfo.Column> _columnsCartDataAddress = new HashMap<String, TableInfo.Column>(15);
        _columnsCartDataAddress.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartDataAddress.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartDataAddress.put("complement", new TableInfo.Column("complement", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartDataAddress.put("neighborhood", new TableInfo.Column("neighborhood", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartDataAddress.put("address_number", new TableInfo.Column("address_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartDataAddress.put("reference", new TableInfo.Column("reference", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartDataAddress.put("cep", new TableInfo.Column("cep", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // billing is an INTEGER that may be null, unlike isMarked below.
        _columnsCartDataAddress.put("billing", new TableInfo.Column("billing", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartDataAddress.put("recipient", new TableInfo.Column("recipient", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartDataAddress.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartDataAddress.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartDataAddress.put("company_id", new TableInfo.Column("company_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartDataAddress.put("tittle", new TableInfo.Column("tittle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartDataAddress.put("isMarked", new TableInfo.Column("isMarked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // scheme_url is both NOT NULL and primary-key position 1, matching PRIMARY
        // KEY(`scheme_url`), so an address with a null scheme_url cannot be stored.
        _columnsCartDataAddress.put("scheme_url", new TableInfo.Column("scheme_url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCartDataAddress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCartDataAddress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCartDataAddress = new TableInfo("cartDataAddress", _columnsCartDataAddress, _foreignKeysCartDataAddress, _indicesCartDataAddress);
        final TableInfo _existingCartDataAddress = TableInfo.read(_db, "cartDataAddress");
        if (! _infoCartDataAddress.equals(_existingCartDataAddress)) {
          return new RoomOpenHelper.ValidationResult(false, "cartDataAddress(com.telravia.appmoda.rest.models.api.Address).\n"
                  + " Expected:\n" + _infoCartDataAddress + "\n"
                  + " Found:\n" + _existingCartDataAddress);
        }
        final HashMap<String, TableInfo.Column> _columnsCartDataFreight = new HashMap<String, TableInfo.Column>(6);
        // id is NOT NULL at key position 1, because its CREATE statement declares PRIMARY KEY
        // AUTOINCREMENT NOT NULL.
        _columnsCartDataFreight.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartDataFreight.put("descricao", new TableInfo.Column("descricao", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // REAL gives the freight value a floating-point column that may hold null.
        _columnsCartDataFreight.put("valor_frete", new TableInfo.Column("valor_frete", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartDataFreight.put("prazo", new TableInfo.Column("prazo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartDataFreight.put("isMarked", new TableInfo.Column("isMarked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartDataFreight.put("schemeUrl", new TableInfo.Column("schemeUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCartDataFreight = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCartDataFreight = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCartDataFreight = new TableInfo("cartDataFreight", _columnsCartDataFreight, _foreignKeysCartDataFreight, _indicesCartDataFreight);
        final TableInfo _existingCartDataFreight = TableInfo.read(_db, "cartDataFreight");
        if (! _infoCartDataFreight.equals(_existingCartDataFreight)) {
          return new RoomOpenHelper.ValidationResult(false, "cartDataFreight(com.telravia.appmoda.rest.models.api.Freight).\n"
                  + " Expected:\n" + _infoCartDataFreight + "\n"
                  + " Found:\n" + _existingCartDataFreight);
        }
        final HashMap<String, TableInfo.Column> _columnsCartDataObservation = new HashMap<String, TableInfo.Column>(3);
        // Same id rule as the freight table; scheme_url and observation may both be null.
        _columnsCartDataObservation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartDataObservation.put("scheme_url", new TableInfo.Column("scheme_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartDataObservation.put("observation", new TableInfo.Column("observation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCartDataObservation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCartDataObservation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCartDataObservation = new TableInfo("cartDataObservation", _columnsCartDataObservation, _foreignKeysCartDataObservation, _indicesCartDataObservation);
        final TableInfo _existingCartDataObservation = TableInfo.read(_db, "cartDataObservation");
        if (! _infoCartDataObservation.equals(_existingCartDataObservation)) {
          return new RoomOpenHelper.ValidationResult(false, "cartDataObservation(com.telravia.appmoda.rest.models.api.Observation).\n"
                  + " Expected:\n" + _infoCartDataObservation + "\n"
                  + " Found:\n" + _existingCartDataObservation);
        }
        // Reached only when all four tables match their expected shapes.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "15dea6c519784653ce9b2eaeba9e6021", "2f938066febf878d6f7e4832f79f5861");
    // The file name comes from the configuration, which CartDataBase's builder set to cart.db; the
    // callback above drives create, validate and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Uses the SQLite open-helper factory the configuration carries, so opening the file is left
    // to that helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cartData","cartDataAddress","cartDataFreight","cartDataObservation");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since CartDataBase's builder does not allow main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so a failure part-way rolls every delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `cartData`");
      _db.execSQL("DELETE FROM `cartDataAddress`");
      _db.execSQL("DELETE FROM `cartDataFreight`");
      _db.execSQL("DELETE FROM `cartDataObservation`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even after an error. The full WAL checkpoint then writes the log into
      // the main file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so the file is shrunk only when no outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CartDAO cartDataDao() {
    if (_cartDAO != null) {
      return _cartDAO;
    } else {
      synchronized(this) {
        if(_cartDAO == null) {
          _cartDAO = new CartDAO_Impl(this);
        }
        return _cartDAO;
      }
    }
  }
}
