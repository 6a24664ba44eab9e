/*
 * Shows a horizontal strip of word tabs above a spoken-assessment fragment and lets the user step
 * through the words one at a time. If WordViewModelFactories reports ready, initData collects the
 * view model's word list once, builds one tab per word and selects currentIndex. Otherwise the
 * screen closes and WordMainActivity opens. selectWord is the one path that changes the selection:
 * it sets the tab check flags and currentIndex, passes the chosen word to the view model, scrolls
 * the strip, and refreshes the buttons and title. words and tabs are built together index for
 * index, so one index addresses both.
 */
package cn.telrilix.ui.word

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.telrilix.R
import cn.telrilix.adapter.WordUnitTabAdapter
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.CommonTabEntity
import cn.telrilix.entity.TextbookWordEntity
import cn.telrilix.utils.RecyclerViewUtils
import fragment.WordSpokenFragment
import viewmodel.WordViewModel
import viewmodel.WordViewModelFactories
import app.binding.ActivityWordSpokenBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.common.PreferenceStore
import app.common.ToastUtils
/** 口语测评活动 */
class WordSpokenActivity : BaseActivity<ActivityWordSpokenBinding>() {

    /**
     * Falls back to an empty string when the intent has no "id" extra.
     */
    private val textbookId: String by lazy { intent.getStringExtra("id") ?: "" }

    private val wordViewModel: WordViewModel by createWordViewModel()

    /**
     * Stays empty until the first non-empty list arrives; after that, further emissions are
     * ignored.
     */
    private var words: List<TextbookWordEntity> = emptyList()
    private var tabs = ArrayList<CommonTabEntity>()
    /**
     * A tapped tab passes its position to selectWord, so it takes the same path as the prev and
     * next buttons.
     */
    private val tabAdapter: WordUnitTabAdapter by lazy {
        WordUnitTabAdapter {
            selectWord(it)
        }
    }
    /**
     * Starts at 0, so the first word is selected when the list loads.
     */
    private var currentIndex = 0

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityWordSpokenBinding {
        return ActivityWordSpokenBinding.inflate(layoutInflater)
    }

