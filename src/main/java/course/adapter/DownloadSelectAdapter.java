/*
 * Presents courses as expandable groups with their child sections for picking lessons to download.
 * Each group row shows a check mark taken from groupChecked, or a grey mark-less state when
 * groupDisabled is set, and reports taps on its select area through OnSelectLayoutClickListener.
 * Child rows show the name, a lesson-type label and the teacher. They are greyed with a download
 * status when their id is in downloadMap, and otherwise marked from selectedCourses. The adapter
 * never writes groupChecked, selectedCourses or downloadMap, so marks change only after the caller
 * replaces or edits them and the list redraws. An expanded header rounds its top corners and the
 * last child rounds its bottom, so together they draw as one card.
 */
package course.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;
import com.lorvono.ydmerge.entity.CourseEntity;

import java.util.List;
import java.util.Map;

public class DownloadSelectAdapter extends BaseExpandableListAdapter {
    public Context context;
    public OnSelectLayoutClickListener selectLayoutListener;
    public List<CourseEntity> courses;
    /**
     * Keyed by course id: a present key greys the child row, and the entry's isFinished picks the
     * status suffix.
     */
    public Map<String, CourseDownloadEntity> downloadMap;
    /**
     * One entry per group position. getGroupView reads these lists with get and unboxes the result
     * without a null check, so both must be set and cover every group position before groups are
     * drawn.
     */
    public List<Boolean> groupDisabled;
    public List<Boolean> groupChecked;
    /**
     * Matched with contains, so selection depends on CourseEntity equality.
     */
    public List<CourseEntity> selectedCourses;

    public DownloadSelectAdapter(Context context, List<CourseEntity> courses) {
        this.context = context;
        this.courses = courses;
    }

    /**
     * This setter and the others below only store the reference; none of them redraws the list.
     */
    public void setCourses(List<CourseEntity> courses) {
        this.courses = courses;
    }

    public void setDownloadMap(Map<String, CourseDownloadEntity> downloadMap) {
        this.downloadMap = downloadMap;
    }

    public void setGroupDisabled(List<Boolean> groupDisabled) {
        this.groupDisabled = groupDisabled;
    }

    public void setGroupChecked(List<Boolean> groupChecked) {
        this.groupChecked = groupChecked;
    }

