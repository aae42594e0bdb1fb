package com.dalsalio.TrustDefender;

/**
 * A profile request: its handle, its result and the status the result carries.
 */
public final class Profile {
    private Profile() {
    }

    /** How a profile request went. */
    public enum Status {
        OK("Profile sent and accepted"),
        SERVER_ERROR("The fingerprint server refused the profile"),
        NETWORK_ERROR("The fingerprint server could not be reached"),
        TIMEOUT("The fingerprint server did not answer in time"),
        INTERNAL_ERROR("The profile could not be built");

        private final String desc;

        Status(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }

    /** Returned as soon as a request is issued. */
    public static final class Handle {
        private final String sessionID;

        Handle(String sessionID) {
            this.sessionID = sessionID;
        }

        public String getSessionID() {
            return sessionID;
        }
    }

    /** Handed to the EndNotifier when the request has ended. */
    public static final class Result {
        private final String sessionID;
        private final Status status;

        Result(String sessionID, Status status) {
            this.sessionID = sessionID;
            this.status = status;
        }

        public String getSessionID() {
            return sessionID;
        }

        public Status getStatus() {
            return status;
        }
    }
}
