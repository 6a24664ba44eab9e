package cn.telrilix.utils

/**
 * Wraps an HTML fragment in a page whose images fit the screen width.
 */
object HtmlUtils {

    @JvmStatic
    fun formatHtml(html: String?): String =
        "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">" +
            "<style>img{max-width:100%;height:auto}</style></head><body>" + (html ?: "") + "</body></html>"
}
