// Part of a small working replacement for the DragListView library: the type of a custom drag image. This
// replacement always drags the item's own view, so only null (the default) is passed.
package draglistview;

public class DragItem {
}
