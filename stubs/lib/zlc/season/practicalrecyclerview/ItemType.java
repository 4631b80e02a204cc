// Stand-in for PracticalRecyclerView (zlc.season.practicalrecyclerview, not served): an item that names its view type.
package zlc.season.practicalrecyclerview;

public interface ItemType {
    int itemType();
}
