/*
 * Lets the user pick up to three study targets from a grid of all options, reorder them and save
 * the choice. initView builds three lists: a fixed column of slot labels, a draggable list of the
 * selected targets, and a two-column grid of all options. It fills them from a '#'-separated cache
 * in SpUtils or, when the cache is empty, asks the presenter to load, which answers through
 * onClassifyLoaded. selectedEntities is the shared state: grid clicks add to it, child clicks in
 * the selected list remove from it, and each change is pushed to both adapters and to the confirm
 * button colour. initData uses the adapters created in initView, so initView has to run first. On
 * confirm, the ids and names are joined and then returned as an activity result, stored locally or
 * sent to the presenter.
 */
package com.lorvono.ydmerge.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseMvpActivity;
import com.lorvono.ydmerge.entity.BaseEvent;
import com.lorvono.ydmerge.entity.ClassifyEntity;
import com.lorvono.ydmerge.home.adapter.MyNewTargetAdapter;
import com.lorvono.ydmerge.home.adapter.MyTargetAdapter;
import com.lorvono.ydmerge.home.adapter.MyTargetTagAdapter;
import com.lorvono.ydmerge.view.GridDividerDecoration;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.SpUtils;

import mvp.ChangeNameContract;
import mvp.ChangeNamePresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements NameView so the presenter can call back with onClassifyLoaded after loading and
 * onNameSaved after saving.
 */
