/*
 * Holds one evaluated phoneme with its pronunciation score, span and stress mark, and converts the
 * phoneme to a standard IPA form through a shared lookup table.
 */
package cn.telrilix.entity

import com.google.gson.annotations.SerializedName

data class SuntonePhoneme(
    val phoneme: String?,
    val pronunciation: Float?,
    val span: SuntoneSpan?,
    @SerializedName("stress_mark")
    val stressMark: Int?
) {
    /**
     * Computed on every access and never stored; a null phoneme gives an empty string.
     */
    val standardPhoneme: String
        get() = mapToIPA(phoneme)

    companion object {
        /**
         * 科大讯飞音素映射到国际标准音标 (IPA)
         */
        private val IPA_MAP = mapOf(
            "i" to "i\u02d0",
            "ɪ" to "ɪ",
            "ɛ" to "e",
            "æ" to "æ",
            "ɑ" to "ɑ\u02d0",
            "ɔ" to "ɔ\u02d0",
            "ʊ" to "ʊ",
            "u" to "u\u02d0",
            "ʌ" to "ʌ",
            "ə" to "ə",
            "ɝ" to "ɜ\u02d0r",
            "ɚ" to "ər",
            "aɪ" to "aɪ",
            "eɪ" to "eɪ",
            "ɔɪ" to "ɔɪ",
            "aʊ" to "aʊ",
            "oʊ" to "əʊ",
            "ɪr" to "ɪə",
            "ɛr" to "eə",
            "ʊr" to "ʊə",
            "ɑr" to "ɑ\u02d0r",
            "ɔr" to "ɔ\u02d0r",
            "tʃ" to "tʃ",
            "dʒ" to "dʒ",
            "ʃ" to "ʃ",
            "ʒ" to "ʒ",
            "θ" to "θ",
            "ð" to "ð",
            "ŋ" to "ŋ",
            "tr" to "tr",
            "dr" to "dr",
            "ts" to "ts",
            "dz" to "dz"
        )

        /**
         * 将科大讯飞音素映射到国际标准音标 (IPA)
         */
        fun mapToIPA(iflytekPhoneme: String?): String {
            if (iflytekPhoneme == null) return ""
            // Lookup matches the whole string exactly: "ɝ" gives "ɜːr", while a phoneme not in the
            // map, such as "p", comes back unchanged.
            return IPA_MAP[iflytekPhoneme] ?: iflytekPhoneme
        }
    }
}
