package fragments

import androidx.fragment.app.Fragment
import fragment.SpellFragment

/** The split page of the spelling test: SpellFragment over the word's syllables (tab 拆). */
object SplitFragmentFactory {
    @JvmStatic
    fun create(tabName: String): Fragment = SpellFragment.newInstance(tabName)
}
