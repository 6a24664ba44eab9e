package com.zy.base_view.presenter;

import androidx.annotation.NonNull;

import com.zy.base_view.base.BaseViewActivity;

import androidx.viewbinding.ViewBinding;
import mvp.BasePresenter;
import mvp.BaseView;

public abstract class MvpActivity<VB extends ViewBinding, V extends BaseView, P extends BasePresenter<V>> extends BaseViewActivity<VB> implements BaseView {
    public P presenter;

    @NonNull
    public abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        // The cast requires the subclass to implement V. presenter is created here,
        // because initData runs inside super.onCreate.
        presenter = createPresenter();
        presenter.attachView((V) this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached after the base class has finished its own teardown.
        presenter.detachView();
    }
}
