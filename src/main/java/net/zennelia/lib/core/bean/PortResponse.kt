/*
 * Response subtype that adds a mutable FlowStaffBelongBean list, empty at first.
 */
package net.zennelia.lib.core.bean

class PortResponse :Response(){

   var list: MutableList<FlowStaffBelongBean> = mutableListOf()
}
