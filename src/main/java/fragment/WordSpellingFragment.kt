package fragment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.binding.FragmentWordSpellingBinding
import app.network.LifecycleTransformer
import app.network.ResultObserver
import cn.telrilix.api.ApiClient
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseFragment
import viewmodel.WordViewModel

/**
 * One question of the spelling test: the meaning of word [index]; the typed word is checked by
 * the server. A wrong first try is reported once and keeps the question, a right one moves on.
 */
class WordSpellingFragment : BaseFragment<FragmentWordSpellingBinding>() {

    private val index by lazy { requireArguments().getInt("index") }
    private val viewModel by lazy { ViewModelProvider(requireActivity())[WordViewModel::class.java] }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWordSpellingBinding =
        FragmentWordSpellingBinding.inflate(inflater, container, false)

    override fun initView() {
        val word = viewModel.wordList.value.getOrNull(index) ?: return
        binding.tvQuestion.text = word.formattedExplain
        binding.tvConfirm.setOnClickListener { check() }
    }

    @SuppressLint("AutoDispose")
    private fun check() {
        val word = viewModel.wordList.value.getOrNull(index) ?: return
        val args = requireArguments()
        ApiClient.create(ServerApi::class.java)
            .spellingSaveAnswer(args.getString("textbookId") ?: "", args.getString("source") ?: "",
                args.getString("chapterId") ?: "", args.getString("reviewDate") ?: "", word.wordId,
                binding.etAnswer.text.toString())
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(requireContext(), { correct: String ->
                val first = if (word.firstCorrect.isEmpty()) correct else word.firstCorrect
                parentFragmentManager.setFragmentResult("WordEvaluationActivity",
                    bundleOf("direction" to if (correct == "1") "1" else "0", "firstCorrect" to first))
                // Marked after reporting, so a later try of this word is not scored again.
                word.firstCorrect = first
                if (correct != "1") binding.tvAnswer.text = word.word
            }, { }))
    }

    companion object {
        fun newInstance(index: Int, type: String): WordSpellingFragment =
            WordSpellingFragment().apply { arguments = bundleOf("index" to index, "type" to type) }
    }
}
