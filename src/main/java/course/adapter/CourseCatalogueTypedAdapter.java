/*
 * Builds a two-level course catalogue: courses are the groups and each one's getChildSections
 * entries are its rows, bound the same way as in CourseCatalogueAdapter. It also implements
 * ViewTypeProvider: getPositionType sorts a group or child position into one of three kinds,
 * asking the ExpandableListView given at construction whether a group is expanded. The view holder
 * lives in the row tag, so recycled rows are rebound without new lookups. The count and lookup
 * methods index courses directly, so every position passed in must be in range.
 */
package course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseEntity;

import java.util.List;

import widget.ViewTypeProvider;

public class CourseCatalogueTypedAdapter extends BaseExpandableListAdapter implements ViewTypeProvider {
    public Context context;
    /**
     * getPositionType asks this list for a group's expanded state, so it must be the list this
     * adapter backs; any other list would yield wrong types.
     */
    public ExpandableListView listView;
    public List<CourseEntity> courses;
    public CourseCatalogueTypedAdapter(Context context, ExpandableListView listView, List<CourseEntity> courses) {
        this.context = context;
        this.listView = listView;
        this.courses = courses;
    }
    // 1: collapsed group header, 2: last child of a group, 3: any other position
    @Override
    public int getPositionType(int groupPosition, int childPosition) {
        if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
            return 1;
        }
        // getChildrenCount indexes courses, so groupPosition must be a valid group even when the
        // group row itself is asked about.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            return 2;
        }
        return 3;
    }
    /**
     * Stores the new list only; the caller has to redraw the list for it to show.
     */
    public void setCourses(List<CourseEntity> courses) {
        this.courses = courses;
    }
    @Override
    public int getGroupCount() {
        // A null or empty list yields zero groups, so an unset list draws nothing.
        if (courses != null && courses.size() > 0) {
            return courses.size();
        } else {
            return 0;
        }
    }
    @Override
    public Object getGroup(int groupPosition) {
        return courses.get(groupPosition);
    }
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, matching hasStableIds returning false.
        return groupPosition;
    }
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CourseCatalogueTypedViewHolder holder;
        if (convertView == null) {
            holder = new CourseCatalogueTypedViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_catalogue_group, parent, false);
            holder.setTitleText(convertView.findViewById(R.id.name));
            holder.setImageView(convertView.findViewById(R.id.imageView));
            convertView.setTag(holder);
        } else {
            holder = (CourseCatalogueTypedViewHolder) convertView.getTag();
        }
        CourseEntity course = (CourseEntity) getGroup(groupPosition);
        holder.getTitleText().setText(course.getName());
        // The arrow follows the expanded flag passed in on each bind, so a recycled header always
        // shows its own group's state.
        if (isExpanded) {
            holder.getImageView().setImageResource(R.drawable.ic_list_open);
        } else {
            holder.getImageView().setImageResource(R.drawable.ic_list_close);
        }
        return convertView;
    }
    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose section list is null reports no children.
        List<CourseEntity> childList = courses.get(groupPosition).getChildSections();
        if (null != childList && childList.size() > 0) {
            return childList.size();
        } else {
            return 0;
        }
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unchecked indexing, so it relies on childPosition being below getChildrenCount.
        return courses.get(groupPosition).getChildSections().get(childPosition);
    }
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CourseCatalogueTypedViewHolder holder;
        if (convertView == null) {
            holder = new CourseCatalogueTypedViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_course_catalogue_child, parent, false);
            holder.setIndexText(convertView.findViewById(R.id.number));
            holder.setTitleText(convertView.findViewById(R.id.name));
            holder.setImageView(convertView.findViewById(R.id.imageView));
            holder.setInfoText(convertView.findViewById(org.brtc.R.id.content));
            convertView.setTag(holder);
        } else {
            holder = (CourseCatalogueTypedViewHolder) convertView.getTag();
        }
        CourseEntity course = (CourseEntity) getChild(groupPosition, childPosition);
        holder.getTitleText().setText(course.getName());
        // The info line is the teacher name, two spaces, and the start and end times joined by a
        // hyphen.
        holder.getInfoText().setText(course.getTeacherName() + "  " + course.getStartTimeStr() + "-" + course.getEndTimeStr());
        // Both branches set the visibility of the label and the image, because a recycled row
        // would otherwise keep whatever the previous row set.
        if (course.getIsRecommend() == 1) {
            holder.getIndexText().setVisibility(View.VISIBLE);
            holder.getImageView().setVisibility(View.VISIBLE);
            holder.getIndexText().setText("试听");
        } else {
            holder.getIndexText().setVisibility(View.GONE);
            holder.getImageView().setVisibility(View.GONE);
            // Numbering is one-based and gets a leading zero below number 10: position 0 gives
            // "01", and position 12 gives "13".
            if (childPosition < 9) {
                holder.getIndexText().setText("0" + (childPosition + 1));
            } else {
                holder.getIndexText().setText((childPosition + 1) + "");
            }
        }
        return convertView;
    }
    @Override
    public boolean hasStableIds() {
        return false;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    /**
     * A group holder gets only title and image set, so getChildView depends on receiving views
     * that it inflated itself.
     */
    public class CourseCatalogueTypedViewHolder {
        public TextView titleText;
        public TextView infoText;
        public TextView indexText;
        public ImageView imageView;
        public CourseCatalogueTypedViewHolder() {
        }
        public ImageView getImageView() {
            return imageView;
        }
        public void setImageView(ImageView imageView) {
            this.imageView = imageView;
        }
        public TextView getTitleText() {
            return titleText;
        }
        public void setTitleText(TextView titleText) {
            this.titleText = titleText;
        }
        public TextView getIndexText() {
            return indexText;
        }
        public void setIndexText(TextView indexText) {
            this.indexText = indexText;
        }
        public TextView getInfoText() {
            return infoText;
        }
        public void setInfoText(TextView infoText) {
            this.infoText = infoText;
        }
    }
}
