/*
 * Shows the words of one textbook unit and offers two ways in: studying from a tapped word, or the
 * fast mode. initData loads the list once. On success it fills this screen's adapter and a
 * WordViewModel taken from the store owner that WordViewModelFactories gives for the application,
 * not from this activity. It then hands that view model the unit's saved setting. Until the
 * response arrives, words stays empty, so both buttons and row taps do nothing.
 */
package cn.telrilix.ui.word

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityWordMemorizeBinding
import app.common.PreferenceStore
import app.network.LifecycleTransformer
import app.network.ResultObserver
import cn.telrilix.adapter.WordSearchAdapter
import cn.telrilix.api.ApiClient
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.TextbookWordEntity
import cn.telrilix.entity.WordSettingEntity
import config.ConfigKeys
import viewmodel.WordViewModel
import viewmodel.WordViewModelFactories

/**
 * 背单词：当前单元的单词列表。单词放进共享的 WordViewModel，点单词进入学习页，或快速记词。
 * Extras from WordMainActivity: id (textbook), currentUnitId, title.
 */
class WordMemorizeActivity : BaseActivity<ActivityWordMemorizeBinding>() {

    private val id by lazy { intent.getStringExtra("id") ?: "" }
    private val currentUnitId by lazy { intent.getStringExtra("currentUnitId") ?: "" }
    private val title by lazy { intent.getStringExtra("title") ?: "" }

    private val wordViewModel by lazy {
        ViewModelProvider(WordViewModelFactories.getStoreOwner(application))[WordViewModel::class.java]
    }
    /**
     * Empty until the first successful load; openStudy and the fast button check it before
     * navigating.
     */
    private var words: List<TextbookWordEntity> = emptyList()
    /**
     * A row tap passes the row's position, which openStudy checks against words.
     */
    private val adapter by lazy { WordSearchAdapter { openStudy(it) } }

    override fun inflateBinding(layoutInflater: LayoutInflater) = ActivityWordMemorizeBinding.inflate(layoutInflater)

    override fun initView() {
        binding.titleBar.tvTitle.text = title
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = adapter
    }

    override fun initListener() {
        // Starts study at the first word; before data arrives, or with no words, the range check
        // in openStudy stops it.
        binding.tvStudy.setOnClickListener { openStudy(0) }
        binding.tvFast.setOnClickListener {
            // Only the textbook id is passed on, not the unit or title.
            if (words.isNotEmpty()) navigateWithBundle(WordFastActivity::class.java, Bundle().apply { putString("id", id) })
        }
    }

    @SuppressLint("AutoDispose")
    override fun initData() {
        ApiClient.create(ServerApi::class.java).getTextbookWordList(id, currentUnitId)
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(this, { list ->
                if (list.isNullOrEmpty()) {
                    showToast("暂无数据")
                    finish()
                    return@ResultObserver
                }
                // words is set before the view model so later taps and the fast button see the
                // same list.
                words = list
                adapter.setNewData(list)
                wordViewModel.setWordList(list)
                // The setting is cached per user and unit, as WordMainActivity reads it.
                val settingStr = PreferenceStore.getInstance().getString(PreferenceStore.getInstance().getString(ConfigKeys.USER_ID) + "WORD_SETTING" + currentUnitId)
                // The key joins the user id, "WORD_SETTING" and the unit id, e.g. user "u1" and
                // unit "7" give "u1WORD_SETTING7"; with nothing stored, a default
                // WordSettingEntity is used.
                wordViewModel.setWordSetting(if (settingStr.isEmpty()) WordSettingEntity() else gson.fromJson(settingStr, WordSettingEntity::class.java))
            }, { }))
    }

    private fun openStudy(position: Int) {
        // A position outside the list, such as 0 on an empty list, opens nothing.
        if (position !in words.indices) return
        navigateWithBundle(WordStudyActivity::class.java, Bundle().apply {
            putString("id", id)
            putString("title", title)
            putInt("position", position)
        })
    }
}
