package com.velvetec.client;

/** No location permission is granted. */
public class PermissionNotGrantedException extends VelveTecClientException {
    public PermissionNotGrantedException() {
        super(Error.PERMISSIONS_NOT_GRANTED);
    }
}
