/*
 * Runs the textbook-word home screen. On start it shows any benefit reminder and loads the
 * textbook's learning stats and benefit info, and it sends each practice button through a chapter
 * picker to the matching screen. Benefit info sets benefitState and expireTime, which drive a
 * once-a-minute countdown banner and 48h/24h reminder popups recorded per user and expiry date.
 * Purchases go from a popup through startMemberPay or payForOrder to a server order and then
 * PayHelper. Alipay results come back by callback and WeChat results by "wxPay" EventBus messages,
 * while orderStr and payPending let onPause/onResume treat a return without a result as a cancel.
 * Word lists reach the practice screens through a WordViewModel from an application-level store,
 * which is cleared when the activity finishes.
 */
package cn.telrilix.ui.word

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.common.GsonHolder
import app.common.PreferenceStore
import cn.telrilix.R
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.CommonTabEntity
import cn.telrilix.entity.ConfirmOrderEntity
import cn.telrilix.entity.EventMessage
import cn.telrilix.entity.MemberCardEntity
import cn.telrilix.entity.WordSettingEntity
import cn.telrilix.entity.WordbookBenefitInfoEntity
import cn.telrilix.ui.web.H5Activity
import cn.telrilix.utils.PayHelper
import cn.telrilix.utils.PayNoticeHelper
import cn.telrilix.utils.PayResult
import cn.telrilix.view.PayMethod2Popup
import cn.telrilix.view.PayMethodPopup
import cn.telrilix.view.WordActivateNoticePopup
import cn.telrilix.view.WordChooseUnitPopup
import cn.telrilix.view.WordEvaluationPopup
import cn.telrilix.view.WordMemberCancelPopup
import cn.telrilix.view.WordMemberTimePopup
import cn.telrilix.view.WordTryNoticePopup

import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.lxj.xpopup.XPopup

import config.AppUrls
import config.ConfigKeys
import app.binding.ActivityWordMainBinding

import app.network.ResultObserver
import app.network.LifecycleTransformer
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import cn.telrilix.api.ApiClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import viewmodel.WordViewModel
import viewmodel.WordViewModelFactories

class WordMainActivity : BaseActivity<ActivityWordMainBinding>() {

    /**
     * Read from the "id" extra or replaced by an "Update_WordMainActivity" event; sent with nearly
     * every request and navigation, and loadChapters does nothing while it is null or empty.
     */
    private var textbookId: String? = "" //    教材ID
    /**
     * Filled by loadLearnState and handed to the memorize screen.
     */
    private var currentUnitId: String? = ""//当前单元
    /**
     * Filled by loadLearnState and passed as "fxId" to the review screen.
     */
    private var currentReviewDate: String? = ""
    /**
     * stage and version are filled by loadLearnState and only used when opening the book list.
     */
    private var stage: String? = ""
    private var version: String? = ""

    /**
     * Copied from hasBenefit in applyBenefitInfo; onResume, the countdown and computeReminderType
     * each act only when it equals "1".
     */
    private var benefitState: String = ""   //课本单词功能权益状态（1：已开启）
    /**
     * Stays 0 when the server time can't be parsed, which makes computeReminderType return null
     * and the countdown treat the benefit as expired.
     */
    private var expireTime: Long = 0L       //课本单词功能有效期（毫秒时间戳）

    /**
     * Set only on the WeChat path, right before PayHelper.pay. It is cleared by any wxPay result,
     * a WeChat error or the cancel check in onResume, so a non-empty value means a WeChat payment
     * is still unanswered.
     */
    private var orderStr: String = ""
    /**
     * Order number kept after a cancelled payment so the cancel popup can offer to pay that same
     * order again instead of creating a new one.
     */
    private var orderNumber: String = ""

    /**
     * At most one countdown runnable is scheduled at a time; stopCountdown removes it from the
     * root view and clears this reference.
     */
    private var countdownRunnable: Runnable? = null
    /**
     * Set in onPause while a WeChat payment is unanswered, then read and reset in the next
     * onResume.
     */
    var payPending = false
    /**
     * Only ever set to true, so the cancel popup appears at most once per activity instance.
     */
    private var cancelPopupShown = false
    /**
     * Last order entity returned by confirmOrder or payForOrder; "wxPay" events are ignored while
     * it is null.
     */
    private var pendingOrder: ConfirmOrderEntity? = null

    /**
     * Obtained lazily through wordContext from the application-level store rather than this
     * activity's own store; loadUnitWords writes the word list and setting into it before opening
     * a practice screen.
     */
    private val wordViewModel: WordViewModel by wordContext()

