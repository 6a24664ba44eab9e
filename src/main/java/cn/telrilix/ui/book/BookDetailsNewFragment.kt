/*
 * Shows a book's courses as a horizontal strip of cards above a pager that holds one
 * BookDetailsFragment per course, together with an article link panel for the selected course.
 * initView loads cached book details from PreferenceStore and then requests the tab detail, and
 * onTabDetailLoaded rebuilds the cards, the pages and the panel from the returned course list.
 * Tapping a card runs selectCard, which moves the highlight, the pager and the panel together, and
 * the article fields it sets are read later by onArticleClick.
 */
package cn.telrilix.ui.book

import cn.telrilix.base.BaseFragment
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentBookDetailsNewBinding
import app.common.ClickThrottle
import app.common.LogUploader
import app.common.PreferenceStore
import app.network.LifecycleTransformer
import app.network.ResultObserver
import cn.telrilix.adapter.CourseCardAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.entity.BookDetailsEntity
import cn.telrilix.entity.CourseCardEntity
import cn.telrilix.entity.TabDetailsEntity
import cn.telrilix.ui.web.ContentActivity
import cn.telrilix.utils.ToWxUtils
import cn.telrilix.api.ApiClient
import app.logmodel.LogItem
import ui.guide.FragmentListStateAdapter

@SuppressLint("AutoDispose")
class BookDetailsNewFragment : BaseFragment<FragmentBookDetailsNewBinding>() {

    /**
     * Nullable because it is read without a fallback, unlike the other arguments, which fall back
     * to "0" or "" when absent.
     */
    val idArg: String?   by lazy { requireArguments().getString(ARG_ID) }
    val isOwnArg: String   by lazy { requireArguments().getString(ARG_IS_OWN)?:"0" }
    val bookIdArg: String   by lazy { requireArguments().getString("bookId")?:"" }
    val qrcodeFreeArg: String   by lazy { requireArguments().getString("qrcodeFree")?:"0" }
    private var bookDetails: BookDetailsEntity? = null

    /**
     * The adapter's click callback passes a card index, which selectCard uses to index into
     * courses.
     */
    val cardAdapter: CourseCardAdapter by lazy {
        CourseCardAdapter {
            selectCard( it)
        }
    }
    var pageFragments: ArrayList<Fragment> = ArrayList()
    /**
     * Holds the same entries, in the same order, as the cards and the pager pages, so one index
     * addresses a card, a page and a course.
     */
    var courses:kotlin.collections.ArrayList<CourseCardEntity> = arrayListOf<CourseCardEntity>()
    val pagerAdapter: FragmentListStateAdapter by lazy {
        FragmentListStateAdapter(this.requireActivity())
    }


    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentBookDetailsNewBinding.inflate(layoutInflater)


