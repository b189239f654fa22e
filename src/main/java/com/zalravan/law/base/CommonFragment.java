/*
 * Creates a presenter from the first generic type argument of the fragment's direct superclass,
 * sets this fragment as its view, and detaches it in onDestroy.
 */
package com.zalravan.law.base;

import com.zalravan.law.api.InstanceUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 描述： 通用的Fragment
 */
public abstract class CommonFragment<P extends BasePresenter> extends BaseFragment {

    public P mPresenter;

    @Override
    protected void initPresenter() {
        // For a subclass of a concrete fragment the generic superclass is not parameterized, so no
        // presenter is made.
        if (getClass().getGenericSuperclass() instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) getClass().getGenericSuperclass();
            Type[] types = pt.getActualTypeArguments();
            if (types.length > 0) {
                //反射获取presenter
                mPresenter = (P) InstanceUtil.getInstance((Class<?>) types[0]);
                if (mPresenter != null) {
                    mPresenter.setView(this);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is null when reflection found no type or instance, so the detach is skipped.
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
    }
}
