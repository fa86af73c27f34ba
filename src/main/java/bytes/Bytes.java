/*
 * Wraps a copied byte array so that two instances compare, hash and print by their byte contents,
 * for example when used as map keys.
 */
package bytes;

import com.google.crypto.tink.subtle.Hex;

import java.util.Arrays;

public final class Bytes {
    public final byte[] data;

    /**
     * Copies only the first length bytes of data; a length above data.length makes the copy throw.
     */
    public Bytes(byte[] data, int length) {
        this.data = new byte[length];
        System.arraycopy(data, 0, this.data, 0, length);
    }

    public static Bytes of(byte[] data) {
        if (data == null) {
            throw new NullPointerException("data must be non-null");
        }
        return new Bytes(data, data.length);
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Bytes)) {
            return false;
        }
        byte[] data = ((Bytes) o).data;
        return Arrays.equals(data, this.data);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.data);
    }

    @Override
    public final String toString() {
        // Prints the bytes as hex, e.g. the bytes {1, 255} give Bytes(01ff).
        return "Bytes(" + Hex.encode(this.data) + ")";
    }
}