    companion object {
        // Each key is built as user id + prefix + expiry date (yyyyMMdd), so a reminder shows at
        // most once per user for each expiry date.
        const val keyMemberTime24hPrefix = "key_word_member_time_24h_"
        const val keyMemberTime48hPrefix = "key_word_member_time_48h_"
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityWordMainBinding {

        return ActivityWordMainBinding.inflate(layoutInflater)
    }

    override fun initListener() {
        // Returning true consumes every touch, so the mastery progress view only displays progress
        // and can't be changed by the user.
        binding.progressMaster.setOnTouchListener { _, _ -> true }
        binding.btnMemorize.setOnClickListener { onMemorizeClick(it) }
        binding.btnReview.setOnClickListener { onReviewClick(it) }
        binding.btnCollect.setOnClickListener { onCollectReviewClick(it) }
        // Each mode button passes a code from "1" to "8" to loadChapters, and showChapterPicker
        // chooses the destination from that code after a chapter is picked.
        binding.btnXiaoXiaoLe.setOnClickListener { onModeOneClick(it) }
        binding.btnWalkman.setOnClickListener { onModeTwoClick(it) }
        binding.btnSpelling.setOnClickListener { onModeThreeClick(it) }
        binding.btnEnToZh.setOnClickListener { onModeFourClick(it) }
        binding.btnZhToEn.setOnClickListener { onModeFiveClick(it) }
        binding.btnSearch.setOnClickListener { onSearchClick(it) }
        binding.btnRead.setOnClickListener { onChapterTabClick(it) }
        binding.btnSentenceListen.setOnClickListener { onTranslationTabClick(it) }
        binding.btnBookList.setOnClickListener { onWordBookClick(it) }
        binding.btnPrint.setOnClickListener { onSpellingTabClick(it) }
        // Tapping the benefit banner opens the card purchase popup directly.
        binding.layoutBenefitTips.setOnClickListener { onMemberCancelClick(it) }
    }

    override fun initView() {
        // EventBus refuses a second registration of the same subscriber, so the check keeps a
        // repeated initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        //边到边显示，内容按系统栏留出内边距
        enableEdgeToEdge()
        // Pads the root view by the system bar insets so content stays clear of the status and
        // navigation bars after enableEdgeToEdge; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById(R.id.main),
            { v, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(
                    systemBars.left,
                    systemBars.top,
                    systemBars.right,
                    systemBars.bottom
                )
                insets
            }
        )

        textbookId = intent.getStringExtra("id")
        // Persisted only when non-empty, so opening without an "id" keeps the previously saved
        // book.
        saveLastWordBookId()
    }

