/*
 * Screen that lays itself out edge to edge and shows a fixed title in its title bar; it registers
 * no listeners and loads no data.
 */
package cn.telrilix.ui.word

import android.view.LayoutInflater
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import cn.telrilix.R
import cn.telrilix.base.BaseActivity
import app.binding.ActivityWordReviewIntroBinding

class WordReviewIntroActivity : BaseActivity<ActivityWordReviewIntroBinding>() {
    /**
     * Pads the view by the system bar insets so its content stays clear of the bars, then returns
     * the insets unchanged so they still pass on.
     */
    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        return insets
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityWordReviewIntroBinding = ActivityWordReviewIntroBinding.inflate(inflater)
    override fun initView(): Unit {
        // Content now draws under the system bars; the insets listener below adds that space back
        // as padding.
        enableEdgeToEdge()
        // The inflated layout needs a view with id main for this listener to attach to.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), ::applyWindowInsets)
        binding.titleBar.tvTitle.text = "复习逻辑"
    }

    override fun initListener(): Unit = Unit
    override fun initData(): Unit = Unit
}
