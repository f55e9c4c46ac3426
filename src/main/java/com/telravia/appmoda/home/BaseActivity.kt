/*
 * Abstract base activity that gives subclasses shared navigation, fragment and loading helpers.
 * Subclasses supply the fragment container id through getLayoutId, and every fragment helper
 * targets that view. Logout runs in a fixed order: preferences are cleared, the cart database is
 * wiped through a new worker thread, and then MainActivity starts on a fresh task. The thread is
 * kept in a field so onDestroy can quit it.
 */
package com.telravia.appmoda.home

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Fragment
import android.app.FragmentManager
import android.app.FragmentTransaction
import android.content.ComponentCallbacks2
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.telravia.appmoda.R
import com.telravia.appmoda.cart.CartManager
import com.telravia.appmoda.login.MainActivity
import com.telravia.appmoda.room.CartDataBase
import com.telravia.appmoda.room.DbWorkerThread
import com.telravia.appmoda.util.Preferences
import com.telravia.appmoda.util.Utils

@SuppressLint("Registered")
abstract class BaseActivity : AppCompatActivity() {
    /**
     * Each clearDataBases call creates a new thread and overwrites this reference, so onDestroy
     * only quits the latest one.
     */
    private lateinit var dbWorkerThread: DbWorkerThread
    abstract fun customizeActionBar()
    abstract fun getLayoutId(): Int//pegar o container
    fun startLogOut() {//fazer o logout do usuario
        Preferences.clearAll() //limpa as preferncisas
        clearDataBases()
        startMainActivity()//retorna para a MainActivity
    }
    private fun clearDataBases(){//limpa o banco de dados
        dbWorkerThread = DbWorkerThread("dbWorkerThread")//cria o thread do banco de dados
        dbWorkerThread.start()//executa o thread
        // The !! throws NullPointerException if getInstance returns null, which stops the logout
        // before MainActivity starts.
        val db = CartDataBase.getInstance(this)!!
        val cartManager = CartManager(db, dbWorkerThread, "")
        cartManager.deleteDataBase()
    }
    //para tratar limpeza de memoria
    //encerra a activity nos niveis TRIM_MEMORY_BACKGROUND, TRIM_MEMORY_MODERATE e TRIM_MEMORY_COMPLETE
    @SuppressLint("SyntheticAccessor")
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Lower levels keep the activity open.
        if (level == ComponentCallbacks2.TRIM_MEMORY_BACKGROUND || level == ComponentCallbacks2.TRIM_MEMORY_MODERATE || level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
            finish()
        }
    }
    fun startMainActivity() {//inicia a pagina inicial
        val intent = Intent(this, MainActivity::class.java)
        // Using CLEAR_TASK with NEW_TASK removes every activity of the current task, so Back from
        // MainActivity cannot return to earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()//fecha a activity
    }
    fun showLoading() {//mostra o load
        // The subclass layout must contain a LinearLayout with id progressBar; otherwise
        // findViewById returns null and setting visibility throws.
        val progressBar = findViewById<LinearLayout>(R.id.progressBar)
        progressBar.visibility = View.VISIBLE
    }
    fun hideLoading() {//esconde o load
        val progressBar = findViewById<LinearLayout>(R.id.progressBar)
        progressBar.visibility = View.GONE
    }
    fun showFirstFragment(startFragment: Fragment) {
        val fragmentManager: FragmentManager = fragmentManager
        val ft: FragmentTransaction = fragmentManager.beginTransaction()
        // This framework-fragment overload adds on top of whatever the container holds and records
        // no back stack entry.
        ft.add(getLayoutId(), startFragment)
        ft.commit()
    }
    fun showFirstFragment(fragment: androidx.fragment.app.Fragment) {
        val fragmentManager: androidx.fragment.app.FragmentManager = supportFragmentManager
        val ft: androidx.fragment.app.FragmentTransaction = fragmentManager.beginTransaction()
        ft.replace(getLayoutId(), fragment)
        ft.commit()
    }
    fun replaceFragment(fragment: Fragment) {
        Utils.closeSoftKeyboard(this)
        val fragmentManager = fragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.add(getLayoutId(), fragment)
        // The back stack entry makes Back remove the added fragment, and the fragment beneath
        // reappears because add left it in the container.
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }
    fun replaceFragment(fragment: androidx.fragment.app.Fragment) {
        Utils.closeSoftKeyboard(this)
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.add(getLayoutId(), fragment)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }
    fun startGenericActivity(activity: Activity) {
        val intent = Intent(this, activity.javaClass)
        // Only the class of the passed instance is used; REORDER_TO_FRONT brings an existing
        // instance of that activity forward instead of creating another.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(intent)
    }
    /**
     * Each read builds a new listener that routes the click through backPressed.
     */
    val homeBackListener: View.OnClickListener
        get() = View.OnClickListener { backPressed() }
    //funçao para customizacao do botao de voltar
    fun backPressed() {
        Utils.closeSoftKeyboard(this)
        onBackPressed()
    }
    override fun onDestroy() {
        if (this::dbWorkerThread.isInitialized) dbWorkerThread.quit()
        super.onDestroy()
    }
}
