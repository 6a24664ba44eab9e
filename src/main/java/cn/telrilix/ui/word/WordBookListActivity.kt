/*
 * Lets the user pick a textbook by stage and version, then selects it on the server. initData
 * fetches the stages, each with its version list. onStagesLoaded picks one stage and one version:
 * from the intent extras when type is "1", otherwise the first of each. loadTextbookList then
 * fetches the books for that pair. Tapping a stage tab (selectStage) or choosing in the version
 * popup reloads the list, and onTextbookListLoaded drops replies whose pair no longer matches the
 * stage and version fields. Tapping a book selects it on the server, then either posts an event or
 * opens WordMainActivity, and finishes.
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

import cn.telrilix.R
import cn.telrilix.adapter.WordBookListAdapter
import cn.telrilix.adapter.WordTabAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.EventMessage
import cn.telrilix.entity.TextBookListEntity
import cn.telrilix.entity.TextbookStageEntity
import cn.telrilix.view.ChangeWordVersionPopup

import com.lxj.xpopup.XPopup

import app.binding.ActivityWordBookListBinding

import app.network.ResultObserver
import app.network.LifecycleTransformer
import cn.telrilix.api.ApiClient
import app.common.PreferenceStore
import config.ConfigKeys
import org.greenrobot.eventbus.EventBus
@SuppressLint("AutoDispose")
class WordBookListActivity : BaseActivity<ActivityWordBookListBinding>() {

    /**
     * The tab click hands its adapter position to selectStage, which moves the check flag and
     * reloads the books.
     */
    private val tabAdapter by lazy { WordTabAdapter { position -> selectStage(position) } }
    /**
     * A tapped book is first sent to selectTextbook. Only on success does the screen continue, and
     * the error callback is empty, so on failure the screen simply stays open.
     */
    private val bookListAdapter by lazy {
        WordBookListAdapter { textBookListEntity ->
            ApiClient.create(ServerApi::class.java)
                .selectTextbook(textBookListEntity.id)
                .compose(LifecycleTransformer(this))
                .subscribe(ResultObserver(this,
                    { _ ->
                        if (typeParam == "1") {
                            // With type "1" the chosen id is posted as the event payload instead
                            // of starting a new screen.
                            EventBus.getDefault().post(EventMessage("Update_WordMainActivity", textBookListEntity.id))
                        } else {
                            navigateWithBundle(WordMainActivity::class.java, Bundle().apply {
                                putString("id", textBookListEntity.id)
                            })
                        }
                        // Reached in both branches, so a successful selection always closes this
                        // screen.
                        finish()
                    },
                    { }))
        }
    }

    /**
     * stage and version hold the pair currently shown. onTextbookListLoaded compares each reply
     * against them, so they must be assigned before each request is sent.
     */
    private var stage = ""
    private var version = ""
    /**
     * Index into stageList of the checked stage; selectStage, showVersionPopup and the popup
     * callback read it.
     */
    private var stagePosition = 0
    private var stageList = ArrayList<TextbookStageEntity>()
    /**
     * The row whose id equals this extra is highlighted; a null or unmatched id highlights
     * nothing.
     */
    private val idParam: String? by lazy {
        intent.getStringExtra("id")
    }
    /**
     * When "1", the stage and version are restored from intent extras and a pick posts an event
     * instead of opening WordMainActivity.
     */
    private val typeParam: String? by lazy {
        intent.getStringExtra("type")
    }

    companion object {
        /**
         * Appended to the stored USER_KEY value to build the preference key that records the hint
         * was dismissed.
         */
        const val CHANGE_VERSION_KEY = "CHANGE_VERSION"
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityWordBookListBinding {
        return ActivityWordBookListBinding.inflate(inflater)
    }

    override fun initView() {
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            applyWindowInsets(v, insets)
        }
        binding.titleBar.title.text = "选择教材"
        binding.stageTabs.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.stageTabs.adapter = tabAdapter
        binding.bookList.layoutManager = LinearLayoutManager(this)
        binding.bookList.adapter = bookListAdapter
        // The hint buttons stay visible only while that preference is empty; hideVersionHint
        // writes "1" so they stay hidden on later launches.
        if (PreferenceStore.get().getString(PreferenceStore.get().getString(ConfigKeys.USER_KEY) + CHANGE_VERSION_KEY).isEmpty()) {
            binding.hintClose.visibility = View.VISIBLE
            binding.hintConfirm.visibility = View.VISIBLE
        } else {
            binding.hintClose.visibility = View.GONE
            binding.hintConfirm.visibility = View.GONE
        }
    }

    override fun initData() {
        ApiClient.create(ServerApi::class.java).getTextbookStageAndVersion()
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(this,
                { onStagesLoaded(it) },
                { onStagesError(it) }))
    }

    override fun initListener() {
        binding.changeVersion.setOnClickListener { view ->
            onChangeClick(view) }
        binding.hintClose.setOnClickListener { view ->
            onHintCloseClick(view) }
        binding.hintConfirm.setOnClickListener { view ->
            onHintConfirmClick(view) }
    }

    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val sb = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // The top inset is not used as padding here; it sizes the title bar's status-bar spacer
        // instead.
        v.setPadding(sb.left, 0, sb.right, sb.bottom)
        val params = binding.titleBar.statusBar.layoutParams
        // A zero top inset gives height 1, e.g. sb.top 0 → 1, sb.top 72 → 72.
        params.height = if (sb.top == 0) 1 else sb.top
        return insets
    }

    @SuppressLint("AutoDispose")
    private fun loadTextbookList(stage: String, version: String) {
        ApiClient.create(ServerApi::class.java).getTextbookList(stage, version)
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(this,
                { onTextbookListLoaded(stage, version, it) },
                { onTextbookListError(it) }))
    }

    private fun onStagesLoaded(list: MutableList<TextbookStageEntity>) {
        stageList.clear()
        stageList.addAll(list)
        if (stageList.isNotEmpty()) {
            // If no stage equals the "stage" extra, nothing is checked, stagePosition stays at its
            // previous value (0 on first load) and stage keeps its old value ("" on first load).
            if (typeParam == "1") {
                val stage = intent.getStringExtra("stage")
                for ((index, textbookStageEntity) in stageList.withIndex()) {
                    if (textbookStageEntity.stage == stage) {
                        textbookStageEntity.check = true
                        stagePosition = index
                        this.stage = stageList[stagePosition].stage
                        break
                    }
                }
            } else {
                stageList[0].check = true
                stagePosition = 0
                stage = stageList[0].stage
            }
            var version = ""
            if (typeParam == "1") {
                binding.changeVersion.visibility = View.VISIBLE
                version = intent.getStringExtra("version") ?: ""
                // The version extra is matched by value and falls back to index 0. With versions
                // [A, B], extra "B" gives position 1 and a missing extra gives 0.
                if (stageList[stagePosition].versionList.isNotEmpty()) {
                    var versionPosition = 0
                    for ((index, versionDetail) in stageList[stagePosition].versionList.withIndex()) {
                        if (versionDetail.version == version) {
                            versionPosition = index
                            break
                        }
                    }
                    binding.versionName.text = stageList[stagePosition].versionList[versionPosition].versionName
                    stageList[stagePosition].versionPosition = versionPosition
                    version = stageList[stagePosition].versionList[versionPosition].version
                } else {
                    // With no versions, the raw extra is shown and also requested as the version.
                    binding.versionName.text = version
                }
            } else {
                // In this branch stagePosition is 0, so stageList[0] and stageList[stagePosition]
                // are the same entry.
                if (stageList[0].versionList.isNotEmpty()) {
                    binding.changeVersion.visibility = View.VISIBLE
                    binding.versionName.text = stageList[stagePosition].versionList[0].versionName
                    stageList[stagePosition].versionPosition = 0
                    version = stageList[stagePosition].versionList[0].version
                } else {
                    binding.changeVersion.visibility = View.GONE
                }
            }
            // Set before the request so the matching reply passes the staleness check in
            // onTextbookListLoaded.
            this.version = version
            loadTextbookList(stage, version)
            // Whatever the branch, the change-version row is shown when the selected stage has any
            // versions.
            if (stageList[stagePosition].versionList.isNotEmpty()) {
                binding.changeVersion.visibility = View.VISIBLE
            }
        } else {
            binding.changeVersion.visibility = View.GONE
        }
        // Runs for an empty list too, so the tabs always reflect the latest reply.
        tabAdapter.setNewData(stageList)
    }

    private fun onStagesError(throwable: Throwable) {
    }

    private fun onTextbookListLoaded(stage: String, version: String, list: List<TextBookListEntity>) {
        // Ignore results for a stage/version that is no longer selected
        if (this.stage != stage || this.version != version) return
        // Stays -1 when idParam is null or matches no book.
        var selectPosition = -1
        for (index in list.indices) {
            if (list[index].id == idParam) {
                selectPosition = index
                break
            }
        }
        bookListAdapter.selectedPosition = selectPosition
        bookListAdapter.setNewData(list)
    }

    private fun onTextbookListError(throwable: Throwable) {}

        private fun onChangeClick(v: View) {
            showVersionPopup()
    }

    private fun onHintCloseClick(v: View) {
        hideVersionHint()
    }

    private fun onHintConfirmClick(v: View) {
        hideVersionHint()
    }


    /**
     * Checks only the tapped tab and unchecks the rest, then picks a version the same way
     * onStagesLoaded does for type "1". The launch "version" extra is tried in every stage,
     * falling back to the first version.
     */
    private fun selectStage(position: Int) {
        stageList.forEachIndexed { index, textbookStageEntity ->
            if (index == position) {
                textbookStageEntity.check = true
            } else {
                textbookStageEntity.check = false
            }
        }
        stagePosition = position
        stage = stageList[stagePosition].stage
        var version = ""
        if (stageList[stagePosition].versionList.isNotEmpty()) {
            binding.changeVersion.visibility = View.VISIBLE
            version = intent.getStringExtra("version") ?: ""
            // Repeats the outer check, so the else branch below never runs.
            if (stageList[stagePosition].versionList.isNotEmpty()) {
                var versionPosition = 0
                for ((index, versionDetail) in stageList[stagePosition].versionList.withIndex()) {
                    if (versionDetail.version == version) {
                        versionPosition = index
                        break
                    }
                }
                binding.versionName.text = stageList[stagePosition].versionList[versionPosition].versionName
                stageList[stagePosition].versionPosition = versionPosition
                version = stageList[stagePosition].versionList[versionPosition].version
            } else {
                binding.versionName.text = version
            }
        } else {
            binding.changeVersion.visibility = View.GONE
            // With no versions the label is cleared and the books are requested with an empty
            // version.
            binding.versionName.text = ""
        }
        this.version = version
        loadTextbookList(stage, version)
        // The whole adapter is refreshed because up to two rows changed their check flag.
        tabAdapter.notifyDataSetChanged()
    }

    private fun showVersionPopup() {
        // Also covers an empty or not yet loaded stageList: with size 0 the condition fails and no
        // popup is shown.
        if (stageList.size > stagePosition) {
            XPopup.Builder(this)
                .isViewMode(false)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(true)
                .asCustom(
                    ChangeWordVersionPopup(
                        this,
                        stageList[stagePosition].versionPosition,
                        stageList[stagePosition].versionList
                    ) { position, version ->
                        stageList[stagePosition].versionPosition = position
                        binding.versionName.text = version
                        // The label uses the text the popup passes back, but the stored version is
                        // read from the list at the chosen position.
                        this.version = stageList[stagePosition].versionList[position].version
                        // Uses the current stage field, so the reply passes the staleness check
                        // unless the stage changes first.
                        loadTextbookList(stage, this.version)
                    }
                ).show()
        }
    }

    private fun hideVersionHint() {
        // Both hint buttons end here. The key is the current user value plus CHANGE_VERSION, so
        // each stored user value dismisses the hint separately.
        PreferenceStore.get().put(PreferenceStore.get().getString(ConfigKeys.USER_KEY) + CHANGE_VERSION_KEY, "1")
        binding.hintClose.visibility = View.GONE
        binding.hintConfirm.visibility = View.GONE
        // Dismissing the hint also opens the version popup at once, if stages are loaded.
        showVersionPopup()
    }


}
