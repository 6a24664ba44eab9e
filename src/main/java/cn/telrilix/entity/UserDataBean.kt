package cn.telrilix.entity

/**
 * The signed-in user (login calls and profile).
 *
 * Callers read customerId, token, refreshToken, nickName and phone both as properties and
 * through getters, so those fields are public and the getters are functions.
 */
class UserDataBean {
    @JvmField var customerId: String = ""
    @JvmField var token: String = ""
    @JvmField var refreshToken: String = ""
    @JvmField var nickName: String = ""
    var avatar: String = ""
    @JvmField var phone: String = ""

    fun getCustomerId(): String = customerId

    fun getToken(): String = token

    fun getRefreshToken(): String = refreshToken

    fun getNickName(): String = nickName

    fun getPhone(): String = phone
}
