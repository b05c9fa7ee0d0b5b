/*
 * Wraps an optional hardware scanner: if construction fails it stays null, isPdaScan returns
 * false, and open or close calls do nothing.
 */
package net.zennelia.admin.helper

import android.device.ScanDevice

object PdaScanHelper {
    /**
     * Created once when the object is first used; any exception here marks the device as having no
     * scanner.
     */
    private var scanDevice: ScanDevice? = try {
        ScanDevice()
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun isPdaScan(): Boolean {
        return scanDevice != null
    }

    @JvmStatic
    fun openScan() {
        try {
            scanDevice?.openScan()
        } catch (_: Exception) {
        }
    }

    @JvmStatic
    fun closeScan() {
        try {
            scanDevice?.closeScan()
        } catch (_: Exception) {
        }
    }
}
