// Stand-in for the FastBle library: the positioner is a device; this plain stand-in connects to a well-formed mac and keeps and acknowledges writes.
package com.clj.fastble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BleManager {
    private static final BleManager INSTANCE = new BleManager();

    /** The connected devices, each with the payloads written to it. */
    private final Map<BleDevice, List<byte[]>> connected = new HashMap<>();
    private final Map<BleDevice, BleGattCallback> callbacks = new HashMap<>();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /** Connects, on the main thread, to a device given as "AA:BB:CC:DD:EE:FF". */
    public void connect(String mac, BleGattCallback callback) {
        post(() -> {
            callback.onStartConnect();
            String address = mac == null ? "" : mac.toUpperCase(Locale.ROOT);
            BleDevice device = new BleDevice(address);
            if (BluetoothAdapter.checkBluetoothAddress(address)) {
                connected.put(device, new ArrayList<>());
                callbacks.put(device, callback);
                callback.onConnectSuccess(device, null, BluetoothGatt.GATT_SUCCESS);
            } else {
                callback.onConnectFail(device, new BleException("No device at mac " + mac));
            }
        });
    }

    public void write(BleDevice device, String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
        post(() -> {
            List<byte[]> written = connected.get(device);
            if (written == null) {
                callback.onWriteFailure(new BleException("Device not connected"));
            } else {
                written.add(data);
                callback.onWriteSuccess(1, 1, data);
            }
        });
    }

    /** Drops every connection; each one's callback hears of it as a disconnection the app asked for. */
    public void disconnectAllDevice() {
        for (Map.Entry<BleDevice, BleGattCallback> entry : callbacks.entrySet()) {
            BleDevice device = entry.getKey();
            BleGattCallback callback = entry.getValue();
            post(() -> callback.onDisConnected(true, device, null, 0));
        }
        callbacks.clear();
        connected.clear();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
