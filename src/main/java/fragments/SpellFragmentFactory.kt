package fragments

import androidx.fragment.app.Fragment
import fragment.SpellFragment

/** The spelling page of the spelling test: the learning screen's 拼 page (the test shows no more hints). */
object SpellFragmentFactory {
    @JvmStatic
    fun create(tabName: String, isTest: Boolean): Fragment = SpellFragment.newInstance(tabName)
}
