package itemsource;

/** The items a wheel shows: their count, each item by index, and the index of an item. */
public interface ItemSource {
    int getCount();

    Object getItem(int index);

    int indexOf(Object item);
}
