/*
 * Tests the cart database through CartManager, the way the cart screen clears one brand's freight
 * and logout wipes everything. Writes go to a DbWorkerThread, and reads come back as Room LiveData
 * computed on another thread. Each test posts its writes, calls drain so the worker has run them,
 * and only then reads through value. setUp wipes the database first so every test starts from
 * empty tables.
 */
package com.telravia.appmoda.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.telravia.appmoda.rest.models.api.BrandSalesItem;
import com.telravia.appmoda.rest.models.api.Freight;
import com.telravia.appmoda.rest.models.api.Packs;
import com.telravia.appmoda.room.CartDAO;
import com.telravia.appmoda.room.CartDataBase;
import com.telravia.appmoda.room.DbWorkerThread;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The cart database as the cart screen (freight) and logout (BaseActivity) use it. */
@RunWith(RobolectricTestRunner.class)
public class CartManagerTest {

    /**
     * Worker that runs the posted database tasks; drain relies on it running them in the order
     * they were posted.
     */
    private DbWorkerThread thread;
    private CartDataBase db;
    private CartDAO dao;

    @Before
    public void setUp() throws Exception {
        thread = new DbWorkerThread("dbWorkerThread");
        thread.start();
        db = CartDataBase.getInstance(RuntimeEnvironment.getApplication());
        dao = db.cartDataDao();
        // A manager with an empty scheme url is the logout path: deleteDataBase clears every
        // brand, as the second half of the test shows. Draining here makes the wipe finish before
        // the test queues its own writes.
        new CartManager(db, thread, "").deleteDataBase();
        drain();
    }

    @After
    public void tearDown() {
        // Stops the worker started in setUp, so each test has its own thread.
        thread.quit();
    }

    @Test
    public void freightOfOneBrandAndLogoutClearTheirRows() throws Exception {
        CartManager brandA = new CartManager(db, thread, "brand-a");
        // One product with quantity 1 under brand-a, used later to check that logout leaves zero
        // products for that brand.
        brandA.insertProductDataInDataBase(product("p1", 1));
        // Freights for two brands are inserted straight through the DAO on the worker, so they are
        // queued ahead of the delete posted next.
        thread.postTask(() -> { dao.insertFreight(freight("brand-a")); dao.insertFreight(freight("brand-b")); });
        // Deletes only the freight of this manager's scheme url; the asserts below expect
        // brand-b's freight to survive.
        brandA.deleteFreightInDatabase();
        drain();
        assertTrue(value(dao.getFreights("brand-a")).isEmpty());
        assertEquals(1, value(dao.getFreights("brand-b")).size());

        // Logout wipe: the asserts expect no products, no brands and no freight of any brand
        // afterwards.
        new CartManager(db, thread, "").deleteDataBase();
        drain();
        // The cast unboxes the LiveData<Integer> value so the int overload of assertEquals is
        // used.
        assertEquals(0, (int) value(dao.getNumberOfProducts("brand-a")));
        assertTrue(value(dao.getAllBrandsOnCart()).isEmpty());
        assertTrue(value(dao.getFreights("brand-b")).isEmpty());
    }

    /**
     * Builds a product with ptype "3" and one pack holding the given quantity; other fields keep
     * their defaults.
     */
    private static BrandSalesItem product(String id, int qty) {
        Packs pack = new Packs();
        pack.setQty(qty);
        BrandSalesItem item = new BrandSalesItem();
        item.setId(id);
        item.setPtype("3");
        item.setPacks(Collections.singletonList(pack));
        return item;
    }

    private static Freight freight(String schemeUrl) {
        Freight freight = new Freight();
        freight.setSchemeUrl(schemeUrl);
        return freight;
    }

    /**
     * Posts a countdown behind every task already queued and waits for it, failing the test if the
     * worker takes more than 5 seconds.
     */
    private void drain() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        thread.postTask(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    /** The first value Room's LiveData computes (on its own thread) and posts to the main looper. */
    @SuppressWarnings("unchecked")
    private static <T> T value(LiveData<T> liveData) throws InterruptedException {
        // One-slot array so the lambda can store the value while capturing only an effectively
        // final local.
        Object[] box = new Object[1];
        CountDownLatch set = new CountDownLatch(1);
        Observer<T> observer = v -> { box[0] = v; set.countDown(); };
        // observeForever needs no lifecycle owner, so the observer is active at once.
        liveData.observeForever(observer);
        // Polls at most 500 times with 10 ms sleeps, about 5 seconds, idling the main looper each
        // time so the value posted there gets delivered.
        for (int i = 0; i < 500 && set.getCount() > 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Removing the observer keeps later database changes from overwriting the box; the
        // following assert fails if no value arrived in time.
        liveData.removeObserver(observer);
        assertEquals(0, set.getCount());
        return (T) box[0];
    }
}
