/*
 * Creates objects by class. The three presenter classes are matched by simple name and built
 * directly, and any other class is built through its no-argument constructor, with failures
 * printed and returned as null.
 */
package com.zalravan.law.api;

import com.zalravan.law.app.home.HomePresenter;
import com.zalravan.law.app.home.classification.ClassificationPresenter;
import com.zalravan.law.app.home.search.SearchPresenter;

public class InstanceUtil {
    // 用 T 来接受真实的实现类，更加灵活
    public static <T> T getInstance(Class c) {
        try {
            // The cast is unchecked, so a mismatched T fails at the caller's assignment rather
            // than here.
            return (T) create(c);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 创建对象并返回存储在顶层父类型 Object 中
    public static Object create(Class mClass) throws IllegalAccessException,
            InstantiationException {
        switch (mClass.getSimpleName()) {
            case "HomePresenter":
                return new HomePresenter();
            case "SearchPresenter":
                return new SearchPresenter();
            case "ClassificationPresenter":
                return new ClassificationPresenter();
        }
        return mClass.newInstance();
    }

}