    @SuppressLint("AutoDispose")
    override fun initData() {
        // Every branch, including the error handler, ends in loadBenefitInfo, so benefit info is
        // requested whatever the reminder says; the reminder only decides which notice popup shows
        // first.
        ApiClient.create(ServerApi::class.java)
            .getWordbookBenefitReminder()
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(this, { entity ->
                if (entity.isTrial == "1") {
                    XPopup.Builder(this)
                        .isViewMode(true)
                        .moveUpToKeyboard(false)
                        .isDestroyOnDismiss(true)
                        .autoDismiss(false)
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .hasShadowBg(true)
                        .shadowBgColor(Color.parseColor("#80000000"))
                        .asCustom(WordTryNoticePopup(this) { }).show()
                    loadBenefitInfo()
                } else if (entity.bookCount > 0) {
                    // Posts refreshWordBenefit so subscribers, including update in this activity,
                    // refresh their benefit display.
                    EventBus.getDefault().post(EventMessage("refreshWordBenefit"))
                    XPopup.Builder(this)
                        .isViewMode(true)
                        .moveUpToKeyboard(false)
                        .isDestroyOnDismiss(true)
                        .autoDismiss(false)
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .hasShadowBg(true)
                        .shadowBgColor(Color.parseColor("#80000000"))
                        .asCustom(WordActivateNoticePopup(this, entity) { }).show()
                    loadBenefitInfo()
                } else {
                    loadBenefitInfo()
                }
            }, { throwable ->
                loadBenefitInfo()
            }, false))
    }


    override fun onResume() {
        super.onResume()
        // Reloaded on every resume so the stats reflect progress made on the screens opened from
        // here.
        loadLearnState()
        // Handles a return from the WeChat app with no wxPay result. onPause set payPending
        // because orderStr was still filled, so the payment is treated as cancelled and the cancel
        // popup offers this order again.
        if (payPending && orderStr.length > 0) {
            showToast("支付取消")
            orderNumber = pendingOrder?.orderNumber.toString()
            orderStr = ""
            showMemberCancelPopup()
        }
        // Reset whatever happened, so a single pause is counted only once.
        payPending = false
        // The countdown was stopped in onPause and is restarted only when a benefit is active;
        // applyBenefitInfo starts it in the other cases.
        if (benefitState == "1") {
            startCountdown()
        }
    }

    override fun onPause() {
        super.onPause()
        stopCountdown()
        // Marks a pause that happened while a WeChat payment was unanswered, which onResume uses
        // to detect cancellation.
        if (orderStr.length > 0) payPending = true
    }

    override fun onDestroy() {
        super.onDestroy()
        stopCountdown()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Clears the shared word store only when the activity really finishes, so a recreated
        // instance keeps the same view model.
        if (isFinishing) WordViewModelFactories.clear(application)
    }

    private fun onMemorizeClick(v: View) {
        val bdl = Bundle().apply {
            putString("id", textbookId)
            putString("currentUnitId", currentUnitId)
            // The title is book name + version name + a trailing space, taken from the views
            // filled by loadLearnState.
            putString("title", "${binding.tvBookName.text}${binding.tvVersionName.text} ")
        }
        navigateWithBundle(WordMemorizeActivity::class.java, bdl)
    }

    private fun onReviewClick(v: View) {
        val bdl = Bundle().apply {
            putString("id", textbookId)
            putString("fxId", currentReviewDate)
            putString("title", "${binding.tvBookName.text}${binding.tvVersionName.text} ")
        }

        navigateWithBundle(WordReviewActivity::class.java, bdl)
    }

    private fun onCollectReviewClick(v: View) {
        val bdl = Bundle().apply {
            // "isCollect" = "1" opens the review screen on collected words instead of a review
            // date.
            putString("isCollect", "1")
            putString("id", textbookId)
            putString("title", "${binding.tvBookName.text}${binding.tvVersionName.text} ")
        }

        navigateWithBundle(WordReviewActivity::class.java, bdl)
    }

    private fun onModeOneClick(v: View) {
        // Codes "1" and "2" load the chapter's words into the shared view model; the other codes
        // open their screens directly (see showChapterPicker).
        loadChapters("1")
    }

    private fun onModeTwoClick(v: View) {
        loadChapters("2")
    }

    private fun onModeThreeClick(v: View) {
        loadChapters("3")
    }

    private fun onModeFourClick(v: View) {
        loadChapters("4")
    }

    private fun onModeFiveClick(v: View) {
        loadChapters("5")
    }

    private fun onSearchClick(v: View) {
        val bdl = Bundle().apply {
            putString("id", textbookId)
        }
        navigateWithBundle(WordSearchActivity::class.java, bdl)
    }

    private fun onChapterTabClick(v: View) {
        // "6" is the only code that uses getChapterList; all other codes use
        // getTextbookChapterList.
        loadChapters("6")
    }

    private fun onTranslationTabClick(v: View) {
        loadChapters("7")
    }


    private fun onWordBookClick(v: View) {
        val bdl = Bundle().apply {
            // Opens the book list with type "1" plus the current stage, version and textbook, as
            // filled by loadLearnState.
            putString("type", "1")
            putString("stage", stage)
            putString("version", version)
            putString("version", version)
            putString("id", textbookId)
        }
        navigateWithBundle(WordBookListActivity::class.java, bdl)
    }

    private fun onSpellingTabClick(v: View) {
        loadChapters("8")
    }

    private fun onMemberCancelClick(v: View) {
        // PayMethod2Popup reports an index: 0 opens the cancel popup, and 1 starts a purchase, but
        // only when a card was selected.
        XPopup.Builder(this)
            .isViewMode(false)
            .moveUpToKeyboard(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .isDestroyOnDismiss(true)
            .asCustom(PayMethod2Popup(this) { i, method, card ->
                when (i) {
                    0 -> showMemberCancelPopup()
                    1 -> if (card != null) startMemberPay(method, card)
                }
            }).show()
    }

    @SuppressLint("AutoDispose", "SetTextI18n")
    private fun loadLearnState() {
        // Fills the header and stats from the server and stores the unit, review date, stage and
        // version later used by the navigation handlers; errors are ignored and the old values
        // kept.
        ApiClient.create(ServerApi::class.java)
            .getTextbookLearnState(textbookId)
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(this, { entity ->
                binding.tvBookName.text = entity.name
                binding.tvVersionName.text = entity.versionName

                binding.tvDefeat.text = entity.defeat
                binding.tvMasterProgress.text = "${entity.masterCount}/${entity.wordCount}词"
                binding.tvLearnCount.text = entity.learnCount

                binding.tvMasterCount.text = entity.masterCount
                binding.tvWordCount.text = entity.wordCount
                // Mastery percentage, guarded against a zero word count; e.g. 45 mastered of 180
                // gives 45/180*100 = 25.0, shown as progress 25.
                val unitCount = if (entity.wordCount.toInt() == 0) 0 else (entity.masterCount.toFloat() / entity.wordCount.toFloat()) * 100
                binding.progressMaster.progress = unitCount.toInt()
                Glide.with(this).load(entity.coverUrl)
                    .transform(
                        CenterCrop(),
                        GranularRoundedCorners(
                            SizeUtils.dp2px(4f).toFloat(),
                            SizeUtils.dp2px(4f).toFloat(),
                            SizeUtils.dp2px(4f).toFloat(),
                            SizeUtils.dp2px(4f).toFloat()
                        )
                    )
                    .into(binding.ivCover)
                // The cover URL is also saved under "WORD_BOOK_IMG" in PreferenceStore.
                PreferenceStore.getInstance().putString("WORD_BOOK_IMG", entity.coverUrl)
                currentUnitId = entity.currentUnitId
                currentReviewDate = entity.currentReviewDate
                stage = entity.stage
                version = entity.version
            }, { throwable ->
            }))
    }

    // 向上取整到整分钟
    private fun roundUpToMinute(diff: Long): Long {
        // A non-positive diff is returned unchanged so callers still see it as expired. Otherwise
        // it rounds up, e.g. 61_000 has remainder 1_000 and becomes 120_000, while 120_000 stays
        // as it is.
        if (diff <= 0L) return diff
        val remainder = diff % 60_000L
        return if (remainder == 0L) diff else diff + (60_000L - remainder)
    }

    @SuppressLint("AutoDispose")
    private fun loadBenefitInfo() {
        // applyBenefitInfo runs first to update state, reminders and the countdown; then the
        // expiry line is shown only when hasBenefit is "1", with "yyyy-MM-dd HH:mm:ss" rewritten
        // as "yyyy年MM月dd日".
        ApiClient.create(ServerApi::class.java)
            .getWordbookBenefitInfo()
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(this, { entity ->
                applyBenefitInfo(entity)
                if (entity.hasBenefit == "1") {
                    binding.tvExpireTime.visibility = android.view.View.VISIBLE
                    val sdf = java.text.SimpleDateFormat("yyyy年MM月dd日", java.util.Locale.CHINA)
                    val inputFormat = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA)
                    val text = sdf.format(inputFormat.parse(entity.expireTime))
                    binding.tvExpireTime.setText("嗨~同学, 你的同步单词功能 ${text} 到期")
                } else {
                    binding.tvExpireTime.visibility = android.view.View.GONE
                }
            }, { throwable ->
            }))
    }

    @SuppressLint("AutoDispose")
    private fun loadOrderStatus(orderNumber: String, retryTimes: Int = 0) {
        // Polls after a payment. While orderStatus stays "1", retries 0–8 each wait 1 s and retry
        // 9 waits 5 s, so eleven requests span about 14 s. Retry 10, any other status or an error
        // then reloads benefit info once.
        ApiClient.create(ServerApi::class.java)
            .getOrderStatus(orderNumber)
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(this, { entity ->
                if (entity.orderStatus == "1") {
                    if (retryTimes < 9) {
                        binding.root.postDelayed({ loadOrderStatus(orderNumber, retryTimes + 1) }, 1000)
                    } else if (retryTimes == 9) {
                        binding.root.postDelayed({ loadOrderStatus(orderNumber, retryTimes + 1) }, 5000)
                    } else {
                        loadBenefitInfo()
                    }
                } else {
                    loadBenefitInfo()
                }
            }, { throwable ->
                loadBenefitInfo()
            }))
    }

    @SuppressLint("SetTextI18n")
    private fun startCountdown() {
        // Any previous runnable is removed first, so repeated calls from onResume and
        // applyBenefitInfo never stack up timers.
        stopCountdown()
        countdownRunnable = object : Runnable {
            override fun run() {
                // Rounded up so the display never shows less than the real time left; e.g.
                // 3_599_001 ms becomes 3_600_000, shown as 1小时00分.
                val diff = roundUpToMinute(expireTime - System.currentTimeMillis())
                // 距过期超过3天时不显示倒计时
                if (benefitState == "1" && diff > 259200000) {
                    binding.layoutBenefitTips.visibility = android.view.View.GONE
                } else if (diff > 0) {
                    // After rounding, any positive diff is at least 60_000, so this always holds
                    // here. Hours are not split into days, e.g. 51 h shows as 51小时00分.
                    if (diff >= 60_000) {
                        val totalMinutes = diff / 1000 / 60
                        val hours = totalMinutes / 60
                        val minutes = totalMinutes % 60
                        // E.g. diff 7_500_000 ms gives 125 minutes, so hours 2 and minutes 5,
                        // shown as "2小时05分".
                        val timeText = String.format("%d小时%02d分", hours, minutes)
                        val sp = android.text.SpannableStringBuilder("你的教材同步背单词权益还有")
                        val start = sp.length
                        sp.append(timeText)
                        sp.setSpan(
                            android.text.style.ForegroundColorSpan(Color.parseColor("#F66324")),
                            start, sp.length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        sp.append("过期，")
                        binding.tvBenefitTips.text = sp
                        binding.layoutBenefitTips.visibility = android.view.View.VISIBLE
                    }
                    // 每分钟刷新一次
                    binding.root.postDelayed(this, 60_000)
                } else {
                    // Reached when expiry has passed, and also when expireTime is 0 (unparsable
                    // time) because diff is then negative.
                    showExpiredBanner()
                }
            }
        }
        binding.root.post(countdownRunnable!!)
    }

    private fun stopCountdown() {
        countdownRunnable?.let { binding.root.removeCallbacks(it) }
        countdownRunnable = null
    }

    @SuppressLint("SetTextI18n")
    private fun showExpiredBanner() {
        // Stops the countdown so the expired text isn't overwritten.
        stopCountdown()
        // 过期后显示过期提示
        val sp = android.text.SpannableStringBuilder("你的教材同步背单词权益")
        // "已过期"橙色显示
        sp.append("已过期,")
        // The appended "已过期," has 4 characters; the range length-4 to length-1 colours "已过期" and
        // leaves the comma plain.
        sp.setSpan(
            android.text.style.ForegroundColorSpan(Color.parseColor("#F66324")),
            sp.length - 4, sp.length - 1, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvBenefitTips.text = sp
        binding.layoutBenefitTips.visibility = android.view.View.VISIBLE
    }

    // 到期前48小时、24小时各提醒一次，按到期日记录是否已提醒
    private fun computeReminderType(): String? {
        // Returns "1" inside the last 24 h (86_400_000 ms) and "2" inside 24–48 h (172_800_000
        // ms), each only the first time for that user and expiry date.
        if (benefitState != "1" || expireTime <= 0) return null
        val diff = roundUpToMinute(expireTime - System.currentTimeMillis())
        if (diff <= 0) return null
        // The date key is formatted in the device's default time zone, so a renewed benefit with a
        // new expiry date gets fresh reminder flags.
        val dateKey = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date(expireTime))
        val key24h = PreferenceStore.getInstance().getString(ConfigKeys.USER_ID) + keyMemberTime24hPrefix + dateKey
        val key48h = PreferenceStore.getInstance().getString(ConfigKeys.USER_ID) + keyMemberTime48hPrefix + dateKey

        return if (diff <= 86_400_000) {
            // The flag is written before the popup is shown, so a reminder counts as given even if
            // the user dismisses it at once. At 30 h left "2" is returned, and at 20 h "1"; if the
            // screen is first opened at 20 h, only "1" ever shows.
            if (!PreferenceStore.getInstance().getBoolean(key24h)) {
                PreferenceStore.getInstance().putBoolean(key24h, true)
                return "1"
            }
            null
        } else if (diff <= 172_800_000) {
            if (!PreferenceStore.getInstance().getBoolean(key48h)) {
                PreferenceStore.getInstance().putBoolean(key48h, true)
                return "2"
            }
            null
        } else {
            null
        }
    }

    @SuppressLint("AutoDispose")
    private fun loadChapters(type: String) {
        // Without a textbook id no chapter request is made, and the button does nothing.
        if (textbookId.isNullOrEmpty()) return
        if (type == "6") {
            ApiClient.create(ServerApi::class.java)
                .getChapterList(textbookId, "")
                .compose(LifecycleTransformer(this))
                .subscribe(ResultObserver(this, { list ->
                    showChapterPicker(list, type)
                }, { throwable ->
                }))
        } else {
            ApiClient.create(ServerApi::class.java)
                .getTextbookChapterList(textbookId)
                .compose(LifecycleTransformer(this))
                .subscribe(ResultObserver(this, { list ->
                    showChapterPicker(list, type)
                }, { throwable ->
                }))
        }
    }

    @SuppressLint("AutoDispose")
    private fun showChapterPicker(list: List<CommonTabEntity>, type: String) {
        // An empty chapter list only shows a toast and opens no picker.
        if (list.isEmpty()) {
            showToast("暂无章节数据")
            return
        }
        XPopup.Builder(this)
            .isViewMode(false)
            .moveUpToKeyboard(false)
            .isDestroyOnDismiss(true)
            .asCustom(WordChooseUnitPopup(this, list) { entity ->
                when (type) {
                    "1", "2" -> loadUnitWords(entity, type)
                    "3" -> {
                        // Spelling checks for unfinished progress first. "0" starts fresh with
                        // reset "1". Otherwise WordEvaluationPopup asks, and choice "0" restarts
                        // (reset "1") while any other choice continues (reset "0").
                        ApiClient.create(ServerApi::class.java)
                            .spellingHasProgress(textbookId, "1", entity.id, "")
                            .compose(LifecycleTransformer(this))
                            .subscribe(ResultObserver(this, { progress ->
                                if (progress == "0") {
                                    val bdl = Bundle().apply {
                                        putString("textbookId", textbookId)
                                        putString("chapterId", entity.id)
                                        putString("source", "1")
                                        putString("reset", "1")
                                    }
                                    navigateWithBundle(WordEvaluationSpellingActivity::class.java, bdl)
                                } else {
                                    XPopup.Builder(this)
                                        .isViewMode(false)
                                        .moveUpToKeyboard(false)
                                        .isDestroyOnDismiss(true)
                                        .asCustom(WordEvaluationPopup(this, "进入拼写", "上次的拼写还未结束，需要继续吗？") { choice ->
                                            val bdl = Bundle().apply {
                                                putString("textbookId", textbookId)
                                                putString("chapterId", entity.id)
                                                putString("source", "1")
                                                putString("reset", if (choice == "0") "1" else "0")
                                            }
                                            navigateWithBundle(WordEvaluationSpellingActivity::class.java, bdl)
                                        }).show()
                                }
                            }, { throwable ->
                            }))
                    }

                    "4" -> {
                        // English-to-Chinese uses the same progress and reset rules as spelling,
                        // with direction "1" passed both to the server and as "type" to
                        // WordEvaluationActivity.
                        ApiClient.create(ServerApi::class.java)
                            .translationHasProgress("1", textbookId, "1", entity.id, "")
                            .compose(LifecycleTransformer(this))
                            .subscribe(ResultObserver(this, { progress ->
                                if (progress == "0") {
                                    val bdl = Bundle().apply {
                                        putString("type", "1")
                                        putString("textbookId", textbookId)
                                        putString("chapterId", entity.id)
                                        putString("source", "1")
                                        putString("reset", "1")
                                    }
                                    navigateWithBundle(WordEvaluationActivity::class.java, bdl)
                                } else {
                                    XPopup.Builder(this)
                                        .isViewMode(false)
                                        .moveUpToKeyboard(false)
                                        .isDestroyOnDismiss(true)
                                        .asCustom(WordEvaluationPopup(this, "进入测试", "上次的英译汉还没有结束，\n需要继续吗？") { choice ->
                                            val bdl = Bundle().apply {
                                                putString("type", "1")
                                                putString("textbookId", textbookId)
                                                putString("chapterId", entity.id)
                                                putString("source", "1")
                                                putString("reset", if (choice == "0") "1" else "0")
                                            }
                                            navigateWithBundle(WordEvaluationActivity::class.java, bdl)
                                        }).show()
                                }
                            }, { throwable ->
                            }))
                    }

                    "5" -> {
                        // Chinese-to-English is the same flow with direction "2".
                        ApiClient.create(ServerApi::class.java)
                            .translationHasProgress("2", textbookId, "1", entity.id, "")
                            .compose(LifecycleTransformer(this))
                            .subscribe(ResultObserver(this, { progress ->
                                if (progress == "0") {
                                    val bdl = Bundle().apply {
                                        putString("type", "2")
                                        putString("textbookId", textbookId)
                                        putString("chapterId", entity.id)
                                        putString("source", "1")
                                        putString("reset", "1")
                                    }
                                    navigateWithBundle(WordEvaluationActivity::class.java, bdl)
                                } else {
                                    XPopup.Builder(this)
                                        .isViewMode(false)
                                        .moveUpToKeyboard(false)
                                        .isDestroyOnDismiss(true)
                                        .asCustom(WordEvaluationPopup(this, "进入测试", "上次的汉译英还没有结束，\n需要继续吗？") { choice ->
                                            val bdl = Bundle().apply {
                                                putString("type", "2")
                                                putString("textbookId", textbookId)
                                                putString("chapterId", entity.id)
                                                putString("source", "1")
                                                putString("reset", if (choice == "0") "1" else "0")
                                            }
                                            navigateWithBundle(WordEvaluationActivity::class.java, bdl)
                                        }).show()
                                }
                            }, { throwable ->
                            }))
                    }

                    "6" -> {
                        val bdl = Bundle().apply {
                            putString("id", textbookId)
                            putString("id2", entity.id)
                            putString("title", entity.name)
                        }
                        navigateWithBundle(WordBookReadActivity::class.java, bdl)
                    }

                    "7" -> {
                        val bdl = Bundle().apply {
                            putString("id", textbookId)
                            putString("id2", entity.id)
                            putString("title", entity.name)
                        }
                        navigateWithBundle(WordSentenceListenActivity::class.java, bdl)
                    }

                    "8" -> {
                        // Per-chapter setting saved as JSON under user id + "WORD_SETTING" +
                        // chapter id (empty when the id is null); a missing value falls back to a
                        // default WordSettingEntity.
                        val settingStr = PreferenceStore.getInstance().getString(PreferenceStore.getInstance().getString(ConfigKeys.USER_ID) + "WORD_SETTING" + (entity.id ?: ""))
                        val setting = if (settingStr.isEmpty()) WordSettingEntity() else GsonHolder.getGson().fromJson(settingStr, WordSettingEntity::class.java)
                        val bdl = Bundle()
                        // Opens the H5 print page for this textbook and chapter, passing source=1
                        // and the pronunciation from the saved setting.
                        bdl.putString("url", AppUrls.H5_WORD_URL + "/printDetails2?textbookId=" + textbookId +
                                "&source=1&id=" + entity.id + "&pronunciation=${setting.pronunciation}")
                        navigateWithBundle(H5Activity::class.java, bdl)
                    }
                }
            })
            .show()
    }

    @SuppressLint("AutoDispose")
    private fun loadUnitWords(currentUnit: CommonTabEntity, type: String) {
        // Word lists are not passed in the Bundle; they go into the shared WordViewModel together
        // with the chapter's saved setting, and the practice screen is opened afterwards.
        ApiClient.create(ServerApi::class.java)
            .getTextbookWordList(textbookId, currentUnit.id)
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(this, { wordList ->
                if (wordList.isNullOrEmpty()) {
                    // An empty word list closes this home screen as well, not just the attempt to
                    // practise.
                    showToast("暂无数据")
                    finish()
                    return@ResultObserver
                }
                wordViewModel.setWordList(wordList)
                // Uses the same user + "WORD_SETTING" + chapter key as the print page, so both
                // follow the same per-chapter setting.
                val settingStr = PreferenceStore.getInstance().getString(PreferenceStore.getInstance().getString(ConfigKeys.USER_ID) + "WORD_SETTING" + (currentUnit.id ?: ""))
                val setting = if (settingStr.isEmpty()) WordSettingEntity() else GsonHolder.getGson().fromJson(settingStr, WordSettingEntity::class.java)
                wordViewModel.setWordSetting(setting)
                if (type == "1") {
                    // Type "1" passes no extras and relies only on the view model; type "2" also
                    // passes a two-line title of book, version and unit name.
                    navigateTo(WordXiaoXiaoLeActivity::class.java)
                } else if (type == "2") {
                    val bdl = Bundle().apply {
                        putString("title", "${binding.tvBookName.text}${binding.tvVersionName.text}\n${currentUnit.name}单词")
                    }
                    navigateWithBundle(WordWalkmanActivity::class.java, bdl)
                }
            }, { throwable ->
            }))
    }

    /**
     * Handles three actions posted on the main thread: WeChat payment results, a textbook switch
     * and a benefit refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(ParseException::class)
    fun update(msg: EventMessage) {

        // 微信支付
        if (msg.action == "wxPay" && pendingOrder != null) {
            // Position 0 means success, -1 error and -2 cancel. Each branch clears orderStr, so
            // onResume won't treat the same payment as cancelled a second time.
            when (msg.position) {
                0 -> {
                    pendingOrder?.orderNumber?.let {
                        orderStr = ""
                        loadOrderStatus(it)
                    }
                }

                -1 -> {
                    showToast("微信支付出错")
                    orderStr = ""
                }

                -2 -> {
                    showToast("支付取消")
                    orderNumber = pendingOrder?.orderNumber.toString()
                    orderStr = ""
                    showMemberCancelPopup()
                }
            }
        }
        // Switches to the textbook named in the message, persists it and reloads the stats;
        // benefit info is not reloaded here.
        if (msg.action == "Update_WordMainActivity") {
            textbookId = msg.name
            saveLastWordBookId()
            loadLearnState()
        }
        // With a WordbookBenefitInfoEntity attached, the new info is applied without a request;
        // otherwise it is fetched again.
        if (msg.action == "refreshWordBenefit") {
            val entity = msg.obj as? WordbookBenefitInfoEntity
            if (entity != null) {
                applyBenefitInfo(entity)
                if (entity.hasBenefit == "1") {
                    binding.tvExpireTime.visibility = android.view.View.VISIBLE
                    val sdf = java.text.SimpleDateFormat("yyyy年MM月dd日", java.util.Locale.CHINA)
                    val inputFormat = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA)
                    val text = sdf.format(inputFormat.parse(entity.expireTime))
                    binding.tvExpireTime.setText("嗨~同学, 你的同步单词功能 ${text} 到期")
                } else {
                    binding.tvExpireTime.visibility = android.view.View.GONE
                }
            } else {
                loadBenefitInfo()
            }
        }
    }

    private fun saveLastWordBookId() {
        if (!textbookId.isNullOrEmpty()) {
            // Stored under "LAST_WORD_BOOK_ID" so the last opened book can be found later.
            PreferenceStore.getInstance().putString("LAST_WORD_BOOK_ID", textbookId)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun applyBenefitInfo(entity: WordbookBenefitInfoEntity) {
        // Updates the state, shows at most one reminder popup, then always restarts the countdown
        // so the banner matches the new data.
        benefitState = entity.hasBenefit
        // A parse failure or null result leaves expireTime at 0, which turns reminders off and
        // makes the countdown show the expired banner.
        expireTime = try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(entity.expireTime)?.time ?: 0L
        } catch (e: Exception) {
            0L
        }
        val reminderType = computeReminderType()
        if (reminderType != null) {
            XPopup.Builder(this)
                .isViewMode(true)
                .isDestroyOnDismiss(true)
                .autoDismiss(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .hasShadowBg(true)
                .shadowBgColor(Color.parseColor("#80000000"))
                .asCustom(WordMemberTimePopup(this, reminderType) { entity ->
                    XPopup.Builder(this).isViewMode(false).moveUpToKeyboard(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).isDestroyOnDismiss(true)
                        .asCustom(PayMethodPopup(this) { i, payMethod ->
                            when (i) {
                                0 -> showMemberCancelPopup()
                                1 -> startMemberPay(payMethod, entity)
                            }
                        }).show()
                }).show()
        }
        startCountdown()
    }

    private fun showMemberCancelPopup() {
        // Guarded by cancelPopupShown so cancels from several paths (onResume, wxPay -2, Alipay
        // cancel) show it at most once.
        if (cancelPopupShown) return
        cancelPopupShown = true
        XPopup.Builder(this)
            .isViewMode(true)
            .isDestroyOnDismiss(true)
            .autoDismiss(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .hasShadowBg(true)
            .shadowBgColor(Color.parseColor("#80000000"))
            .asCustom(WordMemberCancelPopup(this) { type ->
                if (type == 1) {
                    // Type 1 retries payment: the remembered order is paid again through
                    // showOrderPayPopup, otherwise a card is chosen and a new order is created.
                    if (orderNumber.isNotEmpty()) {
                        showOrderPayPopup(orderNumber) { }
                    } else {
                        XPopup.Builder(this).isViewMode(false).moveUpToKeyboard(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).isDestroyOnDismiss(true)
                            .asCustom(PayMethod2Popup(this) { i, method, card ->
                                if (i == 1 && card != null) {
                                    startMemberPay(method, card)
                                }
                            }).show()
                    }
                }
            }).show()
    }

    @SuppressLint("AutoDispose")
    private fun showOrderPayPopup(orderNumber: String, onPaySuccess: (String) -> Unit) {
        // Checks the order before paying again. Status "1" lets the user choose a method and pay
        // with the order's token, while status "4" and any other status or error end with a toast.
        ApiClient.create(ServerApi::class.java)
            .getOrderDetail(orderNumber)
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(this, { entity ->
                if (entity.orderStatus == "1") {
                    XPopup.Builder(this)
                        .isViewMode(false)
                        .moveUpToKeyboard(false)
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .isDestroyOnDismiss(true)
                        .asCustom(PayMethodPopup(this) { i, method ->
                            if (i == 1) {
                                // onPaySuccess is only ever called with "0", always on a failure
                                // path; the caller shown passes an empty callback.
                                payForOrder(orderNumber, method, entity.orderToken) {
                                    showToast("订单支付异常")
                                    onPaySuccess("0")
                                }
                            }
                        }).show()
                } else if (entity.orderStatus == "4") {
                    showToast("订单已取消")
                    onPaySuccess("0")
                } else {
                    showToast("订单状态异常")
                    onPaySuccess("0")
                }
            }, { throwable ->
                showToast("订单状态异常")
                onPaySuccess("0")
            }))
    }

    @SuppressLint("AutoDispose")
    private fun startMemberPay(payMethod: String, entity: MemberCardEntity) {
        // When PayHelper has a notice for this method, it is shown first and the order is
        // confirmed afterwards with isCustomPay false; without a notice the order is confirmed at
        // once with true.
        val notice = PayHelper.getPayNotice(payMethod)
        if (notice == null) {
            confirmMemberOrder(payMethod, entity, true)
        } else {
            PayNoticeHelper.show(this, notice) {
                confirmMemberOrder(payMethod, entity, false)
            }
        }
    }

    @SuppressLint("AutoDispose")
    private fun payForOrder(orderNumber: String, payMethod: String, orderToken: String, onSuccess: (String) -> Unit) {
        // Same notice rule as startMemberPay, applied to paying an existing order.
        val notice = PayHelper.getPayNotice(payMethod)
        if (notice == null) {
            requestPayForOrder(orderNumber, payMethod, orderToken, onSuccess, true)
        } else {
            PayNoticeHelper.show(this, notice) {
                requestPayForOrder(orderNumber, payMethod, orderToken, onSuccess, false)
            }
        }
    }

    @SuppressLint("AutoDispose")
    private fun requestPayForOrder(orderNumber: String, payMethod: String, orderToken: String, onSuccess: (String) -> Unit, isCustomPay: Boolean) {
        // The returned order is stored in pendingOrder before paying, so later wxPay events and
        // cancel handling can read its order number. Types other than "1" and "2" start no
        // payment.
        ApiClient.create(ServerApi::class.java)
            .payForOrder(orderNumber, payMethod, orderToken, "")
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(this, { entity ->
                pendingOrder = entity
                when (entity.type) {
                    "1" -> {
                        PayHelper.pay(this, "alipay", entity.orderStr, isCustomPay) { result ->
                            if (result is PayResult.Success) {
                                loadOrderStatus(entity.orderNumber)
                            } else if (result is PayResult.Cancel) {
                                showToast("支付取消")
                                // this.orderNumber is needed because the parameter of the same
                                // name hides the field.
                                this.orderNumber = entity.orderNumber
                                showMemberCancelPopup()
                            } else if (result is PayResult.Error) {
                                showToast(result.message)
                            }
                        }
                    }

                    "2" -> {
                        // Filled before WeChat opens so onPause/onResume can notice a return with
                        // no result.
                        orderStr = entity.orderStr
                        // The entity is turned into WeChatPayParams by a Gson round trip, which
                        // copies fields with matching names. Only errors arrive in this callback;
                        // success and cancel come as wxPay events.
                        val map = GsonHolder.getGson().fromJson(GsonHolder.getGson().toJson(entity), PayHelper.WeChatPayParams::class.java)
                        PayHelper.pay(this, "wechat", map, isCustomPay) { result ->
                            if (result is PayResult.Error) {
                                showToast(result.message)
                                orderStr = ""
                            }
                        }
                    }
                }
            }, { throwable ->
                onSuccess("0")
            }))
    }

    @SuppressLint("AutoDispose")
    private fun confirmMemberOrder(payMethod: String, entity: MemberCardEntity, isCustomPay: Boolean) {
        // Creates a new order for the chosen card and then follows the same Alipay/WeChat handling
        // as requestPayForOrder; request errors are ignored silently.
        ApiClient.create(ServerApi::class.java)
            .confirmOrder("${entity.cardId}#1", "3", payMethod, entity.orderToken, "", "")
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(this, { e ->
                pendingOrder = e
                when (e.type) {
                    "1" -> {
                        PayHelper.pay(this, "alipay", e.orderStr, isCustomPay) { result ->
                            if (result is PayResult.Success) {
                                loadOrderStatus(e.orderNumber)
                            } else if (result is PayResult.Cancel) {
                                showToast("支付取消")
                                orderNumber = e.orderNumber
                                showMemberCancelPopup()
                            } else if (result is PayResult.Error) {
                                showToast(result.message)
                            }
                        }
                    }

                    "2" -> {
                        orderStr = e.orderStr
                        val map = GsonHolder.getGson().fromJson(GsonHolder.getGson().toJson(e), PayHelper.WeChatPayParams::class.java)
                        PayHelper.pay(this, "wechat", map, isCustomPay) { result ->
                            if (result is PayResult.Error) {
                                showToast(result.message)
                                orderStr = ""
                            }
                        }
                    }
                }
            }, { throwable ->
            }))
    }

    // 单词模块的 ViewModel 共用一个按 Application 管理的存储
    fun Activity.wordContext(): Lazy<WordViewModel> = lazy { obtainViewModel<WordViewModel>() }

    inline fun <reified T : ViewModel> Activity.obtainViewModel(): T {
        // The store owner comes from WordViewModelFactories for the application, so for a given
        // owner ViewModelProvider hands out one instance per class. The owner is released through
        // WordViewModelFactories.clear in onDestroy.
        val owner = WordViewModelFactories.getStoreOwner(application)
        return ViewModelProvider(owner).get(T::class.java)
    }
}
