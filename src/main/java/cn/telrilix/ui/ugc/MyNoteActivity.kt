/*
 * Shows the user's notes for one book or course in a list, and lets them copy, edit, delete or
 * change the visibility of those notes. Loading runs initData → loadNotes → onNotesLoaded →
 * onNotesReceived, which stores the title and course count and fills the adapter. When there is
 * more than one course, it also inserts header rows. The fields title and courseCount, together
 * with the adapter data, are read by buildCopyText, updateCounts and resolveCourseTitle, so these
 * only give real results after a load has finished. Edits, visibility changes and deletes each
 * open a popup, call the server, and on success reload the list or clear it.
 */
package cn.telrilix.ui.ugc

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.view.LayoutInflater
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager

import cn.telrilix.R
import cn.telrilix.adapter.MyNoteAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.CommonListEntity
import cn.telrilix.entity.EventMessage
import cn.telrilix.entity.NoteEntity
import cn.telrilix.entity.ResourceNoteMyEntity
import cn.telrilix.entity.ResourceNoteMyItemEntity
import cn.telrilix.view.Common3Popup
import cn.telrilix.view.CommonListPopup
import cn.telrilix.view.WriteNotePopup

import com.lxj.xpopup.XPopup

import app.binding.ActivityMyNoteBinding

import cn.telrilix.api.ApiClient
import app.network.ResultObserver
import app.network.LifecycleTransformer
import org.greenrobot.eventbus.EventBus
class MyNoteActivity : BaseActivity<ActivityMyNoteBinding>() {

