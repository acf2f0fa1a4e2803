/*
 * BaseIterator that additionally stores the index it was created with.
 */
package app.collection;

public final class IndexIterator extends BaseIterator {
    public final int index;

    public IndexIterator(Node head, Node current, int index) {
        super(head, current);
        this.index = index;
    }
}
