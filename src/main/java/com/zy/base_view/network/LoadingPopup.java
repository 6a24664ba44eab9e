/*
 * Centered popup whose content comes from the popup_loading layout returned by getImplLayoutId;
 * onCreate binds that inflated view into a generated binding after the base class creates it.
 */
package com.zy.base_view.network;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import cn.telrilix.R;
import app.binding.PopupLoadingBinding;

public class LoadingPopup extends CenterPopupView {
    private PopupLoadingBinding binding;
    public LoadingPopup(@NonNull Context context) {
        super(context);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        binding = PopupLoadingBinding.bind(getPopupImplView());
    }
    @Override
    public int getImplLayoutId() {
        return R.layout.popup_loading;
    }
}
