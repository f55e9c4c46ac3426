/*
 * Room DAO for the local cart. Products live in cartData, and each brand also has an address,
 * freight options and notes, all filtered by the brand's scheme URL. Inserts and deletes block, so
 * they must run off the main thread. The LiveData reads run in the background and re-emit whenever
 * their table changes. On a primary-key clash an insert replaces the old row.
 */
package com.telravia.appmoda.room;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.telravia.appmoda.rest.models.api.Address;
import com.telravia.appmoda.rest.models.api.BrandSalesItem;
import com.telravia.appmoda.rest.models.api.Freight;
import com.telravia.appmoda.rest.models.api.Observation;
import com.telravia.appmoda.room.model.BrandsOnCart;

import java.util.List;

@Dao
public interface CartDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BrandSalesItem item);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAddress(Address address);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFreight(Freight freight);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertObservation(Observation observation);

    /**
     * id is not cartData's key (order_id is), so this deletes every row that carries this product
     * id.
     */
    @Query("DELETE from cartData WHERE id == :id")
    void removeItem(String id);

    /**
     * Removes only the product rows; the brand's address, freights and note each need their own
     * delete.
     */
    @Query("DELETE from cartData WHERE scheme_url == :brandId")
    void removeBrand(String brandId);

    @Query("DELETE from cartDataAddress where scheme_url == :brandId")
    void deleteAddress(String brandId);

    /**
     * SQLite matches table names regardless of case, so cartdatafreight names the cartDataFreight
     * table.
     */
    @Query("DELETE FROM cartdatafreight where schemeUrl == :schemeUrl")
    void deleteFreights(String schemeUrl);

    @Query("DELETE FROM cartDataObservation where scheme_url == :schemeUrl")
    void deleteObservation(String schemeUrl);

    @Query("DELETE from cartData")
    void deleteAll();

    @Query("DELETE from cartDataAddress")
    void deleteAllAddress();

    @Query("DELETE from cartDataFreight")
    void deleteAllFreights();

    @Query("DELETE from cartDataObservation")
    void deleteAllObservations();

    @Query("SELECT * from cartData")
    LiveData<List<BrandSalesItem>> getAll();

    /**
     * order_id only grows, so products come back in the order their rows were created.
     */
    @Query("SELECT * from cartData WHERE scheme_url == :storeUrl ORDER BY order_id")
    LiveData<List<BrandSalesItem>> getBrandList(String storeUrl);

    /**
     * Emits null when no row matches, and only the first row when several share the id.
     */
    @Query("SELECT * from cartData WHERE id == :id")
    LiveData<BrandSalesItem> getCartItem(String id);

    /**
     * COUNT(id) counts every row whose id is not null, so two rows for one product count as 2.
     */
    @Query("SELECT COUNT(id) FROM cartData WHERE scheme_url = :schemeUrl")
    LiveData<Integer> getNumberOfProducts(String schemeUrl);

    /**
     * Blocking twin of the query above for callers that need the number at once; it must run off
     * the main thread.
     */
    @Query("SELECT COUNT(id) FROM cartData WHERE scheme_url = :schemeUrl")
    int getNumberOfProductsInst(String schemeUrl);

    /**
     * One row per brand with its distinct product ids; for example, ids A, A and B under one
     * scheme_url give a count of 2.
     */
    @Query("SELECT COUNT(DISTINCT id) as count, scheme_url FROM cartData GROUP BY scheme_url")
    LiveData<List<BrandsOnCart>> getAllBrandsOnCart();

    @Query("SELECT * from cartDataAddress where scheme_url == :storeUrl")
    LiveData<Address> getAddress(String storeUrl);

    @Query("SELECT * FROM cartDataFreight where schemeUrl == :schemeUrl")
    LiveData<List<Freight>> getFreights(String schemeUrl);

    /**
     * If several notes share the scheme_url, this emits only the first; if there are none, it
     * emits null.
     */
    @Query("SELECT * FROM cartDataObservation where scheme_url == :schemeUrl")
    LiveData<Observation> getObservation(String schemeUrl);
}
