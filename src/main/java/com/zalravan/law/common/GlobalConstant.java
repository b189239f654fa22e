/*
 * Shared constants for requests, paging, user roles, menu positions and download folders.
 */
package com.zalravan.law.common;

import com.zalravan.law.utils.storage.StorageUtil;

import java.io.File;

/**
 * 全局常量
 */
public class GlobalConstant {

    // 渠道号，几乎每个接口都带上
    public static final String CHANNEL_CODE = "zalravan";

    // 分页每页条数
    public static final int PAGESIZE = 10;

    // 用户角色：普通用户、律师
    public static final int USER_ROLE_ID = 1;
    public static final int LAWYER_ROLE_ID = 2;

    // 应用编号（与引导页接口里的 applyCode=3 一致）和机型编号（1 = Android）
    public static final int applyCode = 3;
    public static final int machineCode = 1;

    // 游戏列表的菜单位置：首页、发现、智能咨询
    public static final int MENU_CODE_HOME = 1;
    public static final int MENU_CODE_FOUND = 2;
    public static final int MENU_CODE_INTE = 3;

    // 文书和图片的下载目录，在应用自己的外部存储目录下
    public static final String DOCUMENT_SAVE_PATH = StorageUtil.getAppDirectory(MyApplication.getInstance()) + File.separator + "document";
    /**
     * Both paths are built when this class first loads, so it must not be touched before
     * MyApplication.onCreate sets the instance; each path is the app directory plus "/document" or
     * "/image".
     */
    public static final String IMAGE_SAVA_PATH = StorageUtil.getAppDirectory(MyApplication.getInstance()) + File.separator + "image";
}
