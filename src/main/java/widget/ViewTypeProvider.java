package widget;

/**
 * 分组列表的条目类型: childPosition -1 is the group row.
 */
public interface ViewTypeProvider {

    int getPositionType(int groupPosition, int childPosition);
}
