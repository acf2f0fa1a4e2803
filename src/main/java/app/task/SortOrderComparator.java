/*
 * Compares two objects under one of five orderings fixed by order at construction. Each case casts
 * both arguments to the type it expects.
 */
package app.task;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

import entries.Entry;
import entries.FileEntry;
import storage.FileNaming;

public final class SortOrderComparator implements Comparator<Object> {
    public final int order;

    public SortOrderComparator(int order) {
        this.order = order;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (order) {
            case 0:
                byte[] firstBytes = (byte[]) first;
                byte[] secondBytes = (byte[]) second;

                // Order 0 puts shorter byte arrays first. Arrays of equal length compare at the
                // first differing signed byte, so {1,2} against {1,5} gives -3, and identical
                // arrays return 0.
                if (firstBytes.length == secondBytes.length) {

                    for (int i = 0; i < firstBytes.length; i++) {
                        byte firstByte = firstBytes[i];
                        byte secondByte = secondBytes[i];
                        if (firstByte != secondByte) {
                            return firstByte - secondByte;
                        }
                    }
                    break;
                } else {
                    return firstBytes.length - secondBytes.length;
                }
            case 1:

                File file = (File) first;
                // Order 1 puts the newest last-modified time first, since the second file is
                // compared to the first.
                return Long.compare(((File) second).lastModified(), file.lastModified());

            case 2:
                // Order 2 sorts ascending by each FileEntry's sortKey.
                return ((FileEntry) ((Entry) first)).sortKey.compareTo(((FileEntry) ((Entry) second)).sortKey);
            case 3:
                File file2 = (File) first;
                File file3 = (File) second;
                Charset charset = FileNaming.charset;
                // Order 3 sorts names in descending order.
                return file3.getName().compareTo(file2.getName());
            default:

                File file4 = (File) first;
                File file5 = (File) second;
                Charset charset2 = FileNaming.charset;
                String name = file4.getName();
                int prefixLength = FileNaming.namePrefixLength;
                // The default sorts ascending by the first namePrefixLength characters only. A
                // shorter name makes substring throw.
                return name.substring(0, prefixLength).compareTo(file5.getName().substring(0, prefixLength));
        }
        return 0;
    }
}
