/*
 * Empty abstract base; it only adds the NullChecks superclass to the collection utilities.
 */
package app.collections2;

import app.checks.NullChecks;

public abstract class CollectionBase extends NullChecks{
}
