// Stand-in for the JSR-82 Bluetooth API's javax.bluetooth.BluetoothStateException.
package javax.bluetooth;

import java.io.IOException;

public class BluetoothStateException extends IOException {

    public BluetoothStateException() {
        super();
    }

    public BluetoothStateException(String message) {
        super(message);
    }
}
