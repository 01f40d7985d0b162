package collection;

/**
 * Values kept in their first size slots.
 */
public final class SparseItemArray {
    public int size = 0;
    public Object[] values = new Object[10];
}
