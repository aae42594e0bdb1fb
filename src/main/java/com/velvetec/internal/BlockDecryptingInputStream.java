package com.velvetec.internal;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decrypts 8-byte blocks. Mode 2 chains each block with the previous ciphertext, and the last byte
 * of the final block gives the padding length.
 */
public final class BlockDecryptingInputStream extends FilterInputStream {
    private final int rounds;
    private int mode;
    private BlockKeySchedule cipher;

    private byte[] iv;  // previous ciphertext block (mode 2, CBC)
    private byte[] nextIv;  // copy of the current ciphertext block (mode 2, CBC)

    private int[] keySchedule;

    private byte[] block;
    private int blockLength, blockPos;
    private int nextByte = Integer.MAX_VALUE;

    public BlockDecryptingInputStream(InputStream in, int[] keyInts, byte[] iv, int rounds, boolean paddingByte, int mode) throws IOException {
        super(new BufferedInputStream(in, 4096));
        // Rounds are kept between 3 and 16. For example, 1 becomes 3 and 20 becomes 16.
        this.rounds = Math.min(Math.max(rounds, 3), 16);
        block = new byte[8];
        this.iv = new byte[8];
        nextIv = new byte[8];
        keySchedule = new int[2];
        // Starting at position 8 makes the first read fetch a block.
        blockLength = blockPos = 8;
        this.mode = mode;
        if (this.mode == 2) {
            // The IV is copied only in mode 2; other modes leave this.iv all zero and never use
            // it.
            System.arraycopy(iv, 0, this.iv, 0, 8);
        }
        cipher = new BlockKeySchedule(keyInts, this.rounds, true, false);
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int read() throws IOException {
        fillBlock();
        if (blockPos >= blockLength) return -1;
        return block[blockPos++] & 0xFF;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        for (int i = offset, to = offset + length; i < to; i++) {
            fillBlock();
            // On a partial read, returns the number of bytes copied; it returns -1 only when
            // nothing was read.
            if (blockPos >= blockLength) return i > offset ? length - (to - i) : -1;
            buffer[i] = block[blockPos++];
        }
        return length;
    }

    @Override
    public long skip(long n) throws IOException {
        long i = 0;
        for (; i < n && read() >= 0; i++) ;
        return i;
    }

    @Override
    public int available() throws IOException {
        fillBlock();
        return blockLength - blockPos;
    }

    private void decryptBlock() {
        if (mode == 2) {
            // The ciphertext is saved before decryption so it can serve as the next block's IV.
            System.arraycopy(block, 0, nextIv, 0, block.length);
        }
        int v0 = (block[0] << 24 & 0xFF000000) + (block[1] << 16 & 0x00FF0000) + (block[2] << 8 & 0x0000FF00) + (block[3] & 0x000000FF);
        int v1 = (block[4] << 24 & 0xFF000000) + (block[5] << 16 & 0x00FF0000) + (block[6] << 8 & 0x0000FF00) + (block[7] & 0x000000FF);
        BlockCipher.crypt(v0, v1, false, rounds, cipher.subkeys, cipher.sBoxes, keySchedule);
        v0 = keySchedule[0];
        v1 = keySchedule[1];
        block[0] = (byte) (v0 >> 24);
        block[1] = (byte) (v0 >> 16);
        block[2] = (byte) (v0 >> 8);
        block[3] = (byte) v0;
        block[4] = (byte) (v1 >> 24);
        block[5] = (byte) (v1 >> 16);
        block[6] = (byte) (v1 >> 8);
        block[7] = (byte) v1;
        if (mode == 2) {
            for (int i = 0; i < 8; i++) {
                block[i] = (byte) (block[i] ^ iv[i]);
            }
            System.arraycopy(nextIv, 0, iv, 0, nextIv.length);
        }
    }

    private int fillBlock() throws IOException {
        // Reading one byte ahead shows whether the current block is the last one, so its padding
        // can be stripped.
        if (nextByte == Integer.MAX_VALUE) nextByte = in.read();
        if (blockPos == 8) {
            block[0] = (byte) nextByte;
            // End of stream, or a stream that is not a multiple of 8 bytes long, fails with
            // IllegalStateException rather than returning -1.
            if (nextByte < 0) throw new IllegalStateException("unexpected block size");
            int i = 1;
            for (int n; i < 8 && (n = in.read(block, i, 8 - i)) > 0; i += n) ;
            if (i < 8) throw new IllegalStateException("unexpected block size");
            decryptBlock();
            nextByte = in.read();
            blockPos = 0;
            // For the final block the last byte is the padding count. For example, 3 leaves 5
            // bytes, and 8 leaves the block empty.
            blockLength = nextByte < 0 ? 8 - (block[7] & 0xFF) : 8;
        }
        return blockLength;
    }
}
