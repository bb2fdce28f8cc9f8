/*
 * Reads a byte array forward from a start offset; each read moves the offset past the bytes it
 * consumed.
 */
package com.fentevel.juchong.common.utils.buffer;

/**
 * Reads a byte frame in order; shorts are big-endian.
 */
public class ReadBuffer {

    private final byte[] data;
    private int offset;

    public ReadBuffer(byte[] data, int offset) {
        this.data = data;
        this.offset = offset;
    }

    /**
     * There is no bounds check: reading past the end throws ArrayIndexOutOfBoundsException.
     */
    public byte readByte() {
        return data[offset++];
    }

    public short readShort() {
        // For example, bytes 0x01, 0x02 give 258.
        short value = (short) (((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff));
        offset += 2;
        return value;
    }

    public int getOffset() {
        return offset;
    }
}
