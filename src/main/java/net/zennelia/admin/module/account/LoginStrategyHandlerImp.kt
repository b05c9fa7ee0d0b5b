/*
 * Strategy contract that each login handler implements; the destroy and area-code hooks default to
 * doing nothing.
 */
package net.zennelia.admin.module.account

import net.zennelia.admin.util.Tuple2

/**
 * 登录接口，用于实现不同子类，处理登录的各自逻辑.
 */
interface LoginStrategyHandlerImp {

    /**
     * 设置控件的属性，如提示信息等.
     */
    fun setViewOperation()

    /**
     * 销毁 Activity 时需要回收的资源.
     */
    fun activityDestroy() {}

    fun setCountryAreaCode(tuple2: Tuple2<String, String>) {}
}
