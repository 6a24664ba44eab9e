/*
 * Binds word rows with phonetics, a joined Chinese meaning, mastery and favorite icons, and
 * optional covers over the English or Chinese column, and plays each word's audio as a queue.
 * selectedPosition and revealMode drive every row: their setters reset per-item state and rebind
 * the whole list. A tap may change the selection and report it through clickCallback, then calls
 * playWordAudio. Its single shared listener flips the tapped item's clickState as playback
 * advances, so convert switches between the plain word and the colored syllable split.
 */
package cn.telrilix.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import cn.telrilix.utils.SequentialAudioPlayer as AudioPlayer
import audio.AudioPlayerListener
import cn.telrilix.R
import cn.telrilix.entity.AudioItem
import cn.telrilix.entity.TextbookWordEntity
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 单词列表适配器，支持：
 * 1. 遮盖：点击遮盖层显示英文或中文
 * 2. 点击音频：连读 -> 单独发音 -> 再连读
 */
class WordAdapter(click: (Int) -> Unit) :
    BaseQuickAdapter<TextbookWordEntity, BaseViewHolder>(R.layout.item_word) {

    var clickCallback: (Int) -> Unit = click

    /** 口音类型："0" 英音，否则美音 */
    var accentType: String = "0"

    /** 当前正在播放的 listener */
    private var audioCallback: AudioPlayerListener? = null

    /**
     * -1 means nothing is selected. The setter first puts the previous item's clickState back to
     * "0"; the size check skips this when the data has shrunk. Assigning the same position again
     * still resets that item.
     */
    var selectedPosition: Int = -1
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            val old = field
            if (old != -1 && old < data.size) {
                data[old].clickState = "0"
            }
            field = value
            // A full rebind is needed because both the old and the new row change their bottom
            // bar.
            notifyDataSetChanged()
        }

    /**
     * 中英遮盖显示模式：
     * "1" 中英都显示
     * "2" 遮盖中文
     * "3" 遮盖英文
     */
    var revealMode: String = "1"
        /**
         * Changing the mode clears every revealed flag and clickState, so all covers reappear
         * under the new mode.
         */
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            data.forEach {
                it.isRevealed = false
                it.clickState = "0"
            }
            if (selectedPosition != -1) {
                // setter 会触发 notifyDataSetChanged
                selectedPosition = -1
            } else {
                // This branch runs only when nothing was selected, so each mode change rebinds the
                // list exactly once.
                notifyDataSetChanged()
            }
        }

    override fun convert(holder: BaseViewHolder, item: TextbookWordEntity) {
        // The position is read at bind time and captured by the listeners below.
        val position = holder.bindingAdapterPosition

        val eView: TextView = holder.getView(R.id.tv_e)
        val isPlayingTag = item.clickState == "1"

        // The syllable split shows only while clickState is "1"; items without syllables always
        // show the plain word.
        if (isPlayingTag && item.syllables.isNotEmpty()) {
            // 音节之间用 · 连接；每个音节使用交替颜色方便区分
            val sb = StringBuilder()
            item.syllables.forEachIndexed { index, s ->
                val color = if (index % 2 == 0) "#333333" else "#F66324"
                sb.append("<font color='$color'>${s.spelling}</font>")
                if (index < item.syllables.size - 1) {
                    sb.append("<font color='#9A9A9A'>·</font>")
                }
            }
            eView.text = HtmlCompat.fromHtml(sb.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            eView.text = item.word
            eView.setTextColor(Color.parseColor("#FF333333"))
        }

        holder.setText(R.id.tv_num, "${position + 1}")

        // 中文解析拼接
        val sb = StringBuilder()
        // Entries are joined with newlines, with none after the last, and pos is glued to explain.
        // For example, ("n.","书") and ("v.","预订") become "n.书\nv.预订", and an empty list gives "".
        item.explainBrief.explainList.forEachIndexed { index, it ->
            sb.append(
                if (index == item.explainBrief.explainList.size - 1)
                    "${it.pos}${it.explain}" else "${it.pos}${it.explain}\n"
            )
        }
        val cStr = sb.toString()

        // 左边条（边框颜色 / 背景）
        holder.setBackgroundRes(
            R.id.cl_left,
            if (item.masterStatus == "0") R.drawable.shape_8_f64842_left else R.drawable.shape_8_1bc08e_left
        )

        // 收藏状态
        holder.setGone(R.id.iv_show_collect, item.favoriteStatus == "1")
        // In this holder, setGone(id, true) shows the view, so the favorite marker and the chosen
        // collect icon appear only for favoriteStatus "1".
        holder.setImageResource(
            R.id.iv_collect,
            if (item.favoriteStatus == "1") R.drawable.icon_word_collect_choose else R.drawable.icon_word_collect_no
        )

        // 掌握状态
        holder.setImageResource(
            R.id.iv_master,
            if (item.masterStatus == "0") R.drawable.icon_word_master_1 else R.drawable.icon_word_master_2
        )
        // masterStatus "0" picks shape_8_f64842_left, icon_word_master_1 and icon_word_nomaster_2;
        // any other value picks the other three drawables.
        holder.setImageResource(
            R.id.iv_nomaster,
            if (item.masterStatus == "0") R.drawable.icon_word_nomaster_2 else R.drawable.icon_word_nomaster_1
        )

        // 中文
        holder.setText(R.id.tv_c, cStr)

        // 音标：根据口音类型显示
        if (accentType == "0") {
            holder.setText(R.id.tv_symbol, "英[${item.pronunciationUk.phonetic}]")
        } else {
            holder.setText(R.id.tv_symbol, "美[${item.pronunciationUs.phonetic}]")
        }

        // 点击音频播放：连读 -> 分段单独发音 -> 再连读
        holder.itemView.setOnClickListener {
            // In cover modes an unrevealed row plays audio but cannot become selected, and the
            // callback fires only when the position actually changes.
            if (revealMode == "1" || item.isRevealed) {
                if (selectedPosition != position) {
                    selectedPosition = position
                    clickCallback(position)
                }
            }
            playWordAudio(item, position)
        }

        // 点击遮盖：显示内容、选中当前项并播放发音
        val coverClick = View.OnClickListener {
            // The selectedPosition setter runs even if this row is already selected, which resets
            // its clickState to "0" and rebinds the list.
            item.isRevealed = true
            selectedPosition = position
            clickCallback(position)
            notifyItemChanged(position)
            playWordAudio(item, position)
        }
        holder.getView<View>(R.id.ll_cover_e).setOnClickListener(coverClick)
        holder.getView<View>(R.id.ll_cover_c).setOnClickListener(coverClick)

        // 首项顶部留出间距
        holder.getView<ConstraintLayout>(R.id.cl).layoutParams.apply {
            this as RecyclerView.LayoutParams
            // The margin is set on every bind, because a recycled view may still carry the 14dp
            // margin from a former first row.
            topMargin = SizeUtils.dp2px(if (position == 0) 14f else 0f)
            holder.getView<ConstraintLayout>(R.id.cl).layoutParams = this
        }

        // Taps on these children go to the adapter's child-click listener, not to the row
        // listener.
        holder.addOnClickListener(R.id.ll_master, R.id.ll_collect, R.id.ll_no_master, R.id.ll_study_word)

        // 根据现有遮盖配置隐藏中英遮盖列
        when (revealMode) {
            "1" -> {
                // Mode "1" hides both covers. Modes "2" and "3" keep the Chinese or English cover
                // visible until the item is revealed. Other values leave whatever the recycled
                // view had.
                holder.setGone(R.id.ll_cover_e, false)
                holder.setGone(R.id.ll_cover_c, false)
            }
            "2" -> {
                holder.setGone(R.id.ll_cover_e, false)
                holder.setGone(R.id.ll_cover_c, !item.isRevealed)
            }
            "3" -> {
                holder.setGone(R.id.ll_cover_c, false)
                holder.setGone(R.id.ll_cover_e, !item.isRevealed)
            }
        }

        // 仅选中项显示底部栏
        holder.setGone(R.id.ll_bottom, selectedPosition == position)
    }

    /**
     * 播放单词：先连读 -> 音节单独发音 -> 再连读
     */
    fun playWordAudio(item: TextbookWordEntity, position: Int) {
        // With a main URL and two syllables that have audio, the queue is word, syllable:0,
        // syllable:1, word_end. Syllables without a URL are skipped but keep their index in the
        // tag.
        val queue = arrayListOf<AudioItem>()
        val mainAudioUrl = item.getMainAudioUrl(accentType)

        // 1. 先播放单词连读音频
        if (mainAudioUrl.isNotEmpty()) {
            queue.add(AudioItem(mainAudioUrl, "word", 1))
        }

        // 2. 音节单独发音
        item.syllables.forEachIndexed { index, syl ->
            if (syl.audioUrl.isNotEmpty()) {
                queue.add(AudioItem(syl.audioUrl, "syllable:$index", 1))
            }
        }

        // 3. 再播放一遍单词连读
        if (mainAudioUrl.isNotEmpty()) {
            queue.add(AudioItem(mainAudioUrl, "word_end", 1))
        }

        // With nothing to play, the previous listener stays registered and the player is not
        // called.
        if (queue.isEmpty()) return

        // 重新注册回调，绑定到当前点击的 position
        audioCallback = object : AudioPlayerListener {
            override fun onComplete(type: String) {
                // 仅当前选中项才响应 UI 变化
                if (selectedPosition == position) {
                    item.clickState = "1"
                    notifyItemChanged(position)
                }
            }

            override fun onError(type: String, errorMsg: String?) {
                // An error only calls playNext(0L); the row keeps its current clickState.
                AudioPlayer.playNext(0L)
            }

            override fun onProgress(type: String, progress: Int, currentMs: Long, totalMs: Long) {

            }

            override fun onItemStart(type: String, progress: Int, playTag: String) {
                // 根据 playTag 更新 UI
                if (selectedPosition == position) {
                    // The leading "word" item shows the plain word, while syllable items and
                    // word_end show the split, which completion and stop also leave on screen.
                    if (playTag.startsWith("syllable:") || playTag == "word_end") {
                        item.clickState = "1"
                        notifyItemChanged(position)
                    } else if (playTag == "word") {
                        item.clickState = "0"
                        notifyItemChanged(position)
                    }
                }
            }

            override fun onStop(type: String) {
                if (selectedPosition == position) {
                    item.clickState = "1"
                    notifyItemChanged(position)
                }
            }
        }
        // audioCallback was assigned just above, so the assertion cannot fail.
        AudioPlayer.setListener(audioCallback!!)
        AudioPlayer.play(mContext, "STEP_ALL_SEQ", queue)
    }
}
