package com.velvetec.client;

/** Bluetooth problems found when updating starts. */
public interface VelveTecClientBluetoothListener {
    void onBluetoothDisable(String message);

    void onBluetoothPermissionNotGranted(String message);
}
