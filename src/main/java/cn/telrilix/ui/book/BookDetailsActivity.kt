/*
 * Shows one book's details: it loads the record named by the intent's "id" extra, fills the header
 * and price area, and builds one ViewPager2 page and one matching RadioButton tab per entry in the
 * record's tabList. setupTabs wires the tab row and the pager to follow each other, so it runs
 * once before the first load; each later load rebuilds the tabs and pages from scratch. The loaded
 * record is kept in bookDetails and read by the click handlers in initListener. A swipe refresh,
 * or an EventBus "paySuccessRefreshShop" message, repeats the same load.
 */
package cn.telrilix.ui.book

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import config.AppUrls
import app.binding.BookDetailsBinding
import cn.telrilix.R
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.BookDetailsEntity
import cn.telrilix.entity.EventMessage
import cn.telrilix.ui.web.H5Activity
import cn.telrilix.utils.CommonUtils
import cn.telrilix.utils.ToWxUtils
import cn.telrilix.utils.UdeskChatHelper
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.umeng.analytics.MobclickAgent
import com.zy.base_view.base.BaseApp
import com.zy.base_view.view.MyRefreshHeader
import app.common.ClickThrottle
import app.common.PreferenceStore
import config.ConfigKeys
import cn.telrilix.api.ApiClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.guide.FragmentListStateAdapter
import app.network.LifecycleTransformer
import app.network.ResultObserver
import udesk.core.model.Product

class BookDetailsActivity : BaseActivity<BookDetailsBinding>() {
    /**
     * Read once, on first use, from the "id" extra; it is passed to bookDetail on every load,
     * including refreshes.
     */
    val bookIdProvider: String? by lazy { intent.getStringExtra("id") }
    /**
     * Optional "tabId" extra; the tab whose id matches it becomes the first page shown, otherwise
     * page 0.
     */
    val tabIdProvider: String? by lazy { intent.getStringExtra("tabId") }
    /**
     * Null until the first successful load; the click handlers read it through safe calls, so a
     * tap before then sends "null" text rather than failing.
     */
    var bookDetails: BookDetailsEntity? = null
    /**
     * Reused across loads: it is cleared and refilled on each success, in the same order as the
     * tab titles.
     */
    var fragments = ArrayList<Fragment>()
    var pageTag: String = ""
    /**
     * A single adapter instance serves every reload; only its fragment list is replaced.
     */
    val adapter: FragmentListStateAdapter by lazy { FragmentListStateAdapter(this) }
    override fun inflateBinding(inflater: LayoutInflater): BookDetailsBinding {
        return BookDetailsBinding.inflate(inflater)
    }

