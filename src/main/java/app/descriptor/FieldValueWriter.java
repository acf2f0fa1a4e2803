/*
 * Writes typed values keyed by FieldDescriptor. Each method returns a FieldValueWriter so calls
 * can be chained, and any of them may fail with IOException.
 */
package app.descriptor;

import java.io.IOException;

public interface FieldValueWriter {
    FieldValueWriter writeObject(FieldDescriptor fieldDescriptor, Object obj) throws IOException;

    FieldValueWriter writeBoolean(FieldDescriptor fieldDescriptor, boolean z) throws IOException;

    FieldValueWriter writeDouble(FieldDescriptor fieldDescriptor, double d) throws IOException;

    FieldValueWriter writeLong(FieldDescriptor fieldDescriptor, long j) throws IOException;

    FieldValueWriter writeInt(FieldDescriptor fieldDescriptor, int i) throws IOException;
}
