/*
 * Runs the patient side of a text, image and voice chat with one doctor, keeping a single list of
 * MyConsultData rows that the adapter draws. History comes from an HTTP paging endpoint. Live
 * doctor messages arrive as JMessage events and are appended as rows of type "1". Outgoing
 * messages are added at once as type "0" rows with load status 0, posted to the server, and then
 * sent over the JMessage conversation only after the server accepts them. Retracts and HTTP
 * results are routed back through Resule or dataSuccess by their FUNID value, and list changes
 * reach the UI through mHandler.
 */
package com.ixtevia.home.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.MessageRetractEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.reflect.TypeToken;
import com.ixtevia.adapter.MyConsultAdapter;
import com.ixtevia.audiorecorder.MediaManager;
import com.ixtevia.dialog.DialogConn;
import com.ixtevia.dialog.DialogRetract;
import com.ixtevia.entity.ConsultationListData;
import com.ixtevia.entity.MyConsultData;
import com.ixtevia.http.HttpRequest;
import com.ixtevia.http.HttpResult;
import com.ixtevia.http.HttpSendMsgResult;
import com.ixtevia.jpush.JMessageErrorCode;
import com.ixtevia.offline.main.R;
import com.ixtevia.provider.FileStorage;
import com.ixtevia.provider.ImageUtil7_0;
import com.ixtevia.selectimage.ImageFolderBean;
import com.ixtevia.utils.ActivityManager;
import com.ixtevia.utils.ConnectionUtil;
import com.ixtevia.utils.JsonUtil;
import com.ixtevia.utils.MD5Utils;
import com.ixtevia.utils.MyShared;
import com.ixtevia.utils.Params;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.widget.MyEditText;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyConsult extends AppCompatActivity implements View.OnClickListener,
        HttpResult, HttpSendMsgResult {
    /**
     * Points at the live screen from initView until onDestroy, when it is cleared to null.
     */
    public static MyConsult instance = null;

    // 标题
    private TextView m_back, m_title;
    // 输入框
    private MyEditText input_sms;
    // 底部
    private LinearLayout bottom;
    // 表情布局
    private LinearLayout chat_face_container, chat_face_con_comment;
    // 发送
    private Button send_sms;
    // 添加
    private ImageView iv_photo, iv_add_img;
    // 图片
    private ImageView iv_image, iv_take_photo;
    // 优效
    private TextView tv_effectvalue;
    // 满意
    private TextView tv_satisfactionvalue;
    private TextView tv_go;
    // 刷新
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ListView mListView;
    private MyConsultAdapter adapter;

    //消息内容
    private List<MyConsultData> myConsultDatas;
    /**
     * Turns JMessage response codes into readable text for the failure dialogs.
     */
    private JMessageErrorCode jMessageErrorCode;
    /**
     * Shown only while a re-login runs before a send, and dismissed in that login's callback.
     */
    private DialogConn dialogConn;
    /**
     * Used as a general message dialog for connection, send and retract failures, not only for
     * retracts.
     */
    private DialogRetract dialogRetract;
    /**
     * Set by the initial login callback or by a re-login before a send. Stays null until one of
     * those succeeds, which the send paths check for.
     */
    private Conversation mConversation;

    // 流程会诊详情参数
    private ConsultationListData consultationListData;
    /**
     * Picks the branch in onActivityResult for request code 103: open the camera when true, the
     * image list when false.
     */
    private boolean isClickCamera = false;
    /**
     * URI returned when the camera is opened. It is read back in onActivityResult under request
     * code 101 to find the saved photo.
     */
    private Uri imageUri;
    // 刷新
    private boolean refresh = false;

    /**
     * Paging cursor sent with each history request. It only grows once messageTime is set and a
     * later page returns rows.
     */
    private int pageNum = 0;
    /**
     * Empty until the first history page arrives. It then holds the first row's CreateTime and
     * marks that later pages are prepended rather than replacing the list.
     */
    private String messageTime = "";
    // 是否发送过消息
    private boolean isSend = false;

    /**
     * Reused for every touch-down, so the adapter always holds this same mutated Point.
     */
    private Point point = new Point();

    /**
     * Position of the row being retracted, saved by retractMessage.
     */
    private int index = 0;
    /**
     * Row removed from the list when the withdraw request (FUNID2) reports success.
     */
    private MyConsultData retractData;
    /**
     * Handler message code that refreshes the list without scrolling.
     */
    private static final int Refresh = 1;
    /**
     * Handler message code that refreshes the list and scrolls to the last row.
     */
    private static final int RefreshSelection = 0;
    /**
     * Result id for history page requests, handled in Resule.
     */
    private static final int FUNID = 0x0;
    /**
     * Result id for sending a message to the server, handled in dataSuccess and dataError.
     */
    private static final int FUNID1 = 0x1;
    /**
     * Result id for the server withdraw request, handled in Resule.
     */
    private static final int FUNID2 = 0x2;
    /**
     * Result id for the background re-fetch. Resule has no branch for it, so its body never
     * changes the list here.
     */
    private static final int FUNID_1 = 0xFFFFFFFF;


    /**
     * The consultation is passed under the key "data". The caller gets MessageContent and
     * CreateTime extras back when onBtnCancel sets RESULT_OK.
     */
    public static void startActivity(Activity context, ConsultationListData consultationListData, int mCode) {
        Intent intent = new Intent(context, MyConsult.class);
        Bundle buds = new Bundle();
        buds.putSerializable("data", consultationListData);
        intent.putExtras(buds);
        context.startActivityForResult(intent, mCode);
    }

    /**
     * initView must run before initData, which uses m_title and mListView. setListener comes last
     * so that listeners find the adapter already built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.home_myconsult);
        ActivityManager.getInstance().addActivity(this);
        initView();
        initData();
        setListener();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // Send starts disabled. The TextWatcher enables it once the input holds any text.
        instance = this;
        m_back = (TextView) findViewById(R.id.m_back);
        m_title = (TextView) findViewById(R.id.m_title);
        input_sms = (MyEditText) findViewById(R.id.input_sms);
        bottom = (LinearLayout) findViewById(com.baidu.ocr.ui.R.id.bottom);
        chat_face_container = (LinearLayout) findViewById(R.id.chat_face_container);
        chat_face_con_comment = (LinearLayout) findViewById(R.id.chat_face_con_comment);
        send_sms = (Button) findViewById(R.id.send_sms);
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        iv_add_img = (ImageView) findViewById(R.id.iv_add_img);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        iv_take_photo = (ImageView) findViewById(R.id.iv_take_photo);
        tv_effectvalue = (TextView) findViewById(R.id.tv_effectvalue);
        tv_satisfactionvalue = (TextView) findViewById(R.id.tv_satisfactionvalue);
        tv_go = (TextView) findViewById(R.id.tv_go);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        mListView = (ListView) findViewById(R.id.mListView);
        send_sms.setEnabled(false);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // getExtras() is called without a null check, so the Intent must carry extras, as
        // startActivity provides. A missing "data" entry falls back to an empty
        // ConsultationListData.
        jMessageErrorCode = new JMessageErrorCode();
        dialogConn = new DialogConn(this);
        dialogRetract = new DialogRetract(this);
        // 流程会诊详情参数
        ConsultationListData cData = (ConsultationListData) getIntent().getExtras().getSerializable("data");
        if (cData != null) {
            consultationListData = cData;
        } else {
            consultationListData = new ConsultationListData();
        }
        m_title.setText(consultationListData.getDoctorName());
        myConsultDatas = new ArrayList<>();
        adapter = new MyConsultAdapter(MyConsult.this, myConsultDatas);
        mListView.setAdapter(adapter);
        // Login uses the stored Telephone value as the user name and the MD5 of pPatientID as the
        // password. The result arrives in mBasicCallback, which creates mConversation.
        JMessageClient.login(MyShared.GetString(MyConsult.this, "Telephone", ""), MD5Utils.MD5Encrypt(MyShared.GetString(MyConsult.this, "pPatientID", "")), mBasicCallback);
        // First history page, with pageNum 0 and an empty messageTime, so Resule replaces the
        // whole list.
        getConsultationDetails(true);
    }

    /**
     * 设置监听事件
     */
    private void setListener() {
        // Each clickable view routes to onClick, which switches on the view id.
        m_back.setOnClickListener(this);
        send_sms.setOnClickListener(this);
        iv_add_img.setOnClickListener(this);
        iv_image.setOnClickListener(this);
        iv_take_photo.setOnClickListener(this);
        tv_go.setOnClickListener(this);
        mListView_ontouchListener();
        setOnRefreshListener();
        sendAddTextChangedListener();
    }

    /**
     * Keeps the send button's enabled state matched to whether the input is empty, for every edit
     * including the setText("") after a send.
     */
    private void sendAddTextChangedListener() {
        input_sms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    send_sms.setEnabled(true);
                } else {
                    send_sms.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Records the raw screen position of each touch-down and hands it to the adapter before the
     * event reaches any child view. The event is still dispatched normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            point.x = (int) ev.getRawX();
            point.y = (int) ev.getRawY();
            adapter.setPoint(point);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置刷新监听
     */
    private void setOnRefreshListener() {
        // A swipe loads the next older page through the same FUNID path. Setting refresh first
        // stops Resule from jumping to the bottom while older rows are prepended.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh = true;
                getConsultationDetails(false);
            }
        });
    }

    /**
     * 消息体监听点击表情框消失
     */
    private void mListView_ontouchListener() {
        // Closes the image panel on a touch-down inside the list.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (chat_face_container.getVisibility() == View.VISIBLE) {
                        chat_face_container.setVisibility(View.GONE);
                    }
                }
                // Returning false leaves the touch unconsumed, so the list still scrolls and its
                // rows still receive clicks.
                return false;
            }
        });
    }

    /**
     * 监听点击
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Send clears the input only after sendTextMessage has taken the text, and that clearing
        // disables the button again through the TextWatcher.
        switch (view.getId()) {
            // 返回
            case R.id.m_back:
                onBtnCancel();
                break;
            // 发送
            case R.id.send_sms:
                // 获取输入内容
                String messageText = StringUtils.getEditText(input_sms);
                if (TextUtils.isEmpty(messageText)) {
                    ToastUtil.showToastError("发送内容不可为空！");
                } else {
                    // 执行发送消息事件
                    sendTextMessage(messageText);
                    input_sms.setText("");
                }
                break;
            // 弹出选择图片
            case R.id.iv_add_img:
                hideSoftInputView();
                // Toggles the image picker panel, hiding the keyboard first so the two do not
                // overlap.
                if (chat_face_container.getVisibility() == View.GONE) {
                    chat_face_container.setVisibility(View.VISIBLE);
                } else {
                    chat_face_container.setVisibility(View.GONE);
                }
                break;
            // 相册
            case R.id.iv_image:
                // The flag is set before leaving so that a later permission result (request 103)
                // knows which picker to reopen.
                isClickCamera = false;
                Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                // 如果限制上传到服务器的图片类型时可以直接写如："image/jpeg 、 image/png等的类型"
                intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Request code 22 is matched in onActivityResult, which turns the picked URI into
                // a file path.
                startActivityForResult(intentFromGallery, 22);
                break;
            // 相机
            case R.id.iv_take_photo:
                // The returned URI is kept because the camera result for request 101 only carries
                // a status, and the photo path is rebuilt from this URI.
                isClickCamera = true;
                imageUri = ImageUtil7_0.openCameraPermissions(this);
                break;

        }
    }

    /**
     * 隐藏软件盘
     */
    public void hideSoftInputView() {
        // Hides the keyboard only when the window's soft input mode differs from
        // SOFT_INPUT_STATE_HIDDEN and some view has focus to supply the window token.
        InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    }

    public void onEvent(MessageEvent event) {
        final cn.jpush.im.android.api.model.Message msg = event.getMessage();
        // Only senders whose user name equals the doctor code are shown. Messages from anyone else
        // fall through every case without changing the list.
        String name = event.getMessage().getFromUser().getUserName();
        switch (msg.getContentType()) {
            case text:
                // 文本
                if (StringUtils.getString(consultationListData.getDoctorCode()).equals(name)) {
                    // Each accepted incoming message also triggers a background history fetch
                    // (FUNID_1). That fetch does not touch the list, but dataComplete still stops
                    // the refresh spinner.
                    getConsultationDetailsRefresh(false);
                    String currentDate = StringUtils.getCurrentDate("yyyy-MM-dd HH:mm");
                    //处理文字消息
                    TextContent textContent = (TextContent) msg.getContent();
                    String strTextContent = textContent.getText();
                    MyConsultData myConsultData1 = new MyConsultData();
                    myConsultData1.setCreateTime(currentDate);
                    myConsultData1.setMessageContent(strTextContent);
                    // Type "1" marks an incoming row. refreshLoadData skips these rows, and
                    // messageRetractEvent looks for them by server id.
                    myConsultData1.setMessageType("1");
                    // The server message id is stored so a later retract event from the doctor can
                    // find this row.
                    myConsultData1.setImId(String.valueOf(msg.getServerMessageId()));
                    myConsultDatas.add(myConsultData1);
                    mHandler.sendEmptyMessage(RefreshSelection);
                }
                break;
            case image:
                //处理图片消息
                if (StringUtils.getString(consultationListData.getDoctorCode()).equals(name)) {
                    getConsultationDetailsRefresh(false);
                    final ImageContent imageContent = (ImageContent) msg.getContent();
                    // The row is added only after the original image has downloaded. If a text
                    // arrives during the download, it can appear above the image.
                    imageContent.downloadOriginImage(msg, new DownloadCompletionCallback() {
                        @Override
                        public void onComplete(int i, String s, File file) {
                            String imagePath = imageContent.getLocalThumbnailPath();
                            MyConsultData myConsultData1 = new MyConsultData();
                            myConsultData1.setCreateTime(StringUtils.getCurrentDate("yyyy-MM-dd HH:mm"));
                            myConsultData1.setMessageImage("file://" + imagePath);
                            myConsultData1.setMessageOriginalImage("file://" + file.getPath());
                            myConsultData1.setMessageType("1");
                            myConsultData1.setImId(String.valueOf(msg.getServerMessageId()));
                            myConsultDatas.add(myConsultData1);
                            mHandler.sendEmptyMessage(RefreshSelection);
                        }
                    });
                }
                break;
            case eventNotification:
                //处理事件提醒消息
                break;
            case voice:
                //处理语音消息
                if (StringUtils.getString(consultationListData.getDoctorCode()).equals(name)) {
                    getConsultationDetailsRefresh(false);
                    VoiceContent voiceContent = (VoiceContent) msg.getContent();
                    String localPath = voiceContent.getLocalPath();
                    // MessageContent holds the voice duration as a string, while the audio itself
                    // is referenced by its local path.
                    int duration = voiceContent.getDuration();
                    MyConsultData consultData = new MyConsultData();
                    consultData.setCreateTime(StringUtils.getCurrentDate("yyyy-MM-dd HH:mm"));
                    consultData.setMessageType("1");
                    consultData.setMessageAudio(localPath);
                    consultData.setMessageContent(String.valueOf(duration));
                    consultData.setImId(String.valueOf(msg.getServerMessageId()));
                    myConsultDatas.add(consultData);
                    mHandler.sendEmptyMessage(RefreshSelection);
                }
                break;
            case location:
                //处理位置消息
                break;
            case file:
                //处理文件消息
                break;
            case custom:
                //处理自定义消息
                break;
            case prompt:
                //处理提示消息
                break;
            default:
                break;
        }
    }

    public void messageRetractEvent(MessageRetractEvent event) {
        String name = event.getRetractedMessage().getFromUser().getUserName();
        // Only the doctor's retracts are honoured, and they are matched against incoming rows by
        // server message id.
        if (StringUtils.getString(consultationListData.getDoctorCode()).equals(name)) {
            String messageId = String.valueOf(event.getRetractedMessage().getServerMessageId());
            // 判断是否为空
            if (!StringUtils.isEmpty(myConsultDatas)) {
                // The loop stops at the first match. Removing from the list inside a for-each and
                // then continuing would throw ConcurrentModificationException.
                for (MyConsultData consultData : myConsultDatas) {
                    if ("1".equals(consultData.getMessageType())) {
                        if (messageId.equals(consultData.getImId())) {
                            myConsultDatas.remove(consultData);
                            mHandler.sendEmptyMessage(Refresh);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 发送消息
     *
     * @param messageText
     */
    private void sendTextMessage(final String messageText) {
        // Builds the JMessage text message before any network step, so sendConsultationMessage can
        // use its local id as the row key.
        cn.jpush.im.android.api.model.Message mMessage = null;
        if (mConversation != null) {
            mMessage = mConversation.createSendTextMessage(messageText);
        }
        // With no conversation yet, this logs in again, recreates the conversation with the
        // doctor, and builds the message. If login fails, no row is added and nothing is sent.
        if (mConversation == null || mMessage == null) {
            dialogConn.show();
            JMessageClient.login(MyShared.GetString(MyConsult.this, "Telephone", ""), MD5Utils.MD5Encrypt(MyShared.GetString(MyConsult.this, "pPatientID", "")), new BasicCallback() {
                @Override
                public void gotResult(int responseCode, final String responseMessage) {
                    dialogConn.dismiss();
                    if (responseCode == 0) {
                        // These are the same steps as mBasicCallback's success branch, without the
                        // nickname update.
                        mConversation = Conversation.createSingleConversation(consultationListData.getDoctorCode(), Params.DoctorAppKey);
                        JMessageClient.enterSingleConversation(MyShared.GetString(MyConsult.this, "Telephone", ""), Params.DoctorAppKey);
                        cn.jpush.im.android.api.model.Message finalMessage = mConversation.createSendTextMessage(messageText);
                        sendConsultationMessage(finalMessage, messageText, "", false);
                    } else {
                        dialogRetract.setContent("连接失败请重试，" + jMessageErrorCode.getErrorMsg(responseCode));
                        dialogRetract.show();
                    }
                }
            });
        } else {
            sendConsultationMessage(mMessage, messageText, "", false);
        }
    }

    /**
     * Called only after the server has accepted the message. If the JMessage send fails, the row
     * flips to load status 2 even though dataSuccess already marked it 1.
     */
    private void sendTextImMessage(final cn.jpush.im.android.api.model.Message message) {
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, final String responseMessage) {
                // Success needs no action here, because dataSuccess has already set load status 1.
                if (responseCode == 0) {
                } else {
                    dialogRetract.setContent("发送消息失败，" + jMessageErrorCode.getErrorMsg(responseCode));
                    dialogRetract.show();
                    refreshLoadData(String.valueOf(message.getId()), 2);
                }
            }
        });
        // The completion callback must be attached before sendMessage, or the result would be
        // missed.
        JMessageClient.sendMessage(message);
    }

    /**
     * 发送图片
     *
     * @param photoPath
     */
    private void sendImageMessage(final String photoPath) {
        // Mirrors sendTextMessage for an image file. A FileNotFoundException leaves mMessage null,
        // which sends the flow down the re-login path.
        cn.jpush.im.android.api.model.Message mMessage = null;
        if (mConversation != null) {
            try {
                File file = new File(photoPath);
                mMessage = mConversation.createSendImageMessage(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (mConversation == null || mMessage == null) {
            dialogConn.show();
            // Copied into a final local so the login callback can tell whether the image message
            // still needs building.
            final cn.jpush.im.android.api.model.Message finalMessage = mMessage;
            JMessageClient.login(MyShared.GetString(MyConsult.this, "Telephone", ""), MD5Utils.MD5Encrypt(MyShared.GetString(MyConsult.this, "pPatientID", "")), new BasicCallback() {
                @Override
                public void gotResult(int responseCode, final String responseMessage) {
                    dialogConn.dismiss();
                    if (responseCode == 0) {
                        mConversation = Conversation.createSingleConversation(consultationListData.getDoctorCode(), Params.DoctorAppKey);
                        JMessageClient.enterSingleConversation(MyShared.GetString(MyConsult.this, "Telephone", ""), Params.DoctorAppKey);
                        // 登录前未能创建的图片消息在此重新创建
                        cn.jpush.im.android.api.model.Message imageMessage = finalMessage;
                        // If the file still cannot be opened after login, the method returns with
                        // no row added and no error shown; the connection dialog has already been
                        // dismissed.
                        if (imageMessage == null) {
                            try {
                                imageMessage = mConversation.createSendImageMessage(new File(photoPath));
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        sendConsultationMessage(imageMessage, "", photoPath, false);
                    } else {
                        dialogRetract.setContent("连接失败请重试，" + jMessageErrorCode.getErrorMsg(responseCode));
                        dialogRetract.show();
                    }
                }
            });
        } else {
            sendConsultationMessage(mMessage, "", photoPath, false);
        }
    }

    /**
     * Same completion handling as sendTextImMessage. dataSuccess picks this variant whenever
     * originalUrl is non-empty.
     */
    private void sendImageImMessage(final cn.jpush.im.android.api.model.Message message) {
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, final String responseMessage) {
                if (responseCode == 0) {
                } else {
                    dialogRetract.setContent("发送消息失败，" + jMessageErrorCode.getErrorMsg(responseCode));
                    dialogRetract.show();
                    refreshLoadData(String.valueOf(message.getId()), 2);
                }
            }
        });
        JMessageClient.sendMessage(message);
    }

    //撤回
    public void retractMessage(int position) {
        // Retract runs in two steps. The JMessage retract comes first, and only on its success
        // does the server withdraw request run, whose FUNID2 result removes retractData.
        if (!ConnectionUtil.hasInternet(this)) {
            dialogRetract.setContent("撤回失败，系统网络异常");
            dialogRetract.show();
            return;
        }
        // The row is kept so that the withdraw response (FUNID2) removes this same row.
        this.index = position;
        // The position comes from the adapter. It must be a valid index into myConsultDatas, or
        // get throws.
        final MyConsultData consultData = myConsultDatas.get(index);
        retractData = consultData;
        // A conversation is built here without a login, since it only needs the doctor code and
        // app key.
        if (mConversation == null) {
            mConversation = Conversation.createSingleConversation(consultationListData.getDoctorCode(),
                    Params.DoctorAppKey);
        }
        if (mConversation != null) {
            // 设置撤回一条消息msg
            final cn.jpush.im.android.api.model.Message finalMessage;
            cn.jpush.im.android.api.model.Message message = null;
            // A missing or non-numeric ImId parses to 0. The lookup is then skipped and message
            // stays null.
            int messageId = StringUtils.stringToInt(consultData.getImId(), 0);
            if (messageId != 0) {
                message = mConversation.getMessage(messageId);
            }
            finalMessage = message;
            // The server withdraw call uses the message's local id, taken from finalMessage in
            // this callback.
            mConversation.retractMessage(message, new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {
                    // Any code other than 0 or the three listed shows a generic failure, and the
                    // row is left in place.
                    if (0 == responseCode) {
                        // 撤回成功
                        withdrawConsultationMessage(String.valueOf(finalMessage.getId()), true);
                    } else if (855001 == responseCode || 871301 == responseCode || 855003 == responseCode) {
                        // 消息已过撤回时长
                        dialogRetract.setContent("发送时间超过三分钟的消息，不能被撤回。");
                        // The three codes above show the time-limit text, which says messages sent
                        // more than three minutes ago cannot be retracted.
                        dialogRetract.show();
                    } else {
                        // 撤回失败
                        dialogRetract.setContent("撤回失败。");
                        dialogRetract.show();
                    }
                }
            });
        } else {
            dialogRetract.setContent("撤回失败。");
            dialogRetract.show();
        }
    }

    private void onBtnCancel() {
        // The first back press only closes an open image panel. A second press leaves the screen.
        if (chat_face_container.getVisibility() == View.VISIBLE) {
            chat_face_container.setVisibility(View.GONE);
        } else {
            // 发了
            if (isSend) {
                // The result holds the last row's content and time. For an image row the content
                // is the empty string passed by sendImageMessage.
                if (!StringUtils.isEmpty(myConsultDatas)) {
                    MyConsultData consultData = myConsultDatas.get(myConsultDatas.size() - 1);
                    Intent intent = new Intent();
                    intent.putExtra("MessageContent", consultData.getMessageContent());
                    intent.putExtra("CreateTime", consultData.getCreateTime());
                    setResult(RESULT_OK, intent);
                }
            }
            // Finishes even when nothing was sent, in which case no result is set and the caller
            // sees the default result.
            finish();
        }
    }

    /**
     * Enters the conversation on every start and leaves it in onStop, so the client treats it as
     * open only while this screen is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        JMessageClient.enterSingleConversation(MyShared.GetString(MyConsult.this, "Telephone", ""), Params.DoctorAppKey);
    }

    @Override
    protected void onStop() {
        super.onStop();
        JMessageClient.exitConversation();
    }

    /**
     * Pauses playback with the screen, resumes it in onResume, and releases the player in
     * onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MediaManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaManager.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
        MediaManager.release();
        instance = null;
    }

    /**
     * 监听返回键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event runs onBtnCancel. Repeats from a held key go to the default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    onBtnCancel();
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 极光登录回调
     */
    private BasicCallback mBasicCallback = new BasicCallback() {

        // On success, sets the user's nickname to the patient name, then builds the one-to-one
        // conversation with the doctor that the send and retract paths use.
        @Override
        public void gotResult(int responseCode, final String responseMessage) {
            if (responseCode == 0) {
                // 更新昵称
                UserInfo myUserInfo = JMessageClient.getMyInfo();
                // getMyInfo is read only after a successful login, where a current user exists.
                myUserInfo.setNickname(consultationListData.getPatientName());
                JMessageClient.updateMyInfo(UserInfo.Field.nickname, myUserInfo, null);
                mConversation = Conversation.createSingleConversation(consultationListData.getDoctorCode(), Params.DoctorAppKey);
                JMessageClient.enterSingleConversation(MyShared.GetString(MyConsult.this, "Telephone", ""), Params.DoctorAppKey);
            } else {
                Log.e("MyConsult_BasicCallback", responseMessage);
            }
        }
    };

    /**
     * 刷新聊天记录
     *
     * @param loadStatus 0发送中 1发送成功 2发送失败
     */
    private void refreshLoadData(String localImId, int loadStatus) {
        // Searches from the end because the newest outgoing rows sit at the bottom. Example: a
        // send with local id 57 adds a row with ImLocalId "57", and a later call with "57" and 1
        // updates that row only.
        if (!StringUtils.isEmpty(myConsultDatas)) {
            for (int i = myConsultDatas.size() - 1; i >= 0; i--) {
                MyConsultData consultData = myConsultDatas.get(i);
                // Only outgoing rows (type "0") carry a load status. Incoming rows never match
                // even if their ids coincide.
                if ("0".equals(consultData.getMessageType()) && StringUtils.getString(localImId).equals(consultData.getImLocalId())) {
                    consultData.setLoadStatus(loadStatus);
                    // Redraws only when a row changed. If no row matches, the method ends without
                    // redrawing.
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * 网络返回获取消息体
     *
     * @param result
     * @param Fun
     */
    @Override
    public void Resule(String result, int Fun) {
        // A single HTTP callback serves history pages and withdraw results, told apart by Fun.
        JSONObject object = JsonUtil.getJSONObject(result);
        // First call: pageNum 0 and an empty messageTime replace the list, and messageTime is set.
        // Later calls prepend rows and raise pageNum, so swipes step 0, 1, 2 and so on back
        // through history.
        if (Fun == FUNID) {
            // 获取所有互动信息---分页处理
            String string = JsonUtil.getString(object, "Details");
            List<MyConsultData> consultDatas = JsonUtil.convertJsonToList(string,
                    new TypeToken<List<MyConsultData>>() {
                    }.getType());
            // 是否第一次拉取
            if (pageNum == 0 && TextUtils.isEmpty(messageTime)) {
                // This swaps in a new list object. setContentList below passes it to the adapter,
                // and every other method reads the field afresh.
                myConsultDatas = consultDatas;
            } else {
                if (!StringUtils.isEmpty(consultDatas)) {
                    // Inserting from the last item to the first at index 0 keeps page order.
                    // Prepending [a, b] to [x] gives [b, x], then [a, b, x].
                    for (int i = consultDatas.size() - 1; i >= 0; i--)
                        myConsultDatas.add(0, consultDatas.get(i));
                }
            }
            if (!StringUtils.isEmpty(consultDatas)) {
                // The first row's CreateTime comes in ISO form, for example 2000-01-02T03:04:05,
                // and is stored as 2000-01-02 03:04:05 for the next request.
                if (TextUtils.isEmpty(messageTime)) {
                    MyConsultData consultData = consultDatas.get(0);
                    messageTime = StringUtils.convertDate(StringUtils.getString(consultData.getCreateTime()),
                            "yyyy-MM-dd'T'HH:mm:ss",
                            "yyyy-MM-dd HH:mm:ss");
                } else {
                    // An empty page leaves pageNum unchanged, so the next swipe asks for the same
                    // page again.
                    pageNum++;
                }
            }
            adapter.setContentList(myConsultDatas);
            // Scrolls to the bottom only before any swipe refresh. Afterwards the position is kept
            // so prepended rows do not jump the view.
            if (!refresh) {
                mListView.setSelection(myConsultDatas.size() - 1);
            }
        } else if (Fun == FUNID2) {
            // A failed withdraw keeps the row and shows the server's Message text.
            Boolean isSuccess = JsonUtil.getBoolean(object, "IsSuccess");
            if (isSuccess) {
                // Removes the row saved in retractMessage.
                myConsultDatas.remove(retractData);
                mHandler.sendEmptyMessage(RefreshSelection);
            } else {
                String message = JsonUtil.getString(object, "Message");
                ToastUtil.showToastError(message);
            }
        }
    }

    /**
     * 网络完成
     *
     * @param Fun
     */
    @Override
    public void dataComplete(int Fun) {
        // Stops the swipe spinner after every request, whatever its FUNID and whether it failed.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 网络错误
     *
     * @param Fun
     */
    @Override
    public void dataError(int Fun) {

    }

    /**
     * 网络成功
     *
     * @param Fun
     */
    @Override
    public void dataSuccess(int Fun) {

    }

    /**
     * 网络返回发送消息结果
     *
     * @param message
     * @param localImageUrl
     * @param originalUrl
     * @param result
     * @param funID
     */
    @Override
    public void dataSuccess(cn.jpush.im.android.api.model.Message message, String localImageUrl, String originalUrl, String result, int funID) {
        // Second step of a send. Only after the server stores the message is it pushed over
        // JMessage.
        JSONObject object = JsonUtil.getJSONObject(result);
        if (funID == FUNID1) {
            Boolean isSuccess = JsonUtil.getBoolean(object, "IsSuccess");
            if (isSuccess) {
                // A non-empty originalUrl marks an image message, since text sends pass an empty
                // string here.
                if (!TextUtils.isEmpty(originalUrl)) {
                    sendImageImMessage(message);
                } else {
                    sendTextImMessage(message);
                }
                // isSend lets onBtnCancel return the last row to the caller.
                this.isSend = true;
                // The row is marked as sent as soon as the server accepts it, without waiting for
                // the JMessage result.
                refreshLoadData(String.valueOf(message.getId()), 1);
            } else {
                // A server refusal marks the row failed, and the JMessage send is never attempted.
                refreshLoadData(String.valueOf(message.getId()), 2);
                // 消息体
                String Message = JsonUtil.getString(object, "Message");
                ToastUtil.showToastError(Message);
            }
        }
    }

    /**
     * 网络错误
     *
     * @param message
     * @param Fun
     */
    @Override
    public void dataError(cn.jpush.im.android.api.model.Message message, int Fun) {
        // An HTTP failure on a send marks the row as failed. Other failures have no effect here.
        if (Fun == FUNID1) {
            refreshLoadData(String.valueOf(message.getId()), 2);
        }
    }

    /**
     * 获取所有互动信息---分页处理
     */
    private void getConsultationDetails(boolean isProgress) {
        // Requests 20 rows for the current pageNum and messageTime cursor, and the response comes
        // back to Resule with FUNID.
        HttpRequest.getInstance().getConsultationDetails(this,
                MyShared.GetString(MyConsult.this, "Cardcode", ""),
                consultationListData.getCommunityId(), pageNum,
                20, messageTime,
                isProgress,
                FUNID, this);
    }

    /**
     * 信息交流---发送消息
     *
     * @param message
     * @param messageContent
     * @param originalUrl
     */
    private void sendConsultationMessage(final cn.jpush.im.android.api.model.Message message, String messageContent, String originalUrl, boolean isProgress) {
        // Adds the row before the upload starts, so the user sees the message with load status 0
        // at once. The HTTP result updates it by local id.
        Map<String, File> imageCachePath = null;
        MyConsultData consultData = new MyConsultData();
        // An image is uploaded as a file under the key "Image". The same local path serves as both
        // thumbnail and original, since no server URL exists yet.
        if (!TextUtils.isEmpty(originalUrl)) {
            imageCachePath = new HashMap<>();
            imageCachePath.put("Image", new File(originalUrl));
            consultData.setMessageImage("file://" + originalUrl);
            consultData.setMessageOriginalImage("file://" + originalUrl);
        }
        consultData.setCreateTime(StringUtils.getCurrentDate("yyyy-MM-dd HH:mm"));
        consultData.setMessageContent(messageContent);
        // Type "0" marks an outgoing row, which is the only kind refreshLoadData updates.
        consultData.setMessageType("0");
        consultData.setLoadStatus(0);
        // ImId and ImLocalId both hold the local id. refreshLoadData matches on ImLocalId, and
        // retractMessage parses ImId.
        consultData.setImId(String.valueOf(message.getId()));
        consultData.setImLocalId(String.valueOf(message.getId()));
        myConsultDatas.add(consultData);
        // Handler posts run after this method returns, so the redraw shows the new row before the
        // upload result can change its status.
        mHandler.sendEmptyMessage(RefreshSelection);
        HttpRequest.getInstance().sendConsultationMessage(this, this,
                consultationListData.getCommunityId(),
                MyShared.GetString(MyConsult.this, "Cardcode", ""),
                messageContent, message,
                imageCachePath,
                isProgress, FUNID1);
    }

    /**
     * Refetch sent with page 0, size 0 and an empty time under FUNID_1. Only dataComplete reacts
     * to its result.
     */
    private void getConsultationDetailsRefresh(boolean isProgress) {
        // 获取所有互动信息---分页处理
        HttpRequest.getInstance().getConsultationDetails(this,
                MyShared.GetString(MyConsult.this, "Cardcode", ""),
                consultationListData.getCommunityId(), 0,
                0, "",
                isProgress,
                FUNID_1, this);
    }

    /**
     * 信息交流---撤回消息
     *
     * @param withdrawId
     * @param isProgress
     */
    private void withdrawConsultationMessage(String withdrawId, boolean isProgress) {
        // The response comes back to Resule under FUNID2, where a success removes retractData.
        HttpRequest.getInstance().withdrawConsultationMessage(this,
                withdrawId, isProgress, FUNID2, this);
    }

    //从Uri获取文件路径
    private File uri2File(Uri uri) {
        // Reads the file path from the media store DATA column. If the query returns no cursor,
        // the URI's own path is used.
        String img_path;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, proj, null, null, null);
        if (cursor == null) {
            img_path = uri.getPath();
        } else {
            int actual_image_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // The first row is read without checking moveToFirst's result, so the URI is expected
            // to resolve to one media row.
            cursor.moveToFirst();
            img_path = cursor.getString(actual_image_column_index);
        }
        File file = new File(img_path);
        return file;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 22 is the gallery pick started in onClick. The selected image is sent at once.
        if (requestCode == 22) {
            if (data != null) {
                // 得到图片的全路径
                Uri uri = data.getData();
                String sourcePath = uri2File(uri).getPath();
                sendImageMessage(sourcePath);
            }
        } else if (requestCode == 101) {
            // The photo path comes from imageUri rather than from the result Intent. A missing
            // path or file silently cancels the send.
            if (resultCode == RESULT_OK) {
                FileStorage fileStorage = new FileStorage(this);
                String photoPath = fileStorage.getCameraPhotoPath(imageUri);
                if (TextUtils.isEmpty(photoPath)) {
                    return;
                }
                if (!new File(photoPath).exists()) {
                    return;
                }
                Log.e("sourcePath", photoPath);
                sendImageMessage(photoPath);
            }
        } else if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // Only the first selected image is sent, after the same empty-path and existence
                // checks as the camera branch.
                List<ImageFolderBean> images = (List<ImageFolderBean>) data.getSerializableExtra("list");
                String sourcePath = "";
                if (StringUtils.isEmpty(images)) {
                    Log.e("sourcePath", "== null");
                    return;
                } else {
                    if (!StringUtils.isEmpty(images)) {
                        ImageFolderBean folderBean = images.get(0);
                        sourcePath = folderBean.getPath();
                        if (TextUtils.isEmpty(sourcePath)) {
                            return;
                        }
                        if (!new File(sourcePath).exists()) {
                            return;
                        }
                        // 图片上传事件
                        sendImageMessage(sourcePath);
                    }
                }
            }
        } else if (requestCode == 103) {
            // A result code of 1 shows a toast saying the permission was refused. Any other result
            // reopens the picker chosen by isClickCamera.
            if (resultCode == 1) {
                Toast.makeText(this, "你已经拒绝权限！", Toast.LENGTH_LONG).show();
            } else {
                if (isClickCamera) {
                    imageUri = ImageUtil7_0.openCamera(this);
                } else {
                    ImageUtil7_0.selectImageListPermissions(this, 9, true);
                }
            }
        }
    }

    /**
     * Built on the main thread, so list redraws posted from JMessage and download callbacks run
     * where the views live.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both codes set isSend, so incoming doctor messages and retracts also let onBtnCancel
            // return the last row.
            if (msg.what == RefreshSelection) {
                adapter.notifyDataSetChanged();
                mListView.setSelection(myConsultDatas.size() - 1);
                isSend = true;
            } else if (msg.what == Refresh) {
                adapter.notifyDataSetChanged();
                isSend = true;
            }
        }
    };


    /**
     * Android7.0及以下按设置调整字体缩放
     *
     * @return
     */
    @Override
    public Resources getResources() {
        // On SDK N and below, the font scale is rewritten each time resources are fetched. Later
        // versions set it once in attachBaseContext.
        Resources resources = super.getResources();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            //保证各个版本的屏幕显示效果相同
            Configuration configuration = resources.getConfiguration();
            // The scale is 1 + CurrentIndex × 0.1. The default index 1 gives 1.1, index 0 gives
            // 1.0 and index 3 gives 1.3.
            configuration.fontScale = MyShared.GetInt(this, "CurrentIndex", 1) * 0.1f + 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * Android7.0以上按设置调整字体缩放
     *
     * @param context
     */
    @Override
    protected void attachBaseContext(Context context) {
        // Above SDK N, updateConfiguration is not used. The scaled configuration goes into a new
        // context before the activity attaches to it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            Configuration configuration = context.getResources().getConfiguration();
            configuration.fontScale = MyShared.GetInt(context, "CurrentIndex", 1) * 0.1f + 1;
            // Uses the same formula as getResources, so both paths scale fonts alike for the same
            // stored index.
            context = context.createConfigurationContext(configuration);
        }
        super.attachBaseContext(context);
    }
}
