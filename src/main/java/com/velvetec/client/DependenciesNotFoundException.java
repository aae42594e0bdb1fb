package com.velvetec.client;

/** The client cannot be made: no context was given. */
public class DependenciesNotFoundException extends VelveTecClientException {
    public DependenciesNotFoundException(String message) {
        super(Error.UNEXPECTED, message);
    }
}
