package cn.telrilix.ui.main

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.activity.enableEdgeToEdge
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.common.PreferenceStore
import cn.telrilix.R
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.EventMessage
import cn.telrilix.ui.book.BookDetailsActivity
import cn.telrilix.ui.course.CourseDetailsActivity
import cn.telrilix.ui.login.LoginActivity
import com.zy.base_view.base.BaseApp
import config.ConfigKeys
import app.binding.ActivityMiddlePageBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MiddlePageActivity : BaseActivity<ActivityMiddlePageBinding>() {

    override fun initView() {
        // With edge-to-edge on, the root view is padded by the system bar insets so content is not
        // drawn under the bars, and the insets are returned unconsumed.
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // EventBus rejects a second registration of the same subscriber, so this check keeps a
        // repeated initView from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Only the launch intent is handled here; later intents reach this instance through
        // onNewIntent.
        val intent = getIntent()
        handleIntent(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The transparent window background is set before super.onCreate so the screen never shows
        // an opaque background.
        window.setBackgroundDrawable(ColorDrawable(0))
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun initListener() {

    }

    override fun initData() {

    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityMiddlePageBinding {
        return ActivityMiddlePageBinding.inflate(layoutInflater)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Holds the most recent intent passed to handleIntent; the shown code only writes it.
     */
    var lastIntent: Intent? = null

    fun handleIntent(intent: Intent){
        lastIntent = intent
        routeIntent(intent)
    }

    // Opens the screen named by the "page" query parameter of the incoming link.
    fun routeIntent(intent: Intent){
        try {
            // A missing link or parameter becomes "", which matches neither detail page and so
            // falls through to the redirect branch.
            val page = intent.data?.getQueryParameter("page")?:""
            if(page=="course_detail"){
                // When the flag is false, the user is sent to login and the link's target is not
                // opened.
                if(PreferenceStore.getInstance().getBoolean(ConfigKeys.IS_LOGIN)){
                    var isRun: Boolean = false
                    if(BaseApp.activities.isNotEmpty()){
                        // The scan runs from the newest activity down to index 0 and stops at the
                        // first MainActivity, matched by class name.
                        for (i in  BaseApp.activities.size-1 downTo  0) {
                            if(BaseApp.activities[i].javaClass.name == MainActivity::class.java.name){
                                val courseId = intent.data?.getQueryParameter("courseId")?:""
                                val resourceId = intent.data?.getQueryParameter("resourceId")?:""
                                val bundle =  Bundle()
                                // "id" is always empty, "id2" carries resourceId and "id3" carries
                                // courseId, and missing parameters become "".
                                bundle.putString("id","")
                                bundle.putString("id2",resourceId)
                                bundle.putString("id3",courseId)
                                CourseDetailsActivity.start(this@MiddlePageActivity, bundle)
                                // finish keeps this trampoline out of the back stack once the
                                // target has started.
                                finish()
                                isRun = true
                                break
                            }
                        }
                    }
                    // No MainActivity exists, so it is started first and the detail screen is
                    // opened 300 ms later, after that launch.
                    if(!isRun){
                        navigateTo(MainActivity::class.java)
                        Looper.getMainLooper()?.let {
                            Handler(it).postDelayed({
                                // The parameters are read inside the posted block from the
                                // captured intent.
                                val courseId = intent.data?.getQueryParameter("courseId")?:""
                                val resourceId = intent.data?.getQueryParameter("resourceId")?:""
                                val bundle =  Bundle()
                                bundle.putString("id","")
                                bundle.putString("id2",resourceId)
                                bundle.putString("id3",courseId)
                                CourseDetailsActivity.start(this@MiddlePageActivity, bundle)
                                // Until this delayed block runs, the transparent activity stays
                                // open.
                                finish()
                            }, 300)
                        }
                    }
                }else{
                    navigateTo(LoginActivity::class.java)
                    finish()
                }
            }else if(page=="book_detail"){
                if(PreferenceStore.getInstance().getBoolean(ConfigKeys.IS_LOGIN)){
                    var isRun: Boolean = false
                    if(BaseApp.activities.isNotEmpty()){
                        for (i in  BaseApp.activities.size-1 downTo  0) {
                            if(BaseApp.activities[i].javaClass.name == MainActivity::class.java.name){
                                val bookId = intent.data?.getQueryParameter("bookId")?:""
                                val bundle =  Bundle()
                                bundle.putString("id",bookId)
                                navigateWithBundle(BookDetailsActivity::class.java, bundle)
                                finish()
                                isRun = true
                                break
                            }
                        }
                    }
                    if(!isRun){
                        navigateTo(MainActivity::class.java)
                        Looper.getMainLooper()?.let {
                            Handler(it).postDelayed({
                                val bookId = intent.data?.getQueryParameter("bookId")?:""
                                val bundle =  Bundle()
                                bundle.putString("id",bookId)
                                navigateWithBundle(BookDetailsActivity::class.java, bundle)
                                finish()
                            }, 300)
                        }
                    }
                }else{
                    navigateTo(LoginActivity::class.java)
                    finish()
                }
            }else{
                val redirectIntent = Intent(Intent.ACTION_VIEW)
                redirectIntent.data = "learnapp://app.learning.example/${page}?${intent.data?.query}".toUri()
                startActivity(redirectIntent)
                finish()
            }
        }catch (e: Exception){

        }
    }


    @Subscribe(threadMode = ThreadMode.POSTING)
    fun update(msg: EventMessage) {
    }
}
