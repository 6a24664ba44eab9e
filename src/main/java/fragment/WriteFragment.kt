package fragment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.common.ToastUtils
import cn.telrilix.R
import cn.telrilix.entity.TextbookWordEntity
import fragment.WordStepFragment.Companion.withTab

/** 写: write the word from its meaning; a wrong answer shows the word. */
class WriteFragment : WordStepFragment(R.layout.fragment_word_write) {

    private lateinit var tvExplain: TextView
    private lateinit var etWord: EditText
    private lateinit var tvAnswer: TextView
    private var word: TextbookWordEntity? = null

    override fun initView(view: View) {
        tvExplain = view.findViewById(R.id.tv_explain)
        etWord = view.findViewById(R.id.et_word)
        tvAnswer = view.findViewById(R.id.tv_answer)
        view.findViewById<View>(R.id.tv_submit).setOnClickListener { submit() }
    }

    override fun showWord(word: TextbookWordEntity) {
        this.word = word
        tvExplain.text = word.formattedExplain
        etWord.setText("")
        tvAnswer.text = ""
    }

    private fun submit() {
        val word = word ?: return
        if (etWord.text.toString().trim().equals(word.word, ignoreCase = true)) {
            ToastUtils.show("正确")
            playWord(word)
            advance()
        } else {
            tvAnswer.text = word.word
            ToastUtils.show("错误")
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(tabName: String) = WriteFragment().withTab(tabName)
    }
}
