package com.veltalix.sportsscores.widgets.dragdroplist;

import android.widget.BaseExpandableListAdapter;

/**
 * An expandable list adapter whose rows DragNDropExpandableListView can drag. Positions are flat
 * list positions, group headers included.
 */
public abstract class DragDropListAdapter extends BaseExpandableListAdapter {

  /** The way the dragged row is moving. */
  public enum Direction {
    UP,
    DOWN
  }

  public abstract boolean isDraggablePosition(int position);

  /** Marks the row at position as the one being dragged. */
  public abstract void setDraggedItem(int position);

  public abstract void clearDraggedItem();

  /** The position the row dragged from position moves to when it crosses the row at target. */
  public abstract int getDropTargetId(int position, int target, Direction direction);

  /** The adapter's id of the row at a list position. */
  public abstract long getItemIdAtPosition(int position);

  /** Moves the row at from to to and returns the id of its new place. */
  public abstract long moveItem(int from, int to);
}