    /**
     * Read once from the launching intent on first access; a missing extra becomes an empty
     * string, which onDeleteSuccess uses to decide which event to post.
     */
    private val bookId by lazy {
        intent.getStringExtra(EXTRA_BOOK_ID) ?: ""
    }
    private val courseId by lazy {
        intent.getStringExtra(EXTRA_COURSE_ID) ?: ""
    }
    /**
     * Set only by onNotesReceived; an empty value makes resolveCourseTitle fall back to the
     * adapter rows.
     */
    private var title = ""
    /**
     * Values above 1 switch both the row building and the copy text into grouped-by-course mode.
     */
    private var courseCount = 0
    val noteAdapter by lazy {
        MyNoteAdapter(arrayListOf()).apply {
            // A long press copies that single note's untrimmed content under the default clipboard
            // label.
            onLongClick = { entity, _ ->
                copyToClipboard(entity.content)
            }
            onMoreClick = { entity, _ ->
                showOptionsPopup(entity)
            }
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityMyNoteBinding {
        return ActivityMyNoteBinding.inflate(layoutInflater)
    }

    override fun initData() {
        loadNotes()
    }

    override fun initView() {
        enableEdgeToEdge()
        setTransparentStatusBarDarkFont(true)
        // The root gets side and bottom padding but no top padding, because the title bar's status
        // bar view takes the top inset as its height. It is kept at a minimum of 1 when the inset
        // is 0.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(bars.left, 0, bars.right, bars.bottom)
            binding.titleBar.statusBarView.layoutParams.height = if (bars.top == 0) 1 else bars.top
            insets
        }
        binding.titleBar.titleText.text = getString(R.string.my_note_title)
        binding.titleBar.actionView.visibility = View.GONE
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = noteAdapter
    }

    override fun initListener() {
        binding.bottomBar.copyButton.setOnClickListener { onCopyClick(it) }
    }

    /**
     * Passes the resolved course title as the clipboard label; an all-blank result shows the empty
     * toast instead of copying.
     */
    fun onCopyClick(view: View) {
        val content = buildCopyText()
        if (content.isNotBlank()) {
            copyToClipboard(content, resolveCourseTitle())
        } else {
            showToast(getString(R.string.note_copy_empty))
        }
    }

    /**
     * Example with title "T", one course and notes "a" and "b": the result is "<<T>>", three
     * newlines, "* a", a newline and the dash line, two newlines, "* b", a newline and the dash
     * line, then three newlines and the signature. A blank title with no notes gives an empty
     * string.
     */
    fun buildCopyText(): String {
        val stringBuilder = StringBuilder()
        // True while the book title is the last segment written; the next segment then gets an extra blank line
        var followsTitle = false
        if (title.isNotBlank()) {
            stringBuilder.append("<<").append(title).append(">>")
            followsTitle = true
        }
        // Walks adapter rows in display order, so headers from onNotesReceived come out just
        // before their notes; a header with a blank title is skipped entirely.
        if (courseCount > 1) {
            noteAdapter.data.forEach { entity ->
                when (entity.itemType) {
                    // Course header item
                    2 -> {
                        if (entity.courseTitle.isBlank()) return@forEach
                        if (stringBuilder.isNotEmpty()) {
                            stringBuilder.append(if (followsTitle) "\n\n\n" else "\n\n")
                        }
                        stringBuilder.append(entity.courseTitle)
                        followsTitle = false
                    }

                    // Note item
                    1 -> {
                        if (stringBuilder.isNotEmpty()) {
                            stringBuilder.append("\n\n")
                        }
                        appendNoteText(stringBuilder, entity)
                        followsTitle = false
                    }
                }
            }
        } else {
            // With one course or none, header rows are ignored and only note rows are joined; only
            // the first note after the title gets the wider gap.
            var isFirstNote = true
            noteAdapter.data.filter { it.itemType == 1 }
                .forEach { entity ->
                    if (stringBuilder.isNotEmpty()) {
                        stringBuilder.append(if (isFirstNote && followsTitle) "\n\n\n" else "\n\n")
                        followsTitle = false
                    }
                    appendNoteText(stringBuilder, entity)
                    isFirstNote = false
                }
        }
        // The signature is added only when something was written, so an empty copy stays empty.
        if (stringBuilder.isNotEmpty()) {
            stringBuilder.append("\n\n\n").append(getString(R.string.note_copy_signature))
        }
        // Trimming removes any leading separator left when no title was written.
        return stringBuilder.toString().trim()
    }

    /**
     * The separator line is always written, even for a note with blank content; the source line is
     * added only when the source is not blank.
     */
    fun appendNoteText(stringBuilder: StringBuilder, entity: ResourceNoteMyItemEntity) {
        if (entity.content.isNotBlank()) {
            stringBuilder.append("* ").append(entity.content.trim())
        }
        stringBuilder.append("\n").append("----------")
        val source = entity.source
        if (source.isNotBlank()) {
            stringBuilder.append("\n").append("来自:").append(source)
        }
    }

    /**
     * Any exception from the service lookup, the cast or setting the clip is caught and reported
     * with the failure toast.
     */
    fun copyToClipboard(content: String, label: String = "note") {
        try {
            val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            clipboardManager.setPrimaryClip(ClipData.newPlainText(label, content))
            showToast(getString(R.string.note_copy_success))
        } catch (exception: Exception) {
            showToast(getString(R.string.note_copy_fail))
        }
    }

    /**
     * A null payload from a successful call is ignored, leaving the current list unchanged.
     */
    fun onNotesLoaded(entity: ResourceNoteMyEntity?) {
        entity?.let {
            onNotesReceived(it)
        }
    }

    fun onNotesReceived(entity: ResourceNoteMyEntity) {
        title = entity.title
        courseCount = entity.courseCount
        val dataList = ArrayList<ResourceNoteMyItemEntity>()
        // Headers are inserted whenever the course id changes from the previous note, so grouping
        // depends on the server order. For example, notes of courses A, A, B give rows header A,
        // A, A, header B, B. A first note whose courseId is empty matches the initial value and
        // gets no header.
        if (entity.courseCount <= 1) {
            dataList.addAll(entity.noteList)
        } else {
            // Insert a course header item (type 2) before the notes of each course
            var lastCourseId = ""
            entity.noteList.forEach { note ->
                if (note.courseId != lastCourseId) {
                    val courseEntity = ResourceNoteMyItemEntity(2)
                    courseEntity.courseId = note.courseId
                    courseEntity.courseTitle = note.courseTitle
                    dataList.add(courseEntity)
                    lastCourseId = note.courseId
                }
                dataList.add(note)
            }
        }
        noteAdapter.setNewData(dataList)
        updateCounts()
    }

    fun updateCounts() {
        binding.bottomBar.courseTitleText.text = resolveCourseTitle()
        // Header rows (type 2) are left out of the count.
        val noteCount = noteAdapter.data.count { it.itemType == 1 }
        binding.bottomBar.noteCountText.text = noteCount.toString()
    }

    /**
     * The order of preference is the book title, then the first header row's course title, then
     * the first note's course title, else an empty string.
     */
    fun resolveCourseTitle(): String {
        if (title.isNotEmpty()) return title
        noteAdapter.data.firstOrNull { it.itemType == 2 }?.let {
            return it.courseTitle
        }
        noteAdapter.data.firstOrNull { it.itemType == 1 }?.let {
            return it.courseTitle ?: ""
        }
        return ""
    }

    @SuppressLint("AutoDispose")
    private fun loadNotes() {
        // Fetches the notes for the current bookId and courseId. Reloads after edits, toggles and
        // deletes come through here too, replacing all adapter rows.
        ApiClient.create(ServerApi::class.java)
            .getMyNotes(bookId, courseId)
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver(
                    this,
                    { onNotesLoaded(it) },
                    { onLoadError(it) }
                )
            )
    }

