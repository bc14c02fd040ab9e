/*
 * Shows one set meal and lets the user add the whole meal or one of its sub-items to the shared
 * `BookDinnerCar` singleton. `initData` reads the meal and options from the Intent and groups the
 * sub-items by `blsFlag`. The groups feed a left category list and a right sectioned list, whose
 * index `i` in each list means the same group. Scroll and click listeners keep the two lists
 * highlighted and positioned together, and `isScroll` stops them from fighting each other. Every
 * add starts a dot that flies along a Bezier curve to the cart icon. The animation's end listener
 * then raises the cart count, and `onResume` refreshes the totals from the car.
 */
package com.ixtevia.home.bookdinner;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtevia.adapter.LeftListAdapter;
import com.ixtevia.adapter.MainSectionedAdapter;
import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.entity.BalanceAccountData;
import com.ixtevia.entity.SetMeal;
import com.ixtevia.entity.SubSetMeal;
import com.ixtevia.entity.SubSetMealLeftAndRightData;
import com.ixtevia.offline.main.R;
import com.ixtevia.popuwindow.MyCarsPb;
import com.ixtevia.utils.ImageLoaderConfig;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.widget.MoveImageView;
import com.ixtevia.widget.PinnedHeaderListView;
import com.ixtevia.widget.materialrefreshlayout.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BookDinnerSelectDpDetail2 extends BaseTitleActivity implements View.OnClickListener {
	private PinnedHeaderListView pinnedListView;
	private TextView tv_totalprice,tv_msg_sum,mtv_pay,tv_setmealname;
	private TextView tv_price;
	private RelativeLayout layout_car, container;
	private LeftListAdapter adapter;
	private List<SubSetMeal> subSetMealLeft;
	private List<SubSetMeal> subSetMeals;
	private List<SubSetMealLeftAndRightData> subSetMealLeftAndRightDatas;
	private MainSectionedAdapter sectionedAdapter;
	private ImageView shopImg, iv_add_canche, iv_photo;
	/**
	 * Cleared by a left-list click so the right list's next `onScroll`, caused by that click's
	 * `setSelection`, is skipped (and re-arms the flag) instead of overwriting the clicked
	 * highlight.
	 */
	private boolean isScroll = true;
	private ListView leftListview;
	private LinearLayout layout_price;
	private MyCarsPb myCarsPb;
	/**
	 * Set in `initView` and cleared in `onDestroy`, so it is null whenever no live instance of
	 * this screen exists.
	 */
	public static BookDinnerSelectDpDetail2 instance;
	private SetMeal setMeal;
	private String MealTime;
	/**
	 * Value 3 hides the price row and the add-meal button. The value is also passed on to the
	 * sub-item detail screen.
	 */
	private int resultType;
	private String categoryCode="0",SetMealName="";

	/**
	 * The `SetMeal` travels inside a Bundle under the key "data", so it must be `Serializable`.
	 * `initData` reads it back with the same key.
	 */
	public static void startBookDinnerSelectDpDetail2(Activity context, SetMeal setMeal, String entityId,
			String categoryCode, String operationTime, String MealTime, int resultType) {
		Intent intent = new Intent(context, BookDinnerSelectDpDetail2.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", setMeal);
		intent.putExtras(bundle);
		intent.putExtra("entityId", entityId);
		intent.putExtra("categoryCode", categoryCode);
		intent.putExtra("operationTime", operationTime);
		intent.putExtra("MealTime", MealTime);
		intent.putExtra("resultType", resultType);
		context.startActivity(intent);
	}

	@Override
	public int getMainLayout() {
		return R.layout.home_bookdinnerselect_dp_detail2;
	}

	@Override
	public void initView() {
		instance=this;
		// Placeholder title, replaced in `initData` by the meal name when a `SetMeal` arrived.
		setTitle("套餐A");
		updateSuccessView();
		iv_photo = (ImageView) getViewById(R.id.iv_photo);
		iv_add_canche = (ImageView) getViewById(R.id.iv_add_canche);
		tv_setmealname = (TextView) getViewById(R.id.tv_setmealname);
		tv_price = (TextView) getViewById(R.id.tv_price);
		tv_msg_sum = (TextView) getViewById(R.id.tv_msg_sum);
		tv_totalprice = (TextView) getViewById(R.id.tv_totalprice);
		mtv_pay = (TextView) getViewById(R.id.mtv_pay);
		layout_price = (LinearLayout) getViewById(R.id.layout_price);
		layout_car = (RelativeLayout) getViewById(R.id.layout_car);
		container = (RelativeLayout) getViewById(R.id.main_container);
		shopImg = (ImageView) getViewById(R.id.shopImg);
		pinnedListView = (PinnedHeaderListView) getViewById(R.id.pinnedListView);
		leftListview = (ListView) getViewById(R.id.left_listview);
	}

	@Override
	public void initData() {
		// Created here because `setonMyCarsPbOkListener`, called from `setListener`, registers on
		// this object.
		myCarsPb=new MyCarsPb(this);
		MealTime=getIntent().getStringExtra("MealTime");
		resultType=getIntent().getIntExtra("resultType", 0);
		// `INVISIBLE` keeps the price row's space in the layout, while `GONE` removes the add
		// button entirely.
		if(resultType==3){
			layout_price.setVisibility(View.INVISIBLE);
			iv_add_canche.setVisibility(View.GONE);
		}else{
			layout_price.setVisibility(View.VISIBLE);
			iv_add_canche.setVisibility(View.VISIBLE);
		}
		categoryCode=getIntent().getStringExtra("categoryCode");
		setMeal = (SetMeal) getIntent().getExtras().getSerializable("data");
		// With no `SetMeal`, `subSetMeals` stays null, so both lists below are built empty.
		if (setMeal!=null) {
			subSetMeals=setMeal.getSubSetMeals();
			tv_price.setText(setMeal.getPrice());
			setTitle(setMeal.getSetMealName());
			SetMealName=setMeal.getSetMealName();
			tv_setmealname.setText(setMeal.getSetMealName());
			ImageLoader.getInstance().displayImage(StringUtils.getString(setMeal.getSetMealImage()), iv_photo, ImageLoaderConfig.initDisplayOptions3(true, R.drawable.food_img_big));
		}
		subSetMealLeft=new ArrayList<SubSetMeal>();
		subSetMealLeftAndRightDatas=new ArrayList<SubSetMealLeftAndRightData>();
		// First pass: a sub-item is kept only if no kept entry shares its id or its `blsFlag`,
		// giving one left entry per flag in first-seen order. For example, flags A, B, A keep the
		// first A and B.
		if(!StringUtils.isEmpty(subSetMeals)){
			for(SubSetMeal sub1:subSetMeals){
				String id=StringUtils.getString(sub1.getSubSetMealId());
				String blsFlag=StringUtils.getString(sub1.getBlsFlag());
				if(!isExist(subSetMealLeft, id,blsFlag)){
					subSetMealLeft.add(sub1);
				}
			}
		}
		// Second pass: each left entry becomes a section titled meal name plus flag, holding every
		// sub-item with that flag in original order. Section i therefore lines up with left row i,
		// which the click and scroll handlers depend on.
		if(!StringUtils.isEmpty(subSetMeals)&&!StringUtils.isEmpty(subSetMealLeft)){
			for(SubSetMeal left:subSetMealLeft){
				String blsFlag=StringUtils.getString(left.getBlsFlag());
				SubSetMealLeftAndRightData leftAndRightData=new SubSetMealLeftAndRightData();
				leftAndRightData.setTitle(""+SetMealName+""+left.getBlsFlag());
				List<SubSetMeal> subMeals=new ArrayList<SubSetMeal>();
				for(SubSetMeal sub2:subSetMeals){
					if(blsFlag.equals(sub2.getBlsFlag())){
						subMeals.add(sub2);
					}
				}
				leftAndRightData.setSubSetMealRight(subMeals);
				subSetMealLeftAndRightDatas.add(leftAndRightData);
			}
		}
		adapter = new LeftListAdapter(this,subSetMealLeft,SetMealName);
		leftListview.setAdapter(adapter);
		sectionedAdapter=new MainSectionedAdapter(this,subSetMealLeftAndRightDatas);
		pinnedListView.setAdapter(sectionedAdapter);
	}

	@Override
	public void setListener() {
		layout_car.setOnClickListener(this);
		mtv_pay.setOnClickListener(this);
		iv_add_canche.setOnClickListener(this);
		leftListview_OnItemClickListener();
		pinnedListView_OnScrollListener();
		setonMainSectionedAdapterListener();
		setonAddCanCheListener();
		setonMyCarsPbOkListener();
	}

	/**
	 * After the cart popup confirms, the total and count are re-read from the car, since the popup
	 * may have changed them.
	 */
	private void setonMyCarsPbOkListener() {
		myCarsPb.setonMyCarsPbOkListener(new MyCarsPb.onMyCarsPbOkListener() {
			@Override
			public void MyCarsPbOkListener() {
				tv_totalprice.setText(""+BookDinnerCar.getInstance().getOrderAmount());
				tv_msg_sum.setText(""+BookDinnerCar.getInstance().getCount());
			}
		});
	}

	/**
	 * Returns true if any entry matches the id or the flag, and false for an empty list. Both
	 * arguments come from `StringUtils.getString` in `initData`.
	 */
	private boolean isExist(List<SubSetMeal> leftDatas,String id,String blsFlag){
		for(SubSetMeal left:leftDatas){
			if(id.equals(left.getSubSetMealId())||blsFlag.equals(left.getBlsFlag())){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * For a sub-item, the price is added to the car total right away. `BdAdd` sums the two
	 * strings, so a total of 20.0 plus price "8" gives 28.0. Only the count rises later, in
	 * `animatorListener2`.
	 */
	private void setonAddCanCheListener() {
		sectionedAdapter.setonAddCanCheListener(new MainSectionedAdapter.onAddCanCheListener() {
			@Override
			public void AddCanCheListener(View v, int section, int position) {
				SubSetMealLeftAndRightData leftAndRightData=subSetMealLeftAndRightDatas.get(section);
				List<SubSetMeal> subSetMeal=leftAndRightData.getSubSetMealRight();
				SubSetMeal subSetMeal2=subSetMeal.get(position);
				String n2=StringUtils.getString(subSetMeal2.getPrice());
				String s2=String.valueOf(BookDinnerCar.getInstance().getOrderAmount());
				float b3=StringUtils.BdAdd(s2, n2);
				BookDinnerCar.getInstance().setOrderAmount(b3);
				addSubBook(subSetMeal2);
				addAnimatView(v, animatorListener2);
			}
		});
	}

	/**
	 * Tapping a sub-item row opens its detail screen, passing on this screen's `resultType`,
	 * `categoryCode` and `MealTime`.
	 */
	private void setonMainSectionedAdapterListener() {
		sectionedAdapter.setonMainSectionedAdapterListener(new MainSectionedAdapter.onMainSectionedAdapterListener() {
			@Override
			public void MainSectionedAdapterListener(int section, int position) {
				SubSetMealLeftAndRightData leftAndRightData31=subSetMealLeftAndRightDatas.get(section);
				List<SubSetMeal> subSetMeal3=leftAndRightData31.getSubSetMealRight();
				SubSetMeal subSetMeal32=subSetMeal3.get(position);
				BookDinnerSelectDpDetail22.startBookDinnerSelectDpDetail22(BookDinnerSelectDpDetail2.this, subSetMeal32,resultType,categoryCode, MealTime);
			}
		});
	}

	private void pinnedListView_OnScrollListener() {
		pinnedListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// These fields live in the anonymous listener, so they persist across scroll
			// callbacks. Both sections start at 0.
			int previousSection = 0, currentSection = 0, scrollOffset = 0;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Once scrolling stops, reaching the right list's last row pushes the left list
				// toward its end, and reaching the first row returns it to the top.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (pinnedListView.getLastVisiblePosition() == pinnedListView.getCount() - 1) {
						leftListview.setSelection(130);
					}
					if (pinnedListView.getFirstVisiblePosition() == 0) {
						leftListview.setSelection(0);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// When false, this callback came from a left-list click's `setSelection`. The
				// callback is skipped once and the flag is restored.
				if (isScroll) {
					// The section of the right list's first visible row decides which left entry
					// carries the highlight flag.
					for (int i = 0; i < subSetMealLeft.size(); i++) {
						int sectionForPosition = sectionedAdapter.getSectionForPosition(pinnedListView.getFirstVisiblePosition());
						if (i == sectionForPosition) {
							subSetMealLeft.get(i).setFlagArray(true);
							currentSection = i;
						} else {
							subSetMealLeft.get(i).setFlagArray(false);
						}
					}
					// The left list is redrawn and nudged only when the section changes.
					// `scrollOffset` accumulates across calls: it rises by 3 when the new section
					// sits at the left list's last visible row and drops by 1 at its first, so
					// from 0 one such step selects row 3.
					if (currentSection != previousSection) {
						adapter.notifyDataSetChanged();
						previousSection = currentSection;
						if (currentSection == leftListview.getLastVisiblePosition()) {

							scrollOffset += 3;
							leftListview.setSelection(scrollOffset);
						}
						if (currentSection == leftListview.getFirstVisiblePosition()) {
							scrollOffset -= 1;
							leftListview.setSelection(scrollOffset);
						}

						if (firstVisibleItem + visibleItemCount == totalItemCount - 1) {
							leftListview.setSelection(130);
						}
					}
				} else {
					isScroll = true;
				}
			}
		});
	}

	private void leftListview_OnItemClickListener() {
		leftListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Set before `setSelection` below, so the scroll it triggers does not recompute
				// the highlight.
				isScroll = false;
				for (int i = 0; i < subSetMealLeft.size(); i++) {
					if (i == position) {
						subSetMealLeft.get(i).setFlagArray(true);
					} else {
						subSetMealLeft.get(i).setFlagArray(false);
					}
				}
				adapter.notifyDataSetChanged();
				// The right list is flat, and each earlier section takes its item count plus one
				// header row. With sections of 2 and 3 items, a click on left row 2 gives
				// (2+1)+(3+1)=7.
				int total = 0;
				for (int i = 0; i < position; i++) {
					total += (sectionedAdapter.getCountForSection(i) + 1);
				}
				pinnedListView.setSelection(total);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_add_canche:
			// The whole meal's price is added only when the animation ends, in
			// `animatorListener1`, unlike the sub-item path.
			addBook(StringUtils.getString(setMeal.getSetMealId()));
			addAnimatView(v, animatorListener1);
			break;
		case R.id.mtv_pay:
			// Checkout only proceeds with a non-empty car. It then finishes the meal-list screen,
			// if alive, and this one.
			if(BookDinnerCar.getInstance().getCount()==0){
				ToastUtil.showToastError("购物车空空如也！");
			}else{
				if(BookDinnerSelect.instance!=null){
					BookDinnerSelect.instance.finish();
				}
				finish();
			}
			break;
		case R.id.layout_car:
			// The cart popup opens only when the car holds at least one item.
			if(BookDinnerCar.getInstance().getCount()==0){
				ToastUtil.showToastError("购物车空空如也！");
			}else{
				myCarsPb.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Car entries are grouped per `MealTime`. A group is created and registered on first use. A
	 * set meal already present by id gets its count raised and returns early. Otherwise this
	 * screen's `setMeal` itself is appended.
	 */
	private void addBook(String entityId) {
		BalanceAccountData balanceAccountData = BookDinnerCar.getInstance().getBalanceAccountData(MealTime);
		if (balanceAccountData == null) {
			balanceAccountData = new BalanceAccountData();
			balanceAccountData.setMealTime(MealTime);
			BookDinnerCar.getInstance().addAccountData(balanceAccountData);
		} else {
			for (SetMeal set : balanceAccountData.getSetMeals()) {
				if (entityId.equals(set.getSetMealId())) {
					set.setCount(set.getCount() + 1);
					return;
				}
			}
		}

		balanceAccountData.getSetMeals().add(setMeal);
	}
	
	/**
	 * Same scheme as `addBook`, applied to the group's sub-item list and matched by sub-item id.
	 */
	private void addSubBook(SubSetMeal subSetMeal) {
		BalanceAccountData balanceAccountData = BookDinnerCar.getInstance().getBalanceAccountData(MealTime);
		if (balanceAccountData == null) {
			balanceAccountData = new BalanceAccountData();
			balanceAccountData.setMealTime(MealTime);
			BookDinnerCar.getInstance().addAccountData(balanceAccountData);
		} else {
			for (SubSetMeal set : balanceAccountData.getSubSetMeals()) {
				if (StringUtils.getString(subSetMeal.getSubSetMealId()).equals(set.getSubSetMealId())) {
					set.setCount(set.getCount() + 1);
					return;
				}
			}
		}

		balanceAccountData.getSubSetMeals().add(subSetMeal);
	}
	
	
	/**
	 * Used for the whole meal. It removes the flying dot, pulses the cart icon, raises the count
	 * and adds the price shown in `tv_price` to the car total.
	 */
	private Animator.AnimatorListener animatorListener1 = new Animator.AnimatorListener() {
		@Override
		public void onAnimationStart(Animator animation) {
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			ObjectAnimator objectAnimator = (ObjectAnimator) animation;
			View v = (View) objectAnimator.getTarget();
			container.removeView(v);
			// 购物车缩放动画
			Animation shopScale = AnimationUtils.loadAnimation(BookDinnerSelectDpDetail2.this, R.anim.shop_scale);
			shopImg.startAnimation(shopScale);
			// 购物车数量
			int count = BookDinnerCar.getInstance().getCount();
			count++;
			BookDinnerCar.getInstance().setCount(count);
			tv_msg_sum.setText("" + count);
			String n2=StringUtils.getString(StringUtils.getText(tv_price));
			String s2=String.valueOf(BookDinnerCar.getInstance().getOrderAmount());
			float b3=StringUtils.BdAdd(s2, n2);
			BookDinnerCar.getInstance().setOrderAmount(b3);
			//totalPrice
			tv_totalprice.setText("" + b3);
			// Checkout is re-enabled here, after `addAnimatView` disabled it for the flight.
			mtv_pay.setEnabled(true);
		}

		@Override
		public void onAnimationCancel(Animator animation) {
		}
	};

	/**
	 * Used for sub-items. Their price was already added at click time, so only the count changes
	 * and the stored total is displayed.
	 */
	private Animator.AnimatorListener animatorListener2 = new Animator.AnimatorListener() {
		@Override
		public void onAnimationStart(Animator animation) {
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			ObjectAnimator objectAnimator = (ObjectAnimator) animation;
			View v = (View) objectAnimator.getTarget();
			container.removeView(v);
			// 购物车缩放动画
			Animation shopScale = AnimationUtils.loadAnimation(BookDinnerSelectDpDetail2.this, R.anim.shop_scale);
			shopImg.startAnimation(shopScale);
			// 购物车数量
			int count = BookDinnerCar.getInstance().getCount();
			count++;
			BookDinnerCar.getInstance().setCount(count);
			tv_msg_sum.setText("" + count);
			//totalPrice
			tv_totalprice.setText("" + BookDinnerCar.getInstance().getOrderAmount());
			mtv_pay.setEnabled(true);
		}

		@Override
		public void onAnimationCancel(Animator animation) {
		}
	};

	/**
	 * Disables checkout until the end listener runs. Window positions are made relative to the
	 * container by subtracting its origin, and a 15dp dot is placed over the tapped view.
	 */
	private void addAnimatView(View v, Animator.AnimatorListener animatorListener) {
		mtv_pay.setEnabled(false);
		int[] item_position = new int[2];
		int[] main_position = new int[2];
		int[] shop_position = new int[2];
		v.getLocationInWindow(item_position);
		container.getLocationInWindow(main_position);
		shopImg.getLocationInWindow(shop_position);
		final MoveImageView moveView = new MoveImageView(this);
		moveView.setImageResource(R.drawable.dot);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Util.dip2px(this, 15), Util.dip2px(this, 15));
		moveView.setLayoutParams(params);
		moveView.setX(item_position[0] - main_position[0]);
		moveView.setY(item_position[1] - main_position[1]);
		container.addView(moveView);

		PointF pointF1 = new PointF();
		PointF pointF2 = new PointF();
		PointF pointF3 = new PointF();

		pointF1.x = item_position[0] - main_position[0];
		pointF1.y = item_position[1] - main_position[1];

		pointF2.x = shop_position[0] - main_position[0];
		pointF2.y = shop_position[1] - main_position[1];

		// The control point takes the cart's x and the item's y, so the curve bends through that
		// corner. For an item at (100,700) and a cart at (40,1300), the control point is (40,700).
		pointF3.x = pointF2.x;
		pointF3.y = pointF1.y;

		// The property name "mPointF" makes the animator call a matching setter on `MoveImageView`
		// on each frame, over 800 ms.
		ObjectAnimator painter = ObjectAnimator.ofObject(moveView, "mPointF", new PointFTypeEvaluator(pointF3), pointF1,
				pointF2);
		painter.setDuration(800);
		painter.addListener(animatorListener);
		painter.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Other screens and the cart popup change the car, so the totals are re-read each time
		// this screen returns.
		tv_totalprice.setText("" + BookDinnerCar.getInstance().getOrderAmount());
		tv_msg_sum.setText("" + BookDinnerCar.getInstance().getCount());
	}

	/**
	 * Quadratic Bezier: (1-t)²·start + 2t(1-t)·control + t²·end. With the points above, t=0.5
	 * gives (55,850).
	 */
	public class PointFTypeEvaluator implements TypeEvaluator<PointF> {
		/**
		 * One shared object is overwritten by each `evaluate` call, so a returned point is only
		 * valid until the next frame.
		 */
		PointF mPointF = new PointF();
		PointF control;

		public PointFTypeEvaluator(PointF control) {
			this.control = control;
		}

		@Override
		public PointF evaluate(float time, PointF start, PointF end) {
			return getBezierPoint(start, end, control, time);
		}

		/**
		 * Here `p1` is the end point and `p2` the control point, matching the call in `evaluate`.
		 */
		private PointF getBezierPoint(PointF p0, PointF p1, PointF p2, float t) {
			float tEnd = 1 - t;
			mPointF.x = p0.x * tEnd * tEnd + 2 * t * tEnd * p2.x + p1.x * t * t;
			mPointF.y = p0.y * tEnd * tEnd + 2 * t * tEnd * p2.y + p1.y * t * t;
			return mPointF;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared so that code using `instance` sees null once this screen is gone.
		instance=null;
	}
}
