package net.zennelia.admin.module.setting

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.IView

/**
 * The PC printing settings screen keeps its switches on the device (DataManager and the company
 * preference), so its presenter sends no request.
 */
class PrintPcPresenter : BasePresenter<PrintPCView>()

interface PrintPCView : IView
