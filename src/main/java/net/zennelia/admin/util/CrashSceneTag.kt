/*
 * Fixed numeric codes for crash scenes, passed to setUserSceneTag.
 */
package net.zennelia.admin.util

interface CrashSceneTag {

    companion object {
        //用数字来记录Crash的场景
        const val TEST = 92929
        const val FLOW = 97672
        const val MORE = 97670
        const val ORDER = 97671
    }

}
