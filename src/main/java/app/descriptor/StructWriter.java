/*
 * Chainable writer for string and boolean values that may throw IOException.
 */
package app.descriptor;

import java.io.IOException;

public interface StructWriter {
    StructWriter writeString(String str) throws IOException;

    StructWriter writeFlag(boolean flag) throws IOException;
}