    /**
     * Must run before any tabs exist, because both listeners are registered here once and then
     * serve every button that later loads add.
     */
    fun setupTabs() {
        // 设置RadioGroup与ViewPager联动
        binding.rg.setOnCheckedChangeListener { group, checkedId ->
            val rb = group.findViewById<View>(checkedId) as RadioButton
            // Tabs are added in page order, so a button's child index is its page index.
            val checkedIndex = group.indexOfChild(rb)
            binding.vpCourse.currentItem = checkedIndex
            val left = rb.left
            val scrollX = binding.hsRg.scrollX
            // The checked button's left edge relative to the visible part of the scrolling row.
            val i = left - scrollX
            val wm = windowManager
            val dm = DisplayMetrics()
            val display: Display = wm.defaultDisplay
            display.getMetrics(dm)
            // 获取屏幕宽度
            val w = display.width


            // Scrolls so the button's left edge lands at the middle of the display width. Example:
            // left 900, scrollX 200, width 1080 gives an offset of 700 and a scroll of 160.
            binding.hsRg.smoothScrollBy(i - (w / 2), 0)
        }
        // ViewPager滑动监听
        binding.vpCourse.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Runs for swipes and for programmatic page changes alike, so the tab styling is set
            // in one place.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Every tab is first reset to the plain 999 style, so only one tab ends up bold.
                val ccount = binding.rg.childCount
                for (i in 0 until ccount) {
                    val textView = binding.rg.getChildAt(i) as RadioButton
                    textView.setTypeface(Typeface.DEFAULT)
                    textView.setTextColor(resources.getColorStateList(R.color.color_999))
                }
                // Assumes a RadioButton exists at this position, which holds because the tabs are
                // built from the same list as the pages.
                val textView = binding.rg.getChildAt(position) as RadioButton
                textView.setTypeface(Typeface.DEFAULT_BOLD)
                textView.setTextColor(resources.getColorStateList(R.color.color_333))
                // Checking the button fires the RadioGroup listener, which sets the same page
                // again and scrolls the tab into view. The guard skips this when tab and page
                // already agree.
                if (!textView.isChecked) {
                    textView.isChecked = true
                }
            }
        })
    }

    @SuppressLint("AutoDispose", "SetTextI18n")
    fun loadBookDetail() {
        // On success, the loading indicator is hidden here only when there are no tabs; the
        // failure callback always hides it.
        showLoading()
        ApiClient.create(ServerApi::class.java)
            .bookDetail(bookIdProvider)
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver(
                    this, { data ->
                        // 处理课程数据
                        bookDetails = data
                        // The string "1" selects the owned layout. Any other value, including
                        // null, shows the purchase layout.
                        if (data.isOwn == "1") {
                            // The llAddQun row is shown only when classUrl is non-empty; its click
                            // handler opens that value.
                            if (data.classUrl.isEmpty()) {
                                binding.llAddQun.visibility = View.GONE
                            } else {
                                binding.llAddQun.visibility = View.VISIBLE
                            }

                            binding.clBuy.visibility = View.GONE
                            binding.tvCourseNum2.visibility = View.GONE
                            binding.tvCourseNum.text = data.videoCount
                            binding.tvCourseNum.visibility = View.VISIBLE
                            binding.tvXiaojie.visibility = View.VISIBLE
                            binding.tvPrice.visibility = View.GONE
                            binding.tvSellprice.visibility = View.GONE
                            binding.tvSellpriceLabel.visibility = View.GONE
                        } else {
                            // Example for the purchase layout: a videoCount of 12 shows "共12小节" in
                            // tvCourseNum2.
                            binding.clBuy.visibility = View.VISIBLE
                            binding.tvCourseNum2.visibility = View.VISIBLE
                            binding.tvCourseNum2.text = "共" + data.videoCount + "小节"
                            binding.tvCourseNum.visibility = View.GONE
                            binding.tvXiaojie.visibility = View.GONE
                            binding.tvSellprice.text = data.sellPrice
                            // The original price is shown, struck through, only when it differs
                            // from the selling price.
                            if (data.price == data.sellPrice) {
                                binding.tvPrice.visibility = View.GONE
                            } else {
                                binding.tvPrice.text = data.price
                                binding.tvPrice.visibility = View.VISIBLE
                                // The strike-through flag is only ever added here, never cleared,
                                // so it stays set on the view across reloads.
                                binding.tvPrice.paintFlags =
                                    binding.tvPrice.paintFlags or android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
                            }
                            binding.tvSellprice.visibility = View.VISIBLE
                            binding.tvSellpriceLabel.visibility = View.VISIBLE
                        }


                        // Ends any pull-to-refresh animation as soon as data arrives, before the
                        // tabs are rebuilt.
                        binding.refresh.finishRefresh()
                        // Crops the cover and rounds all four corners by 4dp.
                        Glide.with(this).load(data.coverImageUrl).centerCrop()
                            .transform(
                                CenterCrop(), GranularRoundedCorners(
                                    SizeUtils.dp2px(4.0f).toFloat(),
                                    SizeUtils.dp2px(4.0f).toFloat(),
                                    SizeUtils.dp2px(4.0f).toFloat(),
                                    SizeUtils.dp2px(4.0f).toFloat()
                                )
                            )
                            .into(binding.ivPic)
                        binding.tvBookName.text = data.bookName
                        binding.toolbar.tvTitle.text = "图书详情"
                        binding.tvLookNum.text = "读者人数：${data.readCount}"

                        // Assigning the same adapter again is harmless; the page set changes
                        // through setFragments below.
                        binding.vpCourse.adapter = adapter
                        fragments.clear()
                        val list = arrayListOf<String?>()
                        // If no tab id matches, the first page is used. If several match, the last
                        // one wins.
                        var currentPage = 0
                        bookDetails?.tabList?.forEachIndexed { index, labelItem ->
                            if (labelItem.id == tabIdProvider) {
                                currentPage = index
                            }
                            // Tab type "3" stores the whole record as JSON, keyed by book id,
                            // before its fragment is created. Only the ids and flags are passed as
                            // arguments.
                            if (labelItem.type == "3") {
                                PreferenceStore.getInstance()
                                    .put(
                                        "BookDetailsNewFragment" + data.bookId,
                                        gson.toJson(data)
                                    )

                                fragments.add(
                                    BookDetailsNewFragment.newInstance(
                                        labelItem.id,
                                        data.bookId,
                                        data.isOwn,
                                        data.qrcodeFree
                                    )
                                )
                                // Every branch adds exactly one fragment and one title, so the two
                                // lists stay index-aligned.
                                list.add(labelItem.title)
                            } else if (labelItem.type == "4") {
                                fragments.add(
                                    BookResourcesFragment.newInstance(
                                        labelItem.id, data.bookId, data.isOwn
                                    )
                                )
                                list.add(labelItem.title)
                            } else {
                                fragments.add(
                                    BookTabFragment.newInstance(
                                        labelItem.id, data.bookId
                                    )
                                )
                                list.add(labelItem.title)
                            }
                        }
                        // With no tabs, the old pages and buttons are left as they were and only
                        // the loading indicator is hidden.
                        if (fragments.isNotEmpty()) {
                            adapter.setFragments(fragments)
                            // A limit equal to the page count keeps every page's fragment alive
                            // off screen.
                            binding.vpCourse.offscreenPageLimit = fragments.size
                            // Clearing first stops a refresh from appending a second set of tabs.
                            binding.rg.removeAllViews()
                            list.forEachIndexed { index, title ->
                                // 创建RadioButton
                                val layoutParams = RadioGroup.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                                // No id is set here; RadioGroup gives an id-less child a generated
                                // id when it is added, and the checked listener looks the button
                                // up by that id.
                                val radioButton = RadioButton(this)
                                radioButton.setButtonDrawable(null)
                                radioButton.background = null
                                // The shape_tab_label drawable sits under the text, and the 5dp
                                // padding separates it from the text.
                                radioButton.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    0,
                                    R.drawable.shape_tab_label
                                )
                                radioButton.compoundDrawablePadding = SizeUtils.dp2px(5f)
                                radioButton.setTextColor(
                                    resources.getColorStateList(R.color.color_999)
                                )
                                radioButton.textSize = 16f
                                radioButton.setPadding(
                                    SizeUtils.dp2px(12f),
                                    SizeUtils.dp2px(18f),
                                    SizeUtils.dp2px(12f),
                                    SizeUtils.dp2px(0f)
                                )
                                radioButton.gravity = Gravity.CENTER
                                radioButton.text = title
                                radioButton.layoutParams = layoutParams
                                binding.rg.addView(radioButton)
                            }
                            // Deferred until the new buttons are attached. The highlight is also
                            // applied by hand, because onPageSelected may not fire when the target
                            // page is already current.
                            binding.vpCourse.post {
                                binding.vpCourse.currentItem = currentPage
                                // Guards against a currentPage with no button at that index.
                                if (binding.rg.childCount > currentPage) {
                                    val textView =
                                        binding.rg.getChildAt(currentPage) as RadioButton
                                    textView.setTypeface(Typeface.DEFAULT_BOLD)
                                    textView.setTextColor(resources.getColorStateList(R.color.color_333))
                                    if (!textView.isChecked) {
                                        textView.isChecked = true
                                    }
                                }
                            }
                        } else {
                            hideLoading()
                        }
                    }, { error ->
                        binding.refresh.finishRefresh()
                        // On failure, the previous content stays on screen; only the refresh and
                        // loading indicators are stopped.
                        hideLoading()
                    },
                    false
                )
            )
    }

    fun showGuideIfNeeded() {
        // Turns off swiping between pages. The clYindao layer then shows until the "isShowYinDao"
        // flag has been saved as true.
        binding.vpCourse.isUserInputEnabled = false
        if (!PreferenceStore.getInstance().getBoolean("isShowYinDao")) {
            binding.clYindao.visibility = View.VISIBLE
        } else {
            binding.clYindao.visibility = View.GONE
        }
    }

    override fun initData() {
        // Status bar and edge-to-edge setup come before the insets listener, so the listener
        // receives the full system bar insets.
        CommonUtils.syncRegistrationId(this, true)
        setTransparentStatusBarDarkFont(true)
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The top padding is left at 0 and handled by the two spacer views below, so the
            // header can extend under the status bar.
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
            // 顶部占位高度跟随状态栏，最小为1
            binding.toolbar.vTopLine.layoutParams.height =
                if (systemBars.top == 0) 1 else systemBars.top
            // Same rule as vTopLine: the status bar height, or 1 when the inset is 0.
            binding.viewtop.layoutParams.height =
                if (systemBars.top != 0) systemBars.top else 1
            insets
        }
        binding.refresh.setRefreshHeader(MyRefreshHeader(this))
        // A refresh repeats the whole load, so the tabs and pages are rebuilt as well.
        binding.refresh.setOnRefreshListener { refresh -> loadBookDetail() }
        // The empty listener makes the clYindao layer consume taps, so they do not reach the views
        // beneath it.
        binding.clYindao.setOnClickListener {
        }
        // Both dismiss buttons hide the layer and save the flag, so the layer stays hidden on
        // later visits.
        binding.konwTop.setOnClickListener {
            binding.clYindao.visibility = View.GONE
            PreferenceStore.getInstance().put("isShowYinDao", true)
        }
        binding.tvKnow.setOnClickListener {
            binding.clYindao.visibility = View.GONE
            PreferenceStore.getInstance().put("isShowYinDao", true)
        }
        // The listeners must exist before loadBookDetail adds buttons and picks the first page.
        setupTabs()
        loadBookDetail()
    }

    override fun initView() {
        // Register
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregister
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Delivered on the main thread, because the handler calls loadBookDetail, which touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(msg: EventMessage) {
        // Only "paySuccessRefreshShop" triggers a reload, so the owned or purchase layout is shown
        // again from fresh data; other actions are ignored.
        when (msg.action) {
            "paySuccessRefreshShop" -> {
                loadBookDetail()
            }
        }
    }

    override fun initListener() {
        binding.tvGobuy.setOnClickListener { v ->
            if (ClickThrottle.isRapidCall()) return@setOnClickListener
            val bundle = Bundle()
            // Always a single key: bookId "123" gives "123", and before any load succeeds it gives
            // "null".
            val productsStr = listOf(bookDetails?.bookId).joinToString(",")
            // Example result: H5_SHOP_URL followed by "/confirmOrder?goodsType=2&goodsKeys=123",
            // handed to H5Activity under the "url" key.
            bundle.putString(
                "url",
                AppUrls.H5_SHOP_URL + "/confirmOrder?goodsType=2&goodsKeys=" + productsStr
            )
            navigateWithBundle(
                H5Activity::class.java, bundle
            )
        }
        binding.llTokefu.setOnClickListener { v ->
            if (ClickThrottle.isRapidCall()) return@setOnClickListener
            //自定义商品信息
            val product = Product()
            product.setName(bookDetails?.bookName)
            product.setImgUrl(bookDetails?.coverImageUrl)

            //商品详情
            val params: MutableList<Product.ParamsBean> = ArrayList()
            val param = Product.ParamsBean()
            param.setColor("#ffffff")
            param.setSize(15)
            param.setFold(true)
            param.setText("价格：¥${bookDetails?.sellPrice}")
            params.add(param)
            product.setParams(params)
            // Opens a chat carrying the product card built above; the values come from whatever
            // bookDetails holds at tap time.
            UdeskChatHelper.startProductChatWithAgent(this, product)
        }
        binding.llAddQun.setOnClickListener { v ->
            if (ClickThrottle.isRapidCall()) return@setOnClickListener
            // Nothing happens while classUrl is null. An empty string still passes this check,
            // though the row is hidden in that case.
            bookDetails?.classUrl?.let { url ->
                val origin = bookDetails?.mpOriginId.toString()
                ToWxUtils.INSTANCE.launchMiniProgramWithOrigin(
                    this@BookDetailsActivity, origin, bookDetails?.classUrl.toString()
                )
                // The analytics event is sent after the launch call. Any exception while building
                // or sending it is caught and ignored, so the launch is unaffected.
                try {
                    val map = HashMap<String, Any>()
                    map["c_id"] = bookDetails?.bookId.toString()
                    // The type is always "1" for this click; c_id is the book id as text.
                    map["type"] = "1"
                    map["userId"] = PreferenceStore.getInstance().get_xiancheng_string(ConfigKeys.USER_ID)
                    MobclickAgent.onEventObject(BaseApp.instance, "ClickWeChatGroup", map)
                } catch (e: Exception) {

                }
            }
        }
    }
}