    override fun initView() {
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), ::onApplyInsets)

        binding.titleBar.title.text = "口语测评"

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.rvTab.layoutManager = layoutManager
        binding.rvTab.adapter = tabAdapter

        // The assessment content lives in the fragment placed in R.id.fc; this activity only
        // drives which word is current.
        supportFragmentManager.beginTransaction().replace(R.id.fc, WordSpokenFragment.newInstance("口语")).commit()
    }

    override fun initListener() {
        binding.prevButton.setOnClickListener(::onPrevClick)
        binding.nextButton.setOnClickListener(::onNextClick)
    }

    override fun initData() {
        // Loading runs only when the factory is ready; otherwise goToWordMain finishes this
        // screen.
        checkAccess(this) {

            lifecycleScope.launch {
                wordViewModel.wordList.collectLatest {
                    // Null or empty lists are skipped, and once words is filled, later lists do
                    // not rebuild the tabs, which keeps currentIndex stable.
                    if (!it.isNullOrEmpty() && words.isEmpty()) {
                        words = it
                        tabs.clear()
                        // The tab at currentIndex starts checked; with three words and index 0,
                        // only the first tab is checked.
                        words.forEachIndexed { i, t ->
                            tabs.add(
                                CommonTabEntity(
                                    t.wordId, t.word, i == currentIndex
                                )
                            )
                        }

                        tabAdapter.setNewData(tabs)

                        selectWord(currentIndex)
                    }
                }
            }
        }
    }

    private fun onApplyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(
            systemBars.left, systemBars.top, systemBars.right, systemBars.bottom
        )
        // Uses the bottom inset as the spacer height but never 0: an inset of 0 gives 1 pixel, and
        // an inset of 48 gives 48.
        binding.bottomSpace.layoutParams.height = systemBars.bottom.let {
            if (it == 0) 1 else it
        }
        return insets
    }

    /** 选择一个位置 */
    @SuppressLint("NotifyDataSetChanged")
    private fun selectWord(index: Int) {
        // Out-of-range indices are ignored, including calls made before the tabs exist.
        if (index < 0 || index >= tabs.size) return
        tabs.forEachIndexed { ti, t ->
            t.setCheck(ti == index)
        }
        currentIndex = index
        // The whole list is redrawn because both the old and the new tab's check flags changed.
        tabAdapter.notifyDataSetChanged()

        val word = words[index]
        // The current id is set before the "读" step is sent with the same word.
        wordViewModel.setWordCurrentId(word.wordId)
        wordViewModel.sendStep("读", word)

        RecyclerViewUtils.moveToPosition(binding.rvTab, index)
        updateNavButtons()
        updateTitle()
    }

    private fun updateNavButtons() {
        // With zero or one tab, both buttons use the grey disabled style.
        if (tabs.size <= 1) {
            binding.prevButton.setBackgroundResource(R.drawable.shape_20_f4f4f4)
            binding.prevButton.setTextColor(Color.parseColor("#C4C4C4"))
            binding.nextButton.setBackgroundResource(R.drawable.shape_20_f4f4f4)
            binding.nextButton.setTextColor(Color.parseColor("#C4C4C4"))
            return
        }

        // With 5 tabs and currentIndex 4, prev is styled enabled and next disabled.
        val prevDisabled = currentIndex == 0
        val nextDisabled = currentIndex == tabs.size - 1

        if (prevDisabled) {
            binding.prevButton.setBackgroundResource(R.drawable.shape_20_f4f4f4)
            binding.prevButton.setTextColor(Color.parseColor("#C4C4C4"))
        } else {
            binding.prevButton.setBackgroundResource(R.drawable.shape_20_fff_1_f5804e)
            binding.prevButton.setTextColor(Color.parseColor("#F5804E"))
        }

        if (nextDisabled) {
            binding.nextButton.setBackgroundResource(R.drawable.shape_20_f4f4f4)
            binding.nextButton.setTextColor(Color.parseColor("#C4C4C4"))
        } else {
            binding.nextButton.setBackgroundResource(R.drawable.shape_20_f5804e)
            binding.nextButton.setTextColor(Color.parseColor("#ffffff"))
        }
    }

    private fun updateTitle() {
        if (words.isNotEmpty()) {
            // Index 2 of 10 words shows "口语测评(3/10)".
            binding.titleBar.title.text = "口语测评(${currentIndex + 1}/${words.size})"
        } else {
            binding.titleBar.title.text = "口语测评"
        }
    }

    private fun onPrevClick(v: View) {
        // Buttons stay clickable when styled disabled, so an edge click shows a toast instead of
        // moving.
        if (currentIndex > 0) {
            selectWord(currentIndex - 1)
        } else {
            ToastUtils.show("已经是第一个了")
        }
    }

    private fun onNextClick(v: View) {
        // With an empty list, words.size - 1 is -1, so the toast is shown.
        if (currentIndex < words.size - 1) {
            selectWord(currentIndex + 1)
        } else {
            ToastUtils.show("已经是最后一个了")
        }
    }

    private inline fun <reified T : ViewModel> Activity.getViewModel(): T {
        // ViewModelProvider is built on the store owner from WordViewModelFactories, so the view
        // model's state belongs to that owner, not to this activity.
        val factory = WordViewModelFactories.getStoreOwner(this.application)
        return ViewModelProvider(factory)[T::class.java]
    }

    private fun checkAccess(context: Activity, onAccess: () -> Unit) {
        // onAccess runs synchronously when the factory is ready.
        if (WordViewModelFactories.isReady(context.application)) {
            onAccess()
        } else {
            goToWordMain(context)
        }
    }

    private fun Activity.createWordViewModel() = lazy { getViewModel<WordViewModel>() }

    private fun goToWordMain(context: Activity) {
        val lastLearningBookId =
            PreferenceStore.getInstance().getString("LAST_WORD_BOOK_ID")
        // This activity finishes before WordMainActivity starts with NEW_TASK and CLEAR_TOP.
        context.finish()
        val intent = Intent(context, WordMainActivity::class.java)
        intent.setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        )
        // The stored book id is passed on only when it is non-empty.
        if (lastLearningBookId!!.isNotEmpty()) {
            intent.putExtra("id", lastLearningBookId)
        }
        context.startActivity(intent)
    }
}
