/*
 * Plays one course video full-screen, loads the question list for its menu id, and reports viewing
 * progress to the server. initView starts playback and loads the stored patient record in the
 * background; initData requests the questions. When the reply has request code 0 and succeeds,
 * Resule builds questionDataList and starts a 2-second Timer that polls the player. That Timer
 * reports progress through updateLearningNum and, once playback is within 5 seconds of the end,
 * opens DialogRating with the parsed questions. onDestroy sends a last report carrying EndTime,
 * then stops the timer, the player and the database subscription.
 */
package com.ixtevia.home.mission;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.db.RoomDaoHelper;
import com.ixtevia.dialog.DialogRating;
import com.ixtevia.entity.PatientInfoData;
import com.ixtevia.entity.QuestionData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoActivity extends BaseTitleActivity implements HttpResult {
    MyVideoView qsVideoView;
    List<QuestionData> questionDataList;
    /**
     * One Timer is shared by the polling task and onDestroy, and cancelling it from either side
     * stops polling. A cancelled Timer throws IllegalStateException on any later schedule call.
     */
    final Timer t = new Timer();
    String MenuId;
    String title;
    String Memo;
    DialogRating dialogRating;
    /**
     * startTime, EndTime and Mins are sent as strings, and the two times are
     * System.currentTimeMillis values. An empty Mins means the duration has not been read yet,
     * which blocks every progress report.
     */
    String startTime = "";
    String EndTime = "";
    String Mins = "";
    private PatientInfoData patientInfoData;
    private Context mContext;
    private Disposable subscribe;

    @Override
    public void initView() {
        startTime = System.currentTimeMillis() + "";
        mContext = VideoActivity.this;
        qsVideoView = findViewById(R.id.qs_videoview);
        String url = getIntent().getStringExtra("VideoUrl");
        qsVideoView.setUp(url);
        qsVideoView.enterFullMode = 1;
        qsVideoView.play();
        qsVideoView.enterWindowFullscreen();
        updateSuccessView();
        MenuId = getIntent().getStringExtra("MenuId");
        Memo = getIntent().getStringExtra("Memo");
        title = getIntent().getStringExtra("title");
        setTitle(title);
        qsVideoView.setMemo(Memo);
        // The patient record arrives later on the main thread, so updateLearningNum skips any
        // report attempted before then.
        getinfo();
    }

    @Override
    public void initData() {
        // Request code 0 is the only code Resule handles, and the reply's fields are parsed there.
        getQuestionDataList(false);
    }

    @Override
    public void setListener() {

    }

    @Override
    public int getMainLayout() {
        return R.layout.video1_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // EndTime is set before the final report so that this report carries an end time; reports
        // sent earlier by the timer carry an empty EndTime.
        EndTime = System.currentTimeMillis() + "";
        updateLearningNum(false, MenuId);
        // Timer.cancel has no effect if the polling task already cancelled the timer near the end
        // of the video.
        t.cancel();
        qsVideoView.release();
        // Disposing stops the Room query from writing patientInfoData after the activity is gone.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    /**
     * 获取信息
     */
    private void getQuestionDataList(boolean isLoad) {
        HttpRequest.getInstance().QueryMissionQuestion(VideoActivity.this, isLoad,
                0, this, MenuId);
    }


    /**
     * 获取本地信息
     */
    private void getinfo() {
        // The Room query runs on the io scheduler and delivers on the main thread. The Disposable
        // is kept so onDestroy can dispose it.
        subscribe = RoomDaoHelper.getinInstance().getAppDatabase()
                .patientInfoDao().queryPatientInfoData().
                        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Consumer<PatientInfoData>() {
                            @Override
                            public void accept(PatientInfoData patientInfoData1) {
                                // A null record is replaced with an empty one, so patientInfoData
                                // is non-null from here on and updateLearningNum stops returning
                                // early.
                                if (patientInfoData1 == null) {
                                    patientInfoData1 = new PatientInfoData();
                                }
                                patientInfoData = patientInfoData1;
                            }
                        });
    }


    @Override
    public void dataSuccess(int requestCode) {

    }

    @Override
    public void dataError(int requestCode) {

    }

    @Override
    public void dataComplete(int requestCode) {

    }

    @Override
    public void Resule(String result, int requestCode) {
        boolean flag = JsonUtil.getBoolean(result, "IsSuccess");

        if (requestCode == 0 && !isDestroyed()) { // left before the questions came: the timer is cancelled
            if (flag) {
                // Each element of data becomes one QuestionData. An empty array still yields an
                // empty list, and the timer still starts.
                JSONArray jsonArray = JsonUtil.getJSONArray(JsonUtil.getJSONObject(result), "data");
                questionDataList = new ArrayList<QuestionData>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = JsonUtil.getJSONObject(jsonArray, i);
                    QuestionData questionData = new QuestionData();
                    questionData.setId(JsonUtil.getString(jsonObject, "Id"));
                    questionData.setSequence(JsonUtil.getInt(jsonObject, "Sequence"));
                    // The stem is prefixed with its sequence, e.g. Sequence 3 and Stem "Pain?"
                    // give "3、Pain?".
                    questionData.setStem(JsonUtil.getString(jsonObject, "Sequence") + "、" + JsonUtil.getString(jsonObject, "Stem"));
                    List<QuestionData.AnswersDTO> answersDTOS = new ArrayList<>();
                    JSONArray jsonArray1 = JsonUtil.getJSONArray(jsonObject, "answers");
                    for (int j = 0; j < jsonArray1.length(); j++) {
                        JSONObject jsonObject1 = JsonUtil.getJSONObject(jsonArray1, j);
                        QuestionData.AnswersDTO answersDTO = new QuestionData.AnswersDTO();
                        // Answer ids join the one-based question index and the zero-based answer
                        // index as text, e.g. the first question's third answer gets "1" + "2" =
                        // "12".
                        answersDTO.setId(String.valueOf(i + 1) + String.valueOf(j));
                        answersDTO.setAnswerId(JsonUtil.getString(jsonObject1, "Id"));
                        answersDTO.setValue(JsonUtil.getString(jsonObject1, "value"));
                        answersDTO.setQuestionType(JsonUtil.getString(jsonObject1, "QuestionType"));
                        answersDTOS.add(answersDTO);
                    }
                    questionData.setAnswers(answersDTOS);
                    questionDataList.add(questionData);
                }
                // Poll playback every 2 seconds; near the end, leave fullscreen and show the rating dialog
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // This runs on the Timer's own thread, not the UI thread, and does work
                        // only while getCurrentState() returns 2.
                        if (qsVideoView.getCurrentState() == 2) {
                            if ("".equals(Mins)) {
                                // The duration is captured once, on the first matching tick, and
                                // from then on updateLearningNum is allowed to send.
                                Mins = qsVideoView.getDuration() + "";
                            }
                            // With a 60000 ms duration, this fires once the position reaches 55000
                            // ms. Cancelling first means the dialog is built only once.
                            if (qsVideoView.getPosition() >= qsVideoView.getDuration() - 5000) {
                                t.cancel();
                                // Player and window changes are posted to the UI thread because
                                // TimerTask.run executes on the Timer's background thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        qsVideoView.tgoWindow(1);
                                        // The dialog is shown 1500 ms after leaving fullscreen, on
                                        // the main thread.
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                dialogRating = new DialogRating(mContext, MenuId, questionDataList, Memo);
                                                dialogRating.show();
                                            }
                                        }, 1500);
                                    }
                                });

                            }
                            // This runs on every matching tick, including the final one, and uses
                            // request code 9999, which Resule ignores.
                            updateLearningNum(false, MenuId);
                        }
                    }
                }, 0, 2000);
            } else {
                ToastUtil.showToastError(JsonUtil.getString(result, "Message"));
            }
        }
    }

    /**
     * 更新学习信息
     */
    private void updateLearningNum(boolean isLoad, String menuId) {
        // Returns silently until getinfo has delivered the patient record.
        if (patientInfoData == null) {
            return;
        }
        String patientNum = patientInfoData.getCardcode();
        String patientName = patientInfoData.getPatientName();
        // Mins stays empty until the timer has seen state 2, so closing the screen before that
        // sends nothing.
        if (!"".equals(Mins)) {
            HttpRequest.getInstance().updateLearningNum(mContext, isLoad, 9999,
                    this, menuId, patientNum, patientName, Mins, startTime, EndTime);
        }
    }
}
