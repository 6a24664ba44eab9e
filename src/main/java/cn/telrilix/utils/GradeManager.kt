package cn.telrilix.utils

import app.common.PreferenceStore

/** The grade group the user chose, kept in the preferences. */
object GradeManager {
    const val KEY_GRADE_ID = "grade_id"
    const val KEY_GRADE_TITLE = "grade_title"

    fun getGradeId(): String = PreferenceStore.getInstance().getString(KEY_GRADE_ID, "")

    fun saveGrade(id: String, title: String) {
        PreferenceStore.getInstance().putString(KEY_GRADE_ID, id)
        PreferenceStore.getInstance().putString(KEY_GRADE_TITLE, title)
    }
}
