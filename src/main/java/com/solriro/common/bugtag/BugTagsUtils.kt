/*
 * Wraps the Bugtags SDK: init starts it with fixed tracking options, the setUserAttribute methods
 * replace user data keys, and setTagType changes the invocation mode. Constants from BugTagsType
 * are translated by getBugTagType before they reach the SDK. init and setUserAttributeEnvironment
 * return early when foreign is true, so those two calls do nothing for foreign builds.
 */
package com.solriro.common.bugtag

import android.app.Application
import android.text.TextUtils
import com.bugtags.library.Bugtags
import com.bugtags.library.BugtagsOptions
import com.solriro.common.ZenneliaCommonAppHelper
import java.io.InputStream
import kotlin.jvm.JvmStatic

object BugTagsUtils {

    /**
     * Read from ZenneliaCommonAppHelper when the object is first used; since it is a var it can be
     * changed later, and init and setUserAttributeEnvironment check it on every call.
     */
    var foreign: Boolean = ZenneliaCommonAppHelper.isForeign()


    @JvmStatic
    /**
     * 初始化
     */
    fun init(appKey: String, application: Application, @BugTagsType type: Int = BugTagsType.NONE) {
        if (foreign) return
        val options = BugtagsOptions.Builder()
                .trackingLocation(false) //   是否获取地理位置，默认为 true
                .trackingCrashLog(true) //    是否收集闪退手机日志，默认为 true
                .trackingConsoleLog(true)  //  是否收集控制台日志，默认为 true
                .enableUserSignIn(true)  //    是否开启用户登录功能，默认为 false
                .trackingUserSteps(true)  //   是否开启用户操作步骤跟踪，默认为 true
                .crashWithScreenshot(true) //  崩溃时是否自动发送当前截屏给开发者，默认为 true
                .trackingAnr(true).build()  // 是否收集 ANR 异常，默认为 true
        // type defaults to NONE, which maps to 0, so without an explicit type no invocation event
        // is set at start.
        Bugtags.start(appKey, application, getBugTagType(type), options)

    }

    @JvmStatic
    /**
     * 设置当前用户的环境变量
     */
    fun setUserAttributeEnvironment(baseUrl: String) {
        if (foreign) return
        Bugtags.removeUserData("ENVIRONMENT")//清除之前的数据
        Bugtags.setUserData("ENVIRONMENT", baseUrl)
    }

    /**
     * 上传用户反馈
     * content 是客户输入的内容
     * @param content
     */
    @JvmStatic
    fun sendFeedBack(content: String, `is`: InputStream? = null) {
        Bugtags.sendFeedback(content, `is`)
    }

    /**
     * 设置当前用的信息
     */
    @JvmStatic
    fun setUserAttributeUserInfo(userInfo: BugTagUserInfo) {
        //公司ID
        Bugtags.removeUserData("COMPANY_ID")
        // Each key is removed first and set again only when the field is non-empty, so an empty
        // field clears any value left from an earlier user.
        if (!TextUtils.isEmpty(userInfo.companyId))
            Bugtags.setUserData("COMPANY_ID", userInfo.companyId)
        //公司名
        Bugtags.removeUserData("COMPANY_NAME")
        if (!TextUtils.isEmpty(userInfo.companyName))
            Bugtags.setUserData("COMPANY_NAME", userInfo.companyName)
        //销售、司机、老板
        Bugtags.removeUserData("ROLE")
        if (!TextUtils.isEmpty(userInfo.role))
            Bugtags.setUserData("ROLE", userInfo.role)
        //销售司机所属门店
        Bugtags.removeUserData("SHOP_NAME")
        if (!TextUtils.isEmpty(userInfo.shopName))
            Bugtags.setUserData("SHOP_NAME", userInfo.shopName)
        //销售司机名字
        Bugtags.removeUserData("STAFF_NAME")
        if (!TextUtils.isEmpty(userInfo.staffName))
            Bugtags.setUserData("STAFF_NAME", userInfo.staffName)
        //销售司机ID
        Bugtags.removeUserData("STAFF_ID")
        if (!TextUtils.isEmpty(userInfo.staffId))
            Bugtags.setUserData("STAFF_ID", userInfo.staffId)
        //销售司机手机号
        Bugtags.removeUserData("PHONE")
        if (!TextUtils.isEmpty(userInfo.phone))
            Bugtags.setUserData("PHONE", userInfo.phone)

    }

    @JvmStatic
    /**
     * 设置bugtag可以上传的条件
     */
    fun setTagType(@BugTagsType type: Int) {
        Bugtags.setInvocationEvent(getBugTagType(type))
    }

    /**
     * Maps BugTagsType constants to the SDK's invocation codes: SHAKE (2) gives 1, BUBBLE (3)
     * gives 2, and NONE (1) or any unknown value gives 0.
     */
    private fun getBugTagType(@BugTagsType type: Int): Int {
        return when (type) {
            BugTagsType.SHAKE -> {
                1 //手摇上传
            }
            BugTagsType.BUBBLE -> {
                2 //悬浮按钮上传
            }
            else -> {
                0 //不捕获，
            }


        }
    }
}
