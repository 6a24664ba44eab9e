/*
 * Serializable, mutable holder for an app id and an auth URL, both empty by default.
 */
package cn.telrilix.entity

import java.io.Serializable

class VoiceAuthInfoEntity : Serializable {

    var appId: String = ""
    var authUrl: String = ""

}
