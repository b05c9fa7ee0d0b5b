/*
 * Plain holder of company, role, shop, staff and phone details that BugTagsUtils copies into
 * Bugtags user data.
 */
package com.solriro.common.bugtag

class BugTagUserInfo(
        val companyId: String = "", // 所属店总
        val companyName: String = "", //公司名
        val role: String = "sale", // 销售、司机、店总
        val shopName: String = "", //销售、司机所属门店
        val staffName: String = "", //销售、司机名字
        val staffId: String = "",
        var phone: String = "" //手机号
)
