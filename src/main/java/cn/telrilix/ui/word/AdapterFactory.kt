/*
 * Builds a new WordAdapter per call whose page listener does nothing.
 */
package cn.telrilix.ui.word

import cn.telrilix.adapter.WordAdapter

object AdapterFactory : Function0<WordAdapter> {
    override fun invoke(): WordAdapter = WordAdapter(NoOpPageListener)
}
