/*
 * Base activity for report screens. It creates the paper report presenter and implements that
 * presenter's view callback along with MediaPlayer and SeekBar listeners, all with empty bodies
 * for subclasses to fill. The public fields hold playback and progress state, including a Timer
 * and TimerTask, for those subclasses.
 */
package com.lorvono.ydmerge.question;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import com.lorvono.ydmerge.application.BaseMvpActivity;
import com.lorvono.ydmerge.entity.PaperReportEntity;

import java.util.Timer;
import java.util.TimerTask;

import app.exam.PaperReportContract;
import app.exam.PaperReportPresenterImpl;

/**
 * 所有获取报告组件
 */
public class BaseReportActivity extends BaseMvpActivity<PaperReportPresenterImpl> implements PaperReportContract.PaperReportView, MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, SeekBar.OnSeekBarChangeListener {


    public boolean shouldUpdateProgress = true;
    public int currentPosition;

    public boolean isPrepared = false;
    public boolean isPaused = false;

    public Timer timer;
    public TimerTask timerTask;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initPresenter() {
        presenter = new PaperReportPresenterImpl();
        // Gives the presenter this activity as its PaperReportView, so report results arrive in
        // showPaperReport.
        presenter.attachView(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
    }


    @Override
    public void showPaperReport(PaperReportEntity paperReportEntity) {

    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call
        // onCompletion.
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {

    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
