/*
 * Shows one set-meal item passed in through the intent and lets the user add it to the booking
 * cart, with a dot animated along a curve from the add button to the cart icon.
 * startBookDinnerSelectDpDetail22 packs the meal and its meal-time key into the intent; initView
 * binds the views, initData reads the extras and fills the screen, and setListener wires the
 * clicks. Adding happens in two stages. addSubBook changes the cart group for MealTime straight
 * away, while the cart count and total are raised only in animatorListener.onAnimationEnd. The
 * cart from BookDinnerCar.getInstance() is read again in onResume and after the cart popup
 * confirms.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtevia.common.BaseTitleActivity;
import com.ixtevia.entity.BalanceAccountData;
import com.ixtevia.entity.SubSetMeal;
import com.ixtevia.offline.main.R;
import com.ixtevia.popuwindow.MyCarsPb;
import com.ixtevia.utils.ImageLoaderConfig;
import com.ixtevia.utils.StringUtils;
import com.ixtevia.utils.ToastUtil;
import com.ixtevia.widget.MoveImageView;
import com.ixtevia.widget.materialrefreshlayout.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 订餐详情
 */
public class BookDinnerSelectDpDetail22 extends BaseTitleActivity implements View.OnClickListener {
    private TextView tv_detail, tv_setmealname;// 详情
    private ImageView iv_photo, iv_add_canche;// 图片;
    private TextView tv_price;// 价格
    private TextView tv_msg_sum;// 数量
    private TextView tv_totalprice;// 总价格
    private TextView mtv_pay;
    private RelativeLayout layout_car;

    private SubSetMeal subSetMeal;

    //动画
    private RelativeLayout container;// 存放控件view
    private ImageView shopImg;// 取得终点坐标
    private int resultType;
    private String MealTime, categoryCode = "0";
    /**
     * Set in initView and cleared in onDestroy, so the class can reach this screen while it is
     * alive and holds no reference once it is gone.
     */
    public static BookDinnerSelectDpDetail22 instance;
    private MyCarsPb myCarsPb;

    /**
     * mealTime becomes MealTime, the key that addSubBook uses to find or create the cart group for
     * this item.
     */
    public static void startBookDinnerSelectDpDetail22(Activity activity, SubSetMeal subSetMeal, int resultType, String categoryCode, String mealTime) {
        Intent intent = new Intent(activity, BookDinnerSelectDpDetail22.class);
        Bundle data = new Bundle();
        data.putSerializable("data", subSetMeal);
        intent.putExtras(data);
        intent.putExtra("resultType", resultType);
        intent.putExtra("categoryCode", categoryCode);
        intent.putExtra("MealTime", mealTime);
        activity.startActivity(intent);
    }

@Override
public void initView(){
    instance = this;
    setTitle("详情");
    updateSuccessView();
    tv_detail = (TextView) getViewById(R.id.tv_detail);
    iv_photo = (ImageView) getViewById(R.id.iv_photo);
    iv_add_canche = (ImageView) getViewById(R.id.iv_add_canche);
    tv_setmealname = (TextView) getViewById(R.id.tv_setmealname);
    tv_price = (TextView) getViewById(R.id.tv_price);
    tv_msg_sum = (TextView) getViewById(R.id.tv_msg_sum);
    tv_totalprice = (TextView) getViewById(R.id.tv_totalprice);
    mtv_pay = (TextView) getViewById(R.id.mtv_pay);
    layout_car = (RelativeLayout) getViewById(R.id.layout_car);

    container = (RelativeLayout) getViewById(R.id.main_container);
    shopImg = (ImageView) getViewById(R.id.shopImg);
}

    @Override
    public void initData() {
        // Created before setListener runs, because setListener attaches the confirm callback to
        // this instance.
        myCarsPb = new MyCarsPb(this);

        resultType = getIntent().getIntExtra("resultType", 0);
        MealTime = getIntent().getStringExtra("MealTime");
        // Overwrites the field's "0" default; a missing extra leaves it null.
        categoryCode = getIntent().getStringExtra("categoryCode");

        subSetMeal = (SubSetMeal) getIntent().getExtras().getSerializable("data");
        // An absent meal is replaced with an empty SubSetMeal, so the view setters below do not
        // dereference null.
        if (subSetMeal == null) {
            subSetMeal = new SubSetMeal();
        }

        tv_detail.setText(subSetMeal.getSubSetMealIntroduction());
        tv_price.setText(subSetMeal.getPrice());
        // The title is the meal name followed directly by its BlsFlag value, with no separator.
        setTitle(subSetMeal.getSubSetMealName() + subSetMeal.getBlsFlag());
        tv_setmealname.setText(subSetMeal.getSubSetMealName());
        ImageLoader.getInstance().displayImage(StringUtils.getString(subSetMeal.getSubSetMealImage()), iv_photo,
                ImageLoaderConfig.initDisplayOptions3(true, R.drawable.food_img_big));
    }

