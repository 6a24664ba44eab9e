package viewmodel

import android.app.Application
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Keeps one ViewModelStore for the application while a word book is open, so every word screen
 * gets the same WordViewModel. WordMainActivity opens it and clears it when it finishes.
 */
object WordViewModelFactories {

    private var store: ViewModelStore? = null

    @JvmStatic
    fun getStoreOwner(app: Application): ViewModelStoreOwner {
        val s = store ?: ViewModelStore().also { store = it }
        return object : ViewModelStoreOwner {
            override val viewModelStore: ViewModelStore get() = s
        }
    }

    /** True while a word book is open. */
    @JvmStatic
    fun isReady(app: Application): Boolean = store != null

    @JvmStatic
    fun clear(app: Application) {
        store?.clear()
        store = null
    }
}
