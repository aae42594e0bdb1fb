package com.velvetec.client;

import java.util.Set;

/** Asked when location services are off; true ends the request with error 611. */
public interface VelveTecClientDeviceConfigListener {
    boolean onLocationServicesDisabled(Set<IVelveTecClient.LocationServiceType> disabledServices);
}
