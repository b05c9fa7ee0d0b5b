/*
 * Holds an ordered list of beans, each pairing a Function with a tab layout id, and answers
 * questions about it by position or by Function; lookups by Function compare references, not
 * equality.
 */
package net.zennelia.admin.module.main

data class MainFunction(val mainFunctionBeanList:ArrayList<MainFunctionBean> = ArrayList()){

    fun getFunctionList():List<Function>{
        val functionList = ArrayList<Function>()
        for (mainFunctionBean in mainFunctionBeanList) {
            functionList.add(mainFunctionBean.function)
        }
        return functionList
    }

    fun addFuctionBean(positin: Int, functionBean: MainFunctionBean) {
        mainFunctionBeanList.add(positin, functionBean)
    }

    /**
     * Throws IndexOutOfBoundsException when position is outside the list.
     */
    fun getFunctionType(position: Int): Int {
        return mainFunctionBeanList[position].function.type
    }

    /**
     * Only the first bean holding this exact Function instance is found, but removeAll matches by
     * data class equality, so every bean equal to that one is removed.
     */
    fun removeFunction(function: Function) {
        val tmpList = ArrayList<MainFunctionBean>()
        for (mainFunctionBean in mainFunctionBeanList) {
            if (mainFunctionBean.function === function) {
                tmpList.add(mainFunctionBean)
                break
            }
        }
        if (!tmpList.isEmpty()) {
            mainFunctionBeanList.removeAll(tmpList)
        }
    }

    fun isContainFunction(function: Function): Boolean {
        for (mainFunctionBean in mainFunctionBeanList) {
            if (mainFunctionBean.function === function) {
                return true
            }
        }
        return false
    }

    fun isDrawerEnable(functionType:Int):Boolean{
        return functionType == 0 || 1 == functionType || 3 == functionType
    }
}
