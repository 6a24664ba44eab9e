/*
 * Empty cancel listener, so dismissing the camera posts nothing to the page.
 */
package cn.telrilix.ui.web

import cn.telrilix.utils.ImageSelectUtil

internal class PhotoSelectCancelListener : ImageSelectUtil.CancelListener {
    override fun onCancel() {
    }
}
