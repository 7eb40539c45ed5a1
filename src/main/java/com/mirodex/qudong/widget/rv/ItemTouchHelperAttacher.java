package com.mirodex.qudong.widget.rv;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mirodex.qudong.bean.RecyclerViewBean;

import java.util.List;

/**
 * Lets the items of a list or grid be dragged to another place. The caller starts the drag
 * itself (startDrag on the returned helper, e.g. on a long press); each step of the drag moves the
 * item in the list, tells the adapter and then the listener. Swiping is off.
 */
public class ItemTouchHelperAttacher {

    public interface OnItemMovedListener {
        void onItemMoved(int fromPosition, int toPosition);
    }

    public ItemTouchHelper attachItemTouchHelper(Context context, RecyclerView recyclerView, final List<RecyclerViewBean> items,
                                                 final RecyclerView.Adapter adapter, final OnItemMovedListener listener) {
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder holder) {
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                if (rv.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                }
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                int fromPosition = from.getAdapterPosition();
                int toPosition = to.getAdapterPosition();
                items.add(toPosition, items.remove(fromPosition));
                adapter.notifyItemMoved(fromPosition, toPosition);
                if (listener != null) {
                    listener.onItemMoved(fromPosition, toPosition);
                }
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }
        });
        helper.attachToRecyclerView(recyclerView);
        return helper;
    }
}
