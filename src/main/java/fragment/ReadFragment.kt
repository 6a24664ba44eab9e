package fragment

import android.view.View
import android.widget.TextView
import cn.telrilix.R
import cn.telrilix.entity.TextbookWordEntity
import cn.telrilix.view.SentenceReadPopup
import com.lxj.xpopup.XPopup
import fragment.WordStepFragment.Companion.withTab

/** 读: the word and its sentences read aloud; 跟读 opens the sentences to read and be scored. */
class ReadFragment : WordStepFragment(R.layout.fragment_word_read) {

    private lateinit var tvWord: TextView
    private lateinit var tvSentence: TextView
    private var word: TextbookWordEntity? = null

    override fun initView(view: View) {
        tvWord = view.findViewById(R.id.tv_word)
        tvSentence = view.findViewById(R.id.tv_sentence)
        view.findViewById<View>(R.id.tv_read).setOnClickListener {
            val sentences = word?.sentenceList.orEmpty()
            if (sentences.isNotEmpty()) {
                XPopup.Builder(requireContext()).asCustom(SentenceReadPopup(requireContext(), sentences, 0) {}).show()
            }
        }
    }

    override fun showWord(word: TextbookWordEntity) {
        this.word = word
        tvWord.text = word.word
        tvSentence.text = word.sentenceList.joinToString("\n") { "${it.content}\n${it.explain}" }
        play(word.getMainAudioUrl(wordContext.wordSetting.value.pronunciation), *word.sentenceList.map { it.url }.toTypedArray())
    }

    companion object {
        @JvmStatic
        fun newInstance(tabName: String) = ReadFragment().withTab(tabName)
    }
}
