/*
 * Connects each view field of BaseQuestionFragment to the view with the matching id in the
 * inflated layout, and disconnects them again on unbind. The constructor looks up 21 views through
 * findRequiredViewAsType, which fails at once if an id is missing or the view has an unexpected
 * class. unbind may run only once: it clears the stored target first and then nulls every field it
 * set.
 */
package com.lorvono.ydmerge.question.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

/**
 * Pairs with one fragment instance for the lifetime of its view hierarchy.
 */
public class BaseQuestionFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    public BaseQuestionFragment target;

    /**
     * source is the root of the inflated layout. Each quoted field name appears in the exception
     * message if that lookup fails.
     */
    @UiThread
    public BaseQuestionFragment_ViewBinding(BaseQuestionFragment target, View source) {
        this.target = target;

        // Field names and ids differ in several places, for example submitPaper binds to
        // submit_paper, so changing either side requires changing this line too.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.typeImage = Utils.findRequiredViewAsType(source, R.id.typeImage, "field 'typeImage'", ImageView.class);
        target.subjectivityButton = Utils.findRequiredViewAsType(source, R.id.subjectivityButton, "field 'subjectivityButton'", Button.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.submitPaper = Utils.findRequiredViewAsType(source, R.id.submit_paper, "field 'submitPaper'", TextView.class);
        target.statisticsText = Utils.findRequiredViewAsType(source, R.id.statistics_text, "field 'statisticsText'", TextView.class);
        target.videoImage = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'videoImage'", ImageView.class);
        target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", RelativeLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.errorCorrection = Utils.findRequiredViewAsType(source, R.id.error_correction, "field 'errorCorrection'", TextView.class);
        target.parserLayout = Utils.findRequiredViewAsType(source, R.id.parser_layout, "field 'parserLayout'", LinearLayout.class);
        target.subjectivityContent = Utils.findRequiredViewAsType(source, R.id.subjectivity_content, "field 'subjectivityContent'", TextView.class);
        target.imageRecyclerView = Utils.findRequiredViewAsType(source, R.id.imageRecyclerView, "field 'imageRecyclerView'", RecyclerView.class);
        target.subjectivityLayout = Utils.findRequiredViewAsType(source, R.id.subjectivity_layout, "field 'subjectivityLayout'", LinearLayout.class);
        target.subjectivityContentLayout = Utils.findRequiredViewAsType(source, R.id.subjectivity_content_layout, "field 'subjectivityContentLayout'", LinearLayout.class);
        target.subjectivityAnswerLayout = Utils.findRequiredViewAsType(source, R.id.subjectivity_answer_layout, "field 'subjectivityAnswerLayout'", LinearLayout.class);
        target.playPauseImage = Utils.findRequiredViewAsType(source, R.id.play_pause_image, "field 'playPauseImage'", ImageView.class);
        target.audioAnimImage = Utils.findRequiredViewAsType(source, R.id.audio_anim_image, "field 'audioAnimImage'", ImageView.class);
        target.audioTime = Utils.findRequiredViewAsType(source, R.id.audio_time, "field 'audioTime'", TextView.class);
        target.audioContentLayout = Utils.findRequiredViewAsType(source, R.id.audio_content_layout, "field 'audioContentLayout'", LinearLayout.class);
        target.editSubjectivity = Utils.findRequiredViewAsType(source, R.id.edit_subjectivity, "field 'editSubjectivity'", TextView.class);
    }

    /**
     * Can be called only once: a second call finds target null and throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        BaseQuestionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears the stored target before the fields, so a repeated call is detected even if later
        // steps are skipped.
        this.target = null;

        // Nulls only the bound view fields, so the fragment drops references to the destroyed
        // views. Other fields such as mediaPlayer and question are left as they are.
        target.name = null;
        target.typeImage = null;
        target.subjectivityButton = null;
        target.recyclerView = null;
        target.submitPaper = null;
        target.statisticsText = null;
        target.videoImage = null;
        target.videoLayout = null;
        target.webView = null;
        target.errorCorrection = null;
        target.parserLayout = null;
        target.subjectivityContent = null;
        target.imageRecyclerView = null;
        target.subjectivityLayout = null;
        target.subjectivityContentLayout = null;
        target.subjectivityAnswerLayout = null;
        target.playPauseImage = null;
        target.audioAnimImage = null;
        target.audioTime = null;
        target.audioContentLayout = null;
        target.editSubjectivity = null;
    }
}
