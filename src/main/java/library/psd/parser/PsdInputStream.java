/*
 * Every byte goes through read, so pos counts bytes actually read, including those taken by
 * readInt and readShort.
 */
package library.psd.parser;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Big-endian reader over a psd stream that counts the bytes it has read.
 */
public class PsdInputStream extends InputStream {
    private final InputStream in;
    private int pos;

    public PsdInputStream(InputStream in) {
        this.in = in;
    }

    @Override
    public int read() throws IOException {
        int b = in.read();
        if (b != -1) {
            pos++;
        }
        return b;
    }

    public int readInt() throws IOException {
        // Java evaluates left to right, so the first byte lands in the high bits.
        return (readByteChecked() << 24) | (readByteChecked() << 16) | (readByteChecked() << 8) | readByteChecked();
    }

    public short readShort() throws IOException {
        // The cast sign-extends: bytes FF FE give -2.
        return (short) ((readByteChecked() << 8) | readByteChecked());
    }

    public int getPos() {
        return pos;
    }

    private int readByteChecked() throws IOException {
        int b = read();
        if (b == -1) {
            // A stream ending inside a value throws instead of returning a partial value.
            throw new EOFException();
        }
        return b;
    }
}
