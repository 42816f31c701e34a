// Stand-in for the ZLayoutManager swipe-card RenRenCallback: a swiped top card goes to the bottom of the stack.
package com.mcxtzhang.layoutmanager.swipecard;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.List;

/**
 * Unlike the library's callback, this stub has no onChildDraw override, so lower cards do not grow
 * while the top card is dragged.
 */
public class RenRenCallback extends ItemTouchHelper.SimpleCallback {

    private final RecyclerView.Adapter adapter;
    private final List list;

    public RenRenCallback(RecyclerView rv, RecyclerView.Adapter adapter, List list) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        this.adapter = adapter;
        this.list = list;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getLayoutPosition() == adapter.getItemCount() - 1 ? super.getSwipeDirs(recyclerView, viewHolder) : 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        list.add(0, list.remove(viewHolder.getLayoutPosition()));
        adapter.notifyDataSetChanged();
    }
}
