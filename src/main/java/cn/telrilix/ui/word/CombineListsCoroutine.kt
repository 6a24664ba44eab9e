/*
 * Packs the words list, the review list and the settings into one Triple, in that order, so the
 * combined flow can hand all three to its collector at once.
 */
package cn.telrilix.ui.word

import cn.telrilix.entity.TextbookWordEntity
import cn.telrilix.entity.WordSettingEntity

/**
 * 将单词列表、复习列表、设置合并为 Triple 的 Flow 操作符。
 */
object CombineListsCoroutine {
    suspend fun combine(
        words: List<TextbookWordEntity>?,
        reviewWords: List<TextbookWordEntity>,
        settings: WordSettingEntity,
    ): Triple<List<TextbookWordEntity>?, List<TextbookWordEntity>, WordSettingEntity> {
        return Triple(words, reviewWords, settings)
    }
}
