// Stand-in for LitePal's org.litepal.crud.ClusterQuery: a where(...) query with order, limit and offset.
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {
    final String[] conditions;
    String orderBy;
    Integer limit;
    Integer offset;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public ClusterQuery order(String column) {
        orderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        limit = value;
        return this;
    }

    /** Takes effect together with limit, as in LitePal. */
    public ClusterQuery offset(int value) {
        offset = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String tail = orderBy == null ? "" : " ORDER BY " + orderBy;
        if (limit != null) tail += " LIMIT " + limit + (offset == null ? "" : " OFFSET " + offset);
        return DataSupport.query(modelClass, conditions, tail);
    }
}
