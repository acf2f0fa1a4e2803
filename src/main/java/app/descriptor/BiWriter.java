/*
 * Two-argument write callback whose implementations may throw IOException.
 */
package app.descriptor;

import java.io.IOException;

public interface BiWriter {
    void write(Object obj, Object obj2) throws IOException;
}
