package fragments

import androidx.fragment.app.Fragment
import fragment.WriteFragment

/** The writing page of the spelling test: the learning screen's 写 page. */
object WriteFragmentFactory {
    @JvmStatic
    fun create(tabName: String, type: String): Fragment = WriteFragment.newInstance(tabName)
}
