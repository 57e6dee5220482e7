/**
 * Holds one item id, given at construction and nothing else.
 */
public final class ItemQuickOpen {
    public short idItem;

    public ItemQuickOpen(short idItem) {
        this.idItem = idItem;
    }
}
