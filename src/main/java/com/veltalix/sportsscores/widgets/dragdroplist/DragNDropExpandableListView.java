/*
 * Tracks one drag at a time in dragPosition. A down touch on the visible handle of a draggable row
 * starts it; each move onto another row asks the adapter for a target and moves the row there; up
 * or cancel ends it. While a drag is on, every touch event is taken here, so the list does not
 * scroll.
 */
package com.veltalix.sportsscores.widgets.dragdroplist;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.veltalix.sportsscores.R;

/**
 * Expandable list whose rows are dragged by their handle (img_draganddrop). While a row is
 * dragged, each row the finger crosses asks the DragDropListAdapter to move it there. Rows are
 * known by the adapter's ids, which are their positions with every group expanded.
 */
public class DragNDropExpandableListView extends ExpandableListView {

  /**
   * INVALID_POSITION means no drag; otherwise it holds the adapter id of the dragged row.
   */
  private int dragPosition = INVALID_POSITION;

  public DragNDropExpandableListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private DragDropListAdapter getDragDropAdapter() {
    return (DragDropListAdapter) getExpandableListAdapter();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      int position = pointToPosition((int) ev.getX(), (int) ev.getY());
      if (position != INVALID_POSITION && isOnHandle(position, ev)
          && getDragDropAdapter().isDraggablePosition(position)) {
        // The adapter id is stored, not the flat position, cast to int.
        dragPosition = (int) getDragDropAdapter().getItemIdAtPosition(position);
        getDragDropAdapter().setDraggedItem(dragPosition);
        // Returning true takes the gesture, so the rest of its events come to onTouchEvent.
        return true;
      }
    }
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (dragPosition == INVALID_POSITION) {
      return super.onTouchEvent(ev);
    }
    switch (ev.getAction()) {
      case MotionEvent.ACTION_MOVE:
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        // A finger off every row counts as staying over the dragged row, so nothing moves.
        int over = position == INVALID_POSITION ? dragPosition : (int) getDragDropAdapter().getItemIdAtPosition(position);
        if (over != dragPosition) {
          // For example, dragging id 3 over id 5 is DOWN.
          DragDropListAdapter.Direction direction = over > dragPosition
              ? DragDropListAdapter.Direction.DOWN : DragDropListAdapter.Direction.UP;
          int target = getDragDropAdapter().getDropTargetId(dragPosition, over, direction);
          // The id moveItem returns becomes the drag position, so the next move compares against
          // the row's new place.
          dragPosition = (int) getDragDropAdapter().moveItem(dragPosition, target);
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        dragPosition = INVALID_POSITION;
        getDragDropAdapter().clearDraggedItem();
        break;
    }
    return true;
  }

  private boolean isOnHandle(int position, MotionEvent ev) {
    // getChildAt counts only the visible children, hence the first visible position is subtracted.
    View handle = getChildAt(position - getFirstVisiblePosition()).findViewById(R.id.img_draganddrop);
    if (handle == null || handle.getVisibility() != View.VISIBLE) {
      return false;
    }
    Rect bounds = new Rect(0, 0, handle.getWidth(), handle.getHeight());
    // Maps the handle's box into this list's coordinates so it can be tested against the touch
    // point.
    offsetDescendantRectToMyCoords(handle, bounds);
    return bounds.contains((int) ev.getX(), (int) ev.getY());
  }
}
