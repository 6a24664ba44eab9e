/*
 * Shows the meaning of the word last sent to this step and checks the typed answer on submit.
 * showWord stores the word and clears both the input and any shown answer. submit compares the
 * input with the stored word and, on a match, plays the word and calls advance.
 */
package fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.FragmentWordWriteBinding
import app.common.ToastUtils
import cn.telrilix.entity.TextbookWordEntity
import fragment.WordStepFragment.Companion.withTab

/** 写: write the word from its meaning; a wrong answer shows the word. */
class WriteFragment : WordStepFragment<FragmentWordWriteBinding>() {

    private var word: TextbookWordEntity? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWordWriteBinding =
        FragmentWordWriteBinding.inflate(inflater, container, false)

    override fun initView() {
        binding.tvSubmit.setOnClickListener { submit() }
    }

    override fun showWord(word: TextbookWordEntity) {
        this.word = word
        binding.tvExplain.text = word.formattedExplain
        binding.etWord.setText("")
        binding.tvAnswer.text = ""
    }

    private fun submit() {
        // Before the first showWord there is no word, and a tap on submit does nothing.
        val word = word ?: return
        // Surrounding spaces and letter case are ignored, so " Apple " matches "apple".
        if (binding.etWord.text.toString().trim().equals(word.word, ignoreCase = true)) {
            ToastUtils.show("正确")
            playWord(word)
            advance()
        } else {
            binding.tvAnswer.text = word.word
            ToastUtils.show("错误")
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(tabName: String) = WriteFragment().withTab(tabName)
    }
}
