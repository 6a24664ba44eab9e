/*
 * Shows a course list whose pages depend on the "type" extra: "1" gives a single book-course page,
 * "2" a single course page, and any other value two course pages under a custom two-tab header.
 * initView picks the fragments, hands them to the shared adapter, and attaches that adapter to the
 * ViewPager2 only in a posted runnable, so the list is already filled. The tab styling is kept in
 * step from two sides: tab clicks in initListener, and the page-change callback that runs on
 * swipes.
 */
package cn.telrilix.ui.mine

import ui.guide.FragmentListStateAdapter
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.binding.ActivityMineCourseBinding
import cn.telrilix.R
import cn.telrilix.base.BaseActivity

class MineCourseActivity : BaseActivity<ActivityMineCourseBinding>() {
    
    /**
     * Created on first use. It receives its fragment list in initView before the posted
     * setupAdapter attaches it to the pager.
     */
    private val adapter by lazy { FragmentListStateAdapter(this) }
    /**
     * A missing extra becomes an empty string, which falls into the else branch below and shows
     * both tabs.
     */
    val courseType by lazy { intent.getStringExtra("type") ?: "" }
    /**
     * Without a "title" extra the toolbar title is left empty.
     */
    val courseTitle by lazy { intent.getStringExtra("title") ?: "" }
    
    override fun inflateBinding(inflater: LayoutInflater): ActivityMineCourseBinding {
        return ActivityMineCourseBinding.inflate(inflater)
    }
    
    override fun initData() {}
    
    override fun initView() {
        enableEdgeToEdge()
        // Pads the root view by the system bar insets so content stays clear of the bars after
        // edge-to-edge is turned on.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(left = systemBars.left, top = systemBars.top, right = systemBars.right, bottom = systemBars.bottom)
            insets
        }
        binding.toolbar.tvTitle.text = courseTitle
        
        // Runs after initView returns, so setFragments further down has already filled the adapter
        // when the pager first binds it.
        binding.viewPager.post {
            setupAdapter()
        }
        
        val fragments = mutableListOf<Fragment>()
        // Example: type "2" hides the tab row and yields one MineCourseFragment("2"); type absent
        // ("") shows the tab row and yields MineCourseFragment("1") then ("2") as pages 0 and 1.
        when (courseType) {
            "1" -> {
                binding.llTab.visibility = View.GONE
                fragments.add(MineBookCourseFragment.newInstance("1"))
            }
            "2" -> {
                binding.llTab.visibility = View.GONE
                fragments.add(MineCourseFragment.newInstance("2"))
            }
            else -> {
                binding.llTab.visibility = View.VISIBLE
                fragments.add(MineCourseFragment.newInstance("1"))
                fragments.add(MineCourseFragment.newInstance("2"))
            }
        }
        adapter.setFragments(fragments)
        // With the limit equal to the page count (1 or 2), every page stays created and is not
        // rebuilt on swipe.
        binding.viewPager.offscreenPageLimit = fragments.size
        
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The single-page types hide the tab row, so only the two-tab mode restyles tabs.
                if (courseType != "1" && courseType != "2") {
                    // Page 0 makes tab 1 dark, bold and underlined; page 1 does the reverse.
                    if (position == 0) {
                        binding.tvTab1.setTextColor(Color.parseColor("#333333"))
                        binding.tvTab2.setTextColor(Color.parseColor("#666666"))
                        binding.tabView1.visibility = View.VISIBLE
                        binding.tabView2.visibility = View.GONE
                        binding.tvTab1.typeface = Typeface.DEFAULT_BOLD
                        binding.tvTab2.typeface = Typeface.DEFAULT
                    } else {
                        binding.tvTab1.setTextColor(Color.parseColor("#666666"))
                        binding.tvTab2.setTextColor(Color.parseColor("#333333"))
                        binding.tabView1.visibility = View.GONE
                        binding.tabView2.visibility = View.VISIBLE
                        binding.tvTab2.typeface = Typeface.DEFAULT_BOLD
                        binding.tvTab1.typeface = Typeface.DEFAULT
                    }
                }
            }
        })
    }
    
    override fun initListener() {
        // Applies the same styling as onPageSelected at once, then switches the page, which makes
        // the callback apply it again.
        binding.clTab1.setOnClickListener { v ->
            binding.tvTab1.setTextColor(Color.parseColor("#333333"))
            binding.tvTab2.setTextColor(Color.parseColor("#666666"))
            binding.tabView1.visibility = View.VISIBLE
            binding.tabView2.visibility = View.GONE
            binding.viewPager.setCurrentItem(0)
            binding.tvTab1.typeface = Typeface.DEFAULT_BOLD
            binding.tvTab2.typeface = Typeface.DEFAULT
        }
        binding.clTab2.setOnClickListener { v ->
            binding.tvTab1.setTextColor(Color.parseColor("#666666"))
            binding.tvTab2.setTextColor(Color.parseColor("#333333"))
            binding.tabView1.visibility = View.GONE
            binding.tabView2.visibility = View.VISIBLE
            binding.viewPager.setCurrentItem(1)
            binding.tvTab2.typeface = Typeface.DEFAULT_BOLD
            binding.tvTab1.typeface = Typeface.DEFAULT
        }
    }
    
    /**
     * Attaching the adapter is the last step of setup, done from the posted runnable in initView.
     */
    private fun setupAdapter() {
        binding.viewPager.adapter = adapter
    }
}