    override fun initView() {

        val to:LinearLayoutManager = LinearLayoutManager( this.requireContext());
        to.setOrientation( LinearLayoutManager.HORIZONTAL);

        binding.rvCard.setLayoutManager(to);

        // Cached details are stored under "BookDetailsNewFragment" plus the book id; when nothing
        // is stored, Gson returns null and onTabDetailLoaded then skips all of its UI work.
        bookDetails = gson.fromJson(PreferenceStore.getInstance().get("BookDetailsNewFragment"+bookIdArg), BookDetailsEntity::class.java)

        binding.clLook.setOnClickListener {
            onArticleClick(it)
        }


        // The request is bound to this fragment's lifecycle, and on failure ignoreError only hides
        // the host's loading indicator.
        ApiClient.create(ServerApi::class.java)
            .getBookTabDetail(bookIdArg,idArg, "","")
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver<TabDetailsEntity?>(getContext(),
                { entity: TabDetailsEntity? -> onTabDetailLoaded(entity) },
                { throwable: Throwable? -> ignoreError(throwable) }))

    }

    private fun onArticleClick(view: View) {
        // Repeated taps that come too fast are dropped.
        if (ClickThrottle.isRapidCall()) return
        // A non-empty articleUrl opens a mini program with the stored origin id; otherwise the
        // article opens in ContentActivity by its id.
        if(articleUrl.isNotEmpty()){
            ToWxUtils.INSTANCE.launchMiniProgramWithOrigin(requireContext(), articleMpOriginId, articleUrl)
        }else {
            val bundle = Bundle()
            bundle.putString("id", articleId)
            navigateWithBundle(ContentActivity::class.java, bundle)
        }
    }

    private fun onTabDetailLoaded(entity: TabDetailsEntity?) {
        // Replaces the cached course list with the server's list, so every step below works on
        // fresh courses while keeping the other cached book fields.
        bookDetails?.courses?.clear()
        bookDetails?.courses?.addAll(entity!!.courseList)

        // The guide is shown only when this fragment is resumed, the host is a BookDetailsActivity
        // that is not finishing, and at least one course exists.
        if (this.isResumed && !this.requireActivity().isFinishing) {
            if(requireActivity() is BookDetailsActivity) {
                if(entity!!.courseList.size>0){
                    (requireActivity() as BookDetailsActivity).showGuideIfNeeded()
                }

            }
        }
        bookDetails?.let { details:BookDetailsEntity->
            if(details.courses.size>1) binding.rvCard.visibility = View.VISIBLE else binding.rvCard.visibility = View.GONE
            binding.rvCard.adapter = cardAdapter
            var showPos = 0
            courses.clear()
            courses.addAll(details.courses)

            cardAdapter.setNewData(courses)

            // Both the adapter attachment and the fragment binding are posted to the main thread
            // instead of being done inline while the layout is being built.
            binding.vpCourse.post {
                attachPagerAdapter()
            }
            pageFragments.clear()
            for (i in courses.indices) {
                val course = courses[i]
                // Scanning to the end means the last course flagged isLast wins; with no flag set
                // the first page (0) is shown.
                if (course.isLast) showPos = i
                val key: String? = course.courseId
                // Each course is cached as JSON under "BookDetailsFragment" plus its course id.
                PreferenceStore.getInstance().put("BookDetailsFragment"+key,gson.toJson(course).toString())
                pageFragments.add(BookDetailsFragment.newInstance(course.courseId, details.isOwn, details.qrcodeFree))
            }
            if(pageFragments.isNotEmpty()) {
                Handler(Looper.getMainLooper()).post {
                    bindPagerFragments()
                }
                // Swiping is turned off, so the page changes only through card selection.
                binding.vpCourse.isUserInputEnabled = false
                PreferenceStore.getInstance().put("firstLoad", true)
                // Setting the limit to the page count keeps every course page alive; with 4
                // courses all 4 stay loaded.
                binding.vpCourse.offscreenPageLimit = pageFragments.size
                // The 200 ms delay gives the card list time to lay out before it scrolls; with a
                // single course there is nothing to scroll to.
                if (pageFragments.size > 1) Handler(Looper.getMainLooper()).postDelayed({smoothScrollToCurrent(showPos) }, 200)

                binding.vpCourse.currentItem = showPos

                // Courses without an articleId hide the panel; otherwise the panel fields and the
                // fields onArticleClick reads are filled from the shown course.
                if(details.courses[showPos].articleId.isEmpty()){
                    binding.clLook.visibility = View.GONE
                }else {
                    articleId = details.courses[showPos].articleId
                    articleUrl = details.courses[showPos].articleUrl
                    articleMpOriginId = details.courses[showPos].articleMpOriginId
                    binding.clLook.visibility = View.VISIBLE
                    binding.tvLook1.text = details.courses[showPos].articleName
                    binding.tvLook.text = "观看次数：${details.courses[showPos].articleReadCount}"
                }
            }else showEmpty()

        }

    }

    var articleId = ""
    var articleUrl:String = ""
    var articleMpOriginId:String = ""

    private fun attachPagerAdapter() {
        try {
            // The adapter is attached only once, so a reload reuses the existing pager adapter,
            // and any exception is uploaded as a log entry instead of crashing.
            if (binding.vpCourse.adapter == null) {
                binding.vpCourse.adapter = this@BookDetailsNewFragment.pagerAdapter
            }
        }catch (e:Exception){
            val logItem = LogItem()
            logItem.put("message", e.message)
            logItem.put("name", "BookDetailsNewFragment-binding.vpCourse.adapter")
            LogUploader.getInstance2().upload(logItem)
        }
    }

    private fun bindPagerFragments() {
        // 只有在页面仍然存活时才更新 Fragment 列表
        if (this@BookDetailsNewFragment.isAdded && !this@BookDetailsNewFragment.requireActivity().isFinishing) {
            pagerAdapter.setFragments(pageFragments)
        }
    }

    private fun smoothScrollToCurrent(position: Int) {
        smoothScrollTo(binding.rvCard, position)
    }

    private fun ignoreError(throwable: Throwable?) {
        (activity as? BookDetailsActivity)?.hideLoading()
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    private fun selectCard(i: Int) {
        // Status "9" courses show a toast and return early, so neither the highlight nor the page
        // changes.
        if(courses[i].status == "9") {
            showToast("课程已失效")
            return
        }
        // Exactly one card is flagged isLast, and the full redraw below refreshes every card's
        // highlight.
        for (j in courses.indices) {
            if (i == j) courses[j].isLast = true
            else courses[j].isLast = false
        }
        cardAdapter.notifyDataSetChanged()
        smoothScrollTo(binding.rvCard, i)
        binding.vpCourse.currentItem = i
        // When bookDetails is null or i has no matching course, the exception is caught and the
        // article panel is hidden.
        try {
            val details = bookDetails!!

            if(details.courses[i].articleId.isEmpty()){
                binding.clLook.visibility = View.GONE
            }else {
                articleId = details.courses[i].articleId
                articleUrl = details.courses[i].articleUrl
                articleMpOriginId = details.courses[i].articleMpOriginId
                binding.clLook.visibility = View.VISIBLE
                binding.tvLook1.text = details.courses[i].articleName
                binding.tvLook.text = "观看次数：${details.courses[i].articleReadCount}"
            }
        }catch (e : Exception){
            binding.clLook.visibility = View.GONE
        }


    }

    fun smoothScrollTo(view: RecyclerView, i: Int) {
        // requireContext would throw once the fragment is detached, so delayed scrolls that run
        // after leaving the screen do nothing.
        if (this.isAdded && activity != null && !isDetached) {
            val smoothScroller: RecyclerView.SmoothScroller = CenterSmoothScroller(this.requireContext())
            smoothScroller.targetPosition = i
            view.layoutManager!!.startSmoothScroll(smoothScroller)
        }
    }

    private class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Milliseconds per pixel: at 400 dpi this gives 0.25 ms, so 1000 px takes about 250
            // ms.
            return 100f / displayMetrics.densityDpi  // 你可以调节这个值
        }

        /**
         * The offset centres the target in the list, whatever snapPreference is: with the box at
         * 0..1000 and the view at 800..1000, 500 - 900 = -400 moves the card 400 px so that it
         * sits in the middle.
         */
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            val boxCenter = boxStart + (boxEnd - boxStart) / 2
            val viewCenter = viewStart + (viewEnd - viewStart) / 2
            return boxCenter - viewCenter
        }

        @Override
        override fun getHorizontalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }



    companion object {
        const val ARG_ID = "id"
        const val ARG_IS_OWN = "isOwn"

        /**
         * Every argument is always written, so a call that uses the default qrcodeFree of "" makes
         * qrcodeFreeArg "" rather than its "0" fallback.
         */
        @JvmStatic
        fun newInstance(
            id: String,
            bookId: String,
            isOwn: String = "0",
            qrcodeFree: String = ""
        ): BookDetailsNewFragment =
            BookDetailsNewFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ID, id)
                    putString(ARG_IS_OWN, isOwn)
                    putString("qrcodeFree", qrcodeFree)
                    putString("bookId", bookId)
                }
            }
    }
}
