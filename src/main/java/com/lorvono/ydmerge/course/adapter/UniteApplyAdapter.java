/*
 * Lists subjects for a combined application, each with a nested vertical list of courses in which
 * at most one can be selected. Each bind hands the new child adapter to the listener with its
 * subject id. Each click toggles selection and reports every course whose selection changed. The
 * listener should be set before binding to hear about the child adapters.
 */
package com.lorvono.ydmerge.course.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.UniteApplyEntity;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import java.util.List;

import listener.ChildClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UniteApplyAdapter extends BaseQuickAdapter<UniteApplyEntity, BaseViewHolder> {

    public Context context;
    public ChildClickListener childItemClickListener;

    public UniteApplyAdapter(Context context, @Nullable List<UniteApplyEntity> data) {
        super(R.layout.item_unite_apply, data);
        this.context = context;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, UniteApplyEntity item) {
        holder.setText(R.id.name, item.getSubjectName());

        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Checking the count keeps rebinds of a recycled row from stacking dividers.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new LinearDividerDecoration(1, false, true, 2));
        }

        List<CourseEntity> goodsList = item.getGoodsList();
        UniteApplyChildAdapter childAdapter = new UniteApplyChildAdapter(context, goodsList);
        recyclerView.setAdapter(childAdapter);

        // 回调
        if (childItemClickListener != null) childItemClickListener.onChildAdapterBound(item.getSubjectId(), childAdapter);

        // For example, with A selected, clicking B selects B and reports A then B; clicking A
        // again clears the selection and reports A once.
        childAdapter.setOnItemClickListener((adapter, view, position) -> {
            CourseEntity courseEntity = childAdapter.getItem(position);
            CourseEntity selectedParent = childAdapter.getSelectedCourse();
            if (selectedParent != null && courseEntity.equals(selectedParent)) {
                childAdapter.setSelectedCourse(null);

                if (childItemClickListener != null) childItemClickListener.onCourseToggled(selectedParent);
            } else {
                childAdapter.setSelectedCourse(courseEntity);

                if (selectedParent != null && childItemClickListener != null)
                    childItemClickListener.onCourseToggled(selectedParent);
                if (childItemClickListener != null) childItemClickListener.onCourseToggled(courseEntity);
            }

            // Redraws the whole child list so both the old and new check marks update.
            childAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Only stores the listener; clicks in rows bound earlier still reach it because each click
     * reads the field, but their bound callbacks were already missed.
     */
    public void setOnChildItemClickListener(ChildClickListener listener) {
        this.childItemClickListener = listener;
    }

}
