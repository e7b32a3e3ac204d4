// Stand-in for italker common's RecyclerAdapter: a list adapter whose item view type is a layout id, with ButterKnife-bound holders.
package net.qiujuer.italker.common.widget.recycler;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import butterknife.ButterKnife;

public abstract class RecyclerAdapter<Data> extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder<Data>>
        implements View.OnClickListener, View.OnLongClickListener {
    private final List<Data> mDataList;
    private AdapterListener<Data> mListener;

    public RecyclerAdapter() { this(null); }

    public RecyclerAdapter(AdapterListener<Data> listener) { this(new ArrayList<Data>(), listener); }

    public RecyclerAdapter(List<Data> dataList, AdapterListener<Data> listener) {
        mDataList = dataList;
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) { return getItemViewType(position, mDataList.get(position)); }

    /** Returns the layout id of the item at position; it doubles as the view type. */
    protected abstract int getItemViewType(int position, Data data);

    @NonNull
    @Override
    public ViewHolder<Data> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        ViewHolder<Data> holder = onCreateViewHolder(root, viewType);
        root.setOnClickListener(this);
        root.setOnLongClickListener(this);
        ButterKnife.bind(holder, root);
        return holder;
    }

    protected abstract ViewHolder<Data> onCreateViewHolder(View root, int viewType);

    @Override
    public void onBindViewHolder(@NonNull ViewHolder<Data> holder, int position) { holder.bind(mDataList.get(position)); }

    @Override
    public int getItemCount() { return mDataList.size(); }

    public List<Data> getItems() { return mDataList; }

    public void add(Data data) {
        mDataList.add(data);
        notifyItemInserted(mDataList.size() - 1);
    }

    @SafeVarargs
    public final void add(Data... dataList) {
        if (dataList != null && dataList.length > 0) {
            int start = mDataList.size();
            Collections.addAll(mDataList, dataList);
            notifyItemRangeInserted(start, dataList.length);
        }
    }

    public void add(Collection<Data> dataList) {
        if (dataList != null && dataList.size() > 0) {
            int start = mDataList.size();
            mDataList.addAll(dataList);
            notifyItemRangeInserted(start, dataList.size());
        }
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /** Replaces all items with a copy of the given ones (the caller may hand in the list it later clears). */
    public void replace(Collection<Data> dataList) {
        List<Data> copy = dataList == null ? null : new ArrayList<>(dataList);
        mDataList.clear();
        if (copy != null) mDataList.addAll(copy);
        notifyDataSetChanged();
    }

    public void update(Data data, ViewHolder<Data> holder) {
        int pos = holder.getAdapterPosition();
        if (pos >= 0) {
            mDataList.set(pos, data);
            notifyItemChanged(pos);
        }
    }

    public void setListener(AdapterListener<Data> listener) { mListener = listener; }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        ViewHolder<Data> holder = (ViewHolder<Data>) ((RecyclerView) v.getParent()).getChildViewHolder(v);
        int pos = holder.getAdapterPosition();
        if (mListener != null && pos >= 0) mListener.onItemClick(holder, mDataList.get(pos));
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onLongClick(View v) {
        ViewHolder<Data> holder = (ViewHolder<Data>) ((RecyclerView) v.getParent()).getChildViewHolder(v);
        int pos = holder.getAdapterPosition();
        if (mListener != null && pos >= 0) {
            mListener.onItemLongClick(holder, mDataList.get(pos));
            return true;
        }
        return false;
    }

    public interface AdapterListener<Data> {
        void onItemClick(RecyclerAdapter.ViewHolder holder, Data data);

        void onItemLongClick(RecyclerAdapter.ViewHolder holder, Data data);
    }

    public static abstract class AdapterListenerImpl<Data> implements AdapterListener<Data> {
        @Override
        public void onItemClick(ViewHolder holder, Data data) {}

        @Override
        public void onItemLongClick(ViewHolder holder, Data data) {}
    }

    public static abstract class ViewHolder<Data> extends RecyclerView.ViewHolder {
        protected Data mData;

        public ViewHolder(View itemView) { super(itemView); }

        void bind(Data data) {
            mData = data;
            onBind(data);
        }

        protected abstract void onBind(Data data);
    }
}
