/*
 * Passes both integer callback arguments unchanged to the popup's photoData method.
 */
package cn.telrilix.view

class PhotoDataListener(private val popup: WriteReviewAddPopup) : (Int, Int) -> Unit {
    override fun invoke(src: Int, num: Int) {
        popup.photoData(src, num)
    }
}
