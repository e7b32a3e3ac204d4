// Stand-in for BaseRecyclerViewAdapterHelper: a RecyclerView.Adapter over a list that inflates the
// given layout and lets convert() fill each row; expands/collapses IExpandable rows.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.IExpandable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected List<T> mData;
    protected int mLayoutResId;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() { return mData; }

    public T getItem(int position) { return mData.get(position); }

    @Override
    public int getItemCount() { return mData.size(); }

    protected int getLayoutId(int viewType) { return mLayoutResId; }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // There are no header, footer, empty or load-more rows here, unlike the library, so
        // adapter positions map straight onto mData.
        return (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
    }

    /** Shows the sub items of the IExpandable row below it; returns how many were added. */
    @SuppressWarnings("unchecked")
    public int expand(int position) {
        IExpandable<T> item = (IExpandable<T>) mData.get(position);
        if (item.isExpanded()) return 0;
        item.setExpanded(true);
        List<T> subs = item.getSubItems() == null ? new ArrayList<T>() : item.getSubItems();
        mData.addAll(position + 1, subs);
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, subs.size());
        return subs.size();
    }

    /** Hides the sub items of the IExpandable row; returns how many were removed. */
    @SuppressWarnings("unchecked")
    public int collapse(int position) {
        IExpandable<T> item = (IExpandable<T>) mData.get(position);
        if (!item.isExpanded()) return 0;
        // Only direct sub items are removed; the library's collapse also collapses expanded sub
        // items beneath them and removes their children.
        int count = 0;
        if (item.getSubItems() != null) {
            for (T sub : item.getSubItems()) {
                int p = mData.indexOf(sub);
                if (p <= position) continue;
                mData.remove(p);
                count++;
            }
        }
        item.setExpanded(false);
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, count);
        return count;
    }
}
