/*
 * Binds a consultation chat history to a ListView, drawing each MyConsultData row in either the
 * question layout or the reply layout, as text, an image or, for replies only, a playable voice
 * clip. getView picks the branch from the message type and media fields and attaches click and
 * long-click listeners that read the shared list by position when the event fires. A long press
 * opens a FloatMenu at the point supplied through setPoint, offering copy and/or retract, with
 * retraction handed to MyConsult. The adapter keeps the playing reply clip's view and data so
 * recycled rows can drop a stale animation, and setContentList swaps the list and redraws.
 */
package com.ixtevia.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtevia.audiorecorder.MediaManager;
import com.ixtevia.entity.MyConsultData;
import com.ixtevia.home.circle.MyConsult;
import com.ixtevia.image.PhotoList;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ImageLoaderConfig;
import com.ixtevia.utils.Manager;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.webview.WebViewActivity;
import com.ixtevia.weixinmenu.FloatMenu;
import com.ixtevia.widget.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyConsultAdapter extends BaseAdapter {
    private Activity context;
    private List<MyConsultData> myConsultDatas;
    /**
     * Screen point where long-press menus appear; FloatMenu.show receives whatever is stored here,
     * which stays null until setPoint is called.
     */
    private Point point;
    /**
     * Set by every long press and read by MyURLSpan.onClick: on API 23 and above the first link
     * click after a long press is ignored and the flag cleared, so holding a link does not also
     * open it.
     */
    private boolean isLongClick = false;//是否是长按了Text
    private View animaView;
    /**
     * View whose background runs the playing animation for the reply clip last tapped; getView
     * compares recycled rows against it.
     */
    private View animaView_left;
    /**
     * Message whose clip was bound to animaView_left when playback started, used to tell whether a
     * recycled row still shows that clip.
     */
    private MyConsultData animaData;
    /**
     * Widest a voice bubble may get, 56% of the screen width figure; a clip of 60 seconds or
     * longer reaches it.
     */
    private int mMaxItemWidth;
    /**
     * Narrowest voice bubble, 15% of the screen width figure, used as-is for a zero-length clip.
     */
    private int mMinTtemWidth;


    public MyConsultAdapter(Activity context, List<MyConsultData> myConsultDatas) {
        this.context = context;
        this.myConsultDatas = myConsultDatas;
        // Width figure requested with factor 1; both bubble bounds are fixed fractions of it, so
        // they are computed once per adapter.
        float screenWidth = Manager.getScreenWidthPercent(context, 1);
        mMaxItemWidth = (int) (screenWidth * 0.56f);
        mMinTtemWidth = (int) (screenWidth * 0.15f);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        return myConsultDatas == null ? 0 : myConsultDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Row views are looked up once per inflated row and cached in the tag, so recycled rows
        // skip findViewById.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.home_myconsult_item, parent, false);
            holder = new ViewHolder();
            holder.layout_question = (RelativeLayout) convertView.findViewById(R.id.layout_question);
            holder.layout_reply = (RelativeLayout) convertView.findViewById(R.id.layout_reply);
            holder.ic_question = (RoundImageView) convertView.findViewById(R.id.ic_question);
            holder.ic_question_img = (ImageView) convertView.findViewById(R.id.ic_question_img);
            holder.ic_reply_img = (ImageView) convertView.findViewById(R.id.ic_reply_img);
            holder.ic_reply = (RoundImageView) convertView.findViewById(R.id.ic_reply);
            holder.tv_question = (TextView) convertView.findViewById(R.id.tv_question);
            holder.tv_reply = (TextView) convertView.findViewById(R.id.tv_reply);
            holder.chat_time = (TextView) convertView.findViewById(R.id.chat_time);
            holder.progress_bar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
            holder.iv_send_fail = (ImageView) convertView.findViewById(R.id.iv_send_fail);
            holder.layout_reply_audio = (LinearLayout) convertView.findViewById(R.id.layout_reply_audio);
            holder.layout_reply_length = (RelativeLayout) convertView.findViewById(R.id.layout_reply_length);
            holder.view_reply_audio = convertView.findViewById(R.id.view_reply_audio);
            holder.tv_reply_audiotime = (TextView) convertView.findViewById(R.id.tv_reply_audiotime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MyConsultData myConsultData = myConsultDatas.get(position);
        // The creation time is parsed as yyyy-MM-dd'T'HH:mm:ss and shown only to the minute.
        String createtime = StringUtils.convertDate(StringUtils.getString(myConsultData.getCreateTime()), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm");
        holder.chat_time.setText(createtime);
        // The time header shows for the first row and whenever the minute differs from the
        // previous row's; e.g. 10:05:12 followed by 10:05:50 both format to 10:05, so the second
        // header is hidden.
        if (position == 0) {
            holder.chat_time.setVisibility(View.VISIBLE);
        } else {
            String mycreatetime = StringUtils.convertDate(StringUtils.getString(myConsultDatas.get(position - 1).getCreateTime()), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm");
            if (createtime.equals(mycreatetime)) {
                holder.chat_time.setVisibility(View.GONE);
            } else {
                holder.chat_time.setVisibility(View.VISIBLE);
            }
        }

        // Only the exact string "0" selects the question layout; any other value, null included,
        // falls to the reply branch.
        if ("0".equals(myConsultData.getMessageType())) {//我问
            holder.layout_reply.setVisibility(View.GONE);
            holder.layout_question.setVisibility(View.VISIBLE);
            String messageImage = StringUtils.getString(myConsultData.getMessageImage());
            // An image takes precedence over text in a question, and question rows never show
            // audio.
            if (!TextUtils.isEmpty(messageImage)) {
                holder.tv_question.setVisibility(View.GONE);
                holder.ic_question_img.setVisibility(View.VISIBLE);
                textOrImage_OnLongClickListener(holder.ic_question_img, position, 0);
                String url = messageImage;
                // Local files and absolute http(s) addresses are used as they are; anything else
                // is treated as a server-relative path, e.g. "/img/a.jpg" becomes the fixed server
                // prefix followed by "/img/a.jpg".
                if (!messageImage.startsWith("file://") && !messageImage.startsWith("http")) {
                    url = "https://consult.example:7064/api" + messageImage;
                }
                ImageLoader.getInstance().displayImage(url, holder.ic_question_img, ImageLoaderConfig.initDisplayOptions(true));
                ic_question_img_onListener(holder.ic_question_img, position);
            } else {
                holder.tv_question.setVisibility(View.VISIBLE);
                holder.ic_question_img.setVisibility(View.GONE);
                holder.tv_question.setText(StringUtils.getString(myConsultData.getMessageContent()));
                text_OnClickListener(holder.tv_question, position);
                textOrImage_OnLongClickListener(holder.tv_question, position, 0);
                getTextUrl(holder.tv_question);
            }
            // Send state of the user's message: 0 shows the progress spinner, 1 shows neither
            // indicator, and any other value shows the failure icon.
            int loadStatus = myConsultData.getLoadStatus();
            if (loadStatus == 0) {
                holder.progress_bar.setVisibility(View.VISIBLE);
                holder.iv_send_fail.setVisibility(View.GONE);
            } else if (loadStatus == 1) {
                holder.progress_bar.setVisibility(View.GONE);
                holder.iv_send_fail.setVisibility(View.GONE);
            } else {
                holder.progress_bar.setVisibility(View.GONE);
                holder.iv_send_fail.setVisibility(View.VISIBLE);
            }

        } else {//回复我
            holder.layout_question.setVisibility(View.GONE);
            holder.layout_reply.setVisibility(View.VISIBLE);
            String messageImage = StringUtils.getString(myConsultData.getMessageImage());
            // Replies are checked in the order audio, image, text, so a reply carrying both audio
            // and an image shows only the voice bubble.
            if (!TextUtils.isEmpty(StringUtils.getString(myConsultData.getMessageAudio()))) {
                holder.tv_reply.setVisibility(View.GONE);
                holder.ic_reply_img.setVisibility(View.GONE);
                holder.layout_reply_audio.setVisibility(View.VISIBLE);
                // A recycled row may hold the view that is animating for a different message;
                // resetting it to the static icon keeps the animation from appearing on the wrong
                // clip.
                if (holder.view_reply_audio == animaView_left && animaData != myConsultData) {
                    holder.view_reply_audio.setBackgroundResource(R.drawable.adj_left);
                }
                // For voice replies messageContent holds the clip length in seconds (0 is the
                // fallback passed for parsing) and is shown rounded with a trailing quote mark.
                holder.tv_reply_audiotime.setText(Math.round(StringUtils.stringToFloat(myConsultData.getMessageContent(), 0)) + "\"");
                ViewGroup.LayoutParams layoutParams = holder.layout_reply_length.getLayoutParams();
                // Width grows linearly from the minimum, e.g. with a width figure of 1000 the
                // bounds are 150 and 560, a 30-second clip gets 150 + 560/60 × 30 ≈ 430, and a
                // 60-second clip computes 710 and is clamped to 560.
                int itemWidth = (int)(mMinTtemWidth + (mMaxItemWidth / 60f) * Math.round(StringUtils.stringToFloat(myConsultData.getMessageContent(), 0)));
                if (itemWidth > mMaxItemWidth) {
                    layoutParams.width = mMaxItemWidth;
                } else {
                    layoutParams.width = itemWidth;
                }
                layout_reply_length_OnClickListener(holder.layout_reply_length, position);
            } else if (!TextUtils.isEmpty(messageImage)) {
                holder.tv_reply.setVisibility(View.GONE);
                holder.ic_reply_img.setVisibility(View.VISIBLE);
                holder.layout_reply_audio.setVisibility(View.GONE);
                String url = messageImage;
                if (!messageImage.startsWith("file://") && !messageImage.startsWith("http")) {
                    url = "https://consult.example:7064/api" + messageImage;
                }
                ImageLoader.getInstance().displayImage(url, holder.ic_reply_img, ImageLoaderConfig.initDisplayOptions(true));

                // Tapping a reply image opens the full gallery of original images positioned on
                // this message.
                ic_reply_img_img_onListener(holder.ic_reply_img, position);
            } else {
                holder.tv_reply.setVisibility(View.VISIBLE);
                holder.ic_reply_img.setVisibility(View.GONE);
                holder.layout_reply_audio.setVisibility(View.GONE);
                holder.tv_reply.setText(StringUtils.getString(myConsultData.getMessageContent()));
                text_OnClickListener(holder.tv_reply, position);
                // Type 1 limits the long-press menu to copying, and only when there is text.
                textOrImage_OnLongClickListener(holder.tv_reply, position, 1);
                getTextUrl(holder.tv_reply);
            }
        }
        return convertView;
    }

    /**
     * Holds the views of one inflated row; both layouts live in every row and are toggled by
     * visibility.
     */
    class ViewHolder {
        public RelativeLayout layout_question;
        public RelativeLayout layout_reply;
        public RoundImageView ic_question;
        public ImageView ic_question_img;
        public ImageView ic_reply_img;
        public RoundImageView ic_reply;
        public TextView tv_question;
        public TextView tv_reply;
        public TextView chat_time;
        public ProgressBar progress_bar;
        public ImageView iv_send_fail;
        public LinearLayout layout_reply_audio;
        public RelativeLayout layout_reply_length;
        public View view_reply_audio;
        public TextView tv_reply_audiotime;
    }

    /**
     * Must be called before long presses for menus to open at a chosen place, typically from the
     * touch location.
     */
    public void setPoint(Point point) {
        this.point = point;
    }

    /**
     * Starts playback of a reply voice clip: stops the previous animation, records the new view
     * and message, starts the frame animation and restores the static icon when the clip finishes.
     */
    private void layout_reply_length_OnClickListener(View view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only one clip animates at a time, so the previous view goes back to its static
                // icon before the new one is taken.
                if (animaView_left != null) {
                    animaView_left.setBackgroundResource(R.drawable.adj_left);
                    animaView_left = null;
                }
                // v is the tapped bubble, so the animated view is searched within that row rather
                // than taken from a holder.
                animaView_left = v.findViewById(R.id.view_reply_audio);
                animaData = myConsultDatas.get(position);
                animaView_left.setBackgroundResource(R.drawable.play_anima_left);
                // The cast holds because play_anima_left was just set as the background and is
                // read back as an AnimationDrawable to start it.
                AnimationDrawable anima = (AnimationDrawable) animaView_left.getBackground();
                anima.start();
                MediaManager.playSound(myConsultDatas.get(position).getMessageAudio(), new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Completion resets whatever view animaView_left points to at that moment,
                        // which is the most recently tapped clip.
                        animaView_left.setBackgroundResource(R.drawable.adj_left);
                    }
                });
            }
        });
    }

    /**
     * 文字或图片长按事件
     *
     * @param type     0:我问 1：回复我
     */
    private void textOrImage_OnLongClickListener(View view, final int position, final int type) {
        view.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Set before any early return, so even a long press on a message still sending
                // arms the link-click skip.
                isLongClick = true;
                FloatMenu menu = new FloatMenu((Activity) context);
                MyConsultData myConsultData = myConsultDatas.get(position);
                String messageContent = StringUtils.getString(myConsultData.getMessageContent());
                String messageImage = StringUtils.getString(myConsultData.getMessageImage());
                String audioUrl = StringUtils.getString(myConsultData.getMessageAudio());
                // Menus for the user's own messages depend on send state and content: none while
                // sending, copy only after a failed text send, copy and retract for other text,
                // retract only for an image or audio message not marked failed.
                if (type == 0) {
                    if (myConsultData.getLoadStatus() == 0) {//正在加载
                        // Returning true still consumes the press, so nothing else reacts while a
                        // message is sending.
                        return true;
                    } else if (myConsultData.getLoadStatus() == 2 && !TextUtils.isEmpty(messageContent)) {//发送失败，只可复制
                        // Only the copy listener is attached here, and its index 0 maps to
                        // copying.
                        menu.items(new String[] { "复制" });
                        menu.show(point);
                        floatMenu_OnItemClickListener(menu, position);
                    } else if (myConsultData.getLoadStatus() != 2 && !TextUtils.isEmpty(messageContent)) {
                        menu.items(new String[] { "复制", "撤回" });
                        menu.show(point);
                        floatMenu_OnItemClickListener(menu, position);
                    } else if (myConsultData.getLoadStatus() != 2 && !TextUtils.isEmpty(messageImage)) {
                        menu.items(new String[] { "撤回" });
                        menu.show(point);
                        // With a single retract entry its index is 0, so
                        // floatMenu_OnItemClickListener2 maps index 0 to retraction.
                        floatMenu_OnItemClickListener2(menu, position);
                    } else if (myConsultData.getLoadStatus() != 2 && !TextUtils.isEmpty(audioUrl)) {
                        menu.items(new String[] { "撤回" });
                        menu.show(point);
                        floatMenu_OnItemClickListener2(menu, position);
                    }
                } else {
                    // Replies offer copy only, and only when they have text.
                    if (!TextUtils.isEmpty(messageContent)) {
                        menu.items(new String[] { "复制" });
                        menu.show(point);
                        floatMenu_OnItemClickListener(menu, position);
                    }
                }
                // Consuming the long press keeps the view's own click from also firing.
                return true;
            }
        });
    }

    /**
     * Maps menu indexes for text menus: 0 copies the message text to the system clipboard, 1 asks
     * MyConsult to retract the message at this position.
     */
    private void floatMenu_OnItemClickListener(FloatMenu menu, final int position) {
        menu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {

            @Override
            public void onClick(View v, int pos) {
                if (pos == 0) {
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText("Label", myConsultDatas.get(position).getMessageContent());
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                } else if (pos == 1) {
                    // Retraction goes through the shared MyConsult instance, which must exist
                    // while this menu is shown.
                    MyConsult.instance.retractMessage(position);
                }
            }
        });
    }

    /**
     * Menu mapping for single-entry retract menus, where the retract item sits at index 0.
     */
    private void floatMenu_OnItemClickListener2(FloatMenu menu, final int position) {
        menu.setOnItemClickListener(new FloatMenu.OnItemClickListener() {

            @Override
            public void onClick(View v, int pos) {
                if (pos == 0) {
                    MyConsult.instance.retractMessage(position);
                }
            }
        });
    }


    /**
     * Installs a click listener with an empty body on the text bubble, which makes the TextView
     * clickable.
     */
    private void text_OnClickListener(TextView view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }


    /**
     * Builds the gallery from every message with an original image, in list order and with the
     * same path resolution, then opens PhotoList at this message's place in it.
     */
    private void ic_reply_img_img_onListener(ImageView ic_question_img, final int position) {
        ic_question_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ArrayList<String> images = new ArrayList<>();
                for (MyConsultData myconsultData : myConsultDatas) {
                    String MessageOriginalImage = StringUtils.getString(myconsultData.getMessageOriginalImage());
                    if (!TextUtils.isEmpty(MessageOriginalImage)) {
                        String url = MessageOriginalImage;
                        if (!MessageOriginalImage.startsWith("file://") && !MessageOriginalImage.startsWith("http")) {
                            url = "https://consult.example:7064/api" + MessageOriginalImage;
                        }
                        images.add(url);
                    }
                }
                String messageOriginalImage = StringUtils.getString(myConsultDatas.get(position).getMessageOriginalImage());
                String uri = messageOriginalImage;
                if (!messageOriginalImage.startsWith("file://") && !messageOriginalImage.startsWith("http")) {
                    uri = "https://consult.example:7064/api" + messageOriginalImage;
                }
                // The index stays 0 if this message's resolved address is not found in the list,
                // so the gallery then opens at its first image.
                int index = 0;
                for (int i = 0; i < images.size(); i++) {
                    String url = images.get(i);
                    if (uri.equals(url)) {
                        // e.g. if only rows 2 and 5 have original images and row 5 was tapped, the
                        // list holds two entries and the index is 1.
                        index = i;
                        break;
                    }
                }
                PhotoList.startPhotoList(context, index, false, images);
            }
        });
    }

    /**
     * Same gallery lookup as for reply images, started from a question image.
     */
    private void ic_question_img_onListener(final ImageView ic_question_img, final int position) {
        ic_question_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ArrayList<String> images = new ArrayList<>();
                for (MyConsultData myconsultData : myConsultDatas) {
                    String MessageOriginalImage = StringUtils.getString(myconsultData.getMessageOriginalImage());
                    if (!TextUtils.isEmpty(MessageOriginalImage)) {
                        String url = MessageOriginalImage;
                        if (!MessageOriginalImage.startsWith("file://") && !MessageOriginalImage.startsWith("http")) {
                            url = "https://consult.example:7064/api" + MessageOriginalImage;
                        }
                        images.add(url);
                    }
                }
                String messageOriginalImage = StringUtils.getString(myConsultDatas.get(position).getMessageOriginalImage());
                String uri = messageOriginalImage;
                if (!messageOriginalImage.startsWith("file://") && !messageOriginalImage.startsWith("http")) {
                    uri = "https://consult.example:7064/api" + messageOriginalImage;
                }
                int index = 0;
                for (int i = 0; i < images.size(); i++) {
                    String url = images.get(i);
                    if (uri.equals(url)) {
                        index = i;
                        break;
                    }
                }
                PhotoList.startPhotoList(context, index, false, images);
            }

        });
    }

    /**
     * 将TextView 中的网址和电话号码 设置响应点击事件
     */
    private void getTextUrl(TextView mTv) {
        // Replaces each URLSpan already present in the text with a MyURLSpan over the same range,
        // so taps go through this adapter's handling; plain Strings without spans are left
        // untouched.
        CharSequence text = mTv.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            // Spans are read from the original text before the copy is cleared, so their start and
            // end offsets stay valid.
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();// should clear old spans
            for (URLSpan urlSpan : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(urlSpan.getURL());
                // EXCLUSIVE_INCLUSIVE lets the span cover text inserted at its end but not at its
                // start.
                style.setSpan(myURLSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            mTv.setText(style);
        }
    }

    /**
     * Clickable link span that dials tel: links and opens web addresses in WebViewActivity.
     */
    private class MyURLSpan extends ClickableSpan {
        private String url;

        public MyURLSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            if (isLongClick && Build.VERSION.SDK_INT >= 23) {
                isLongClick = false;
                return;
            }
            // tel: links open the dialer prefilled with the number rather than calling directly.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse(url);
                intent.setData(data);
                context.startActivity(intent);
            }
            // Any address that StringUtils.CheckUrl accepts opens in the in-app WebViewActivity.
            if (StringUtils.CheckUrl(url)) {
                WebViewActivity.startWebViewActivity(context, url);
            }
        }

    }

    /**
     * 刷新adapter
     */
    public void setContentList(List<MyConsultData> myConsultDatas) {
        // The list reference is kept, not copied, so later changes to it show up on the next
        // redraw.
        this.myConsultDatas = myConsultDatas;
        notifyDataSetChanged();
    }
}
