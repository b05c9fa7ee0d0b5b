/*
 * Callback that receives a batch action type with its value as a string.
 */
package com.zennelia.application

interface BatchActionListener {

    fun action(actionType: BatchActionType, value: String)
}
