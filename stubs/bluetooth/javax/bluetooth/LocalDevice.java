// Stand-in for the JSR-82 Bluetooth API's local device (javax.bluetooth.LocalDevice): a phone without a Bluetooth address.
package javax.bluetooth;

public class LocalDevice {

    private static final LocalDevice instance = new LocalDevice();

    private LocalDevice() {
    }

    public static LocalDevice getLocalDevice() throws BluetoothStateException {
        return instance;
    }

    /**
     * Null: this device reports no Bluetooth address.
     */
    public String getBluetoothAddress() {
        return null;
    }
}
