// Stand-in for indexlist: fixed rows shown above (header) or below (footer) the indexed items.
package cn.ittiger.indexlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class IndexHeaderFooterAdapter<T> {
    final List<T> data;

    /** indexName/indexValue label the rows in the side index and sticky title, which are not drawn here. */
    public IndexHeaderFooterAdapter(String indexName, String indexValue, List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position, T itemData);
}
