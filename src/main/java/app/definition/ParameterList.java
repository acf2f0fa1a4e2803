/*
 * Mutable list of definition parameters; toString passes the items, converted by
 * IterableUtils.toList, with the label "DefinitionParameters" to NullChecks.concat.
 */
package app.definition;

import app.common.NullChecks;

import java.util.ArrayList;
import java.util.List;

import app.util.IterableUtils;

public final class ParameterList {

    public final List items = new ArrayList();

    @Override
    public final String toString() {
        return NullChecks.concat(IterableUtils.toList(items), "DefinitionParameters");
    }
}
