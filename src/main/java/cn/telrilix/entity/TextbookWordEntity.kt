/*
 * Holds one textbook word with its pronunciations, syllables, phonics, explanations, sentences,
 * questions and per-user study state, and is Serializable so the whole record can be passed
 * around. Its helpers derive a joined explanation string, one pronunciation audio URL, and tagged
 * AudioItem lists for phonic and syllable clips.
 */
package cn.telrilix.entity

import java.io.Serializable

data class TextbookWordEntity(
    var chapterId: String = "",
    var chapterName: String = "",
    var wordId: String = "",
    var pageNum: String = "",
    var sort: String = "",
    var word: String = "",
    var wordType: String = "",
    var isCompound: String = "",
    var pronunciationUk: PronunciationEntity = PronunciationEntity(),
    var pronunciationUs: PronunciationEntity = PronunciationEntity(),
    var syllables: ArrayList<SyllableEntity> = ArrayList(),
    var phonics: ArrayList<PhonicEntity> = ArrayList(),
    var explainBrief: ExplainBriefEntity = ExplainBriefEntity(),
    var sentenceList: ArrayList<SentenceListEntity> = ArrayList(),
    var questionList: ArrayList<QuestionListEntity> = ArrayList(),
    var learnStatus: String = "",
    var masterStatus: String = "",
    var favoriteStatus: String = "",
    var clickState: String = "0",
    var isRevealed: Boolean = false,
    var firstCorrect: String = "",
    var currentCorrect: String = "",
    var userAnswer: String = ""
) : Serializable {

    /**
     * Each entry becomes "pos explain", or just the explain text when pos is empty, joined by two
     * spaces; e.g. entries (n., book) and (v., reserve) give "n. book  v. reserve".
     */
    val formattedExplain: String
        get() = explainBrief.explainList.joinToString("  ") { explain ->
            if (explain.pos.isNotEmpty()) {
                "${explain.pos} ${explain.explain}"
            } else {
                explain.explain
            }
        }

    fun getMainAudioUrl(pronunciationType: String): String {
        // Only "1" selects the US pronunciation; any other value, including empty, uses UK.
        val pronunciation = if (pronunciationType == "1") pronunciationUs else pronunciationUk
        // The female URL is preferred and the male URL is used only when it is empty, so the
        // result is empty if both are.
        return pronunciation.femaleAudioUrl.ifEmpty { pronunciation.maleAudioUrl }
    }

    fun getPhonicAudioItems(): List<AudioItem> {
        // The index is counted after filtering, so tags such as "phonic:0" number only clips that
        // have URLs, not positions in phonics.
        return phonics
            .filter { it.audioUrl.isNotEmpty() }
            .mapIndexed { index, entity ->
                AudioItem(entity.audioUrl, "phonic:$index", 1)
            }
    }

    fun getSyllableAudioItems(): List<AudioItem> {
        // As with phonics, "syllable:N" counts only syllables that have a non-empty audio URL.
        return syllables
            .filter { it.audioUrl.isNotEmpty() }
            .mapIndexed { index, entity ->
                AudioItem(entity.audioUrl, "syllable:$index", 1)
            }
    }
}
