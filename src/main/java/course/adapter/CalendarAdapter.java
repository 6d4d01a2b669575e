/*
 * Lays out a month grid of seven weekday labels, then firstWeekday-1 blank cells, then
 * leadingOffset day cells numbered from 1, and colours each day from courseMap and from the
 * current and selected dates. The host configures the month through setMonthOffsets,
 * setSelectedDate and setCourseMap. getView reads all of these, so they must be set before cells
 * are drawn. For each cell, getView works the day out of the position, stores it in dayCounter and
 * calls setCellBackground, which reads that field together with the date fields. Months are
 * one-based throughout, so selectedMonth must use the same base as currentMonth for the
 * comparisons to match.
 */
package course.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseEntity;

import java.util.Calendar;
import java.util.Map;

/**
 * Adapter for a month grid: seven weekday header cells, then blank cells up to the first weekday,
 * then one cell per day. Day numbers are worked out from position, so cells may be drawn in any
 * order.
 */
public class CalendarAdapter extends BaseAdapter {
    /**
     * Column of day 1, from 1 to 7 once setMonthOffsets has mapped 0 to 7; firstWeekday-1 blank
     * cells come before day 1.
     */
    public int firstWeekday;
    public int currentDay;
    public int currentYear;
    public int currentMonth;
    /**
     * Date treated as selected, written together by setSelectedDate and compared against the
     * current* fields.
     */
    public int selectedYear;
    public int selectedMonth;
    public int selectedDay;
    // Day of month of the last drawn cell; set by getView from the cell's position
    public int dayCounter = 0;
    /**
     * Number of day cells: getCount adds it to the header and blank cells, so the day cells run
     * from 1 to leadingOffset.
     */
    public int leadingOffset;
    public Context context;
    /**
     * Course per day, keyed by the day number as a decimal string such as "5"; a null or empty map
     * means no course marks.
     */
    public Map<String, CourseEntity> courseMap;
    public GradientDrawable gradientDrawable;
    /**
     * Today's date is taken once here; Calendar.MONTH is zero-based, so one is added to give 1 to
     * 12.
     */
    public CalendarAdapter(Context context) {
        this.context = context;
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
    }
    /**
     * Keeps the cell's TextView in the view tag so a recycled cell skips findViewById.
     */
    public class CalendarDayHolder {
        public TextView dayText;
        public CalendarDayHolder() {
        }
        public TextView getDayText() {
            return dayText;
        }
        public void setDayText(TextView dayText) {
            this.dayText = dayText;
        }
    }
    public Map<String, CourseEntity> getCourseMap() {
        return courseMap;
    }
    public int getCurrentDay() {
        return currentDay;
    }
    public int getSelectedDay() {
        return selectedDay;
    }
    public void setCourseMap(Map<String, CourseEntity> courseMap) {
        this.courseMap = courseMap;
        // Each setter that changes what the grid shows resets dayCounter; getView sets it again
        // from each day cell's position.
        dayCounter = 0;
    }
    /**
     * offset becomes the day-cell count and firstDayOfWeek the column of day 1, with 0 taken as 7,
     * the last column. Example: offset 31 and firstDayOfWeek 0 give 6 blank cells and 7 + 31 + 6 =
     * 44 cells.
     */
    public void setMonthOffsets(int offset, int firstDayOfWeek) {
        this.leadingOffset = offset;
        this.firstWeekday = firstDayOfWeek;
        dayCounter = 0;
        if (firstDayOfWeek == 0) {
            this.firstWeekday = 7;
        }
    }
    public void setSelectedDay(int day) {
        this.selectedDay = day;
        dayCounter = 0;
    }
    @Override
    public int getCount() {
        // Example: firstWeekday 3 and leadingOffset 30 give 7 + 30 + 2 = 39 cells.
        return 7 + leadingOffset + (firstWeekday - 1);
    }
    @Override
    public Object getItem(int position) {
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CalendarDayHolder holder = null;
        if (null == convertView) {
            holder = new CalendarDayHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar, parent, false);
            holder.setDayText(convertView.findViewById(R.id.name));
            convertView.setTag(holder);
        } else {
            holder = (CalendarDayHolder) convertView.getTag();
        }
        // Text colour is reset first because a recycled view may come from the selected day, which
        // has white text.
        holder.getDayText().setTextColor(ContextCompat.getColor(context,R.color.color_4a));
        if (position < 7) {
            // Header cells drop any oval left behind by a recycled day cell.
            holder.getDayText().setBackground(null);
            switch (position) {
                case 0:
                    holder.getDayText().setText("一");
                    break;
                case 1:
                    holder.getDayText().setText("二");
                    break;
                case 2:
                    holder.getDayText().setText("三");
                    break;
                case 3:
                    holder.getDayText().setText("四");
                    break;
                case 4:
                    holder.getDayText().setText("五");
                    break;
                case 5:
                    holder.getDayText().setText("六");
                    break;
                case 6:
                    holder.getDayText().setText("日");
                    break;
                default:
                    break;
            }
            holder.getDayText().setTextColor(ContextCompat.getColor(context,R.color.color_4a));
        } else {
            // With firstWeekday 1 there are no blank cells, so position 7 is day 1.
            if (firstWeekday == 1) {
                dayCounter = position - 7 - (firstWeekday - 1) + 1;
                setCellBackground(holder);
            } else if (position < 7 + (firstWeekday - 1)) {
                holder.getDayText().setText("");
                holder.getDayText().setBackground(null);
            } else {
                // Example: with firstWeekday 3, positions 7 and 8 are blank, position 9 gives
                // 9-7-2+1 = day 1, and position 20 gives day 12.
                dayCounter = position - 7 - (firstWeekday - 1) + 1;
                setCellBackground(holder);
            }
        }
        return convertView;
    }
    /**
     * Works only from dayCounter, so getView must set that field just before calling here.
     */
    private void setCellBackground(CalendarDayHolder holder) {
        // Today's cell (the selected month is the current month and the day equals currentDay)
        // shows a fixed label instead of its number.
        if (selectedYear == currentYear && selectedMonth == currentMonth && currentDay == dayCounter) {
            holder.getDayText().setText("今");
        } else {
            holder.getDayText().setText((dayCounter  + ""));
        }
        if (courseMap != null && courseMap.size() > 0) {
            CourseEntity course = courseMap.get((dayCounter ) + "");
            // A new oval for each cell, so the setColor for the selected day below changes only
            // this cell and not every cell sharing one drawable.
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.OVAL);
            if (course != null) {
                // Days after today, whether in any later month or later in the current month, get
                // a white fill with a thin main-colour ring. Today and earlier days are filled by
                // studyStatus: 1 gives color_f5 and any other value gives color_ffd800. Example:
                // with today the 15th, a course on the 20th is ringed and one on the 10th is
                // filled.
                if (selectedYear > currentYear || (selectedYear == currentYear && selectedMonth > currentMonth)) {
                    gradientDrawable.setStroke(1, ContextCompat.getColor(context,R.color.color_main));
                    gradientDrawable.setColor(Color.WHITE);
                    holder.getDayText().setBackground(gradientDrawable);
                } else if (selectedYear == currentYear && selectedMonth == currentMonth && dayCounter > currentDay) {
                    gradientDrawable.setStroke(1, ContextCompat.getColor(context,R.color.color_main));
                    gradientDrawable.setColor(Color.WHITE);
                    holder.getDayText().setBackground(gradientDrawable);
                } else {
                    if (course.getStudyStatus() == 1) {
                        gradientDrawable.setColor(ContextCompat.getColor(context,R.color.color_f5));
                    } else {
                        gradientDrawable.setColor(ContextCompat.getColor(context, R.color.color_ffd800));
                    }
                    holder.getDayText().setBackground(gradientDrawable);
                }
            } else {
                holder.getDayText().setBackground(null);
            }
            // Only the day number is compared. The selected day's fill turns to the main colour
            // with white text, and any ring already set on the same drawable stays.
            if (dayCounter  == selectedDay) {
                gradientDrawable.setColor(ContextCompat.getColor(context,R.color.color_main));
                holder.getDayText().setBackground(gradientDrawable);
                holder.getDayText().setTextColor(Color.WHITE);
            }
        } else {
            // Without course data, only the selected day gets an oval.
            if (dayCounter  == selectedDay) {
                gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.OVAL);
                gradientDrawable.setColor(ContextCompat.getColor(context,R.color.color_main));
                holder.getDayText().setBackground(gradientDrawable);
                holder.getDayText().setTextColor(Color.WHITE);
            } else {
                holder.getDayText().setBackground(null);
            }
        }
    }
    /**
     * Despite their names, the parameters are the date to select; they go into the selected*
     * fields, and today's fields stay unchanged.
     */
    public void setSelectedDate(int currentYear, int currentMonth, int currentDay) {
        this.selectedYear = currentYear;
        this.selectedMonth = currentMonth;
        this.selectedDay = currentDay;
        dayCounter = 0;
    }
}
