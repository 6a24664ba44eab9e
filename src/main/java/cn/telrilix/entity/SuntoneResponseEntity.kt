package cn.telrilix.entity

// Data class for the overall JSON response
data class SuntoneResponseEntity(
    val applicationId: String?,
    val tokenId: String?,
    val recordId: String?,
    val refText: String?,
    val eof: Int?,
    val error: String?,
    val errId: Int?,
    val result: SuntoneResultDetail?
)
