package fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import cn.telrilix.utils.SequentialAudioPlayer as AudioPlayer
import cn.telrilix.base.BaseFragment
import cn.telrilix.entity.AudioItem
import cn.telrilix.entity.TextbookWordEntity
import cn.telrilix.ui.word.WordLearningActivity
import cn.telrilix.ui.word.WordSpellingTestActivity
import kotlinx.coroutines.launch
import viewmodel.WordViewModel
import viewmodel.WordViewModelFactories

/**
 * A page of one learning step (its tab name, e.g. 学 读 练 拼 写): it starts over for a word each
 * time the screen opens its step for that word (WordViewModel.wordStep).
 */
abstract class WordStepFragment<VB : ViewBinding> : BaseFragment<VB>() {

    protected val tabName by lazy { arguments?.getString("tabName") ?: "" }

    /** The step this page answers: its tab name. */
    protected open val step: String get() = tabName
    protected val wordContext by lazy {
        ViewModelProvider(WordViewModelFactories.getStoreOwner(requireActivity().application)).get(WordViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            wordContext.wordStep.collect {
                if (it != null && it.first == step) showWord(it.second)
            }
        }
    }

    abstract fun showWord(word: TextbookWordEntity)

    protected fun play(vararg urls: String) {
        AudioPlayer.play(requireContext(), tabName, urls.filter { it.isNotEmpty() }.map { AudioItem(it, tabName, 1) })
    }

    protected fun playWord(word: TextbookWordEntity) = play(word.getMainAudioUrl(wordContext.wordSetting.value.pronunciation))

    /** The step is done: the learning screen (or the spelling test) goes on to its next page (or word). */
    protected fun advance() {
        (activity as? WordLearningActivity)?.advanceToNextPage() ?: (activity as? WordSpellingTestActivity)?.goToNextWord()
    }

    companion object {
        fun <T : Fragment> T.withTab(tabName: String, vararg extras: Pair<String, String>): T = apply {
            arguments = Bundle().apply {
                putString("tabName", tabName)
                extras.forEach { putString(it.first, it.second) }
            }
        }
    }
}
