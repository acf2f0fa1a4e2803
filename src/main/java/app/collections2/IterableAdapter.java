/*
 * Exposes a source sequence and a mapper as an ItemSequence whose iterators are built by s1_2 from
 * this adapter.
 */
package app.collections2;

import androidx.datastore.preferences.protobuf.s1_2;

import app.functions.Mapper;
import app.mapping.ElementMapper;
import app.sources.ListSource;

import java.util.Iterator;

public final class IterableAdapter implements ItemSequence {
    public final ItemSequence source;
    public final Mapper mapper;

    /**
     * Accepts only a ListSource and an ElementMapper, though the fields hold the wider
     * ItemSequence and Mapper types.
     */
    public IterableAdapter( ListSource source, ElementMapper mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public Iterator iterator() {
        // A fresh iterator is created on every call.
        return new s1_2(this);

    }
}
