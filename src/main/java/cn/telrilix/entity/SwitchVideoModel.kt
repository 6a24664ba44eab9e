package cn.telrilix.entity

/**
 * A playable source of a video: type, label shown to the user, isDefault "1" for the
 * source chosen first, and the url. A caller hands the url over as String?, so the constructor
 * takes one.
 */
class SwitchVideoModel(
    var type: String = "",
    var label: String = "",
    var isDefault: String = "",
    url: String? = "",
) {
    var url: String = url.orEmpty()
}
