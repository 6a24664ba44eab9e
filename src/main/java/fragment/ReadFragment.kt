/*
 * Shows the word and its sentences, and passes the word's main audio and then each sentence's
 * audio to play. showWord keeps the word, so the 跟读 button can later open SentenceReadPopup on its
 * sentences.
 */
package fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.FragmentWordReadBinding
import cn.telrilix.entity.TextbookWordEntity
import cn.telrilix.view.SentenceReadPopup
import com.lxj.xpopup.XPopup
import fragment.WordStepFragment.Companion.withTab

/** 读: the word and its sentences read aloud; 跟读 opens the sentences to read and be scored. */
class ReadFragment : WordStepFragment<FragmentWordReadBinding>() {

    /**
     * Stays null until the first showWord; until then the button finds no sentences and does
     * nothing.
     */
    private var word: TextbookWordEntity? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWordReadBinding =
        FragmentWordReadBinding.inflate(inflater, container, false)

    override fun initView() {
        binding.tvRead.setOnClickListener {
            val sentences = word?.sentenceList.orEmpty()
            // A word without sentences opens no popup.
            if (sentences.isNotEmpty()) {
                XPopup.Builder(requireContext()).asCustom(SentenceReadPopup(requireContext(), sentences, 0) {}).show()
            }
        }
    }

    override fun showWord(word: TextbookWordEntity) {
        this.word = word
        binding.tvWord.text = word.word
        // Each sentence takes two lines, its content and then its explain text.
        binding.tvSentence.text = word.sentenceList.joinToString("\n") { "${it.content}\n${it.explain}" }
        // The main audio is chosen by the pronunciation setting and goes first. The sentence urls
        // follow in list order, spread into play's varargs.
        play(word.getMainAudioUrl(wordContext.wordSetting.value.pronunciation), *word.sentenceList.map { it.url }.toTypedArray())
    }

    companion object {
        @JvmStatic
        fun newInstance(tabName: String) = ReadFragment().withTab(tabName)
    }
}
