/*
 * Creates a presenter from the subclass's first generic type argument, attaches this activity to
 * it as its view, and detaches it on destroy.
 */
package com.zalravan.law.base;

import com.zalravan.law.api.InstanceUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 描述： 通用的Activity
 */
public abstract class CommonActivity<P extends BasePresenter> extends BaseActivity {

    public P mPresenter;

    @Override
    protected void initPresenter() {
        //初始化presenter
        if (getClass().getGenericSuperclass() instanceof ParameterizedType) {
            // This works only when the direct superclass is parameterized. For example, X extends
            // CommonActivity<XPresenter> gets an XPresenter, but a subclass of X sees a
            // non-generic superclass and mPresenter stays null.
            ParameterizedType pt = (ParameterizedType) getClass().getGenericSuperclass();
            Type[] types = pt.getActualTypeArguments();
            if (types.length > 0) {
                //这里反射执行类上的泛型
                mPresenter = (P) InstanceUtil.getInstance((Class<?>) types[0]);
                // Guards against getInstance returning null, in which case no view is attached and
                // onDestroy skips onDetached.
                if (mPresenter != null) {
                    mPresenter.setView(this);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDetached();
        }
    }
}
