/*
 * Makes one SNTP query over UDP and records the result in a reusable SntpState: the corrected
 * wall-clock time, the elapsedRealtime reading taken when the reply arrived, the round-trip delay,
 * or the exception on failure. requestTime first resets the state and stamps a 48-byte client
 * packet with the local time. It then sends the packet to port 123 and reads the reply into the
 * same buffer. Finally it uses readTimestamp and readUnsigned32 to turn the reply's NTP timestamps
 * into Unix milliseconds. Callers read the figures through getState after requestTime returns.
 */
package com.velvetec.util;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public final class SntpClient {
    private SntpState state;

    SntpClient() {
        this.state = new SntpState();
    }

    /**
     * reset zeroes every figure and clears the exception, so after a failed request only the
     * exception is set.
     */
    public static final class SntpState {
        private Exception exception;
        private long localTime;
        private long correctedTime;
        private long roundTripDelay;

        public final Exception getException() {
            return this.exception;
        }

        public final long getCorrectedTime() {
            return this.correctedTime;
        }

        public final long getLocalTime() {
            return this.localTime;
        }

        public final long getRoundTripDelay() {
            return this.roundTripDelay;
        }

        public final void reset() {
            this.correctedTime = 0L;
            this.localTime = 0L;
            this.roundTripDelay = 0L;
            this.exception = null;
        }

        public final void setCorrectedTime(long correctedTime) {
            this.correctedTime = correctedTime;
        }

        public final void setException(Exception exception) {
            this.exception = exception;
        }

        public final void setLocalTime(long localTime) {
            this.localTime = localTime;
        }

        public final void setRoundTripDelay(long roundTripDelay) {
            this.roundTripDelay = roundTripDelay;
        }
    }

    // Reads four bytes as an unsigned big-endian 32-bit value.
    private static long readUnsigned32(byte[] buffer, int offset) {
        // Java bytes are signed; the ternaries below add 128 back to the low seven bits, so 0xF0
        // read as -16 becomes 112 + 128 = 240.
        int b0 = buffer[offset];
        int b1 = buffer[offset + 1];
        int b2 = buffer[offset + 2];
        int b3 = buffer[offset + 3];
        // Widening to long before the shift keeps the top byte from turning the value negative, so
        // the result stays within 0..2^32 - 1.
        return ((long) ((b0 & 0x80) == 128 ? (b0 & 0x7f) + 128 : b0) << 24)
                + ((long) ((b1 & 0x80) == 128 ? (b1 & 0x7f) + 128 : b1) << 16)
                + ((long) ((b2 & 0x80) == 128 ? (b2 & 0x7f) + 128 : b2) << 8)
                + ((b3 & 0x80) == 128 ? (b3 & 0x7f) + 128 : b3);
    }

    // Converts an NTP timestamp (seconds since 1900 plus fraction) to Unix milliseconds.
    private static long readTimestamp(byte[] buffer, int offset) {
        // 2208988800 is the number of seconds between the NTP epoch (1900) and the Unix epoch
        // (1970). The fraction is multiplied by 1000 before dividing by 2^32, so 0x80000000 gives
        // 500 ms without losing precision to integer division.
        return (readUnsigned32(buffer, offset) - 2208988800L) * 1000L + readUnsigned32(buffer, offset + 4) * 1000L / 4294967296L;
    }

    /**
     * Returns true once a reply has been parsed into state. Any Exception, including a receive
     * timeout of i milliseconds, is stored in state and gives false.
     */
    public final boolean requestTime(String s, int i) {
        DatagramSocket datagramSocket = null;
        try {
            this.state.reset();
            try {
                datagramSocket = new DatagramSocket();
                datagramSocket.setSoTimeout(i);
                InetAddress byName = InetAddress.getByName(s);
                byte[] buffer = new byte[48];
                DatagramPacket datagramPacket = new DatagramPacket(buffer, 48, byName, 123);
                // 27 is 0x1B: leap indicator 0, version 3, mode 3 (client), as NTP defines the
                // first byte.
                buffer[0] = 27;
                long currentTimeMillis = System.currentTimeMillis();
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Splitting the time into whole seconds and leftover milliseconds lets the seconds
                // take the 1900-epoch offset and the milliseconds become the fraction.
                long seconds = currentTimeMillis / 1000;
                long millis = currentTimeMillis - (1000 * seconds);
                long ntpSeconds = seconds + 2208988800L;
                buffer[40] = (byte) (ntpSeconds >> 24);
                buffer[41] = (byte) (ntpSeconds >> 16);
                buffer[42] = (byte) (ntpSeconds >> 8);
                buffer[43] = (byte) ntpSeconds;
                // Milliseconds are scaled to a 32-bit fraction, so 500 ms becomes 2^31. Only its
                // top three bytes are written, and byte 47 gets a random value instead.
                long ntpFraction = (millis << 32) / 1000;
                buffer[44] = (byte) (ntpFraction >> 24);
                buffer[45] = (byte) (ntpFraction >> 16);
                buffer[46] = (byte) (ntpFraction >> 8);
                buffer[47] = (byte) (255.0d * Math.random());
                datagramSocket.send(datagramPacket);
                // The reply overwrites the request buffer. The server copies the client's transmit
                // time into the originate field at offset 24, so originateTime is the time sent
                // above.
                datagramSocket.receive(new DatagramPacket(buffer, 48));
                long elapsedRealtime2 = SystemClock.elapsedRealtime();
                long elapsed = elapsedRealtime2 - elapsedRealtime;
                // The reply's wall-clock time is the send-time clock reading plus monotonic
                // elapsed time, so a wall-clock change during the request does not affect it.
                long responseTime = elapsed + currentTimeMillis;
                long originateTime = readTimestamp(buffer, 24);
                long receiveTime = readTimestamp(buffer, 32);
                long transmitTime = readTimestamp(buffer, 40);
                // This is the standard offset ((T2 - T1) + (T3 - T4)) / 2. For example, T1 = 1000,
                // T2 = 1600, T3 = 1601 and T4 = 1010 give (600 + 591) / 2 = 595.
                long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
                this.state.setCorrectedTime(responseTime + clockOffset);
                this.state.setLocalTime(elapsedRealtime2);
                // The delay is the local round trip (T4 - T1) minus the server's hold time (T3 -
                // T2): for the numbers above, 10 - 1 = 9.
                this.state.setRoundTripDelay(elapsed - (transmitTime - receiveTime));
                if (datagramSocket == null) {
                    return true;
                }
                datagramSocket.close();
                return true;
            } catch (Exception e) {
                this.state.setException(e);
                if (datagramSocket == null) {
                    return false;
                }
                datagramSocket.close();
                return false;
            }
        } catch (Throwable th) {
            if (datagramSocket != null) {
                datagramSocket.close();
            }
            throw th;
        }
    }

    /**
     * The same SntpState object is returned every time and is reset by the next requestTime call,
     * so a caller that needs the values should copy them before calling again.
     */
    public final SntpState getState() {
        return this.state;
    }
}
