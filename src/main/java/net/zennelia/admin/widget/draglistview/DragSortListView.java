/*
 * Reordering by drag and removal by tap work across three methods. onInterceptTouchEvent, on a
 * finger down, checks whether the point is on a row's drag handle or delete handle. If it is, the
 * method claims the gesture and records which row was hit. onTouchEvent then runs the drag
 * (tracking from and to and sending drag and drop calls) or waits for the lift that confirms a
 * remove. dispatchDraw paints the drop marker and the lifted row's picture over the rows. from >=
 * 0 means a drag is running and removePosition >= 0 means a remove is pending; both are back to -1
 * once the gesture ends.
 */
package net.zennelia.admin.widget.draglistview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import net.zennelia.admin.R;

/**
 * ListView whose rows can be moved and removed. A finger put down on a row's view with id
 * drag_handle lifts a copy of the row, which follows the finger; where it is let go, the
 * DropListener hears drop(from, to) and reorders its adapter. A tap on a row's view with id
 * delete_handle (left unclickable, so the tap reaches the list) makes the RemoveListener hear
 * remove(position).
 */
public class DragSortListView extends ListView {
    private final Paint paint = new Paint();
    private DropListener dropListener;
    private DragListener dragListener;
    private RemoveListener removeListener;
    private boolean dragEnabled = true;
    /**
     * from is the row that was lifted and to is the row now under the finger; both are -1 when no
     * drag is running.
     */
    private int from = -1;
    private int to = -1;
    /**
     * The row whose delete handle took the finger down, waiting for the lift on the same handle;
     * -1 when none.
     */
    private int removePosition = -1;
    private Bitmap floatingRow;
    /**
     * touchY is the finger's y in list coordinates. The picture is drawn at touchY - grabOffset,
     * so the grabbed point stays under the finger: grabbed 20 px below the row top with the finger
     * at 300, the picture's top is at 280.
     */
    private float touchY;
    private float grabOffset;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    public void setRemoveListener(RemoveListener listener) {
        removeListener = listener;
    }

    /**
     * One object serves as all three listeners and replaces any listener set singly before.
     */
    public void setDragSortListener(DragSortListener listener) {
        dropListener = listener;
        dragListener = listener;
        removeListener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** Whether the point lies on the row's visible view with this id. */
    private boolean hits(View row, int id, float x, float y) {
        View v = row.findViewById(id);
        if (v == null || !v.isShown()) return false;
        Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
        // The touch point is in the list's coordinates, so the handle's bounds are shifted into
        // them first. A handle that is missing or not shown never counts as hit.
        offsetDescendantRectToMyCoords(v, r);
        return r.contains((int) x, (int) y);
    }

    /**
     * getChildAt takes an index among the rows in view, hence the subtraction; a position that has
     * no row in view yields null.
     */
    private View rowAt(int position) {
        return position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            View row = rowAt(position);
            // A drag needs a DropListener, because the lift calls it without a null check.
            if (row != null && dragEnabled && dropListener != null && hits(row, R.id.drag_handle, ev.getX(), ev.getY())) {
                from = to = position;
                // createBitmap rejects a zero width or height, so a row not yet laid out still
                // gets a 1-pixel picture.
                floatingRow = Bitmap.createBitmap(Math.max(1, row.getWidth()), Math.max(1, row.getHeight()), Bitmap.Config.ARGB_8888);
                row.draw(new Canvas(floatingRow));
                touchY = ev.getY();
                grabOffset = ev.getY() - row.getTop();
                // Returning true takes the gesture from the list, so its own scrolling does not
                // start and the later events reach onTouchEvent.
                return true;
            }
            // The drag handle is tested first, so a point that lies on both handles starts a drag.
            if (row != null && removeListener != null && hits(row, R.id.delete_handle, ev.getX(), ev.getY())) {
                removePosition = position;
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (from >= 0) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    touchY = ev.getY();
                    // The y is clamped inside the list, so a finger past the top or bottom edge
                    // still finds a row there; a point that finds no row leaves to unchanged.
                    int position = pointToPosition(getWidth() / 2, (int) Math.max(0, Math.min(getHeight() - 1, touchY)));
                    if (position != INVALID_POSITION && position != to) {
                        to = position;
                        if (dragListener != null) dragListener.drag(from, to);
                    }
                    // Near the top or bottom edge the list scrolls on, so rows off screen can be reached.
                    if (touchY < getHeight() / 8f) smoothScrollBy(-getHeight() / 10, 50);
                    else if (touchY > getHeight() * 7 / 8f) smoothScrollBy(getHeight() / 10, 50);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    // Copied first, because endDrag sets from and to back to -1.
                    int dropFrom = from, dropTo = to;
                    endDrag();
                    dropListener.drop(dropFrom, dropTo);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    endDrag();
                    break;
            }
            return true;
        }
        // A remove fires only if the finger lifts on the delete handle of the same row it went
        // down on; lifting anywhere else drops the remove. The pending state is cleared before the
        // listener runs.
        if (removePosition >= 0) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                View row = rowAt(position);
                int which = removePosition;
                removePosition = -1;
                if (position == which && row != null && hits(row, R.id.delete_handle, ev.getX(), ev.getY())) {
                    removeListener.remove(which);
                }
            } else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
                removePosition = -1;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void endDrag() {
        from = to = -1;
        floatingRow = null;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (floatingRow == null) return;
        // When the target row has scrolled out of view, only the floating picture is drawn.
        View target = rowAt(to);
        if (target != null) {
            // A line marks where the row will land: above the target when moving up, below it when moving down.
            float y = to > from ? target.getBottom() : target.getTop();
            paint.setColor(Color.rgb(31, 120, 250));
            canvas.drawRect(0, y - 2, getWidth(), y + 2, paint);
        }
        // Alpha 200 lets the rows show through the floating picture; alpha goes back to 255
        // because the same paint draws the marker.
        paint.setAlpha(200);
        canvas.drawBitmap(floatingRow, 0, touchY - grabOffset, paint);
        paint.setAlpha(255);
    }

    public interface DropListener {
        void drop(int from, int to);
    }

    public interface DragListener {
        /**
         * Heard each time the row under the finger changes during a drag, before the drop.
         */
        void drag(int from, int to);
    }

    public interface RemoveListener {
        void remove(int which);
    }

    /**
     * Implement this and pass it to setDragSortListener to hear drags, drops and removes through
     * one object.
     */
    public interface DragSortListener extends DropListener, DragListener, RemoveListener {
    }
}
