/*
 * Builds lists of seven yyyy-MM-dd date strings for the current, next or previous week, always
 * ordered Monday through Sunday, and looks up Chinese weekday names in that same order. Each
 * public week method takes a fresh Calendar for the current moment and shifts it by whole weeks if
 * needed. It then hands the Calendar to getWeekDates, which clones it once per day and formats
 * each clone.
 */
package cn.telrilix.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object WeekDateUtils {
    // 获取当前周的7天日期
    fun getCurrentWeekDates(): ArrayList<String> {
        val calendar = Calendar.getInstance()
        return getWeekDates(calendar)
    }

    // 获取下一周的7天日期
    fun getNextWeekDates(): ArrayList<String> {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.WEEK_OF_YEAR, 1)
        return getWeekDates(calendar)
    }

    // 获取上一周的7天日期
    fun getPreviousWeekDates(): ArrayList<String> {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.WEEK_OF_YEAR, -1)
        return getWeekDates(calendar)
    }

    // 根据给定的 Calendar 对象获取一周的日期
    private fun getWeekDates(calendar: Calendar): ArrayList<String> {
        val weekDates = ArrayList<String>()

        // 设置一周的起始天为周一
        calendar.firstDayOfWeek = Calendar.MONDAY

        // 获取周一的日期
        val monday = calendar.clone() as Calendar
        monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        weekDates.add(formatDate(monday))

        // 获取周二的日期
        val tuesday = calendar.clone() as Calendar
        tuesday.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY)
        weekDates.add(formatDate(tuesday))

        // 获取周三的日期
        val wednesday = calendar.clone() as Calendar
        wednesday.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY)
        weekDates.add(formatDate(wednesday))

        // 获取周四的日期
        val thursday = calendar.clone() as Calendar
        thursday.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY)
        weekDates.add(formatDate(thursday))

        // 获取周五的日期
        val friday = calendar.clone() as Calendar
        friday.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY)
        weekDates.add(formatDate(friday))

        // 获取周六的日期
        val saturday = calendar.clone() as Calendar
        saturday.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY)
        weekDates.add(formatDate(saturday))

        // 获取周日的日期
        val sunday = calendar.clone() as Calendar
        sunday.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        weekDates.add(formatDate(sunday))

        return weekDates
    }

    // 格式化日期为 yyyy-MM-dd 格式
    private fun formatDate(calendar: Calendar): String {
        // A new formatter is built on every call, using the default locale.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return dateFormat.format(calendar.time)
    }

    // 获取一周的中文星期名称
    private val weekNames = arrayListOf("一", "二", "三", "四", "五", "六", "日")

    // 获取中文星期名称
    fun getWeekdayName(index: Int): String {
        // Indices 0 to 6 match the Monday-to-Sunday order of getWeekDates; any other index returns
        // an empty string instead of throwing.
        return if (index in 0..6) weekNames[index] else ""
    }
}
