/*
 * A centered popup counts down ten seconds before exiting a course. The exit callback can be
 * reached from the tvSecond button, the close icon, the end of the countdown or disposal of the
 * timer. Every path goes through exitOnce, so the callback runs at most once per popup. Both
 * buttons also dismiss the popup after calling exitOnce.
 */
package cn.telrilix.view

import android.annotation.SuppressLint
import android.content.Context

import app.binding.PopupCourseExitBinding

import cn.telrilix.R

import com.lxj.xpopup.core.CenterPopupView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

import java.util.concurrent.TimeUnit

class CourseExitPlayPopup(context: Context, var click: () -> Unit) : CenterPopupView(context) {

    /**
     * Set on the first exitOnce call and never reset, which blocks every later path from calling
     * back again.
     */
    private var exited = false

    private fun exitOnce() {
        if (exited) return
        exited = true
        click()
    }

    @SuppressLint("AutoDispose", "CheckResult", "SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        val binding = PopupCourseExitBinding.bind(popupImplView)
        // The countdown label is itself the exit button.
        binding.tvSecond.setOnClickListener {
            exitOnce()
            dismiss()
        }

        binding.ivClose.setOnClickListener {
            exitOnce()
            dismiss()
        }

        // Counts down from 10 to 0 once per second, then exits
        Observable.interval(0, 1, TimeUnit.SECONDS).take(11).map(fun(aLong: Long) = 10 - aLong).observeOn(
            AndroidSchedulers.mainThread()
        ).doOnComplete {
            exitOnce()
        }.doOnDispose {
            exitOnce()
        }.subscribe(fun(aLong: Long) { binding.tvSecond.text = "退出倒计时 $aLong" })
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_course_exit_play
    }
}