public class ChangeIntentionActivity extends BaseMvpActivity<ChangeNamePresenter> implements ChangeNameContract.NameView {
    /**
     * These view fields are filled by ChangeIntentionActivity_ViewBinding and set back to null on
     * unbind.
     */
    @BindView(R.id.left_layout)
    LinearLayout leftLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.bottomRecyclerView)
    RecyclerView bottomRecyclerView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.targetRecyclerView)
    RecyclerView targetRecyclerView;
    @BindView(R.id.confirmButton)
    Button confirmButton;
    /**
     * Holds the fixed slot labels shown beside the selected targets.
     */
    private List<String> targetTags;
    private MyTargetAdapter targetAdapter;
    private MyNewTargetAdapter newTargetAdapter;
    /**
     * Holds the user's choices in display order. Grid clicks never push it past three items, and
     * the same list is given to both adapters.
     */
    private List<ClassifyEntity> selectedEntities;
    private List<ClassifyEntity> allEntities;
    private Intent resultIntent;
    /**
     * Assigned once data is shown, either in initView's cache branch or in onClassifyLoaded.
     * updateConfirmButtonColor recolours it in place.
     */
    private GradientDrawable confirmButtonBackground;
    /**
     * Built on each confirm; onNameSaved later reads intentNamesBuffer for the result extra.
     */
    private StringBuffer professionIdsBuffer, intentNamesBuffer;
    /**
     * Both come from intent extras and choose how confirm and onNameSaved report the result.
     */
    private boolean isPersonal, isPerfect;


    @Override
    public int getLayoutId() {
        return R.layout.activity_change_intention;
    }

    @Override
    public void initData() {
        // Both clicks are handled by this activity's onClick switch.
        leftLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // A child tap in the selected list removes that target, then both adapters and the button
        // are refreshed so the grid highlight and the selected list stay in step.
        targetAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ClassifyEntity entity = (ClassifyEntity) adapter.getItem(position);
            if (selectedEntities.contains(entity))
                selectedEntities.remove(entity);
            targetAdapter.setList(selectedEntities);
            newTargetAdapter.setSelectedItems(selectedEntities);
            newTargetAdapter.notifyDataSetChanged();
            updateConfirmButtonColor();
        });
        OnItemDragListener listener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                // keep the selection in the order shown by the adapter
                selectedEntities = targetAdapter.getData();
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            }
        };
        // Dragging reorders the selected list, and that order matters because confirm joins ids
        // and names in list order.
        targetAdapter.getDraggableModule().setDragEnabled(true);
        targetAdapter.getDraggableModule().setOnItemDragListener(listener);
        newTargetAdapter.setOnItemClickListener((adapter, view, position) -> {
            ClassifyEntity entity = (ClassifyEntity) adapter.getItem(position);
            // Tapping an option that is already selected does nothing, so the selection never
            // holds duplicates.
            if (selectedEntities.contains(entity))
                return;
            // With three already selected, a fourth tap only shows a toast and leaves the
            // selection unchanged.
            if (selectedEntities.size() >= 3) {
                showToast("最多选择3个目标");
                return;
            }
            selectedEntities.add(entity);
            targetAdapter.setList(selectedEntities);
            newTargetAdapter.setSelectedItems(selectedEntities);
            newTargetAdapter.notifyDataSetChanged();
            updateConfirmButtonColor();
        });
    }

    @Override
    public void initPresenter() {
        presenter = new ChangeNamePresenter();
        // Attaching the view lets the presenter deliver onClassifyLoaded and onNameSaved back to
        // this activity.
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        title.setText("修改备考意向");
        allEntities = new ArrayList<>();
        // Both flags default to false when the caller omits them.
        isPersonal = getIntent().getBooleanExtra("isPersonal", false);
        isPerfect = getIntent().getBooleanExtra("isPerfect", false);
        {
            bottomRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            bottomRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            bottomRecyclerView.addItemDecoration(new LinearDividerDecoration(1, 30));
            targetTags = new ArrayList<>();
            // Loops i = 1 to 3 to produce three labels ("目标1~", "目标2~", "目标3~"), one for each
            // selectable slot.
            for (int i = 1; i < 4; i++) {
                targetTags.add("目标" + i + "~");
            }
            bottomRecyclerView.setAdapter(new MyTargetTagAdapter(targetTags));
        }
        {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            recyclerView.addItemDecoration(new LinearDividerDecoration(1, 30));
            // Created here, before the cache parse below adds pre-selected entries to it.
            selectedEntities = new ArrayList<>();
            targetAdapter = new MyTargetAdapter(this);
            recyclerView.setAdapter(targetAdapter);
        }
        {
            // Lays out all options in a two-column grid.
            targetRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            targetRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            targetRecyclerView.addItemDecoration(new GridDividerDecoration(30));
            newTargetAdapter = new MyNewTargetAdapter(this);
            targetRecyclerView.setAdapter(newTargetAdapter);
        }

        // cached entries: "id,name,isUserProfession" separated by '#'
        String _intentNames = (String) SpUtils.get(this, "intentContent", "");
        // An empty cache falls back to the presenter, which continues in onClassifyLoaded.
        // Otherwise the cached entries are used and no load happens.
        if (TextUtils.isEmpty(_intentNames))
            presenter.loadIntention(userId);
        else {
            // Parses the cached entries; for example, "a,A,true#b,B,false" gives two entities, and
            // only the first is pre-selected because its third field is true.
            String[] intentNameArray = _intentNames.split("#");
            for (int i = 0; i < intentNameArray.length; i++) {
                ClassifyEntity entity = new ClassifyEntity();
                String[] strs = intentNameArray[i].split(",");
                entity.setId(strs[0]);
                entity.setName(strs[1]);
                boolean isUserProfession = Boolean.parseBoolean(strs[2]);
                entity.setIsUserProfession(isUserProfession);
                allEntities.add(entity);
                // Only the first three entries flagged true are pre-selected; later flagged ones
                // still appear in the grid.
                if (isUserProfession && selectedEntities.size() < 3)
                    selectedEntities.add(entity);
            }
            targetAdapter.setList(selectedEntities);
            newTargetAdapter.setSelectedItems(selectedEntities);
            newTargetAdapter.setList(allEntities);
            // Casts the button background to a GradientDrawable so its fill can be recoloured. A
            // zero-width stroke removes the border.
            confirmButtonBackground = (GradientDrawable) confirmButton.getBackground();
            confirmButtonBackground.setStroke(0, 0);
            updateConfirmButtonColor();
        }
    }

    /**
     * Uses the main colour and white text when at least one target is selected, and a grey fill
     * and text otherwise. A null list counts as empty.
     */
    private void updateConfirmButtonColor() {
        // 更新确认按钮颜色
        if (selectedEntities != null && selectedEntities.size() > 0) {
            confirmButtonBackground.setColor(ContextCompat.getColor(this, R.color.color_main));
            confirmButton.setTextColor(Color.WHITE);
        } else {
            confirmButtonBackground.setColor(ContextCompat.getColor(this, R.color.color_f0));
            confirmButton.setTextColor(ContextCompat.getColor(this, R.color.color_cc));
        }
    }

    @Override
    public void onClassifyLoaded(ClassifyEntity entity) {
        // Loaded items carry professionId and professionName. These are copied into id and name so
        // the rest of the screen treats them like cached entries.
        allEntities = entity.getAllList();
        // Indexes the items by id so the user's saved choices resolve to the same objects shown in
        // the grid.
        Map<String, ClassifyEntity> map = new HashMap<>();
        for (ClassifyEntity item : allEntities) {
            String id = item.getProfessionId();
            item.setId(id);
            item.setName(item.getProfessionName());
            map.put(id, item);
        }
        List<ClassifyEntity> list = entity.getUserList();
        if (list != null && list.size() > 0) {
            for (ClassifyEntity item : list) {
                String id = item.getProfessionId();
                // An id not present in the full list is skipped. This path applies no
                // three-item cap.
                ClassifyEntity selected = map.get(id);
                if (selected != null)
                    selectedEntities.add(selected);
            }
        }
        // Does the same adapter and button setup as the cache branch of initView, now with the
        // loaded data.
        targetAdapter.setList(selectedEntities);
        newTargetAdapter.setSelectedItems(selectedEntities);
        newTargetAdapter.setList(allEntities);
        confirmButtonBackground = (GradientDrawable) confirmButton.getBackground();
        confirmButtonBackground.setStroke(0, 0);
        updateConfirmButtonColor();
    }

    @Override
    public void onNameSaved(final String str) {
        // A result intent carrying the joined names is set only for the isPersonal case. Both
        // callers reach this method after onClick has built intentNamesBuffer.
        Intent intent = new Intent();
        if (isPersonal) {
            intent.putExtra("intentName", intentNamesBuffer.toString());
            setResult(RESULT_OK, intent);
        }
        // The event carries the joined id string and is posted whether or not a result was set.
        EventBus.getDefault().post(new BaseEvent.IntentEntity(str));
        finish();
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first, then the ids this screen handles are dispatched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.confirmButton:
                // Confirm does nothing while no target is selected, which also keeps the
                // trailing-separator removal below from running on empty buffers.
                if (selectedEntities == null || selectedEntities.size() <= 0)
                    return;
                // Joins ids with ',' and names with '|'; for example, ids 3 and 7 with names A and
                // B give "3,7" and "A|B" once the trailing separator is deleted.
                professionIdsBuffer = new StringBuffer();
                intentNamesBuffer = new StringBuffer();
                for (ClassifyEntity entity : selectedEntities) {
                    // Marks every confirmed target as one of the user's own choices.
                    entity.setIsUserProfession(true);
                    professionIdsBuffer.append(entity.getId() + ",");
                    intentNamesBuffer.append(entity.getName() + "|");
                }
                professionIdsBuffer.deleteCharAt(professionIdsBuffer.length() - 1);
                intentNamesBuffer.deleteCharAt(intentNamesBuffer.length() - 1);
                // Without a userId, the ids are stored locally in SpUtils under "professionIds".
                if (TextUtils.isEmpty(userId))
                    SpUtils.put(this, "professionIds", professionIdsBuffer.toString());
                // The isPerfect case returns ids and names to the caller, posts the event and
                // closes without contacting the presenter. Otherwise it saves locally when userId
                // is empty, or asks the presenter to update the user's profile.
                if (isPerfect) {
                    // 完善资料
                    resultIntent = new Intent();
                    resultIntent.putExtra("professionIds", professionIdsBuffer.toString());
                    resultIntent.putExtra("intentName", intentNamesBuffer.toString());
                    setResult(RESULT_OK, resultIntent);
                    EventBus.getDefault().post(new BaseEvent.IntentEntity(professionIdsBuffer.toString()));
                    finish();
                } else if (TextUtils.isEmpty(userId))
                    onNameSaved(professionIdsBuffer.toString());
                else
                    presenter.updateUserInfo(userId, "professionIds", professionIdsBuffer.toString());
                break;
        }
    }
}
