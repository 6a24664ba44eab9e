/*
 * Shows the current user's cached course videos from the local course-video table and lets the
 * user select and delete them in an edit mode. Each onResume calls loadData, which reads the rows
 * for the stored user id. Offline it shows those rows directly; online it fetches two server lists
 * and passes both results to mergeData, which keeps only rows matching a returned book or course
 * and removes the rest along with their files. The videos list is shared by the adapter, the
 * selection toggles and updateSelectAllState, and each item's downloaded flag serves as its
 * selection mark. loadGeneration makes callbacks from an older load drop their results.
 */
package cn.telrilix.ui.down

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager

import app.binding.ActivityMineDownBinding
import app.common.NetworkUtils2
import app.common.PreferenceStore
import config.ConfigKeys
import cn.telrilix.api.ApiClient
import app.network.LifecycleTransformer
import app.network.ResultObserver

import cn.telrilix.R
import cn.telrilix.adapter.MineDownAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.base.App
import cn.telrilix.base.BaseActivity
import cn.telrilix.database.table.CourseVideoEntity
import cn.telrilix.entity.CommonEntity
import cn.telrilix.entity.EventMessage
import cn.telrilix.ui.course.CourseDetailsActivity
import cn.telrilix.view.CommonDialog

import com.zy.base_view.base.BaseApp

import java.io.File

import org.greenrobot.eventbus.EventBus

class MineDownActivity : BaseActivity<ActivityMineDownBinding>() {
    /**
     * Counts finished server requests in the current online load; mergeData acts only once this
     * reaches 2, one for each list request, whether it succeeded or failed.
     */
    var loadCount: Int = 0
    /**
     * Set by either request's error callback; when true, mergeData shows every local row without
     * filtering or deleting any.
     */
    var hasError: Boolean = false
    /**
     * Incremented on each loadData; callbacks compare the value they captured with it, so
     * responses to an earlier load are ignored once a later one has started.
     */
    private var loadGeneration = 0

    val adapter: MineDownAdapter by lazy {
        // The click callback passes a list position and a type: 0 opens the details page, 1
        // toggles that row's selection.
        MineDownAdapter { position, type ->
            when (type) {
                0 -> {
                    // Guards against a position left over from a list that has since been cleared
                    // or reloaded shorter.
                    if (position < videos.size) {
                        // The chosen entity is stored as JSON under this activity's name, so it
                        // reaches MineDownloadDetailsActivity through preferences rather than
                        // through the bundle.
                        PreferenceStore.getInstance().putString(
                            "MineDownActivity", gson.toJson(videos[position])
                        )
                        val bundle = Bundle();
                        bundle.putString("type", "1");
                        MineDownloadDetailsActivity.startActivity(this@MineDownActivity, bundle);
                    }
                }

                1 -> {
                    //选中
                    toggleItem(position)
                }
            }
        }
    }
    /**
     * Flips the item's downloaded flag, which marks it as selected, redraws that one row and
     * recomputes the select-all icon and the delete button style.
     */
    fun toggleItem(position: Int) {
        videos[position].downloaded = !videos[position].downloaded
        adapter.notifyItemChanged(position)
        updateSelectAllState()
    }
    /**
     * True only when every video is marked; updateSelectAllState recomputes it and the select-all
     * click flips it.
     */
    var allSelected = false

    /**
     * Backing list for what is shown; loadData clears it and it is refilled only after filtering,
     * so it stays empty while requests are pending.
     */
    var videos: ArrayList<CourseVideoEntity> = ArrayList()


    /**
     * Finishes the most recent CourseDetailsActivity on the app's activity stack, if one is open;
     * matching by exact class name means subclasses are not found.
     */
    override fun initData() {
        // 关闭已打开的课程详情页
        val resultInfoBuilder =
            if (BaseApp.activities.isNotEmpty()) {
                var result: Activity? = null
                // Scanning from the end picks the newest matching page first.
                for (i in BaseApp.activities.size - 1 downTo 0) {
                    val it = BaseApp.activities[i]
                    if (it::class.java.name == CourseDetailsActivity::class.java.name) {
                        result = it;
                        break
                    }
                }
                result
            } else {
                null
            }
        val learnActivity = resultInfoBuilder

        learnActivity?.let {
            it.finish()
        }
    }

