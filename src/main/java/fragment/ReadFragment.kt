package fragment

import android.view.View
import android.widget.TextView
import cn.telrilix.R
import cn.telrilix.entity.TextbookWordEntity
import fragment.WordStepFragment.Companion.withTab

/** 读: the word and its sentences read aloud. */
class ReadFragment : WordStepFragment(R.layout.fragment_word_read) {

    private lateinit var tvWord: TextView
    private lateinit var tvSentence: TextView

    override fun initView(view: View) {
        tvWord = view.findViewById(R.id.tv_word)
        tvSentence = view.findViewById(R.id.tv_sentence)
    }

    override fun showWord(word: TextbookWordEntity) {
        tvWord.text = word.word
        tvSentence.text = word.sentenceList.joinToString("\n") { "${it.content}\n${it.explain}" }
        play(word.getMainAudioUrl(wordContext.wordSetting.value.pronunciation), *word.sentenceList.map { it.url }.toTypedArray())
    }

    companion object {
        @JvmStatic
        fun newInstance(tabName: String) = ReadFragment().withTab(tabName)
    }
}