    fun onLoadError(throwable: Throwable) {}

    /**
     * The first option's label shows the action that will happen, which is the opposite of the
     * current isPublic value. The ids "1" to "3" are matched in the callback below.
     */
    fun showOptionsPopup(entity: ResourceNoteMyItemEntity) {
        val list = arrayListOf<CommonListEntity>()
        list.add(CommonListEntity().apply {
            id = "1"
            name =
                (if (entity.isPublic == "1") getString(R.string.note_set_private) else getString(R.string.note_cancel_private))
        })
        list.add(CommonListEntity().apply {
            id = "2"
            name = getString(R.string.note_edit)
        })
        list.add(CommonListEntity().apply {
            id = "3"
            name = getString(R.string.note_delete)
            fontColor = "#FF333333"
        })
        XPopup.Builder(this)
            .isViewMode(false)
            .enableDrag(false)
            .asCustom(
                CommonListPopup(this, list) {
                    when(it.id) {
                        "1" -> {
                            togglePublic(entity)
                        }
                        "2" -> {
                            showEditPopup(entity)
                        }
                        "3" -> {
                            showDeleteConfirm(entity)
                        }
                    }
                }
            )
            .show()
    }

    @SuppressLint("AutoDispose")
    fun deleteNote2(entity: ResourceNoteMyItemEntity) {
        ApiClient.create(ServerApi::class.java)
            .deleteNote(entity.noteId)
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver(
                    this,
                    { onDeleteSuccess(it) },
                    { onDeleteError(it) }
                )
            )
    }

    fun onDeleteError(throwable: Throwable) {}


    @SuppressLint("AutoDispose")
    fun togglePublic(entity: ResourceNoteMyItemEntity) {
        // The requested value is the inverse of the current flag; "1" is treated as public.
        val isPublicStr = if (entity.isPublic == "1") "0" else "1"
        ApiClient.create(ServerApi::class.java).publicNote(entity.noteId, isPublicStr)
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver(
                    this,
                    { onPublicSuccess(entity, isPublicStr, it) },
                    { onPublicError(it) }
                )
            )
    }

    fun onPublicError(throwable: Throwable) {}

    /**
     * The local entity is updated and the toast chosen from the new value, but loadNotes then
     * replaces the rows with fresh server data.
     */
    fun onPublicSuccess(entity: ResourceNoteMyItemEntity, isPublicStr: String, result: String) {
        entity.isPublic = isPublicStr
        showToast(if (isPublicStr == "0") getString(R.string.note_set_private_success) else getString(R.string.note_cancel_private_success))
        loadNotes()
    }


    /**
     * Prefills the popup with the note's id, content and visibility; the popup cannot be dismissed
     * by touching outside or pressing back.
     */
    fun showEditPopup(entity: ResourceNoteMyItemEntity) {
        val noteEntity = NoteEntity()
        noteEntity.id = entity.noteId
        noteEntity.content = entity.content
        noteEntity.isPublic = entity.isPublic
        val writeNotePopup = WriteNotePopup(
            this,
            bookId,
            courseId,
            "",
            noteEntity
        ) { content, isPublic ->
            saveNoteContent(entity, content, isPublic)
        }
        XPopup.Builder(this)
            .isViewMode(true)
            .enableDrag(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(writeNotePopup)
            .show()
    }

    @SuppressLint("AutoDispose")
    fun saveNoteContent(entity: ResourceNoteMyItemEntity, content: String, isPublic: Boolean) {
        // Blank content makes no request and gives no feedback.
        if (content.isBlank()) {
            return
        }
        // Only the id and content are sent; the isPublic choice is applied just to the local
        // entity in onEditSuccess.
        val params = linkedMapOf<String, String>()
        params["id"] = entity.noteId
        params["content"] = content
        ApiClient.create(ServerApi::class.java).updateNote(params)
            .compose(LifecycleTransformer(this))
            .subscribe(
                ResultObserver(
                    this,
                    { onEditSuccess(entity, content, isPublic, it) },
                    { onEditError(it) }
                )
            )
    }

    fun onEditError(throwable: Throwable) {}

    fun onEditSuccess(
        entity: ResourceNoteMyItemEntity,
        content: String,
        isPublic: Boolean,
        noteEntity: NoteEntity
    ) {
        entity.content = content
        entity.isPublic = if (isPublic) "1" else "0"
        showToast(getString(R.string.note_edit_success))
        loadNotes()
    }

    fun showDeleteConfirm(entity: ResourceNoteMyItemEntity) {
        // Only index 1 from the popup's callback triggers the delete request; any other index does
        // nothing.
        val confirmPopup: Common3Popup = Common3Popup(
            this,
            "再想想",
            "确定删除",
            "确定删除?",
            "删除后该笔记将不再展示, 操作后不可恢复, 请谨慎操作"
        ) { index ->
            if (index == 1) {
                deleteNote2(entity)
            }
        }
        XPopup.Builder(this).isViewMode(true).autoDismiss(false).dismissOnTouchOutside(false).dismissOnBackPressed(false).enableDrag(false).asCustom(confirmPopup).show()
    }

    fun onDeleteSuccess(s: String) {
        // An empty bookId is taken to mean a course context, and a different event name is posted
        // for it.
        if (bookId.isEmpty()) {
            EventBus.getDefault().post(EventMessage("course_note_delete_success"))
        } else {
            EventBus.getDefault().post(EventMessage("book_note_delete_success"))
        }
        showToast(getString(R.string.note_delete_success))
        // If more than one note row was present, the list is reloaded from the server. Otherwise
        // the deleted note was the last one, so the list is cleared locally and the counts are
        // refreshed without a request.
        if (noteAdapter.data.count { it.itemType == 1 } > 1) {
            loadNotes()
        } else {
            noteAdapter.setNewData(ArrayList())
            updateCounts()
        }
    }

    /**
     * Intent extra keys that callers use to pass the book id or course id; either may be absent
     * and then reads as empty.
     */
    companion object {

        const val EXTRA_BOOK_ID = "extra_book_id"

        const val EXTRA_COURSE_ID = "extra_course_id"
    }

}
