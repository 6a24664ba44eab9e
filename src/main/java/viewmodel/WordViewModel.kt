package viewmodel

import androidx.lifecycle.ViewModel
import cn.telrilix.entity.TextbookWordEntity
import cn.telrilix.entity.WordLearningSettingEntity
import cn.telrilix.entity.WordSettingEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The word list, current word and settings shared by the word screens of one word book.
 */
class WordViewModel : ViewModel() {

    private val _wordList = MutableStateFlow<List<TextbookWordEntity>>(emptyList())
    val wordList: StateFlow<List<TextbookWordEntity>> = _wordList

    /** Emits the whole list again after a word's status changes. */
    val wordChanges: StateFlow<List<TextbookWordEntity>?> = _wordList

    private val _wordCurrentId = MutableStateFlow<String?>(null)
    val wordCurrentId: StateFlow<String?> = _wordCurrentId

    private val _wordSetting = MutableStateFlow(WordSettingEntity())
    val wordSetting: StateFlow<WordSettingEntity> = _wordSetting

    private val _wordStep = MutableStateFlow<Pair<String, TextbookWordEntity>?>(null)
    /** The learning step (学 读 练 拼 写 ...) last opened and its word: that step's page starts over for it. */
    val wordStep: StateFlow<Pair<String, TextbookWordEntity>?> = _wordStep

    private val _learningSetting = MutableStateFlow(WordLearningSettingEntity())
    val learningSetting: StateFlow<WordLearningSettingEntity> = _learningSetting

    fun setWordList(list: List<TextbookWordEntity>) {
        _wordList.value = list
    }

    fun setWordCurrentId(id: String) {
        _wordCurrentId.value = id
    }

    fun setWordSetting(setting: WordSettingEntity) {
        _wordSetting.value = setting
    }

    fun sendStep(step: String, word: TextbookWordEntity) {
        _wordStep.value = step to word
    }

    fun setLearningSetting(setting: WordLearningSettingEntity) {
        _learningSetting.value = setting
    }

    fun setFavoriteStatus(wordId: String, favorite: Boolean) {
        update(wordId) { it.copy(favoriteStatus = if (favorite) "1" else "0") }
    }

    /** With remove the word leaves the list, as a mastered word leaves a review list. */
    fun setMasterStatus(wordId: String, master: Boolean, remove: Boolean) {
        if (remove) _wordList.value = _wordList.value.filter { it.wordId != wordId }
        else update(wordId) { it.copy(masterStatus = if (master) "1" else "0") }
    }

    fun setHasClickedToday(wordId: String, clicked: Boolean) {
        update(wordId) { it.copy(learnStatus = if (clicked) "1" else "0") }
    }

    private fun update(wordId: String, change: (TextbookWordEntity) -> TextbookWordEntity) {
        _wordList.value = _wordList.value.map { if (it.wordId == wordId) change(it) else it }
    }
}
