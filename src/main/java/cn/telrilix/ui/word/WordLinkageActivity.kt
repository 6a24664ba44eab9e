/*
 * Shows one textbook word restored from a JSON string in PreferenceStore, with its UK and US
 * phonetics and a horizontal list of its phonics, and under it a paged list of other words that
 * share the chosen phonic. Picking a phonic plays its audio, resets pageNo to 1 and asks ServerApi
 * for matching words. The load-more footer steps pageNo forward, and loadWords drops any reply
 * whose phonic or page has since changed. Pronunciation audio goes through SequentialAudioPlayer,
 * whose listener starts and stops two Lottie icons. A sticky EventBus message can update the
 * word's master status, which the H5 detail page URL carries.
 */
package cn.telrilix.ui.word

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.telrilix.utils.SequentialAudioPlayer as AudioPlayer
import audio.AudioPlayerListener
import app.common.PreferenceStore
import cn.telrilix.api.ApiClient
import cn.telrilix.R
import cn.telrilix.adapter.WordLinkageAdapter
import cn.telrilix.adapter.WordLinkageWordAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.AudioItem
import cn.telrilix.entity.BaseListEntity
import cn.telrilix.entity.EventMessage
import cn.telrilix.entity.PhonicEntity
import cn.telrilix.entity.TextbookWordEntity
import cn.telrilix.ui.web.H5Activity
import com.airbnb.lottie.LottieAnimationView
import com.scwang.smart.refresh.footer.ClassicsFooter
import config.AppUrls
import app.binding.ActivityWordLinkageBinding
import app.network.ResultObserver
import app.network.LifecycleTransformer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WordLinkageActivity: BaseActivity<ActivityWordLinkageBinding>() {

    private val intentId by lazy {intent.getStringExtra("id")}
    private val intentWordId by lazy {intent.getStringExtra("wordId")}
    /**
     * Defaults to "0". Only "1" switches the detail URL to source=3 and makes it use secondId as
     * catalogId.
     */
    private val isReview by lazy { intent.getStringExtra("isReview") ?: "0" }
    private val secondId by lazy {intent.getStringExtra("id2")?:""}
    /**
     * Used as the prefix of the EventBus action this screen accepts and passed on as "page" to
     * H5Activity. With no extra it is "", so the action becomes "-wordStatusChange".
     */
    private val pageSource by lazy {intent.getStringExtra("page")?:""}

    /**
     * Set from the stored JSON in initData or by showWord. playSymbol, onDetailClick and update
     * read it, and each does nothing or appends "null" while it is null.
     */
    private var currentWord: TextbookWordEntity? = null
    /**
     * loadWords compares this by reference (===), so replies for a phonic that is no longer
     * selected are ignored.
     */
    private var currentPhonic: PhonicEntity? = null

    private val phonicAdapter by lazy {
        WordLinkageAdapter { selectPhonic(it) }
    }

    private val wordAdapter by lazy {
        WordLinkageWordAdapter { playWordAudio(it) }
    }

    /**
     * Holds every page fetched so far for the current phonic. Page 1 clears it, and later pages
     * append to it before the adapter is notified.
     */
    private val rows = ArrayList<TextbookWordEntity>()
    /**
     * One-based. Load-more increments it, a new phonic resets it to 1, and a failed load steps it
     * back.
     */
    private var pageNo = 1
    private var pageSize = 10

    override fun inflateBinding(layoutInflater: LayoutInflater) = ActivityWordLinkageBinding.inflate(layoutInflater)

    override fun initListener() {
        binding.layoutSymbolUk.setOnClickListener { view -> onUkClick(view) }
        binding.layoutSymbolUs.setOnClickListener { view -> onUsClick(view) }
        binding.tvDetail.setOnClickListener { view -> onDetailClick(view) }
    }

    private fun onUkClick(view: View?) {
        playSymbol("uk")
    }

    private fun onUsClick(view: View?) {
        playSymbol("us")
    }

    /**
     * Example: with isReview "1" the query holds source=3 and catalogId=secondId. Otherwise it
     * holds source=1 and catalogId is the current word's chapterId. A null currentWord makes
     * StringBuilder append the text "null" for isMaster.
     */
    private fun onDetailClick(view: View?) {
        val bundle = Bundle()
        bundle.putString("page", pageSource)
        val sb = StringBuilder()
        sb.append(AppUrls.H5_WORD_URL)
        sb.append("/textBookWordDetails")
        sb.append("?bookId=")
        sb.append(intentId)
        sb.append("&source=")
        sb.append(if (isReview == "1") "3" else "1")
        sb.append("&isApp=1&isCollect=1&isMaster=")
        sb.append(currentWord?.masterStatus)
        sb.append("&id=")
        sb.append(intentWordId)
        sb.append("&catalogId=")
        sb.append(if (isReview == "1") secondId else currentWord?.chapterId)
        bundle.putString("url", sb.toString())
        navigateWithBundle(H5Activity::class.java, bundle)
    }

    /**
     * An empty stored JSON calls finish, but the method still runs to its end. currentWord stays
     * null, so nothing is bound or loaded.
     */
    override fun initData() {
        val json = PreferenceStore.getInstance().getString("WordLinkageActivity-DATA")
        if (!json.isNullOrEmpty()) {
            currentWord = gson.fromJson(json, TextbookWordEntity::class.java)
        } else {
            finish()
        }
        val word = currentWord
        if (word != null) {
            binding.tvWord.text = word.word
            binding.tvSymbolUk.text = "英 /" + word.pronunciationUk.phonetic + "/"
            binding.tvSymbolUs.text = "美 /" + word.pronunciationUs.phonetic + "/"
            // The stored word must be the one named by the "wordId" extra. A mismatch closes the
            // screen instead of showing a different word.
            if (word.wordId == intentWordId) {
                phonicAdapter.setNewData(word.phonics)
                if (word.phonics.isNotEmpty()) {
                    currentPhonic = word.phonics[0]
                    binding.tvSpelling.text = currentPhonic?.spelling
                    wordAdapter.phonetic = currentPhonic?.phonetic
                    wordAdapter.word = currentPhonic?.spelling
                    pageNo = 1
                    // Only the first phonic's words are requested at start. Later loads come from
                    // a phonic tap or load-more.
                    loadWords(currentPhonic)
                }
            } else {
                finish()
            }
        }
    }

    override fun initView() {
        // The guard keeps a second initView call from registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            applyInsets(v, insets)
        }
        binding.titleBar.tvTitle.text = "联动"
        val linkageLayoutManager = LinearLayoutManager(this)
        linkageLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.rvPhonic.layoutManager = linkageLayoutManager
        binding.rvPhonic.adapter = phonicAdapter
        binding.rvWord.layoutManager = LinearLayoutManager(this)
        binding.rvWord.adapter = wordAdapter
        binding.refreshLayout.setRefreshFooter(ClassicsFooter(this))
        // Pull-to-refresh is off, so paging only goes forward through the footer.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMoreWhenContentNotFull(true)
        // pageNo is increased before loading. onWordsError steps it back if the request fails.
        binding.refreshLayout.setOnLoadMoreListener { pageNo++; loadWords(currentPhonic) }
    }

    /**
     * Pads the root view by the system bar insets so edge-to-edge content stays clear of the
     * status and navigation bars.
     */
    private fun applyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        return insets
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops playback when the screen leaves the foreground. The player is shared, so it would
        // otherwise keep playing.
        AudioPlayer.stop()
    }

    /**
     * Sticky, so a status change posted before this activity registered is still delivered on
     * registration. Only messages where name1 is "1" and name equals the current word id apply,
     * and the word's masterStatus then takes name2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun update(msg: EventMessage) {
        if (msg.action == "$pageSource-wordStatusChange") {
            val wordId = msg.name
            val masterStatus = msg.name1
            val collectStatus = msg.name2
            if (masterStatus == "1") {
                if (currentWord?.wordId == wordId) {
                    currentWord?.masterStatus = collectStatus
                }
            }
        }
    }

    /**
     * Binds a word like initData does and restarts at its first phonic on page 1. It makes no
     * request when the word has no phonics.
     */
    private fun showWord(word: TextbookWordEntity) {
        currentWord = word
        binding.tvWord.text = word.word
        binding.tvSymbolUk.text = "英 /" + word.pronunciationUk.phonetic + "/"
        binding.tvSymbolUs.text = "美 /" + word.pronunciationUs.phonetic + "/"
        phonicAdapter.setNewData(word.phonics)
        if (word.phonics.isNotEmpty()) {
            currentPhonic = word.phonics[0]
            binding.tvSpelling.text = currentPhonic?.spelling
            wordAdapter.phonetic = currentPhonic?.phonetic
            wordAdapter.word = currentPhonic?.spelling
            pageNo = 1
            loadWords(currentPhonic)
        }
    }

    /**
     * The audio plays on every tap, even on the phonic that is already selected. The list only
     * reloads when the position differs from selectedPosition, for example tapping 2 while 0 is
     * selected loads page 1 for phonic 2.
     */
    private fun selectPhonic(position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        if (position < 0 || position >= phonicAdapter.data.size) return
        currentPhonic = phonicAdapter.data[position]
        currentPhonic?.audioUrl?.let {
            if (it.isNotEmpty()) {
                AudioPlayer.play(
                    this,
                    "phonic_linkage",
                    listOf(AudioItem(it, "phonic", 1))
                )
            }
        }
        if (position == phonicAdapter.selectedPosition) return
        phonicAdapter.selectedPosition = position
        binding.tvSpelling.text = currentPhonic?.spelling
        wordAdapter.phonetic = currentPhonic?.phonetic
        wordAdapter.word = currentPhonic?.spelling
        pageNo = 1
        loadWords(currentPhonic)
    }

    @SuppressLint("AutoDispose")
    private fun loadWords(phonic: PhonicEntity?) {
        // The page at call time is captured. A reply is used only while pageNo and currentPhonic
        // still match, so a slow reply for an earlier phonic or page cannot overwrite newer rows.
        val page = pageNo
        val apiService = ApiClient.create(ServerApi::class.java)
        apiService.getTextbookWordByPhonics(
            intentId,
            phonic?.spelling,
            phonic?.phonetic,
            pageNo,
            pageSize
        )
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(
                this,
                { if (phonic === currentPhonic && page == pageNo) onWordsLoaded(it) },
                { if (phonic === currentPhonic && page == pageNo) onWordsError(it) }
            ))
    }

    /**
     * Example: total 23 with pageSize 10. After page 2, rows holds 20 < 23, so the footer is reset
     * and can load again. After page 3, rows holds 23, so no more data is shown.
     */
    private fun onWordsLoaded(result: BaseListEntity<TextbookWordEntity>) {
        if (pageNo == 1) rows.clear()
        rows.addAll(result.rows)
        val total = result.total.toInt()
        if (total > rows.size) {
            binding.refreshLayout.resetNoMoreData()
            binding.refreshLayout.finishLoadMore()
        } else {
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
        if (pageNo == 1) {
            // Page 1 hands over the rebuilt list. Later pages have already been appended to rows,
            // so a full notify is enough.
            wordAdapter.setNewData(rows)
        } else {
            wordAdapter.notifyDataSetChanged()
        }
    }

    private fun onWordsError(error: Throwable) {
        // A failed load ends the footer's loading state and steps back to the failed page.
        if (pageNo > 1) pageNo--
        binding.refreshLayout.finishLoadMore(false)
    }

    private fun playSymbol(type: String) {
        val word = currentWord ?: return
        // "us" selects audio type "1" and anything else selects "0". The id "symbol_play_us" or
        // "symbol_play_uk" is what onItemStart matches to pick the animation.
        val url = word.getMainAudioUrl(if (type == "us") "1" else "0")
        if (url.isNotEmpty()) {
            // The listener is set again before each play so this screen's icons react to this
            // play's callbacks.
            AudioPlayer.setListener(playerListener)
            AudioPlayer.play(
                this,
                "symbol_play_$type",
                listOf(AudioItem(url, type, 1))
            )
        }
    }

    private fun playWordAudio(position: Int) {
        // The index comes from the adapter's click callback and is read straight from its data.
        val item = wordAdapter.data[position]
        // Word rows always use type "0" audio. The id "symbol_play_WORD" matches no onItemStart
        // branch, so no icon animates for it.
        val url = item.getMainAudioUrl("0")
        if (url.isNotEmpty()) {
            AudioPlayer.setListener(playerListener)
            AudioPlayer.play(
                this,
                "symbol_play_WORD",
                listOf(AudioItem(url, "symbol_play_WORD", 1))
            )
        }
    }

    /**
     * Stopping cancels the animation and jumps to the last frame, so the icon rests in its
     * finished state instead of mid-frame.
     */
    private fun toggleAnimation(start: Boolean, view: LottieAnimationView) {
        if (start) {
            view.playAnimation()
        } else {
            view.cancelAnimation()
            view.progress = 1f
        }
    }

    /**
     * Completion, error and stop reset both icons whatever the id, while onItemStart animates only
     * the icon matching the id. Every view change is posted through runOnUiThread.
     */
    private val playerListener = object : AudioPlayerListener {
        override fun onComplete(id: String) {
            runOnUiThread {
                toggleAnimation(false, binding.lotSymbolA)
                toggleAnimation(false, binding.lotSymbolE)
            }
        }

        override fun onError(id: String, message: String?) {
            runOnUiThread {
                toggleAnimation(false, binding.lotSymbolA)
                toggleAnimation(false, binding.lotSymbolE)
            }
        }

        override fun onItemStart(id: String, index: Int, message: String) {
            runOnUiThread {
                when (id) {
                    "symbol_play_us" -> toggleAnimation(true, binding.lotSymbolA)
                    "symbol_play_uk" -> toggleAnimation(true, binding.lotSymbolE)
                }
            }
        }

        override fun onStop(id: String) {
            runOnUiThread {
                toggleAnimation(false, binding.lotSymbolA)
                toggleAnimation(false, binding.lotSymbolE)
            }
        }

        // Progress is not shown on this screen.
        override fun onProgress(id: String, index: Int, position: Long, totalDuration: Long) {}
    }
}