    public void setSelectedCourses(List<CourseEntity> selectedCourses) {
        this.selectedCourses = selectedCourses;
    }
    @Override
    public int getGroupCount() {
        // A null or empty list means no groups, so groupDisabled and groupChecked are never read.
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
        return groupPosition;
    }
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        DownloadViewHolder holder;
        if (convertView == null) {
            holder = new DownloadViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_download_course_group, parent, false);
            holder.setTopView(convertView.findViewById(R.id.view));
            holder.setSelectLayout(convertView.findViewById(R.id.select_layout));
            holder.setSelectImage(convertView.findViewById(R.id.select_image));
            holder.setRootLayout(convertView.findViewById(R.id.linearLayout));
            holder.setNameText(convertView.findViewById(R.id.name));
            holder.setArrowImage(convertView.findViewById(R.id.imageView));
            convertView.setTag(holder);
        } else {
            holder = (DownloadViewHolder) convertView.getTag();
        }
        final CourseEntity course = (CourseEntity) getGroup(groupPosition);
        holder.getNameText().setText(course.getName());
        // Reset to black on every bind because disabled groups turn the name grey and views are
        // recycled.
        holder.getNameText().setTextColor(Color.BLACK);
        // An expanded header rounds only its top corners to join the child rows below, whose last
        // row rounds the bottom; a collapsed header rounds all four.
        if (isExpanded) {
            holder.getRootLayout().setBackgroundResource(R.drawable.rectangle_white_top_radius20_bg);
            holder.getArrowImage().setImageResource(R.drawable.ic_list_open);
        } else {
            holder.getRootLayout().setBackgroundResource(R.drawable.rectangle_white_radius20_bg);
            holder.getArrowImage().setImageResource(R.drawable.ic_list_close);
        }
        // A disabled group shows a plain rounded background where the mark would be, and its name
        // turns grey.
        if (groupDisabled.get(groupPosition)) {
            holder.getSelectLayout().setClickable(false);
            holder.getSelectImage().setImageResource(R.drawable.rectangle_white_radius20_bg);
            holder.getNameText().setTextColor(ContextCompat.getColor(context,R.color.color_a8));
        } else {
            holder.getSelectLayout().setClickable(true);
            if (groupChecked.get(groupPosition)) {
                holder.getSelectImage().setImageResource(R.drawable.img_lesson_item_mark_checked);
            } else {
                holder.getSelectImage().setImageResource(R.drawable.img_lesson_item_mark_unchecked);
            }
        }
        // A new listener on each bind replaces the one left from the view's previous group, so a
        // tap reports this row's position and course. The checked flag is read from groupChecked
        // at tap time, so it is the value stored then.
        holder.getSelectLayout().setOnClickListener(v -> {
            if (selectLayoutListener != null) {
                selectLayoutListener.onSelectClick(groupPosition, course, groupChecked.get(groupPosition));
            }
        });
        return convertView;
    }
    @Override
    public int getChildrenCount(int groupPosition) {
        List<CourseEntity> childList = courses.get(groupPosition).getChildSections();
        if (null != childList && childList.size() > 0) {
            return childList.size();
        } else {
            return 0;
        }
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return courses.get(groupPosition).getChildSections().get(childPosition);
    }
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        DownloadViewHolder holder;
        if (convertView == null) {
            holder = new DownloadViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_download_course_child, parent, false);
            holder.setRootLayout(convertView.findViewById(R.id.linearLayout));
            holder.setSelectImage(convertView.findViewById(R.id.select_image));
            holder.setTopView(convertView.findViewById(R.id.topView));
            holder.setBottomView(convertView.findViewById(R.id.bottomView));
            holder.setNameText(convertView.findViewById(R.id.name));
            holder.setStateText(convertView.findViewById(R.id.course_state));
            holder.setTeacherText(convertView.findViewById(R.id.teacher));
            convertView.setTag(holder);
        } else {
            holder = (DownloadViewHolder) convertView.getTag();
        }
        // Example with three children: only position 0 shows its top view; positions 0 and 1 show
        // the bottom view; position 2 hides it and rounds its bottom corners to close the card.
        if (childPosition == 0) {
            holder.getTopView().setVisibility(View.VISIBLE);
        } else {
            holder.getTopView().setVisibility(View.GONE);
        }
        if (childPosition == (getChildrenCount(groupPosition) - 1)) {
            holder.getBottomView().setVisibility(View.GONE);
            holder.getRootLayout().setBackgroundResource(R.drawable.rectangle_white_bottom_radius20_bg);
        } else {
            holder.getBottomView().setVisibility(View.VISIBLE);
            holder.getRootLayout().setBackgroundColor(Color.WHITE);
        }
        final CourseEntity course = (CourseEntity) getChild(groupPosition, childPosition);
        holder.getNameText().setText(course.getName());
        holder.getNameText().setTextColor(Color.BLACK);
        // A new drawable for each row, because the downloaded branch below restrokes it grey; a
        // shared one would turn every row's label grey.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(10);
        gradientDrawable.setStroke(2,ContextCompat.getColor(context,R.color.color_main));
        gradientDrawable.setColor(Color.WHITE);
        holder.getStateText().setBackground(gradientDrawable);
        // Label colours are reset before the branches so that a recycled, greyed row returns to
        // the main colour.
        holder.getStateText().setTextColor(ContextCompat.getColor(context,R.color.color_main));
        // Type "2" is labelled recorded and "3" live; a live lesson whose liveStatus is "back" is
        // labelled replay. Other types get an empty label.
        if(TextUtils.equals(course.getType(), "2")) {
            holder.getStateText().setText("录播");
        } else if(TextUtils.equals(course.getType(), "3")) {
            holder.getStateText().setText("直播");
            if(TextUtils.equals(course.getLiveStatus(),"back")) {
                holder.getStateText().setText("回放");
            }
        } else {
            holder.getStateText().setText("");
        }
        holder.getTeacherText().setText(course.getTeacherName());
        // The teacher colour is reset here for the same reason; the downloaded branch greys it
        // again.
        holder.getTeacherText().setTextColor(ContextCompat.getColor(context,R.color.color_9b));
        // Lessons already downloaded or downloading are greyed out
        if (downloadMap != null && downloadMap.size() > 0 && downloadMap.containsKey(course.getId())) {
            holder.getSelectImage().setImageResource(R.drawable.rectangle_white_radius20_bg);
            holder.getNameText().setTextColor(ContextCompat.getColor(context,R.color.color_a8));
            gradientDrawable.setStroke(2,ContextCompat.getColor(context,R.color.color_a8));
            gradientDrawable.setColor(Color.WHITE);
            holder.getStateText().setBackground(gradientDrawable);
            holder.getStateText().setTextColor(ContextCompat.getColor(context,R.color.color_a8));
            holder.getTeacherText().setTextColor(ContextCompat.getColor(context,R.color.color_a8));
            // isFinished chooses which of two fixed suffixes follows the teacher name and the
            // separator.
            CourseDownloadEntity download = downloadMap.get(course.getId());
            if (download.isFinished()) {
                holder.getTeacherText().setText(course.getTeacherName() + "  |   已下载");
            } else {
                holder.getTeacherText().setText(course.getTeacherName() + "  |   下载中");
            }
        } else {
            // Both mark images are set explicitly, because a recycled row may hold either mark or
            // the greyed background.
            if (selectedCourses != null && selectedCourses.size() > 0 && selectedCourses.contains(course)) {
                holder.getSelectImage().setImageResource(R.drawable.img_lesson_item_mark_checked);
            } else {
                holder.getSelectImage().setImageResource(R.drawable.img_lesson_item_mark_unchecked);
            }
        }
        return convertView;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    @Override
    public boolean hasStableIds() {
        return false;
    }
    /**
     * Holds a single listener; a later call replaces it, and null turns taps into no-ops.
     */
    public void setOnClickSelectLayoutListener(OnSelectLayoutClickListener listener) {
        this.selectLayoutListener = listener;
    }
    /**
     * Receives the tapped group's position, its course and its current groupChecked entry. Nothing
     * in the adapter toggles that entry, so the new mark appears only after the lists are updated
     * and the rows are bound again.
     */
    public interface OnSelectLayoutClickListener {
        public void onSelectClick(int groupPosition, CourseEntity courseEntity, boolean isChecked);
    }
    /**
     * Shared by group and child rows, each filling only its own layout's widgets: a group holder
     * has no state, teacher or bottom views, and a child holder has no select layout or arrow.
     */
    public class DownloadViewHolder {
        public LinearLayout rootLayout;
        public LinearLayout selectLayout;
        public View topView;
        public View bottomView;
        public TextView nameText;
        public TextView stateText;
        public TextView teacherText;
        public ImageView arrowImage;
        public ImageView selectImage;
        public DownloadViewHolder() {
        }
        public View getTopView() {
            return topView;
        }
        public void setTopView(View topView) {
            this.topView = topView;
        }
        public LinearLayout getSelectLayout() {
            return selectLayout;
        }
        public void setSelectLayout(LinearLayout selectLayout) {
            this.selectLayout = selectLayout;
        }
        public ImageView getSelectImage() {
            return selectImage;
        }
        public void setSelectImage(ImageView selectImage) {
            this.selectImage = selectImage;
        }
        public LinearLayout getRootLayout() {
            return rootLayout;
        }
        public void setRootLayout(LinearLayout rootLayout) {
            this.rootLayout = rootLayout;
        }
        public TextView getNameText() {
            return nameText;
        }
        public void setNameText(TextView nameText) {
            this.nameText = nameText;
        }
        public ImageView getArrowImage() {
            return arrowImage;
        }
        public void setArrowImage(ImageView arrowImage) {
            this.arrowImage = arrowImage;
        }
        public View getBottomView() {
            return bottomView;
        }
        public void setBottomView(View bottomView) {
            this.bottomView = bottomView;
        }
        public TextView getStateText() {
            return stateText;
        }
        public void setStateText(TextView stateText) {
            this.stateText = stateText;
        }
        public TextView getTeacherText() {
            return teacherText;
        }
        public void setTeacherText(TextView teacherText) {
            this.teacherText = teacherText;
        }
    }
}
