package com.velvetec.client;

/** Location services are off and no device-config listener is set to ask. */
public class ClientDeviceConfigListenerNotFoundException extends VelveTecClientException {
    public ClientDeviceConfigListenerNotFoundException() {
        super(Error.DEVICE_CALLBACK_NOT_FOUND);
    }
}
