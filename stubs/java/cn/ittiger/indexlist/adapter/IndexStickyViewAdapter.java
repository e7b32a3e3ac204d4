// Stand-in for indexlist: a RecyclerView.Adapter that sorts the items by the pinyin of their index
// field and puts an index row (A-Z, then #) before each first-letter group, with header and footer
// rows around them.
package cn.ittiger.indexlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import net.sourceforge.pinyin4j.PinyinHelper;

import cn.ittiger.indexlist.entity.BaseEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class IndexStickyViewAdapter<T extends BaseEntity> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_INDEX = 0, TYPE_CONTENT = 1;
    private List<T> data;
    private final List<IndexHeaderFooterAdapter> headers = new ArrayList<>(), footers = new ArrayList<>();
    private final List<Integer> rowTypes = new ArrayList<>();
    private final List<Object> rowItems = new ArrayList<>();

    public IndexStickyViewAdapter(List<T> data) {
        this.data = data;
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                build();
            }
        });
        build();
    }

    public abstract RecyclerView.ViewHolder onCreateIndexViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindIndexViewHolder(RecyclerView.ViewHolder holder, int position, String indexName);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, T itemData);

    public void reset(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void addIndexHeaderAdapter(IndexHeaderFooterAdapter adapter) {
        headers.add(adapter);
        notifyDataSetChanged();
    }

    public void addIndexFooterAdapter(IndexHeaderFooterAdapter adapter) {
        footers.add(adapter);
        notifyDataSetChanged();
    }

    /** Upper-case pinyin of the text (other characters kept, upper-cased). */
    static String pinyin(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : (text == null ? "" : text.trim()).toCharArray()) {
            String[] py = PinyinHelper.toHanyuPinyinStringArray(c);
            sb.append(py != null && py.length > 0 ? py[0].replaceAll("[^a-zA-Z]", "") : String.valueOf(c));
        }
        return sb.toString().toUpperCase();
    }

    private void build() {
        rowTypes.clear();
        rowItems.clear();
        for (IndexHeaderFooterAdapter header : headers) addRows(header);
        final List<String> keys = new ArrayList<>();
        List<Integer> order = new ArrayList<>();
        for (T item : data == null ? new ArrayList<T>() : data) {
            String key = pinyin(item.getIndexField());
            // Items not starting with A-Z go to the "#" group, sorted after Z.
            keys.add(key.isEmpty() || key.charAt(0) < 'A' || key.charAt(0) > 'Z' ? "[" + key : key);
            order.add(order.size());
        }
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return keys.get(a).compareTo(keys.get(b));
            }
        });
        String lastIndex = null;
        for (int i : order) {
            String index = keys.get(i).charAt(0) == '[' ? "#" : keys.get(i).substring(0, 1);
            if (!index.equals(lastIndex)) {
                rowTypes.add(TYPE_INDEX);
                rowItems.add(index);
                lastIndex = index;
            }
            rowTypes.add(TYPE_CONTENT);
            rowItems.add(data.get(i));
        }
        for (IndexHeaderFooterAdapter footer : footers) addRows(footer);
    }

    private void addRows(IndexHeaderFooterAdapter adapter) {
        int type = 2 + (headers.contains(adapter) ? headers.indexOf(adapter) : headers.size() + footers.indexOf(adapter));
        for (Object item : adapter.data) {
            rowTypes.add(type);
            rowItems.add(item);
        }
    }

    private IndexHeaderFooterAdapter adapterOf(int viewType) {
        int i = viewType - 2;
        return i < headers.size() ? headers.get(i) : footers.get(i - headers.size());
    }

    @Override
    public int getItemCount() {
        return rowTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rowTypes.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_INDEX) return onCreateIndexViewHolder(parent);
        if (viewType == TYPE_CONTENT) return onCreateContentViewHolder(parent);
        return adapterOf(viewType).onCreateViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = rowTypes.get(position);
        if (type == TYPE_INDEX) {
            onBindIndexViewHolder(holder, position, (String) rowItems.get(position));
        } else if (type == TYPE_CONTENT) {
            onBindContentViewHolder(holder, position, (T) rowItems.get(position));
        } else {
            adapterOf(type).onBindViewHolder(holder, position, rowItems.get(position));
        }
    }
}
