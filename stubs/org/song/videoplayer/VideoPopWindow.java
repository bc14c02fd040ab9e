// Stand-in for QSVideoPlayer's org.song.videoplayer.VideoPopWindow: a popup list of the video's
// definitions, the current one highlighted; a tap reports its index and closes the popup.
package org.song.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Builds one label per video's resolution, colours the label at index definition orange, and on a
 * tap passes that label's index to any listener set by setOnItemListener, then dismisses; showTop
 * measures the list and centres it just above the anchor.
 */
public class VideoPopWindow extends PopupWindow {
    public interface OnItemListener {
        void OnClick(int definition);
    }

    private OnItemListener onItemListener;

    public VideoPopWindow(Context context, List<QSVideo> videos, int definition) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xCC000000);
        int pad = Util.dp2px(context, 8);
        for (int i = 0; i < videos.size(); i++) {
            final int index = i;
            TextView item = new TextView(context);
            item.setText(videos.get(i).resolution());
            item.setTextColor(i == definition ? 0xFFFF8F00 : Color.WHITE);
            item.setPadding(pad * 2, pad, pad * 2, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemListener != null) onItemListener.OnClick(index);
                    dismiss();
                }
            });
            list.addView(item);
        }
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /** Shows the list just above the anchor, centred on it. */
    public void showTop(View anchor) {
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] at = new int[2];
        anchor.getLocationOnScreen(at);
        int x = at[0] + (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        int y = at[1] - content.getMeasuredHeight();
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }
}
