/*
 * Runs a spelling test over a list of textbook words, each word practised on three pager pages
 * titled 拆, 拼 and 写. The word list comes from a shared WordViewModel flow, collected only when a
 * readiness check passes, and fills a horizontal tab strip. refreshAdapter is the one path that
 * selects a word: it checks the tab, resets the inner pager to its first page, updates the title
 * and the navigation buttons, and tells the view model the current word id. Page changes send the
 * page title and the current word to the view model as a step, and goToNextWord moves page by
 * page, then word by word. setupPager runs before the list is collected, so tabTitles and the
 * pager already exist when refreshAdapter first runs.
 */
package cn.telrilix.ui.word

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import fragments.SpellFragmentFactory
import fragments.SplitFragmentFactory
import fragments.WriteFragmentFactory
import ui.guide.FragmentListStateAdapter
import viewmodel.WordViewModel
import viewmodel.WordViewModelFactories
import cn.telrilix.R
import cn.telrilix.adapter.WordUnitTabAdapter
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.CommonTabEntity
import cn.telrilix.entity.TextbookWordEntity
import cn.telrilix.utils.RecyclerViewUtils
import app.binding.ActivityWordSpellingTestBinding
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import app.common.PreferenceStore
import app.common.ClickThrottle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class WordSpellingTestActivity : BaseActivity<ActivityWordSpellingTestBinding>() {

    /**
     * Comes from the store owner that WordViewModelFactories gives for the application, not from
     * this activity, so its lifetime follows that owner.
     */
    private val wordContext by wordContext()
    /**
     * Position of the selected word, shared by currentWords and tabEntities; starting at 0 makes
     * the first loaded list select its first word.
     */
    private var currentIndex: Int = 0
    /**
     * Stays empty until the first non-empty list arrives and is not replaced afterwards, which is
     * what makes initData ignore later emissions.
     */
    private var currentWords: List<TextbookWordEntity> = emptyList()

    /**
     * Tab taps go through refreshAdapter, the same path the previous and next buttons use.
     */
    private val tabAdapter: WordUnitTabAdapter by lazy {
        WordUnitTabAdapter { pos -> 
            refreshAdapter(pos)
        }
    }

    private val pageAdapter by lazy { FragmentListStateAdapter(this) }
    /**
     * One entry per word, built in the same order as currentWords; isCheck marks the selected one.
     */
    private val tabEntities = ArrayList<CommonTabEntity>()
    /**
     * Page titles in pager order; each title is also the step name sent to the view model when its
     * page is selected.
     */
    private val tabTitles = ArrayList<String>()

    fun isTitleBarEnabled() = false

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityWordSpellingTestBinding =
        ActivityWordSpellingTestBinding.inflate(layoutInflater)

    override fun initView() {
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById(R.id.main)
        ) { v: View, insets: WindowInsetsCompat ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)

            // Dynamically adjust the current height of the placeholder view
            val lp = binding.bottomSpace.layoutParams
            // A zero bottom inset still leaves the spacer 1 pixel high rather than 0.
            lp.height = if (systemBars.bottom == 0) 1 else systemBars.bottom
            insets
        }

        binding.titleBar.tvTitle.text = "拼写测试"

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.rvTab.layoutManager = layoutManager
        binding.rvTab.adapter = tabAdapter

        tabAdapter.masked = true
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    private fun refreshAdapter(index: Int) {
        Log.d("WordSpellingTestActivity", "WordSpellingTestActivity: refreshAdapter called with index $index")
        if (index < 0 || index >= tabEntities.size) return
        
        for (i in tabEntities.indices) {
            tabEntities[i].isCheck = i == index
        }
        currentIndex = index
        tabAdapter.notifyDataSetChanged()
        binding.titleBar.tvTitle.text = "拼写训练(${currentIndex + 1}/${tabEntities.size})"

        // tabEntities was built one-to-one from currentWords, so the range check above also bounds
        // this lookup.
        val wordEntity = currentWords[index]
        wordContext.setWordCurrentId(wordEntity.wordId)

        // Reset index of the built-in ViewPager and the cursor in the second-level tab layout
        val wasOnFirstPage = binding.viewPager.currentItem == 0
        binding.viewPager.setCurrentItem(0, false)
        binding.pageTabs.setSelectedPosition(0)
        
        // Trigger playback for the first page (拆) when switching the first-level word; if the pager
        // was on another page, onPageSelected has already played it.
        if (wasOnFirstPage) {
            Log.d("WordSpellingTestActivity", "WordSpellingTestActivity: triggering play '拆' for word ${wordEntity.word}")
            wordContext.sendStep("拆", wordEntity)
        }

        // Keeps the selected tab in view in the horizontal strip.
        RecyclerViewUtils.scrollToItem(binding.rvTab, index)

        updateNavButtons()
    }

    /**
     * A button is grey when no move is possible in its direction and orange otherwise; e.g. with 3
     * words at index 2, previous is orange and next is grey.
     */
    private fun updateNavButtons() {
        if (tabEntities.size <= 1) {
            // At most one word, both buttons look inactive
            binding.tvPrevious.setBackgroundResource(R.drawable.shape_20_f4f4f4)
            binding.tvPrevious.setTextColor(Color.parseColor("#C4C4C4"))
            binding.tvNext.setBackgroundResource(R.drawable.shape_20_f4f4f4)
            binding.tvNext.setTextColor(Color.parseColor("#C4C4C4"))
        } else {
            val isFirst = currentIndex == 0
            val isLast = currentIndex == tabEntities.size - 1
            
            if (isFirst) {
                binding.tvPrevious.setBackgroundResource(R.drawable.shape_20_f4f4f4)
                binding.tvPrevious.setTextColor(Color.parseColor("#C4C4C4"))
            } else {
                binding.tvPrevious.setBackgroundResource(R.drawable.shape_20_fff_1_f5804e)
                binding.tvPrevious.setTextColor(Color.parseColor("#F5804E"))
            }
            
            if (isLast) {
                binding.tvNext.setBackgroundResource(R.drawable.shape_20_f4f4f4)
                binding.tvNext.setTextColor(Color.parseColor("#C4C4C4"))
            } else {
                binding.tvNext.setBackgroundResource(R.drawable.shape_20_f5804e)
                binding.tvNext.setTextColor(Color.parseColor("#ffffff"))
            }
        }
    }

    override fun initListener() {
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                Log.d("WordSpellingTestActivity", "WordSpellingTestActivity: onPageSelected position=$position")
                binding.pageTabs.setSelectedPosition(position)
                // Trigger playback for the newly selected page
                val title = tabTitles.getOrNull(position)
                // getOrNull covers page selections made before any word list has loaded; with
                // currentWords still empty, nothing is sent.
                val wordEntity = currentWords.getOrNull(currentIndex)
                if (title != null && wordEntity != null) {
                    Log.d("WordSpellingTestActivity", "WordSpellingTestActivity: onPageSelected triggering play '$title' for word ${wordEntity.word}")
                    wordContext.sendStep(title, wordEntity)
                }
            }
        })

        binding.tvPrevious.setOnClickListener { onPreviousClick(it) }
        binding.tvNext.setOnClickListener { onNextClick(it) }
    }

    private fun onPreviousClick(view: View) {
        // ClickThrottle drops a tap that follows the previous one too quickly.
        if (ClickThrottle.isRapidCall()) return
        if (currentIndex > 0) {
            refreshAdapter(currentIndex - 1)
        }
    }

    private fun onNextClick(view: View) {
        if (ClickThrottle.isRapidCall()) return
        // Stops at the last word, so a tap there changes nothing.
        if (currentIndex < tabEntities.size - 1) {
            refreshAdapter(currentIndex + 1)
        }
    }

    /**
     * Moves one step forward: on page 1 of 3 it shows page 2, which fires onPageSelected and sends
     * that step; on the last page it selects the next word; on the last page of the last word it
     * does nothing.
     */
    fun goToNextWord() {
        val currentItem = binding.viewPager.currentItem
        if (currentItem < tabTitles.size - 1) {
            // Switch to the next tab page (拆 -> 拼 -> 写)
            binding.viewPager.currentItem = currentItem + 1
        } else {
            // Switch to the next word at the first level when the last page is in progress
            if (currentIndex < tabEntities.size - 1) {
                refreshAdapter(currentIndex + 1)
            }
        }
    }

    override fun initData() {
        // Builds the pages before collecting words, because refreshAdapter resets the pager and
        // tabs as soon as the first list arrives.
        setupPager()
        runIfLoggedIn {
            lifecycleScope.launch {
                wordContext.wordList.collectLatest { words ->
                    Log.d("WordSpellingTestActivity", "WordSpellingTestActivity: allWords emitted. size=${words?.size}, currentWords.isEmpty=${currentWords.isEmpty()}")
                    // Only the first non-empty emission is used; while words are null or empty, or
                    // once currentWords is filled, the emission is skipped.
                    if (!words.isNullOrEmpty() && currentWords.isEmpty()) {
                        currentWords = words
                        tabEntities.clear()
                        for ((index, word) in words.withIndex()) {
                            // The check state follows currentIndex, so the tab matching the stored
                            // selection starts checked.
                            tabEntities.add(CommonTabEntity(word.wordId, word.word, index == currentIndex))
                        }
                        tabAdapter.setNewData(tabEntities)
                        
                        // Trigger initial selection logic properly after the word list is loaded
                        refreshAdapter(currentIndex)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    private fun setupPager() {
        // Returns early on repeat calls, so the pages and their adapter are set up only once.
        if (tabTitles.isNotEmpty()) return
        
        tabTitles.clear()
        val fragmentFactories = ArrayList<() -> Fragment>()
        
        tabTitles.add("拆")
        fragmentFactories.add { SplitFragmentFactory.create("拆") }
        
        tabTitles.add("拼")
        fragmentFactories.add { SpellFragmentFactory.create("拼", true) }
        
        tabTitles.add("写")
        fragmentFactories.add { WriteFragmentFactory.create("写", "2") }

        pageAdapter.setFragmentFactories(fragmentFactories, true)
        binding.pageTabs.setup(tabTitles) { pos ->
            binding.pageTabs.setSelectedPosition(pos)
            binding.viewPager.currentItem = pos
        }
        binding.viewPager.adapter = pageAdapter
        if (pageAdapter.itemCount > 0) {
            // Keeps every page (three here) alive off screen, so moving between 拆, 拼 and 写 does
            // not rebuild their fragments.
            binding.viewPager.offscreenPageLimit = pageAdapter.itemCount
        }
        binding.viewPager.currentItem = 0
    }

    /**
     * The activity argument is used only for its application, so every caller of the same class
     * gets the instance held by that shared store owner.
     */
    private inline fun <reified VM : ViewModel> obtainViewModel(activity: Activity): VM =
        ViewModelProvider(
            WordViewModelFactories.getStoreOwner(activity.application)
        ).get(VM::class.java)

    /**
     * Returns a Lazy so it can back the by-delegated wordContext property and defer lookup until
     * first use.
     */
    private fun Activity.wordContext(): Lazy<WordViewModel> =
        lazy {
            obtainViewModel(this)
        }

    private fun runIfLoggedIn(action: () -> Unit) {
        // When the check fails, nothing is loaded and the user is sent back to the word book
        // screen instead.
        if (WordViewModelFactories.isReady(application)) {
            action.invoke()
        } else {
            returnToWordBook()
        }
    }

    private fun returnToWordBook() {
        // Read before finishing so the word book screen can reopen the last book.
        val lastBookId = PreferenceStore.getInstance().getString("LAST_WORD_BOOK_ID")
        finish()
        val intent = Intent(this, WordMainActivity::class.java)
        // NEW_TASK with CLEAR_TOP brings up WordMainActivity, clearing the activities above it if
        // it is already in the task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // The id extra is added only when the stored book id is not empty.
        if (lastBookId!!.isNotEmpty()) {
            intent.putExtra("id", lastBookId)
        }
        startActivity(intent)
    }
}
