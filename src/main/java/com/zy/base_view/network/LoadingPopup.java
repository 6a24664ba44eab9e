package com.zy.base_view.network;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.zy.base_view.R;

import databinding.SessionOwner;

public class LoadingPopup extends CenterPopupView {
    private SessionOwner binding;
    public LoadingPopup(@NonNull Context context) {
        super(context);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // The binding can only be created here, after popup_loading has been inflated into the
        // popup's implementation view.
        binding = SessionOwner.bind(getPopupImplView());
    }
    @Override
    public int getImplLayoutId() {
        return R.layout.popup_loading;
    }
}
