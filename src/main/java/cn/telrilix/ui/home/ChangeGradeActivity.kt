/*
 * Shows a list of grade groups loaded from the server and saves the one the user confirms.
 * initView sets up insets and the list, then reads the stored grade id into currentGradeId.
 * initData fetches the groups and preselects the row whose id matches that stored id. Confirming
 * sends the choice to the server first. Only on success does it store the grade locally, broadcast
 * a "Refresh_Grade" event and close the screen.
 */
package cn.telrilix.ui.home

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import cn.telrilix.R
import cn.telrilix.adapter.ChangeGradeAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.EventMessage
import cn.telrilix.utils.GradeManager
import app.binding.ActivityChangeGradeBinding
import cn.telrilix.api.ApiClient
import app.network.ResultObserver
import app.network.LifecycleTransformer
import org.greenrobot.eventbus.EventBus

class ChangeGradeActivity : BaseActivity<ActivityChangeGradeBinding>() {

    /**
     * Read once from the launching intent; a missing extra gives null, which never equals "1".
     */
    private val typeLazy by lazy { intent.getStringExtra("type") }

    /**
     * Stays empty until initView fills it, and an empty id skips preselection in initData.
     */
    private var currentGradeId = ""

    private val adapterLazy by lazy {
        // The adapter is built on first access, and its callback reruns refreshSelection.
        ChangeGradeAdapter {
            refreshSelection()
        }
    }

    private fun getTypeExtra(): String? = typeLazy

    fun getGradeAdapter(): ChangeGradeAdapter = adapterLazy

    fun refreshSelection() {}

    @SuppressLint("AutoDispose")
    override fun initData() {
        ApiClient.create(ServerApi::class.java).getGradeGroup()
            .compose(LifecycleTransformer(this))
            .subscribe(ResultObserver(this, { data ->
                getGradeAdapter().setNewData(data)
                // Preselection works only if initView has filled currentGradeId before the
                // response arrives.
                if (currentGradeId.isNotEmpty()) {
                    data.forEachIndexed { index, gradeGroup ->
                        if (gradeGroup.id == this.currentGradeId) {
                            // If several groups share the id, the last match wins; with no match,
                            // selectedPosition keeps its earlier value.
                            getGradeAdapter().selectedPosition = index
                        }
                    }
                }
                // selectedPosition is changed from outside the adapter, so a full redraw is needed
                // to show it.
                getGradeAdapter().notifyDataSetChanged()
                refreshSelection()
            }) {

            })
    }

    override fun initView() {
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The top inset is left off the padding, because the status bar view below takes its
            // place.
            v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
            val layoutParams = binding.titleBar.statusBarView.layoutParams
            layoutParams.height =
                if (systemBars.top == 0) 1 else systemBars.top
            insets
        }
        // Type "1": a grade has to be chosen, so going back is blocked
        if (getTypeExtra() == "1") {
            binding.titleBar.backButton.visibility = View.GONE
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = getGradeAdapter()


        currentGradeId = GradeManager.getGradeId()

        refreshSelection()
    }

    override fun onBackPressed() {
        if (getTypeExtra() == "1") {
            showToast("请选择学段")
        } else {
            super.onBackPressed()
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityChangeGradeBinding {
        return ActivityChangeGradeBinding.inflate(layoutInflater)
    }

    @SuppressLint("AutoDispose")
    override fun initListener() {
        binding.confirmButton.setOnClickListener {
            // -1 means no row has been selected.
            if (getGradeAdapter().selectedPosition != -1) {
                // If getItem returns null, nothing is sent and no toast appears.
                getGradeAdapter().getItem(getGradeAdapter().selectedPosition)?.let { grade ->
                    ApiClient.create(ServerApi::class.java)
                        .saveCustomerGradeGroup(grade.id)
                        .compose(LifecycleTransformer(this))
                        .subscribe(ResultObserver(this, {
                            // The grade is stored locally only after the server call succeeds; the
                            // error callback is empty, so a failure leaves the stored grade and
                            // the screen unchanged.
                            GradeManager.saveGrade(grade.id, grade.title)
                            // Listeners match on this exact string to reload grade-dependent data.
                            EventBus.getDefault().post(EventMessage("Refresh_Grade"))
                            finish()
                        }) {

                        })
                }
            } else {
                showToast("请选择学段")
            }
        }
    }
}
