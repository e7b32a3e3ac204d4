// Stand-in for indexlist: an item of the indexed list, placed by the first letter of its field.
package cn.ittiger.indexlist.entity;

public interface BaseEntity {
    String getIndexField();
}
