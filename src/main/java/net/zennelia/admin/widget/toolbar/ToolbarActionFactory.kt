/*
 * Maps an integer mode code to a toolbar mode handler.
 */
package net.zennelia.admin.widget.toolbar

//显示一个编辑模式的Toolbar
class ToolbarActionFactory {
    companion object {
        const val MODE_EDIT = 1000

        @JvmStatic
        fun getActionHandler(mode: Int): IToolbarAction {
            // Any code, MODE_EDIT or not, gets a new ToolbarEditAction.
            return when (mode) {
                MODE_EDIT -> ToolbarEditAction()
                else -> ToolbarEditAction()
            }
        }
    }
}
