/*
 * Runs a gold-collection effect. setGoldList lays out one star per GoldBean, and a java.util.Timer
 * launches one star per 100 ms tick from the right edge, above the top, into its place, where it
 * shrinks to a floating state. A touch or drag over a star explodes it through BoomLoadCallback,
 * and so does the boomAllStar sweep passed to v1.a after the last launch. When the explosion ends,
 * BoomEndListener calls close, which sends the star to the bottom centre and adds its gold to the
 * total. list, boomList and boomFinishList track each star through these stages.
 */
package com.pellatro.Go.adventure.widget.star;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.c1;
import com.blankj.utilcode.util.d1;
import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.v;
import com.blankj.utilcode.util.v1;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.bean.GoldBean;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.w;
import com.opensource.svgaplayer.z;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import n.b.a.d_2;

public class StarView extends RelativeLayout implements View.OnClickListener {
    private TextView tvStarCount;
    /**
     * Value shown in the top-right label. setStarText sets it, and each launch tick lowers it by
     * one, never below zero.
     */
    private int startCount = 0;
    /**
     * Number of stars handed to setGoldList. The end callback fires when exactly this many have
     * reached the bottom.
     */
    private int startCountFinal = 0;//最终需要设置的数量

    private Context context;

    /**
     * Launch origin, set in startStarFly. getRoute and getTransAnim measure from it, so it must be
     * set before any star is dispatched.
     */
    private int startX;  //流星起点X
    private int startY;

    /**
     * Stars in creation order, with the centre star first; each index matches the GoldBean list in
     * setGoldList. boomAllStar later removes exploded stars, which renumbers the rest.
     */
    private List<StarEntity> list = new ArrayList<>();//所有流星

    /**
     * boom checks this list so that each star explodes at most once, whether the trigger is a
     * touch, a click or the sweep.
     */
    private List<StarEntity> boomList = new ArrayList<>(); //爆炸过的列表
    private List<StarEntity> boomFinishList = new ArrayList<>(); //爆炸并移动结束的列表

    private int goldCount = 0;
    private TextView tvGold;
    private View viewGold;

    /**
     * Size of a star while it flies in and explodes; the float fields give its idle size. The
     * callbacks in this package read these fields directly.
     */
    int starFlywidth = v.a(200);

    int starFlyheight = v.a(200);
    int starFloatWidth = v.a(50);
    int starFloathight = v.a(50);

    /**
     * Set in createStar from the screen size, so getPoints and addGoldView must run after
     * createStar or they see zero.
     */
    int centerX;//屏幕中心x
    int centerY;//屏幕中心y

    private int screenWidth = d1.f();
    private int screenHeight = d1.e();

    public interface OnEndListener {
        void end();
    }

    /**
     * Called once every star has reached the bottom; it may be null, in which case it is skipped.
     */
    private OnEndListener endListener;

