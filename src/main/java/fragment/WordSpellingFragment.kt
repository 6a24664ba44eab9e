package fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding.FragmentWordSpellingBinding
import app.network.LifecycleTransformer
import app.network.ResultObserver
import cn.telrilix.api.ApiClient
import cn.telrilix.api.ServerApi
import viewmodel.WordViewModel

/**
 * One question of the spelling test: the meaning of word [index]; the typed word is checked by
 * the server. A wrong first try is reported once and keeps the question, a right one moves on.
 */
class WordSpellingFragment : Fragment() {

    private var binding: FragmentWordSpellingBinding? = null
    private val index by lazy { requireArguments().getInt("index") }
    private val viewModel by lazy { ViewModelProvider(requireActivity())[WordViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentWordSpellingBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val word = viewModel.wordList.value.getOrNull(index) ?: return
        binding!!.tvQuestion.text = word.formattedExplain
        binding!!.tvConfirm.setOnClickListener { check() }
    }

    @SuppressLint("AutoDispose")
    private fun check() {
        val word = viewModel.wordList.value.getOrNull(index) ?: return
        val args = requireArguments()
        ApiClient.create(ServerApi::class.java)
            .spellingSaveAnswer(args.getString("textbookId") ?: "", args.getString("source") ?: "",
                args.getString("chapterId") ?: "", args.getString("reviewDate") ?: "", word.wordId,
                binding!!.etAnswer.text.toString())
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(requireContext(), { correct: String ->
                val first = if (word.firstCorrect.isEmpty()) correct else word.firstCorrect
                parentFragmentManager.setFragmentResult("WordEvaluationActivity",
                    bundleOf("direction" to if (correct == "1") "1" else "0", "firstCorrect" to first))
                // Marked after reporting, so a later try of this word is not scored again.
                word.firstCorrect = first
                if (correct != "1") binding?.tvAnswer?.text = word.word
            }, { }))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        fun newInstance(index: Int, type: String): WordSpellingFragment =
            WordSpellingFragment().apply { arguments = bundleOf("index" to index, "type" to type) }
    }
}
