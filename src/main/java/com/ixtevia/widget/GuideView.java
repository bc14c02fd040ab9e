/*
 * Shows a route on a floor map: a full-width background image at the 1242 by 2208 aspect ratio,
 * start, end and current-position marker images placed by margins, and a dashed red path drawn
 * over them. Route points are in a 414 by 736 coordinate space scaled to the screen width.
 * setAllPointsDatas supplies the per-floor point lists and setPointerAllPointsData the current
 * position; dispatchDraw then draws the path for the current position's floor and moves the start
 * and end markers. The context must be an Activity, because init casts it to read the screen size.
 */
package com.ixtevia.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixtevia.entity.AllPointsData;
import com.ixtevia.entity.PointsData;
import com.ixtevia.offline.main.R;
import com.ixtevia.utils.ImageUtil2;
import com.ixtevia.utils.Manager;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.Utils;

import java.util.List;

public class GuideView extends RelativeLayout {
	private Context mContext;
	private ImageView mImageViewBack;
	private ImageView mImageViewStart;
	private ImageView mImageViewEnd;
	private ImageView mImageViewPoint;// 用于画重点时使用
	private Paint mPaint;
	/**
	 * Route segments, one per floor; dispatchDraw reads each entry's own point list.
	 */
	private List<PointsData> pointsDatas;
	private float scalex = 0;
	private float scaley = 0;
	private int ScreenWidth;
	private int ScreenHight;
	private int StatusBarHeight;// 手机状态栏的高度，即最上面连接wiffi的这一部分的高度
	/**
	 * Background images chosen by index in setImageViewBack; init shows element 0, and an index
	 * outside 0..7 throws.
	 */
	public final int[] iconmenzhenid = { R.drawable.icon_menzhen1,R.drawable.icon_menzhen2 ,R.drawable.icon_menzhen31,R.drawable.icon_menzhen32, R.drawable.icon_menzhen4,R.drawable.icon_menzhen51,R.drawable.icon_menzhen52 ,R.drawable.icon_menzhen6};
	/**
	 * Its floor decides which route segment is drawn; it starts as a node on floor 1 so a floor
	 * exists before a real position is set.
	 */
	private AllPointsData pointerAllPointsData;// 当前的结点
	private Bitmap bitmap ;

