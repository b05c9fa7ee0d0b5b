/*
 * Stand-in for the PDA vendor's barcode scanner (android.device.ScanDevice, part of the scanner
 * handhelds' system image; no registry serves it). This host has no such scanner, so opening it
 * fails as it does on an ordinary phone: PdaScanHelper then reports no PDA and skips the scan calls.
 */
package android.device;

public class ScanDevice {

    public ScanDevice() {
        throw new UnsupportedOperationException("no PDA scanner on this device");
    }

    public boolean openScan() {
        return false;
    }

    public boolean closeScan() {
        return false;
    }
}