    @Override
    public void setListener() {
        layout_car.setOnClickListener(this);
        mtv_pay.setOnClickListener(this);
        iv_add_canche.setOnClickListener(this);

        setonMyCarsPbOkListener();
    }

    /**
     * 购物车弹窗确认后刷新总价与数量
     */
    private void setonMyCarsPbOkListener() {
        myCarsPb.setonMyCarsPbOkListener(new MyCarsPb.onMyCarsPbOkListener() {
            @Override
            public void MyCarsPbOkListener() {
                // The popup may change the cart, so both labels are read back from BookDinnerCar
                // rather than adjusted here.
                tv_totalprice.setText("" + BookDinnerCar.getInstance().getOrderAmount());
                tv_msg_sum.setText("" + BookDinnerCar.getInstance().getCount());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_canche:// 添加购物车
                addSubBook(subSetMeal);
                // addSubBook changes the cart contents now; the count and total follow only when
                // the animation ends.
                addAnimatView(view, animatorListener);
                break;
            case R.id.layout_car:// 打开购物车
                if (BookDinnerCar.getInstance().getCount() == 0) {
                    ToastUtil.showToastError("购物车空空如也！");
                } else {
                    myCarsPb.show();
                }
                break;
            case R.id.mtv_pay:// 支付
                if (BookDinnerCar.getInstance().getCount() == 0) {
                    ToastUtil.showToastError("购物车空空如也！");
                } else {
                    // Pay closes the list screens through their static instances, skipping any
                    // already destroyed, and then closes this screen.
                    if (BookDinnerSelect.instance != null)
                        BookDinnerSelect.instance.finish();
                    if (BookDinnerSelectDpDetail2.instance != null)
                        BookDinnerSelectDpDetail2.instance.finish();
                    finish();
                }
                break;
        }
    }

    //    购物车动画
    private void addAnimatView(View v, Animator.AnimatorListener animatorListener) {
        // Pay stays disabled until onAnimationEnd, so the screens cannot be closed while the dot
        // is in flight and before the count and total are updated.
        mtv_pay.setEnabled(false);
        int[] start_location = new int[2];
        int[] end_path = new int[2];
        int[] container1 = new int[2];
        // Window coordinates become container-relative by subtracting the container's origin. For
        // example, a button at window (300, 900) in a container at (0, 200) puts the dot at (300,
        // 700).
        v.getLocationInWindow(start_location);
        container.getLocationInWindow(container1);
        shopImg.getLocationInWindow(end_path);

        MoveImageView moveView = new MoveImageView(this);
        moveView.setImageResource(R.drawable.dot);
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(Util.dip2px(this, 15), Util.dip2px(this, 15));
        moveView.setLayoutParams(mLayoutParams);
        moveView.setX(start_location[0] - container1[0]);
        moveView.setY(start_location[1] - container1[1]);
        container.addView(moveView);

        BookDinnerSelectDpDetail22.PointFTypeEvaluator mPointFTypeEvaluator = null;
        PointF mStartPF = new PointF();
        PointF mDstPF = new PointF();
        PointF mControlPointF = new PointF();

        mStartPF.x = start_location[0] - container1[0];
        mStartPF.y = start_location[1] - container1[1];
        mDstPF.x = end_path[0] - container1[0];
        mDstPF.y = end_path[1] - container1[1];
        // The control point takes the target's x and the start's y. The curve therefore leaves the
        // button moving horizontally and reaches the cart moving vertically.
        mControlPointF.x = mDstPF.x;
        mControlPointF.y = mStartPF.y;

        mPointFTypeEvaluator = new BookDinnerSelectDpDetail22.PointFTypeEvaluator(mControlPointF);

        // ObjectAnimator sets the "mPointF" property on the MoveImageView through its setter. Over
        // 800 ms it feeds in each point the evaluator returns between start and destination.
        ObjectAnimator anim = ObjectAnimator.ofObject(moveView, "mPointF", mPointFTypeEvaluator, mStartPF, mDstPF);
        anim.setDuration(800);
        anim.addListener(animatorListener);
        anim.start();
    }

    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The target is the dot added in addAnimatView; removing it here keeps finished dots
            // from piling up in the container.
            ObjectAnimator mAnimatior = (ObjectAnimator) animation;
            View mo = (View) mAnimatior.getTarget();
            container.removeView(mo);

            Animation animation1 = AnimationUtils.loadAnimation(BookDinnerSelectDpDetail22.this, R.anim.shop_scale);
            shopImg.startAnimation(animation1);
            // Each finished animation adds exactly one to the cart count.
            int num = BookDinnerCar.getInstance().getCount()+1;
            BookDinnerCar.getInstance().setCount(num);
            tv_msg_sum.setText(num + "");
            // The new order amount is the current amount combined with the price text shown in
            // tv_price by StringUtils.BdAdd. It is stored back in the cart and shown as the total.
            String totalPrice = StringUtils.getString(StringUtils.getText(tv_price));
            float xx = StringUtils.BdAdd(String.valueOf(BookDinnerCar.getInstance().getOrderAmount()), totalPrice);
            BookDinnerCar.getInstance().setOrderAmount(xx);
            tv_totalprice.setText(xx + "");
            mtv_pay.setEnabled(true);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Quadratic Bezier evaluator with one fixed control point; the start and end points come from
     * the animator.
     */
    public class PointFTypeEvaluator implements TypeEvaluator<PointF> {
        PointF mControlPointF;
        /**
         * The same PointF is filled in and returned on every evaluate call, so its values change
         * as the animation advances.
         */
        PointF mPointF = new PointF();

        public PointFTypeEvaluator(PointF mControlPointF) {
            this.mControlPointF = mControlPointF;
        }

        @Override
        public PointF evaluate(float fraction, PointF mStartF, PointF mEndF) {
            return getBezierPoint(mStartF, mEndF, mControlPointF, fraction);
        }

        /**
         * 通过贝塞尔曲线计算当前动点
         *
         * @return x,y
         */
        private PointF getBezierPoint(PointF mStartF, PointF mEndF, PointF mControlPointF, float fraction) {
            // B(t) = (1-t)²·P0 + 2t(1-t)·C + t²·P1. With start (0, 100), end (200, 0), control
            // (200, 100) and t = 0.5: x = 0.25·0 + 0.5·200 + 0.25·200 = 150, and y = 0.25·100 +
            // 0.5·100 + 0.25·0 = 75.
            mPointF.x = (1 - fraction) * (1 - fraction) * mStartF.x + 2 * fraction * (1 - fraction) * mControlPointF.x + fraction * fraction * mEndF.x;
            mPointF.y = (1 - fraction) * (1 - fraction) * mStartF.y + 2 * fraction * (1 - fraction) * mControlPointF.y + fraction * fraction * mEndF.y;
            return mPointF;
        }
    }

    /**
     * 添加商品到购物车
     */
    private void addSubBook(SubSetMeal subSetMeal) {
        // Cart items are grouped by meal time. A missing group is created with this MealTime and
        // registered before the item is appended.
        BalanceAccountData balanceAccountData = BookDinnerCar.getInstance().getBalanceAccountData(MealTime);
        if (balanceAccountData == null) {
            balanceAccountData = new BalanceAccountData();
            balanceAccountData.setMealTime(MealTime);

            BookDinnerCar.getInstance().addAccountData(balanceAccountData);
        } else {
            // An item already in the group, matched by SubSetMealId, only has its count raised by
            // one. The method then returns, so the item is not appended twice.
            for (SubSetMeal meal : balanceAccountData.getSubSetMeals()) {
                if (StringUtils.getString(subSetMeal.getSubSetMealId()).equals(meal.getSubSetMealId())) {
                    meal.setCount(meal.getCount() + 1);
                    return;
                }
            }
        }
        // Reached for a new group or for an id not yet in the group; the object is appended with
        // whatever count it already holds.
        balanceAccountData.getSubSetMeals().add(subSetMeal);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the cart again so the labels reflect changes made while this screen was not in
        // front.
        tv_totalprice.setText("" + BookDinnerCar.getInstance().getOrderAmount());
        tv_msg_sum.setText("" + BookDinnerCar.getInstance().getCount());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public int getMainLayout() {
        return R.layout.home_bookdinnerselect_dp_detail22;
    }
}
