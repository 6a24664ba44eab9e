/*
 * Shows one multiple-choice question built from the word list shared through the activity's
 * WordViewModel. initView reads the word at index, shows its spelling or its meaning as the
 * question, and inflates one option view per choice into llOptions. A tap on an option sends the
 * question word, the chosen word and the test arguments to translationSaveAnswer. The reply string
 * recolours the option and, when it is "1", posts a fragment result with the page position to the
 * parent fragment manager.
 */
package fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.binding.FragmentWordBinding
import app.binding.ItemWordOptionBinding
import app.network.LifecycleTransformer
import app.network.ResultObserver
import cn.telrilix.api.ApiClient
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseFragment
import cn.telrilix.entity.TextbookWordEntity
import viewmodel.WordViewModel

/**
 * One question of the en->zh (type "1") or zh->en (type "2") test: the word of page [index] and
 * up to four choices taken from the test's words. A right choice moves the test on.
 */
class WordFragment : BaseFragment<FragmentWordBinding>() {

    /**
     * index and type are read lazily from the arguments newInstance sets. answer reads textbookId,
     * source, chapterId and reviewDate from the same bundle and sends an empty string for each one
     * that is absent.
     */
    private val index by lazy { requireArguments().getInt("index") }
    private val type by lazy { requireArguments().getString("type") ?: "1" }
    private val viewModel by lazy { ViewModelProvider(requireActivity())[WordViewModel::class.java] }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWordBinding =
        FragmentWordBinding.inflate(inflater, container, false)

    override fun initView() {
        val words = viewModel.wordList.value
        // An index past the end of the list leaves the page with no question and no options.
        val word = words.getOrNull(index) ?: return
        binding.tvQuestion.text = if (type == "1") word.word else word.formattedExplain
        // The right word and up to three others, shuffled.
        val choices = (words.filter { it.wordId != word.wordId }.shuffled().take(3) + word).shuffled()
        // A list with fewer than four words gives fewer choices; for example, a list of two words
        // gives two options.
        choices.forEach { choice ->
            val option = ItemWordOptionBinding.inflate(layoutInflater, binding.llOptions, true).root
            option.text = if (type == "1") choice.formattedExplain else choice.word
            option.setOnClickListener { answer(word, choice, option) }
        }
    }

    @SuppressLint("AutoDispose")
    private fun answer(word: TextbookWordEntity, choice: TextbookWordEntity, option: TextView) {
        val args = requireArguments()
        ApiClient.create(ServerApi::class.java)
            .translationSaveAnswer(type, args.getString("textbookId") ?: "", args.getString("source") ?: "",
                args.getString("chapterId") ?: "", args.getString("reviewDate") ?: "", word.wordId, choice.wordId)
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(requireContext(), { correct: String ->
                if (word.firstCorrect.isEmpty()) word.firstCorrect = correct
                // firstCorrect keeps the reply to the first answer for this word, while
                // currentCorrect is overwritten by every reply.
                word.currentCorrect = correct
                option.setTextColor(if (correct == "1") Color.parseColor("#28C191") else Color.parseColor("#F86464"))
                if (correct == "1") {
                    // Only a reply of "1" posts the result. Any other reply only recolours the
                    // tapped option, and the other options can still be tapped.
                    parentFragmentManager.setFragmentResult("WordEvaluationActivity", bundleOf("direction" to "1", "position" to index))
                }
            }, { }))
    }

    companion object {
        fun newInstance(index: Int, type: String): WordFragment =
            WordFragment().apply { arguments = bundleOf("index" to index, "type" to type) }
    }
}
