/*
 * Shows one word as pages in a ViewPager2. showWord rebuilds a list of page texts: the card, then
 * an optional spelling split, then one page per sentence. It refreshes the adapter, goes back to
 * the first page and plays the word. The adapter only puts each text into the page's root view.
 * initView also hands the pager to a hosting WordLearningActivity, and getInnerPager returns the
 * same pager.
 */
package fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding.FragmentWordLearnBinding
import app.binding.ItemWordLearnPageBinding
import cn.telrilix.entity.TextbookWordEntity
import cn.telrilix.ui.word.WordLearningActivity
import fragment.WordStepFragment.Companion.withTab

/** 学: the word's card, its phonics (or syllables when split is on) and its sentences, page by page. */
class LearnFragment : WordStepFragment<FragmentWordLearnBinding>() {

    private var pager: ViewPager2? = null
    /**
     * Page texts read by the adapter; showWord replaces all of them, so the adapter must be
     * notified after each rebuild.
     */
    private val pages = arrayListOf<String>()

    fun getInnerPager(): ViewPager2? = pager

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWordLearnBinding =
        FragmentWordLearnBinding.inflate(inflater, container, false)

    override fun initView() {
        pager = binding.vpLearn.apply {
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(ItemWordLearnPageBinding.inflate(layoutInflater, parent, false).root) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    ItemWordLearnPageBinding.bind(holder.itemView).root.text = pages[position]
                }

                override fun getItemCount() = pages.size
            }
        }
        (activity as? WordLearningActivity)?.setInnerPager(pager)
    }

    override fun showWord(word: TextbookWordEntity) {
        pages.clear()
        pages.add("${word.word}\n/${word.pronunciationUk.phonetic}/\n${word.formattedExplain}")
        // Syllables are used only when the split setting is on and the word has some. Otherwise
        // the phonics are used, and they may also be empty.
        val parts = if (wordContext.learningSetting.value.chaiFen && word.syllables.isNotEmpty()) {
            word.syllables.map { it.spelling to it.phonetic }
        } else {
            word.phonics.map { it.spelling to it.phonetic }
        }
        // Without parts there is no split page. A word with two sentences and no phonics then has
        // three pages: the card and two sentence pages.
        if (parts.isNotEmpty()) {
            // Spellings joined by dots over phonetics in slashes. For example, parts (ap, æp) and
            // (ple, pl) give "ap·ple" over "/æp/ /pl/".
            pages.add(parts.joinToString("·") { it.first } + "\n" + parts.joinToString(" ") { "/${it.second}/" })
        }
        word.sentenceList.forEach { pages.add("${it.content}\n${it.explain}") }
        // The whole list has changed, so the adapter is fully refreshed. Page 0 is then set
        // without animation, so each new word starts on its card.
        pager?.adapter?.notifyDataSetChanged()
        pager?.setCurrentItem(0, false)
        playWord(word)
    }

    companion object {
        /**
         * Passes the tab name and the four string arguments through withTab as key-value pairs.
         */
        @JvmStatic
        fun newInstance(id: String, tabName: String, isReview: String, id2: String, page: String) =
            LearnFragment().withTab(tabName, "id" to id, "isReview" to isReview, "id2" to id2, "page" to page)
    }
}
