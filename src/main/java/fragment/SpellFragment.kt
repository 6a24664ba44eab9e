/*
 * Runs a reordering exercise on one word. showWord fills parts from the word's phonics or, under
 * the 拆 tab, from its syllables, shuffles their indices into order, and clears places. The option
 * list shows the parts in shuffled order, and the place list shows what each slot holds. render
 * rebuilds both lists from parts, order and places after every change. Once every slot is filled,
 * the answer is compared with parts by spelling: a match calls advance, and a mismatch empties
 * every slot.
 */
package fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentWordSpellBinding
import app.common.ToastUtils
import cn.telrilix.adapter.WordChaiOptionAdapter
import cn.telrilix.adapter.WordChaiPositionAdapter
import cn.telrilix.adapter.WordPingOptionAdapter
import cn.telrilix.adapter.WordPingPositionAdapter
import cn.telrilix.entity.OptionEntity
import cn.telrilix.entity.PhonicEntity
import cn.telrilix.entity.PhonicOptionEntity
import cn.telrilix.entity.PingPositionEntity
import cn.telrilix.entity.TextbookWordEntity
import fragment.WordStepFragment.Companion.withTab

/**
 * 拼: put the word's phonics back in order from the shuffled options; 拆 does the same with its
 * syllables. A tap on an option fills the first empty place, a tap on a place empties it.
 */
class SpellFragment : WordStepFragment<FragmentWordSpellBinding>() {

    /**
     * This is read on every access. tabName comes from the arguments set by withTab, so the tab
     * decides which adapters and which data this page uses.
     */
    private val split get() = tabName == "拆"
    private var parts: List<PhonicEntity> = emptyList()
    /**
     * order[i] is the index in parts of the option shown at option position i; for example, with
     * three parts order may be [2, 0, 1].
     */
    private var order: List<Int> = emptyList()
    /**
     * places[slot] holds an index into parts, or -1 for an empty slot. After showWord its size
     * equals parts.size.
     */
    private var places = IntArray(0)

    private val pingOptions = WordPingOptionAdapter { }
    private val pingPlaces = WordPingPositionAdapter { }
    private val chaiOptions = WordChaiOptionAdapter { }
    private val chaiPlaces = WordChaiPositionAdapter { }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWordSpellBinding =
        FragmentWordSpellBinding.inflate(inflater, container, false)

    override fun initView() {
        val options = if (split) chaiOptions else pingOptions
        val placesAdapter = if (split) chaiPlaces else pingPlaces
        binding.rvOption.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = options
        }
        binding.rvPosition.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = placesAdapter
        }
        options.setOnItemClickListener { _, _, position -> onOption(position) }
        // Tapping a slot empties it, so the part it held can be chosen again: onOption only
        // rejects parts still found in places.
        placesAdapter.setOnItemClickListener { _, _, position ->
            places[position] = -1
            render()
        }
    }

    override fun showWord(word: TextbookWordEntity) {
        binding.tvExplain.text = word.formattedExplain
        parts = if (split) word.syllables.map { PhonicEntity(it.spelling, it.phonetic, it.audioUrl) } else word.phonics
        // Shuffling indices rather than the parts keeps each option tied to its part, so the
        // answer can be checked by index.
        order = parts.indices.shuffled()
        places = IntArray(parts.size) { -1 }
        render()
        playWord(word)
    }

    private fun onOption(position: Int) {
        // Example with order [2, 0, 1] and places [-1, -1, -1]: tapping option 0 gives part 2 and
        // place 0, so places becomes [2, -1, -1]. Tapping option 0 again returns early because
        // part 2 is already placed. A tap when no slot is empty also returns.
        val part = order[position]
        val place = places.indexOf(-1)
        if (part in places || place == -1) return
        places[place] = part
        play(parts[part].audioUrl)
        // The answer is judged only once no slot is empty.
        if (-1 !in places) {
            // The places are right when they spell the parts in order (equal parts may swap).
            if (places.map { parts[it].spelling } == parts.map { it.spelling }) {
                ToastUtils.show("拼写正确")
                advance()
            } else {
                ToastUtils.show("拼写错误，再试一次")
                // A wrong answer empties every slot at once, so the whole order is entered again.
                places.fill(-1)
            }
        }
        render()
    }

    private fun render() {
        if (split) {
            // The last argument is true for each option whose part already sits in a slot.
            chaiOptions.setNewData(order.map { OptionEntity(parts[it].spelling, parts[it].phonetic, false, it in places) }.toMutableList())
            chaiPlaces.setNewData(places.map { PingPositionEntity(if (it == -1) "" else parts[it].spelling) }.toMutableList())
        } else {
            pingOptions.setNewData(order.map { parts[it].run { PhonicOptionEntity(spelling, phonetic, audioUrl, category, it in places) } }.toMutableList())
            // An empty slot gets a blank entry; a filled slot also carries its part index and
            // category.
            pingPlaces.setNewData(places.map { if (it == -1) PingPositionEntity("") else PingPositionEntity(parts[it].spelling, 0, it, parts[it].category) }.toMutableList())
        }
    }

    companion object {
        /**
         * newInstance stores the tab name in the arguments: 拆 selects syllables, and any other tab
         * selects phonics.
         */
        @JvmStatic
        fun newInstance(tabName: String) = SpellFragment().withTab(tabName)
    }
}