	public GuideView(Context context) {
		super(context);
		mContext = context;
		init();
	}
	public GuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		init();
	}

	private void init() {

		pointerAllPointsData=new AllPointsData();
		pointerAllPointsData.setFloor(1);
		
		int[] sizes = Manager.getScreenSize((Activity) mContext);
		ScreenWidth = sizes[0];
		ScreenHight = sizes[1];
		StatusBarHeight = Utils.getStatusBarHeight(mContext);
		scalex = ScreenWidth / 414f;// 宽的比例值
		// Both factors come out equal because 2208/1242 equals 736/414. For a 1080 pixel width the
		// image is 1080*2208/1242 = 1920 high, so scalex = 1080/414 ≈ 2.609 and scaley = 1920/736
		// ≈ 2.609. The integer division truncates the height before the float division.
		scaley = (ScreenWidth * 2208 / 1242) / 736f;// 高的比例值
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.RED);
		mPaint.setStrokeWidth(3); // 线条宽度
		
		// Dashes are 5 px on and 5 px off, starting 1 px into the pattern.
		DashPathEffect dashPathEffect1 = new DashPathEffect(new float[]{5, 5}, 1);//第二个参数偏移度
		mPaint.setPathEffect(dashPathEffect1);
		mImageViewBack = new ImageView(mContext);
		mImageViewBack.setScaleType(ImageView.ScaleType.FIT_XY);
		bitmap=ImageUtil2.readBitMap(mContext,2, iconmenzhenid[0]);
		mImageViewBack.setImageBitmap(bitmap);
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenWidth, ScreenWidth*2208/1242);
		mImageViewBack.setLayoutParams(layoutParams);
	
		addView(mImageViewBack);
		
	
	
		mImageViewStart = new ImageView(mContext);
		mImageViewStart.setImageResource(R.drawable.icon_start_point);
		addView(mImageViewStart);

		mImageViewEnd = new ImageView(mContext);
		mImageViewEnd.setImageResource(R.drawable.icon_end_point);
		addView(mImageViewEnd);

		mImageViewPoint = new ImageView(mContext);
		mImageViewPoint.setImageResource(R.drawable.icon_center_point);
		addView(mImageViewPoint);
	}
	public void setAllPointsDatas(List<PointsData> pointsDatas) {
		this.pointsDatas = pointsDatas;
		invalidate();
	}
    public void setPointerStart(AllPointsData allPointsData){
    	RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The margins center the marker on the scaled point. Before the marker has been laid out
		// its size reads 0, so it then sits with its top-left corner on the point.
		layoutParams.topMargin = (int) (allPointsData.getY() * scaley- mImageViewStart.getHeight() * 0.5f);
		layoutParams.leftMargin = (int) (allPointsData.getX() * scalex - mImageViewStart.getWidth()* 0.5f);
		mImageViewStart.setLayoutParams(layoutParams);
    }
    public void setPointerEnd(AllPointsData allPointsData){
    	RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
		layoutParams.topMargin = (int) (allPointsData.getY() * scaley - mImageViewEnd.getHeight() * 0.5f);
		layoutParams.leftMargin =(int) (allPointsData.getX() * scalex - mImageViewEnd.getWidth() * 0.5f);
		mImageViewEnd.setLayoutParams(layoutParams);
    }
    public void cleanPointerStart(){//清除绿色点
    	RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
		// Negative margins of 100 dp push the marker off the visible area instead of removing it.
		layoutParams.topMargin = -Utils.Dp2Px(mContext,100);
		layoutParams.leftMargin = -Utils.Dp2Px(mContext,100);
		mImageViewStart.setLayoutParams(layoutParams);
    }
    public void cleanPointerEnd(){//清除红色点
    	RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
		layoutParams.topMargin = -Utils.Dp2Px(mContext,100);
		layoutParams.leftMargin = -Utils.Dp2Px(mContext,100);
		mImageViewEnd.setLayoutParams(layoutParams);
    }
    
	public void setImageViewBack(int index){
		bitmap=ImageUtil2.readBitMap(mContext, 2, iconmenzhenid[index]);
		mImageViewBack.setImageBitmap(bitmap);
	}
	public void setPointerAllPointsData(AllPointsData allPointsData) {
		this.pointerAllPointsData=allPointsData;
		// A null position leaves the center marker where it was, and dispatchDraw then matches no
		// floor and draws no path.
		if (pointerAllPointsData != null) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
			layoutParams.topMargin = (int) (pointerAllPointsData.getY() * scaley- mImageViewPoint.getHeight() * 0.5f);
			layoutParams.leftMargin = (int) (pointerAllPointsData.getX() * scalex - mImageViewPoint.getWidth() * 0.5f);
			mImageViewPoint.setLayoutParams(layoutParams);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children draw first, so the path lies on top of the map and the markers.
		super.dispatchDraw(canvas);
		if (!StringUtils.isEmpty(pointsDatas)) {
			synchronized (this) {//同步锁
				Path path = new Path();
				List<AllPointsData> lists = null;
				// Only the first entry whose floor matches is used; the path starts at its first
				// point, which must exist.
				for (PointsData pointsData : pointsDatas) {
					if(pointerAllPointsData!=null){
					if (pointsData.getFloor() == pointerAllPointsData.getFloor()) {
						lists = pointsData.getAllPointsDatas();//把当前楼层的点放到列表
						AllPointsData allPointsData = lists.get(0);
						path.moveTo(allPointsData.getX() * scalex,allPointsData.getY() * scaley);//移动到起点
						setPointerStart(allPointsData);//绿色点
						break;
					}
					}
				}
				if (!StringUtils.isEmpty(lists)) {
					// The first point is also passed to lineTo, which gives a zero-length first
					// segment.
					for (AllPointsData allPointsData : lists) {//画线
						path.lineTo(allPointsData.getX() * scalex,allPointsData.getY() * scaley);
					}
					// The end is the last point of the last entry, whose list must be non-empty.
					// Its marker shows only when that point is on the current floor, so on earlier
					// floors the end marker is hidden.
					int mm2=pointsDatas.size();
					int mm4= pointsDatas.get(mm2-1).getAllPointsDatas().size();
					AllPointsData allPointsData2 = pointsDatas.get(mm2-1).getAllPointsDatas().get(mm4-1);
					if(pointerAllPointsData.getFloor() ==allPointsData2.getFloor()){
						setPointerEnd(allPointsData2);
					}else{
						cleanPointerEnd();
					}
				}
				// With no matching floor the path is empty and nothing is drawn, while the markers
				// stay where earlier draws put them.
				canvas.drawPath(path, mPaint);
			}
		}
		Log.e("onDraw", "onDraw界面重绘了");
	}
	public void freeMemory(){   
		// Recycles the background bitmap and clears the field; until setImageViewBack loads a new
		// bitmap the field is null, so another call to this method in that time throws.
		bitmap.recycle();   
		bitmap = null;   
		}
}
