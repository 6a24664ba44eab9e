/*
 * Runs one multiple-choice round per word. showWord takes up to three random other words from the
 * shared word list as wrong options and adds the word itself as the right one. It shuffles the
 * options into OptionAdapter and plays the word. A tap goes to choose, which locks the round by
 * setting showFullOption, so later taps are ignored until the next word clears it.
 */
package fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentWordPracticeBinding
import cn.telrilix.adapter.OptionAdapter
import cn.telrilix.entity.OptionEntity
import cn.telrilix.entity.TextbookWordEntity
import fragment.WordStepFragment.Companion.withTab

/** 练: choose the word's meaning among those of up to three other words of the list. */
class PracticeFragment : WordStepFragment<FragmentWordPracticeBinding>() {

    private val adapter = OptionAdapter { choose(it) }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWordPracticeBinding =
        FragmentWordPracticeBinding.inflate(inflater, container, false)

    override fun initView() {
        binding.rvOption.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@PracticeFragment.adapter
        }
        adapter.setOnItemClickListener { _, _, position -> adapter.onItemClick(position) }
    }

    override fun showWord(word: TextbookWordEntity) {
        binding.tvWord.text = word.word
        // Filtering by wordId keeps the right word from showing twice. A list of two words gives
        // one wrong option, and a list of one word gives only the right option.
        val others = wordContext.wordList.value.filter { it.wordId != word.wordId }.shuffled().take(3)
        val options = others.map { OptionEntity(it.word, it.formattedExplain, false, false) } +
                OptionEntity(word.word, word.formattedExplain, true, false)
        // Cleared before the new data, so the new options show unmarked and take a tap.
        adapter.showFullOption = false
        adapter.setNewData(options.shuffled().toMutableList())
        playWord(word)
    }

    /** One choice a word: it shows which option was right; a right one goes on to the next step. */
    private fun choose(position: Int) {
        // This word has already been answered, so further taps do nothing.
        if (adapter.showFullOption) return
        val option = adapter.data[position]
        option.choose = true
        adapter.showFullOption = true
        adapter.notifyDataSetChanged()
        // A wrong choice stays on screen and does not advance. The 800 ms delay leaves time to see
        // the marks. If the view is gone, nothing is posted.
        if (option.isTrue) view?.postDelayed({ advance() }, 800)
    }

    companion object {
        @JvmStatic
        fun newInstance(tabName: String) = PracticeFragment().withTab(tabName)
    }
}
