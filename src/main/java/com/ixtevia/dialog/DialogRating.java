/*
 * Shows a questionnaire dialog built from a list of questions and, on OK, sends the chosen answers
 * with the stored patient's card code and name to the server. The constructor starts an
 * asynchronous Room query for the patient record, then inflates the layout, binds the questions to
 * a QuestionAdapter and wires the buttons. Pressing OK reads the answers from the adapter's static
 * map and turns each into a JSON object. The URL-encoded array goes to HttpRequest with this
 * dialog as the HttpResult callback. The reply arrives in Resule, which shows a toast and closes
 * the dialog on success.
 */
package com.ixtevia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtevia.adapter.QuestionAdapter;
import com.ixtevia.db.RoomDaoHelper;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogRating extends Dialog implements View.OnClickListener,HttpResult{
    Button btn_ok;
    Button btn_cancle;
    /**
     * Sent with each submission; onClick sets it to "0" before InsertMissionCACSI runs.
     */
    private String cacsi=null;
    private String MenuId;
    private List<QuestionData> questionDataList;
    private ListView listView;
    /**
     * Filled asynchronously by getinfo and null until the query emits; InsertMissionCACSI sends
     * nothing while it is null.
     */
    private PatientInfoData patientInfoData;
    private Disposable subscribe;
    /**
     * Request id passed to HttpRequest and compared in Resule, so the reply is matched to this
     * submission.
     */
    private static final int FUNID=0;
    private TextView memo;
    private String mome;
    /**
     * Answers keyed by the question's position in questionDataList; each value holds
     * "answerId,QuestionType", which InsertMissionCACSI splits.
     */
    private Map<Integer,String> map;
    /**
     * Self reference for the anonymous Consumer, whose parameter patientInfoData shadows the field
     * of the same name.
     */
    private DialogRating dialogRating;
    private QuestionAdapter adapter;
    private Context mContext;

    /**
     * 会话评估
     * @param context 执行程序
     * @param MenuID 会话编号
     * @param questionDataList 题目数据
     * @param memo 标题
     */
    public DialogRating(Context context, String MenuID, List<QuestionData> questionDataList, String memo) {
        super(context, R.style.dialog_alert);
        this.MenuId=MenuID;
        this.mome=memo;
        this.dialogRating=this;
        this.questionDataList=questionDataList;
        mContext = context;
        // getinfo can run before the views exist because it only fills a field. initView needs the
        // inflated view and mContext, and setListener needs the buttons found by initView, so the
        // last three calls must keep this order.
        View view = getLayoutInflater().inflate(R.layout.dialog_rating, null);
        getinfo();
        setContentView(view);
        initView(view);
        setListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_ok:
                cacsi="0";
                // Takes the answers the adapter has collected so far; only questions present in
                // the map are sent.
                map = QuestionAdapter.map;
                InsertMissionCACSI(true);
                break;
        }
    }

    private void setListener() {
        btn_ok.setOnClickListener(this);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initView(View view) {
        btn_ok= view.findViewById(R.id.btn_ok);
        btn_cancle= view.findViewById(R.id.btn_cancle);
        memo= view.findViewById(R.id.memo);
        listView= view.findViewById(R.id.mListView);
        //填充数据
        adapter = new QuestionAdapter(mContext, questionDataList);
        listView.setAdapter(adapter);
        memo.setText(mome);

    }

    /**
     * 从数据库中查询数据
     */
    private void getinfo() {
        // Runs the query on an IO thread and delivers the record on the main thread, the same
        // thread onClick later reads the field on.
        subscribe = RoomDaoHelper.getinInstance().getAppDatabase().patientInfoDao().queryPatientInfoData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PatientInfoData>() {
            @Override
            public void accept(PatientInfoData patientInfoData) throws Exception {
                // Substitutes an empty PatientInfoData so the field is non-null once the callback
                // has run.
                if(patientInfoData==null){
                    patientInfoData = new PatientInfoData();
                }
                dialogRating.patientInfoData = patientInfoData;
            }
        });
    }
    /**
     * 完成量表评估
     */
    private void InsertMissionCACSI(boolean aa) {
        StringBuffer stringBuffer = new StringBuffer(100);
        Iterator iterator = map.entrySet().iterator();
        JSONArray jsonArray = new JSONArray();
        while (iterator.hasNext()){
            Map.Entry entry = (Map.Entry) iterator.next();
            JSONObject jsonObject = new JSONObject();
            try {
                //返回的数据给到后台，方便后台辨认那个问题做出了哪些回答
                jsonObject.put("Sequence",questionDataList.get((Integer)entry.getKey()).getSequence());
                jsonObject.put("ID",questionDataList.get((Integer)entry.getKey()).getId());
                // Each value must have at least two comma-separated parts; for example "17,1"
                // gives answerId "17" and QuestionType "1".
                List list =  Arrays.asList(((String)entry.getValue()).split(","));

                //获取用户选中的选项的ID
                jsonObject.put("answerId",list.get(0));
                //此问题的类型
                jsonObject.put("QuestionType",list.get(1));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The object is appended even when a put failed, so it may lack some of the four keys.
            jsonArray.put(jsonObject);
        }


        // Without the patient record nothing is sent and the dialog stays open, for example when
        // OK is pressed before the query in getinfo has emitted.
        if(patientInfoData==null){
            return;
        }
        String Cardcode = patientInfoData.getCardcode();
        String patientName = patientInfoData.getPatientName();
        try {
            // The JSON array is URL-encoded as UTF-8 before being passed on; aa is forwarded
            // unchanged and is true when called from onClick.
            HttpRequest.getInstance().InsertMissionCACSI(getContext(),aa,FUNID,this,Cardcode,patientName,MenuId,cacsi, URLEncoder.encode(jsonArray.toString(),"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void dataError(int funId) {

    }

    @Override
    public void dataSuccess(int funId) {

    }

    @Override
    public void dataComplete(int funId) {

    }

    @Override
    public void Resule(String result, int funId) {
        //解析成JSONObject
        JSONObject jsonObject = JsonUtil.getJSONObject(result);
        // A reply that does not parse as JSON is ignored and the dialog stays open.
        if(jsonObject==null){
            return;
        }
        if(funId==FUNID){
            // On success the dialog closes. On failure it stays open and shows the server's
            // Message text, so OK can be pressed again.
            if(JsonUtil.getBoolean(result,"IsSuccess")){
                ToastUtil.showToastSuccess("操作成功");
                dismiss();
            }else {
                ToastUtil.showToastError(JsonUtil.getString(jsonObject,"Message"));
            }
        }
    }
}
