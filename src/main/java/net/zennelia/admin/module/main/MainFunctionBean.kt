/*
 * Pairs a Function with an Int tab layout id; equality compares both.
 */
package net.zennelia.admin.module.main

data class MainFunctionBean(val function:Function,val tabLayoutId :Int)
