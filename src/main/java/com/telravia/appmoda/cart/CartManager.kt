/*
 * Wraps the Room DAO for one brand's cart, tagging products with schemeUrl and scoping brand
 * deletes by it. getCartItem returns the DAO's LiveData directly, while the other methods post
 * their work to DbWorkerThread.
 */
package com.telravia.appmoda.cart

import androidx.lifecycle.LiveData
import com.telravia.appmoda.rest.models.api.Address
import com.telravia.appmoda.rest.models.api.BrandSalesItem
import com.telravia.appmoda.rest.models.api.Freight
import com.telravia.appmoda.rest.models.api.Observation
import com.telravia.appmoda.room.CartDataBase
import com.telravia.appmoda.room.DbWorkerThread

/** The cart of one brand (schemeUrl): every write runs on the worker thread, in call order. */
class CartManager(private val dataBase: CartDataBase, private val dbWorkerThread: DbWorkerThread, private val schemeUrl: String) {

    private val dao = dataBase.cartDataDao()

    /**
     * Room runs LiveData queries off the main thread itself, so this read is not posted.
     */
    fun getCartItem(id: String): LiveData<BrandSalesItem> = dao.getCartItem(id)

    /** Stores the product under this brand, replacing its earlier row (rows are keyed by order_id, not id). */
    fun insertProductDataInDataBase(item: BrandSalesItem) {
        // Set on the caller's thread before posting, so the stored row carries this brand.
        item.schemeUrl = schemeUrl
        dbWorkerThread.postTask(Runnable {
            // The transaction makes the delete and the insert one unit, so observers of the row
            // are not notified between them.
            dataBase.runInTransaction {
                dao.removeItem(item.id)
                dao.insert(item)
            }
        })
    }

    fun removeProductDataInDataBase(id: String) = dbWorkerThread.postTask(Runnable { dao.removeItem(id) })

    fun removeBrandDataInDataBase() = dbWorkerThread.postTask(Runnable { dao.removeBrand(schemeUrl) })

    /**
     * Each freight is inserted on its own, outside a transaction.
     */
    fun insertFreightsInDatabase(freights: List<Freight>) = dbWorkerThread.postTask(Runnable { freights.forEach { dao.insertFreight(it) } })

    fun insertAddressInDataBase(address: Address) = dbWorkerThread.postTask(Runnable { dao.insertAddress(address) })

    fun insertObservationInDataBase(observation: Observation) = dbWorkerThread.postTask(Runnable { dao.insertObservation(observation) })

    fun deleteFreightInDatabase() = dbWorkerThread.postTask(Runnable { dao.deleteFreights(schemeUrl) })

    fun deleteAddressInDataBase() = dbWorkerThread.postTask(Runnable { dao.deleteAddress(schemeUrl) })

    fun deleteObservationInDataBase() = dbWorkerThread.postTask(Runnable { dao.deleteObservation(schemeUrl) })

    /** Empties every cart table, of all brands (logout). */
    fun deleteDataBase() = dbWorkerThread.postTask(Runnable {
        dao.deleteAll()
        dao.deleteAllAddress()
        dao.deleteAllFreights()
        dao.deleteAllObservations()
    })
}
