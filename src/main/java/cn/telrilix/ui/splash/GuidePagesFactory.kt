/*
 * Builds the adapter for a three-page guide, where each page is a GuideEntity made of three
 * drawable resources and two empty strings, in a fixed order.
 */
package cn.telrilix.ui.splash

import ui.guide.GuideAdapter as GuidePagesAdapter
import cn.telrilix.R
import cn.telrilix.entity.GuideEntity

/**
 * As a function object, it can be passed wherever a no-argument adapter supplier is expected; each
 * call builds a new list and adapter.
 */
object GuidePagesFactory : () -> GuidePagesAdapter {
    override fun invoke(): GuidePagesAdapter {
        val entities = ArrayList<GuideEntity>()
        entities.add(GuideEntity(
            R.drawable.icon_guide_bg_1,
            R.drawable.icon_guide_bg_1_land,
            R.drawable.icon_guide_label_1,
            "",
            ""
        ))
        entities.add(GuideEntity(
            R.drawable.icon_guide_bg_2,
            R.drawable.icon_guide_bg_2_land,
            R.drawable.icon_guide_label_2,
            "",
            ""
        ))
        entities.add(GuideEntity(
            R.drawable.icon_guide_bg_3,
            R.drawable.icon_guide_bg_3_land,
            R.drawable.icon_guide_label_3,
            "",
            ""
        ))
        return GuidePagesAdapter(entities)
    }
}
