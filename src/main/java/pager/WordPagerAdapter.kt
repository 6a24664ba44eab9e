package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages of the word screens; each page is built from its factory when ViewPager2 needs it.
 */
class WordPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    private var creators: List<() -> Fragment> = emptyList()

    fun submitPages(pages: List<() -> Fragment>) {
        creators = pages
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = creators.size

    override fun createFragment(position: Int): Fragment = creators[position]()
}
