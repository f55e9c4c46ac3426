/*
 * Declares the cart database over four entity tables at schema version 1, registers
 * DataTypeConverter for Room's column conversions, and hands out one shared instance. Callers
 * reach CartDAO through cartDataDao() on that instance.
 */
package com.telravia.appmoda.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.telravia.appmoda.rest.models.api.Address
import com.telravia.appmoda.rest.models.api.BrandSalesItem
import com.telravia.appmoda.rest.models.api.Freight
import com.telravia.appmoda.rest.models.api.Observation
import com.telravia.appmoda.util.DataTypeConverter

@Database(entities = [BrandSalesItem::class, Address::class, Freight::class, Observation::class], version = 1)
@TypeConverters(DataTypeConverter::class)
abstract class CartDataBase : RoomDatabase() {

    abstract fun cartDataDao(): CartDAO

    companion object {
        @Volatile
        private var INSTANCE: CartDataBase? = null

        @JvmStatic
        fun getInstance(context: Context): CartDataBase? {
            // The null check is repeated under the lock because two threads may both see null.
            // @Volatile makes the built instance visible to every thread. applicationContext keeps
            // the database from holding on to an Activity.
            if (INSTANCE == null) {
                synchronized(CartDataBase::class) {
                    if (INSTANCE == null) {
                        // The builder sets no migrations or main-thread allowance, so a schema
                        // change needs a new version and migration, and queries must stay off the
                        // main thread.
                        INSTANCE = Room.databaseBuilder(context.applicationContext, CartDataBase::class.java, "cart.db").build()
                    }
                }
            }
            return INSTANCE
        }
    }
}
