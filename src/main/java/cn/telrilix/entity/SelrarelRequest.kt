/*
 * Holds request settings as nullable values, with equality, hashing, copy and toString generated
 * from every constructor property.
 */
package cn.telrilix.entity

/**
 * No parameter has a default, so callers must pass all twenty, using null for absent values; named
 * arguments keep the many Int parameters from being swapped.
 */
data class SelrarelRequest(
  val langType: String?, val format: String?,
  val sampleRate: Int?, val looseness: Int?, val ratio: Float?, val scale: Int?,
  val stopAck: Boolean?, val maxSuffixSilence: Int?, val maxPrefixSilence: Int?,
  val connectTimeout: Int?, val responseTimeout: Int?,
  val connti: Int?,
  val mini: Int?,
  val clientData: String?,
  val precision: String?,
  val maxPrefixSilenceMs: Int?,
  val maxSuffixSilenceMs: Int?,
  val pauseInterval: Int?,
  val params: SelrarelEvalParams?,
  val audioUrl: Boolean?
)