    public StarView(Context context) {
        super(context);
        init(context);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * Pins the star-count label to the top-right corner. It is added in init, before any star, so
     * every star added later is drawn above it.
     */
    private void addCountView() {
        View countView = View.inflate(context, R.layout.activity_view_starcount, null);
        tvStarCount = countView.findViewById(R.id.tv_star_count);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, v.a(7), v.a(34), 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        countView.setLayoutParams(params);
        addView(countView);
    }

    /**
     * Adds one star's gold to the running total and refreshes the bottom label. tvGold exists only
     * after addGoldView has run.
     */
    private void addGold(int gold) {
        goldCount += gold;
        tvGold.setText("X " + goldCount);
    }


    /**
     *  显示底部金额
     */
    private View addGoldView() {
        // The left margin is centerX minus half of the bar's v.a(200) width, which centres the
        // bar. centerX comes from createStar, so setGoldList calls this after creating the stars.
        viewGold = inflate(context, R.layout.view_gold, null);
        tvGold = viewGold.findViewById(R.id.tv_count);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.width = v.a(200);
        params.setMargins(centerX - v.a(100), screenHeight - v.a(35), 0, 0);
        viewGold.setLayoutParams(params);
        addView(viewGold);
        tvGold.setText("X " + goldCount);
        return viewGold;
    }

    private void init(Context context) {
        this.context = context;
        w.e.b().a(context);
        addCountView();
        // Reads both screen sizes again and, if the width reading is the smaller one, swaps them
        // so that screenWidth holds the larger value. Every position below is computed from these
        // values.
        screenWidth = d1.f();
        screenHeight = d1.e();
        //判断横竖屏
        if(screenWidth<screenHeight){
            screenWidth = d1.e();
            screenHeight = d1.f();
        }
    }

    public void setStarText(String count) {
        tvStarCount.setText("" + count);
        // Integer.parseInt throws NumberFormatException on text that is not a number. The parsed
        // value becomes the starting point of the per-launch countdown.
        startCount = Integer.parseInt(count);
    }

    /**
     * 批量计算星星位置
     *
     * @param count 星星个数
     */
    private void createStar(int count) {
        // Places the first star at the screen centre. Each view is sized for flight; its left
        // margin uses half the float width, and its top margin subtracts half the fly height and
        // half the float height. Later callbacks centre the view again on the stored point.
        centerX = screenWidth / 2;
        centerY = screenHeight / 2;
        List<Point> points = getPoints(count);
        //第一颗中心先创建
        SVGAImageView imageView = new SVGAImageView(context);
        LayoutParams params = new LayoutParams(starFlywidth, starFlyheight);
        //中心位置的星球
        params.setMargins(centerX - starFloatWidth / 2, centerY - starFlyheight / 2 - starFloathight / 2, 0, 0);
        imageView.setLayoutParams(params);

        list.add(new StarEntity(imageView, centerX , centerY));

        // getPoints returned count points, but only the first count-1 are used, because the centre
        // star already took one slot.
        for (int i = 0; i < count - 1; i++) {
            int pointX = points.get(i).X;
            int pointY = points.get(i).y;
            SVGAImageView imageView2 = new SVGAImageView(context);
            LayoutParams params2 = new LayoutParams(starFlywidth, starFlyheight);
            params2.setMargins(pointX - starFloatWidth / 2, pointY - starFlyheight / 2 - starFloathight / 2, 0, 0);
            imageView2.setLayoutParams(params2);

            list.add(new StarEntity(imageView2, pointX, pointY));
        }
    }

    /**
     * 根据个数获得星星位置;排除边界值
     */
    private List<Point> getPoints(int count) {
        // Deals the points into three rows by index modulo 3. With count 7, indices 0, 3 and 6 go
        // to the top row, 1 and 4 to the middle, and 2 and 5 to the bottom. The result is ordered
        // top row, middle row, bottom row, not by index.
        List<Point> list1 = new ArrayList<>();
        List<Point> list2 = new ArrayList<>();
        List<Point> list3 = new ArrayList<>();
        List<Point> finallist = new ArrayList<>();
        //所有点平均分成3份
        for (int i = 0; i < count; i++) {
            int mod = i % 3;
            switch (mod) {
                case 0:
                    list1.add(new Point());
                    break;
                case 1:
                    list2.add(new Point());
                    break;
                case 2:
                    list3.add(new Point());
                    break;
            }
        }
        for (int i = 0; i < list1.size(); i++) {
            Point p = list1.get(i);
            // With h = starFloathight, the top row sits h*3/2 above the centre, the bottom row
            // mirrors it below, and the middle row lies on centerY.
            p.y = centerY - starFloathight*3/2;
            // noNeg is half the row size, but at least 1. index = i / noNeg is 0 for the left half
            // and 1 or more for the right half. For a row of 3, noNeg is 1, so i=0 goes left and
            // i=1 and i=2 go right.
            int noNeg = list1.size() / 2 == 0 ? 1 : list1.size() / 2;
            int index = i / noNeg;//0左边 1右边
            if (index == 0){
                // Left stars step outward from the centre by h*3/2 and are shifted h/2 back toward
                // it. For a row of 3 with h=50, i=0 lands at centerX-75+25 = centerX-50.
                p.X = centerX- starFloathight*3/2 * (i +1) + starFloathight/2;
                if (p.X<starFloathight){//避免到边界了
                    // Too close to the left edge, so a random x in [starFloatWidth, centerX) is
                    // picked instead.
                    p.X = new Random().nextInt(centerX -starFloatWidth)+starFloatWidth;
                }
            } else {
                // Right stars restart the step count at 1 when i = size/2. For a row of 3 with
                // h=50, i=1 gives centerX+75-25 = centerX+50, and i=2 gives centerX+150-25 =
                // centerX+125.
                p.X = centerX +  starFloathight*3/2 * (i - list1.size() / 2+1) - starFloathight/2 ;
                if (p.X>screenWidth - starFloatWidth){
                    // Beyond the right limit, so a random x in [centerX, 2*centerX -
                    // starFloatWidth) is picked instead.
                    p.X = centerX + new Random().nextInt(centerX -starFloatWidth);
                }
            }
            finallist.add(p);
        }
        for (int i = 0; i < list2.size(); i++) {
            Point p = list2.get(i);
            p.y = centerY;
            int noNeg = list2.size() / 2 == 0 ? 1 : list2.size() / 2;
            int index = i / noNeg;//0左边 1右边
            if (index == 0){
                // The middle row uses the same steps without the h/2 shift, so its stars are
                // offset by h/2 from those in the outer rows.
                p.X = centerX- starFloathight*3/2 * (i +1);
                if (p.X<starFloathight){//避免到边界了
                    p.X = new Random().nextInt(centerX -starFloatWidth)+starFloatWidth;
                }
            } else {
                p.X = centerX + starFloathight*3/2 * (i - list2.size() / 2+1);
                if (p.X>screenWidth - starFloatWidth){
                    p.X = centerX + new Random().nextInt(centerX -starFloatWidth);
                }
            }
            finallist.add(p);
        }

        // The bottom row repeats the top row's x rules; only its y differs.
        for (int i = 0; i < list3.size(); i++) {
            Point p = list3.get(i);
            p.y = centerY + starFloathight*3/2;
            int noNeg = list3.size() / 2 == 0 ? 1 : list3.size() / 2;
            int index = i / noNeg;//0左边 1右边
            if (index == 0){
                p.X = centerX- starFloathight*3/2 * (i +1) + starFloathight/2;
                if (p.X<starFloathight){//避免到边界了
                    p.X = new Random().nextInt(centerX -starFloatWidth)+starFloatWidth;
                }
            } else {
                p.X = centerX +  starFloathight*3/2 * (i - list3.size() / 2+1) - starFloathight/2 ;
                if (p.X>screenWidth - starFloatWidth){
                    p.X = centerX + new Random().nextInt(centerX -starFloatWidth);
                }
            }
            finallist.add(p);
        }

        // Adds an independent offset of less than h/2 to each coordinate of every point.
        for (Point p : finallist) {
            p.X += getRandomDistance();
            p.y += getRandomDistance();
        }

        return finallist;
    }


    /**
     * 获得随机散开的距离
     */
    private int getRandomDistance() {
        // Draws r in [0, h/2), then returns -r when r is even and +r when r is odd. For example, 4
        // gives -4, 7 gives 7, and 0 stays 0.
        Random random = new Random();
        int result = random.nextInt(starFloathight / 2);//不要太大
        return result % 2 == 0 ? -result : result;
    }

    /**
     * 批量设置爆炸文件和移动
     */
    private void boomAllStar() {
        // The sweep runs only after a flight has started. Stars already in boomList are removed
        // first, so boomIndex walks only the survivors from 0.
        if (list == null || list.size() == 0) {
            return;
        }
        if (!isStartFlying) {
            return;
        }
        list.removeAll(boomList);
        //定时依次爆炸剩余的流星
        Timer boomTimer = new Timer();

        // One survivor explodes per 100 ms tick, and the task cancels its Timer once boomIndex
        // reaches the list size. The inner check repeats that bound so a late runnable does
        // nothing. boomIndex is never reset, so the sweep covers the list once per StarView.
        TimerTask timerBoomTask = new TimerTask() {
            @Override
            public void run() {
                if (boomIndex == list.size()) {
                    boomTimer.cancel();
                    return;
                }
                v1.a(new Runnable() {
                    @Override
                    public void run() {
                        if (boomIndex >= list.size()) {
                            return;
                        }
                        StarEntity entity = list.get(boomIndex);
                        boom(entity);
                        boomIndex++;
                    }
                });
            }
        };

        boomTimer.schedule(timerBoomTask, 0, 100);//100ms一个
    }

    /**
     * 分批爆炸的下标
     */
    private int boomIndex = 0;

    /**
     * 爆炸，播放结束后移动到底部
     */
    private void boom(StarEntity entity) {
        // goldBean must be set before this runs, because its type picks the file: 1 gives boomA, 2
        // gives boomB, 3 gives boomV, and any other type keeps boomA.
        if (boomList.contains(entity)) {
            return;
        }
        boomList.add(entity);
        SVGAImageView boomSvga = entity.svgaImageView;
        w svgaParser = w.e.b();
        svgaParser.a(100, 100);
        String file = "boomA.svga";
        switch (entity.goldBean.getType()) {
            case 1:
                file = "boomA.svga";
                break;
            case 2:
                file = "boomB.svga";
                break;
            case 3:
                file = "boomV.svga";
                break;
        }
        // The rest of the explosion happens in BoomLoadCallback.onComplete, after the parser
        // delivers the file.
        svgaParser.a(file, new BoomLoadCallback(this, boomSvga, entity));
    }

    /**
     * 播放浮动动画并移动到底部
     */
    final void close(final StarEntity entity) {
        // Reached through BoomLoadCallback's BoomEndListener when explosion playback ends. It
        // plays the float file once and starts getEndTransAnim, whose end handler does the
        // counting.
        w svgaParser = w.e.b();
        svgaParser.a("star_fudong.svga", new w.c() {
            @Override
            public void onComplete(@d_2 z videoItem) {
                l0.b(new Object[]{"加载完成"});
                entity.svgaImageView.setLoops(1);
                entity.svgaImageView.setVideoItem(videoItem);
                entity.svgaImageView.a(0, true);
                entity.svgaImageView.startAnimation(getEndTransAnim(entity));
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 显示金额数字并上浮
     */
     void startPlusAnim(StarEntity entity) {
        // The number bar is added to this layout before it animates; startPlusAnim(View) removes
        // it again when the rise ends.
        View view = getNumView(entity);
        addView(view);
        startPlusAnim(view);
    }


    /**
     * 获得数字条布局
     */
    private View getNumView(StarEntity entity) {
        View view = inflate(context, R.layout.activity_view_boom_plus, null);
        ImageView iv1 = view.findViewById(R.id.iv_1);
        ImageView iv2 = view.findViewById(R.id.iv_2);
        ImageView boomType = view.findViewById(R.id.boom_type);
        // Splits gold into a tens digit and a ones digit. For example, 37 gives 3 and 7, while 5
        // gives a tens digit of 0, which hides the first digit view.
        int gold1 = entity.goldBean.getGold()/10;
        if(gold1<1){//十位数是0不显示
            iv1.setVisibility(GONE);
        }
        int gold2 = entity.goldBean.getGold()%10;
        setImageView(iv1,gold1);
        setImageView(iv2,gold2);

        // Type 1 hides the badge, while types 2 and 3 show different images at their own sizes.
        // Any other type leaves the inflated layout as it is.
        switch (entity.goldBean.getType()){
            case 1:
                boomType.setVisibility(GONE);
                break;
            case 2:
                boomType.setVisibility(VISIBLE);
                boomType.setImageResource(R.mipmap.boom2);
                ViewGroup.LayoutParams layoutParams =  boomType.getLayoutParams();
                layoutParams.width = v.a(33);
                layoutParams.height = v.a(12);
                boomType.setLayoutParams(layoutParams);
                break;
            case 3:
                boomType.setVisibility(VISIBLE);
                boomType.setImageResource(R.mipmap.boom5);
                ViewGroup.LayoutParams layoutParams2 =  boomType.getLayoutParams();
                layoutParams2.width = v.a(45);
                layoutParams2.height = v.a(16);
                boomType.setLayoutParams(layoutParams2);
                break;
        }
        LayoutParams params = new LayoutParams(starFlywidth, starFlyheight);
        // The bar is placed to the right of and above the star's point. Its left margin is capped
        // at screenWidth - v.a(100).
        int left = entity.pointX+v.a(20);
        params.setMargins(left>screenWidth-v.a(100)?screenWidth-v.a(100):left, entity.pointY - v.a(90), 0, 0);
        view.setLayoutParams(params);
        return view;
    }

    private void setImageView(ImageView iv,int place){
        // Only digits 0 to 9 set an image; any other value leaves the view's current image in
        // place.
        switch (place){
            case 0:
                iv.setImageResource(R.mipmap.svga0);
                break;
            case 1:
                iv.setImageResource(R.mipmap.svga1);
                break;
            case 2:
                iv.setImageResource(R.mipmap.svga2);
                break;
            case 3:
                iv.setImageResource(R.mipmap.svga3);
                break;
            case 4:
                iv.setImageResource(R.mipmap.svga4);
                break;
            case 5:
                iv.setImageResource(R.mipmap.svga5);
                break;
            case 6:
                iv.setImageResource(R.mipmap.svga6);
                break;
            case 7:
                iv.setImageResource(R.mipmap.svga7);
                break;
            case 8:
                iv.setImageResource(R.mipmap.svga8);
                break;
            case 9:
                iv.setImageResource(R.mipmap.svga9);
                break;
        }
    }

    /**
     * 从爆炸的位置向上浮动，结束后移除
     */
    private void startPlusAnim(final View view) {
        // ABSOLUTE values are pixels, so the bar moves 40 px up from its laid-out spot over 500 ms
        // at constant speed. There is no fillAfter, and onAnimationEnd removes the view.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0
                , Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -40);


        LinearInterpolator lin = new LinearInterpolator();
        translateAnimation.setInterpolator(lin);
        translateAnimation.setDuration(500);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                removeView(view);
            }
        });

        view.startAnimation(translateAnimation);
    }

    public void dispatchStar(final StarEntity entity) {
        // The star is rotated to match its flight line before loading. The view is added to the
        // layout only in onComplete, after startTrans, so it does not appear until the fly-in file
        // has loaded.
        final SVGAImageView svgaImageView = entity.svgaImageView;

        svgaImageView.setRotation(-Float.parseFloat("" + getRoute(entity)));
        w svgaParser = w.e.b();
        svgaParser.a(100, 100);
        svgaParser.a("star_fly_in.svga", new w.c() {
            @Override
            public void onComplete(@d_2 z videoItem) {
                l0.b(new Object[]{"加载完成"});
                svgaImageView.setVideoItem(videoItem);
                svgaImageView.a(0, true);
                startTrans(entity);
                addView(svgaImageView);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**获得流星角度*/
    private double getRoute(StarEntity entity) {
        // Gives the angle in degrees of the line from the launch point to the star, as atan(dy/dx)
        // with dy = pointY - startY and dx = startX - pointX. For example, dy equal to dx gives
        // 45, and dispatchStar rotates the star by -45. atan keeps the result within (-90, 90).
        return java.lang.Math.toDegrees(java.lang.Math.atan((double) (entity.pointY - startY) / (startX - entity.pointX)));
    }

    /**
     * Starts the fly-in. TransAnimListener then loads the float file, and its FloatLoadCallback
     * shrinks the star and clears this rotation.
     */
    private void startTrans(StarEntity entity) {
        w svgaParser = w.e.b();
        TranslateAnimation trans = getTransAnim(entity);
        trans.setAnimationListener(new TransAnimListener(this, svgaParser, entity));
        entity.svgaImageView.startAnimation(trans);
    }

    public TranslateAnimation getTransAnim(StarEntity entity) {
        // Starts offset from the star's place by the gap to the launch point, adjusted by
        // -v.a(130) in x and +v.a(100) in y. It ends at offset 0, the laid-out spot, over 1000 ms,
        // and fillAfter keeps that end state.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, startX - entity.pointX - v.a(130)//调整位置
                , Animation.ABSOLUTE, 0, Animation.ABSOLUTE, startY - entity.pointY + v.a(100)//调整位置
                , Animation.ABSOLUTE, 0);

        translateAnimation.setDuration(1000);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    public TranslateAnimation getEndTransAnim(final StarEntity entity) {
        // Moves the star's point to the bottom centre of this view, with dx = getWidth()/2 -
        // pointX and dy = getHeight() - pointY. For example, on a 1000 by 600 view a star at (300,
        // 200) moves by (200, 400).
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0
                , Animation.ABSOLUTE, getWidth() / 2 - entity.pointX, Animation.ABSOLUTE, 0
                , Animation.ABSOLUTE, getHeight() - entity.pointY);

        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // On arrival the view is removed and its gold counted. boom lets each star through
                // only once, so boomFinishList reaches startCountFinal only when every star has
                // arrived, and the == test fires the finishing runnable once.
                removeView(entity.svgaImageView);
                addGold(entity.goldBean.getGold());
                boomFinishList.add(entity);
                if (boomFinishList.size() == startCountFinal) {
                    // The finishing runnable, passed with 1500, calls endListener if one is set
                    // and removes the gold bar.
                    v1.a(new Runnable() {
                        @Override
                        public void run() {
                            if(endListener!=null){
                                endListener.end();
                            }
                            removeView(viewGold);
                            c1.c().h("Key_Local_Gold");
                        }
                    },1500);//全部移动结束后1.5s回调结束
                }
            }
        });
        return translateAnimation;
    }



    /**
     * This is the entry point, and the order of its steps matters. createStar sets centerX, which
     * addGoldView uses, and every star gets its goldBean before any explosion reads the bean's
     * type. A null or empty list does nothing.
     */
    public void setGoldList(List<GoldBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        startCountFinal = list.size();

        setStarText("" + list.size());//设置最初进来的数量
        createStar(list.size());//根据金币列表的总数来创建星星及位置
        for (int i = 0; i < this.list.size(); i++) {
            this.list.get(i).goldBean = list.get(i);
        }
        startStarFly();
        addGoldView();
    }

    /**
     * Index of the next star to launch; it advances only inside the launch runnable.
     */
    int index = 0;//下一次发射的下标

    /**
     * 开始分批发射流星 顺序发射(拿到金额)
     */
    public void startStarFly() {
        // Turns on touch handling and the sweep, and sets the launch point at the right edge,
        // v.a(100) above the top.
        isStartFlying = true;
        startX = screenWidth;
        startY = - v.a(100);
        // 每100ms发射一个流星，一共list.size()个流星参与，发射完毕30s后爆炸剩余的流星
        TimerTask timerFlyTask = new TimerTask() {
            @Override
            public void run() {
                // Once every star has been launched, the Timer is cancelled and boomAllStar is
                // passed to v1.a with 30000 to sweep whatever was not touched.
                if (index == list.size()) {
                    timer.cancel();
                    //30s后爆炸剩余的所有星星
                    v1.a(new Runnable() {
                        @Override
                        public void run() {
                            boomAllStar();
                        }
                    }, 30000);
                    return;
                }
                v1.a(new Runnable() {
                    @Override
                    public void run() {
                        // Each tick lowers the label by one, clamped at 0. With 5 stars it reads
                        // 4, 3, 2, 1 and 0 across the five launches.
                        int curStarCount = startCount - 1;
                        setStarText((curStarCount < 0 ? 0 : curStarCount) + "");
                        if (index >= list.size()) {
                            return;
                        }
                        StarEntity entity = list.get(index);
                        dispatchStar(entity);
                        index++;
                    }
                });
            }
        };
        // The task cancels this shared timer after the last launch, and a cancelled
        // java.util.Timer rejects new tasks, so the flight can be scheduled only once per
        // StarView.
        timer.schedule(timerFlyTask, 0, 100);//100ms一个
    }



    /**
     * Stays false until startStarFly runs; onTouchEvent returns it, and boomAllStar will not sweep
     * while it is false.
     */
    private boolean isStartFlying = false;
    Timer timer = new Timer();

    /**
     * Records every child touchChild has handled, star or not, so a view under a moving finger is
     * acted on only once.
     */
    private List<View> touched = new ArrayList<>();

    @Override
    public void onClick(View v) {
        // Explodes the clicked star and detaches its listener so that a repeat click does nothing;
        // views that are not in list are ignored.
        for (StarEntity entity : list) {
                if (v == entity.svgaImageView) {
                    v.setOnClickListener(null);
                    boom(entity);
                    break;
                }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Touches with x below v.a(42) or y below v.a(37) are declined. Returning false on
            // ACTION_DOWN means Android sends no further events for that gesture.
            case MotionEvent.ACTION_DOWN:
                float xm = event.getX();
                float ym = event.getY();
                int x = v.a(42);
                int y = v.a(37);
                if (xm < x || ym < y) {
                    return false;//此区域内不响应
                }
                l0.b(new Object[]{"ACTION_DOWNx===" + xm, "ym==" + ym});
                // Hit-tests the children in the order they were added and passes the first enabled
                // match to touchChild. Exploded stars are disabled, so they are skipped.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (child == null) {
                        continue;
                    }

                    if (containPoint(child, xm, ym)) {
                        if (child.isEnabled()) {
                            touchChild(child);
                            break;
                        }


                    }
                }
                break;
            // Moves run the same hit test, so dragging a finger across stars explodes each one it
            // passes over.
            case MotionEvent.ACTION_MOVE:
                float xm2 = event.getX();
                float ym2 = event.getY();
                l0.b(new Object[]{"ACTION_MOVExm===" + xm2, "ym==" + ym2});
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (child == null) {
                        continue;
                    }

                    if (containPoint(child, xm2, ym2)) {
                        if (child.isEnabled()) {
                            touchChild(child);
                            break;
                        }

                    }
                }
                break;
        }
        // Before startStarFly this is false, so ACTION_DOWN is declined and the rest of the
        // gesture is ignored.
        return isStartFlying;//开始发射流星前不响应
    }

    /**
     * The touched list ensures each child is handled at most once. Only a child that matches a
     * star in list is exploded and then disabled.
     */
    private synchronized void touchChild(View child) {
        if (touched.contains(child)) {
            return;
        }
        touched.add(child);

        for (StarEntity entity : list) {
            if (child == entity.svgaImageView) {
                boom(entity);
                child.setEnabled(false);
                break;
            }
        }
    }

    /**
     * 判断点是否在ImageView中
     */
    private boolean containPoint(View view, float rx, float ry) {
        //View 是否有过变换
        Transformation t = new Transformation();
        // Tests against where the view is drawn, not its layout box, by applying the inverse of
        // the running animation's matrix to the touch point around the view's top-left. For
        // example, for a view laid out at left 500 and drawn 300 px further left, a touch at 210
        // becomes -290, maps to 10, and returns as 510, inside the hit rect. With no animation the
        // matrix is the identity and the point is unchanged.
        Animation anim = view.getAnimation();
        if (anim != null) {
            anim.getTransformation(view.getDrawingTime(), t);
        }

        //查看是否有移动等变换信息
        Matrix m = t.getMatrix();
        int left = view.getLeft();
        int top = view.getTop();
        rx -= left;
        ry -= top;
        Matrix invm = new Matrix();
        if (m.invert(invm)) {
            float[] mapPoint = {rx, ry};
            float[] src = {0, 0};
            invm.mapPoints(src, mapPoint);
            rx = src[0] + left;
            ry = src[1] + top;
        }

        Rect r = new Rect();
        view.getHitRect(r);

        if (r.contains((int) rx, (int) ry))
            return true;
        else
            return false;
    }

    /**
     * Replaces any earlier listener; null is accepted and is skipped when the finishing runnable
     * runs.
     */
    public void setEndListener(OnEndListener endListener) {
        this.endListener = endListener;
    }
}
