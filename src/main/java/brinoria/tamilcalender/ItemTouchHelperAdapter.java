package brinoria.tamilcalender;

/**
 * Interface to notify an item viewholder of relevant callbacks from {@link ItemTouchHelper.Callback}.
 */
public interface ItemTouchHelperAdapter {

    /**
     * Both positions are adapter indices of the dragged item and its new slot.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
