/*
 * Declares nothing itself; all fields and methods are inherited from FilterBean.
 */
package net.zennelia.lib.core.bean

class AddressInfoBean : FilterBean()
