package net.zennelia.lib.core.bean

/**
 * 用来传递一些关于客户联系人信息
 * @param allAddress 所有联系人
 * @param position 当前联系人的位置
 * @param current 当前联系人的信息
 */
class EditCustomerAddress(
    var allAddress: MutableList<CustomerAddressUpload>,
    var position: Int,
    var current: CustomerAddressUpload
)