    override fun initView() {
        enableEdgeToEdge()
        // System bar insets become padding on the root view, so content is not drawn under the
        // bars once edge-to-edge is on.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.main)) { v: View, insets: WindowInsetsCompat ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                systemBars.left, systemBars.top, systemBars.right, systemBars.bottom
            )
            insets
        }

        binding.toolbar.tvTitle.text = "我的缓存"

        binding.toolbar.tvMenuCancel.visibility = View.VISIBLE
        binding.toolbar.tvMenuCancel.text = "编辑"
        // Toggles edit mode; the whole list is redrawn so every row can show or hide its selection
        // state, and the bottom bar with select-all and delete is visible only while editing.
        binding.toolbar.tvMenuCancel.setOnClickListener {
            if (!adapter.editMode) {
                binding.toolbar.tvMenuCancel.text = "取消"
                adapter.editMode = true
                adapter.notifyDataSetChanged()
                // 进入编辑模式时更新底部状态
                binding.llBottom.visibility = View.VISIBLE
                updateSelectAllState()
            } else {
                binding.toolbar.tvMenuCancel.text = "编辑"
                adapter.editMode = false
                adapter.notifyDataSetChanged()
                binding.llBottom.visibility = View.GONE
            }
        }

        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = adapter

    }

    @SuppressLint("AutoDispose")
    private fun loadData() {
        hasError = false
        // The captured value ties both callbacks below to this particular load.
        val generation = ++loadGeneration
        // Cleared first so that a reload does not append the same rows twice.
        videos.clear()
        val data = App.getInstance().database.courseVideoDao()
        val userId = PreferenceStore.getInstance().getString(ConfigKeys.userId)
        val courseVideoEntitys = data.queryByUserId(userId)
        // Online, local rows are checked against the server's lists before they are shown; offline
        // they are shown as they are.
        if (NetworkUtils2.isNetworkConnected()) {
            // Reset so the merge fires only after both of this load's requests have reported back.
            loadCount = 0
            val listhava = arrayListOf<CommonEntity>()
            val list1: ArrayList<CourseVideoEntity> = ArrayList<CourseVideoEntity>()
            // A null query result leaves list1 empty.
            courseVideoEntitys?.let {
                list1.addAll(it)
            }
            // Book list request, bound to this activity's lifecycle by LifecycleTransformer.
            ApiClient.create(ServerApi::class.java).learnMyBookList.compose(
                LifecycleTransformer(
                    this
                )
            ).subscribe(ResultObserver(
                this, {
                    // On success the returned entries go into the shared listhava and one
                    // completion is counted.
                    if (generation == loadGeneration) {
                        listhava.addAll(it)
                        loadCount++
                        mergeData(listhava, list1)
                    }
                },
                {
                    // A failure still counts as a completion so that mergeData can run, but it
                    // flags the load so nothing gets deleted.
                    if (generation == loadGeneration) {
                        loadCount++
                        hasError = true
                        mergeData(listhava, list1)
                    }
                })
            )
            // The course list request is handled the same way; both share listhava and loadCount,
            // so the merge waits for whichever finishes second.
            ApiClient.create(ServerApi::class.java).learnMyCourseList.compose(
                LifecycleTransformer(
                    this
                )
            ).subscribe(ResultObserver(this, {
                if (generation == loadGeneration) {
                    listhava.addAll(it)
                    loadCount++
                    mergeData(listhava, list1)
                }
            }, {
                if (generation == loadGeneration) {
                    loadCount++
                    hasError = true
                    mergeData(listhava, list1)
                }
            }))
        } else {
            if (courseVideoEntitys != null) {
                videos.addAll(courseVideoEntitys)
            }
            // With nothing to show, the edit button is hidden and edit mode is reset, so the
            // bottom bar cannot stay open over an empty list.
            if (videos.size == 0) {
                binding.toolbar.tvMenuCancel.visibility = View.GONE
                binding.toolbar.tvMenuCancel.text = "编辑"

                adapter.editMode = false
                binding.llBottom.visibility = View.GONE
            } else {
                binding.toolbar.tvMenuCancel.visibility = View.VISIBLE
            }
            adapter.setNewData(videos)
            updateSelectAllState()
        }
        // The empty view is set on every load, both online and offline.
        adapter.setEmptyView(createEmptyView())
    }

    /**
     * Builds the placeholder the adapter shows when the list has no rows; it is inflated against
     * the list's parent for layout params but not attached.
     */
    private fun createEmptyView(): View {
        val emptyView = layoutInflater.inflate(
            R.layout.empty_layout,
            binding.rvList.parent as ViewGroup?,
            false
        )

        val emptyText: TextView = emptyView.findViewById(R.id.tv)

        emptyText.text = "暂无更多缓存内容"
        return emptyView
    }

    /**
     * Called from every request callback but does work only on the second; both branches finish by
     * resetting the edit controls if the list is empty and handing videos to the adapter.
     */
    fun mergeData(
        listhava: ArrayList<CommonEntity>, list1: ArrayList<CourseVideoEntity>?
    ) {
        if (loadCount == 2) {
            // If either request failed, every local row is shown and none is removed.
            if (hasError) {
                list1?.let {
                    videos.addAll(it)
                }
                if (videos.size == 0) {
                    binding.toolbar.tvMenuCancel.visibility = View.GONE
                    binding.toolbar.tvMenuCancel.text = "编辑"

                    adapter.editMode = false
                    binding.llBottom.visibility = View.GONE
                } else {
                    binding.toolbar.tvMenuCancel.visibility = View.VISIBLE
                }
                adapter.setNewData(videos)
                updateSelectAllState()
            } else {
                // The non-null assertion relies on loadData always passing a non-null list1.
                list1!!.forEach videEnd@{
                    // A row is kept if its md5 is non-empty and equals a returned book id, or if
                    // its md5 is empty and its non-empty courseId equals a returned course id; the
                    // labelled return stops at the first match. Example: a row with an empty md5
                    // whose courseId appears in the course list is kept.
                    listhava.forEach { canShow ->
                        if (it.md5.isNotEmpty() && it.md5 == canShow.getBookId() || it.md5.isEmpty() && it.courseId.isNotEmpty() && it.courseId == canShow.getCourseId()
                        ) {
                            videos.add(it)
                            return@videEnd
                        }
                    }

                    // A row that matches no returned entry is deleted from the database.
                    val data = App.getInstance().database.courseVideoDao()
                    data.delete(it)
                    // The file at the path held in teacherName is removed only when
                    // queryByMd5AndPath with this row's filePath and teacherName finds no
                    // remaining rows, so a file shared by several rows survives until the last of
                    // them is gone.
                    val videoLs =
                        data.queryByMd5AndPath(it.filePath, it.teacherName)
                    if (videoLs == null || videoLs.size == 0) {
                        val file = File(it.teacherName)
                        if (file.exists() && file.isFile) {
                            file.delete()
                        }
                    }
                }

                if (videos.size == 0) {
                    binding.toolbar.tvMenuCancel.visibility = View.GONE
                    binding.toolbar.tvMenuCancel.text = "编辑"

                    adapter.editMode = false
                    binding.llBottom.visibility = View.GONE
                } else {
                    binding.toolbar.tvMenuCancel.visibility = View.VISIBLE
                }
                adapter.setNewData(videos)
                updateSelectAllState()
            }

        }
    }

    /**
     * Reloading on every resume makes the list reflect the database each time the activity returns
     * to the foreground.
     */
    override fun onResume() {
        super.onResume()
        loadData()
    }

    override fun onDestroy() {
        // Posts the CloseMineDownloadDetailsActivity message on the default EventBus before
        // teardown.
        EventBus.getDefault().post(EventMessage("CloseMineDownloadDetailsActivity"))
        super.onDestroy()
    }

    override fun initListener() {
        // Collects the rows whose downloaded flag is set from the adapter's data; if none are
        // marked, only a toast is shown.
        binding.tvDelete.setOnClickListener {
            var isChecked = false
            val deleteVideos: ArrayList<CourseVideoEntity> = ArrayList<CourseVideoEntity>()
            val list = adapter.getData()
            for (item in list) {
                if (item.downloaded) {
                    isChecked = true
                    deleteVideos.add(item)
                }
            }
            if (isChecked) {
                // Declared before it is assigned so that the button lambdas can dismiss the dialog
                // they belong to.
                var dialog: Dialog? = null
                dialog = CommonDialog(this).setTitleText("删除缓存课程？").setConfirmButton("确定") {
                    // Each marked row is deleted, and its file is removed under the same
                    // last-reference rule as in mergeData.
                    for (item in deleteVideos) {
                        App.getInstance().database.courseVideoDao().delete(item)
                        val videoLs =
                            App.getInstance().database.courseVideoDao()
                                .queryByMd5AndPath(item.filePath, item.teacherName)
                        if (videoLs == null || videoLs.size == 0) {
                            val file = File(item.teacherName)
                            if (file.exists() && file.isFile) {
                                file.delete()
                            }
                        }
                    }
                    // The reload rebuilds videos from the database, which also repeats the server
                    // check when online.
                    loadData()
                    dialog?.dismiss()
                }.setCancelButton("取消") {
                    dialog?.dismiss()
                }.setMessage("是否要删除缓存课程")
                dialog?.show()
            } else {
                showToast("请选择删除的缓存视频")
            }
        }

        // 全选按钮点击：切换全选/反选，更新列表&底部按钮样式
        binding.llAllCheck.setOnClickListener {
            // Ignored outside edit mode; it sets every item to the new state, then styles the icon
            // and delete button directly instead of going through updateSelectAllState.
            if (adapter.editMode) {
                allSelected = !allSelected

                for (item in videos) {
                    item.downloaded = allSelected
                }
                adapter.notifyDataSetChanged()

                binding.ivAllCheck.setImageResource(
                    if (allSelected) R.drawable.agree_checked else R.drawable.agree_normal
                )

                binding.tvDelete.setBackgroundResource(
                    if (allSelected) R.drawable.shape_30_f5804e else R.drawable.shape_30_f6f6f8
                )
                binding.tvDelete.setTextColor(
                    Color.parseColor(if (allSelected) "#ffffff" else "#999999")
                )
            }
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityMineDownBinding? {
        return ActivityMineDownBinding.inflate(layoutInflater)
    }

    /**
     * Recomputes allSelected from the flags; an empty list never counts as all selected.
     */
    fun updateSelectAllState() {
        // 统计已选数量
        val selectedCount = videos.count { it.downloaded }
        // 是否全选
        allSelected = videos.isNotEmpty() && selectedCount == videos.size
        // 更新“全选”图标
        binding.ivAllCheck.setImageResource(
            if (allSelected) R.drawable.agree_checked else R.drawable.agree_normal
        )
        // 更新底部按钮样式（未全选 -> 灰色；全选 -> 红色）
        binding.tvDelete.setBackgroundResource(
            if (allSelected) R.drawable.shape_30_f5804e else R.drawable.shape_30_f6f6f8
        )
        binding.tvDelete.setTextColor(

            when {
                allSelected -> Color.parseColor("#ffffff") // 全选 -> 白字
                // Example: with 3 videos and 1 marked, the text is red on the shape_30_f6f6f8
                // background; with 3 of 3 marked it is white on shape_30_f5804e; with 0 marked it
                // is grey.
                videos.size > 0 && selectedCount < videos.size && selectedCount > 0 -> Color.parseColor("#f03423") // 已选但未全选 -> 红字
                else -> Color.parseColor("#999999") // 无选中 -> 灰
            }
        )
    }
}
