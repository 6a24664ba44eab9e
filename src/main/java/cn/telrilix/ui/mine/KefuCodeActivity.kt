/*
 * Shows customer-service QR codes fetched from the server, with a horizontal label strip for
 * picking which code to display. initData sets up window insets, the label list and a button that
 * opens the WeChat app or falls back to its website, then requests the code list. The fetched list
 * is stored in kefuCodes and handed to the adapter, so flags that selectLabel sets on its beans
 * are what the adapter renders. Long-pressing the displayed image saves it to the album as a JPEG
 * named after the current title text.
 */
package cn.telrilix.ui.mine

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.LayoutInflater
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.KefuCodeActivityBinding
import cn.telrilix.R
import cn.telrilix.adapter.KefuLabelAdapter
import cn.telrilix.api.ServerApi
import cn.telrilix.base.BaseActivity
import cn.telrilix.entity.KefuCodeBean
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import app.network.LifecycleTransformer
import app.network.ResultObserver
import cn.telrilix.api.ApiClient
import app.common.ToastUtils
class KefuCodeActivity : BaseActivity<KefuCodeActivityBinding>() {

    var kefuCodes: ArrayList<KefuCodeBean> = ArrayList()
    /**
     * Created lazily on first use in initData; the click callback passes the item and its position
     * on to selectLabel.
     */
    val adapter: KefuLabelAdapter by lazy {
        KefuLabelAdapter { item, i ->
            selectLabel(i, item)
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater) = KefuCodeActivityBinding.inflate(layoutInflater)

    override fun initView() {

    }

    @SuppressLint("AutoDispose")
    override fun initData() {
        enableEdgeToEdge()
        // Edge-to-edge drawing lets content sit under the system bars, so the root view is padded
        // by their insets, which are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        binding.toolbar.tvTitle.text = "官方客服"

        binding.labels.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.labels.adapter = adapter

        binding.gowx.setOnClickListener {
            try {
                // No launch intent means WeChat is not installed
                val intent = packageManager.getLaunchIntentForPackage("com.tencent.mm")
                    ?: throw ActivityNotFoundException()
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                ToastUtils.show("请先安装微信")
                // This fallback also runs when no launch intent exists, because that null case is
                // turned into the same exception.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://weixin.qq.com/"))
                startActivity(intent)
            }
        }
        val create = ApiClient.create(ServerApi::class.java)

        // The error callback is empty, so a failed request leaves the list, title and image
        // unchanged.
        create.getCustomerServiceQrcode().compose(LifecycleTransformer(this)).subscribe(ResultObserver(this, {
            kefuCodes = it as ArrayList<KefuCodeBean>
            // On an empty list no title or image is set and nothing is marked, but the adapter
            // still receives the empty list.
            if (kefuCodes.size > 0) {
                binding.name.text = kefuCodes[0].typeName + "客服咨询"
                Glide.with(this).load(kefuCodes[0].qrCode).into(binding.code)
                kefuCodes[0].isCheck = true
            }
            adapter.setNewData(kefuCodes)
        }, {}))

        binding.code.setOnLongClickListener {
            try {
                // The cast throws if the view holds no drawable or a non-bitmap one, and the catch
                // then reports failure.
                val bmpDrawable = binding.code.drawable as BitmapDrawable
                val bmpBitmap = bmpDrawable.bitmap
                bmpBitmap?.let {
                    val save2Album = ImageUtils.save2Album(bmpBitmap, binding.name.text.toString(), Bitmap.CompressFormat.JPEG)
                    "init: 保存成功图片${save2Album?.absolutePath}"
                    showToast(if (save2Album != null) "二维码保存成功" else "二维码保存失败")
                }
            } catch (e: Exception) {
                showToast("二维码保存失败")
            }
            true
        }

    }

    override fun initListener() {

    }

    /**
     * 选中标签
     */
    fun selectLabel(i: Int, bean: KefuCodeBean) {
        // Clears every flag so that only position i ends up checked; the loop variable shadows the
        // parameter, which is used again after the loop.
        for (i in 0..<kefuCodes.size) {
            kefuCodes[i].isCheck = false
        }
        kefuCodes[i].isCheck = true
        binding.name.text = bean.typeName + "客服咨询"
        Glide.with(this).load(bean.qrCode).into(binding.code)
        // A full refresh covers both the previously checked row and the newly checked one.
        adapter.notifyDataSetChanged()
    }

}
