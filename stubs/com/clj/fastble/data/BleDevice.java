// Stand-in for the FastBle library: a Bluetooth LE device, known by its mac.
package com.clj.fastble.data;

public class BleDevice {
    private final String mac;

    public BleDevice(String mac) {
        this.mac = mac;
    }
}
