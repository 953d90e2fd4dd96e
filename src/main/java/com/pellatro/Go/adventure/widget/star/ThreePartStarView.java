/*
 * Shows a run of collectible stars. setGoldList lays out one star per gold entry, with one at the
 * center and the rest in three jittered rows, and fly sends them in one per 100 ms timer tick
 * along an entry translation. A star bursts when it is touched or clicked, or when boomAllStar
 * sweeps up whatever is left. Burst stars reach close through BoomAnimatorListener, slide to the
 * bottom center and add their gold to a total, and the end listener fires once every entry has
 * finished. starList, boomList and boomFinishList track that progress. Call addCountView, then
 * setGoldList, then fly, because each relies on views or centers that the one before sets.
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

public class ThreePartStarView extends RelativeLayout implements View.OnClickListener {

  private Context context;
  /**
   * Number shown on the count label; setStarText parses its text back into this field, so the two
   * stay in step.
   */
  private int startCount = 0;
  /**
   * All stars in layout order, paired index by index with the gold entries; boomAllStar removes
   * burst stars from it.
   */
  private List<StarEntity> starList = new ArrayList<>();
  /**
   * Stars whose burst has begun; boom checks this list so each star bursts at most once.
   */
  private List<StarEntity> boomList = new ArrayList<>();
  /**
   * Stars that finished their slide to the bottom; when its size reaches startCountFinal the run
   * ends.
   */
  private List<StarEntity> boomFinishList = new ArrayList<>();
  private TextView tvStarCount;
  private OnEndListener endListener;
  /**
   * Total number of gold entries, fixed by setGoldList and compared against boomFinishList.
   */
  private int startCountFinal = 0;

  private int goldCount = 0;
  private TextView tvGold;
  private View viewGold;
  private int screenWidth = d1.f();

  private int screenHeight = d1.e();
  int starFlywidth = v.a(200.0F);

  int starFlyheight = v.a(200.0F);
  int starFloatWidth = v.a(50.0F);

  int starFloathight = v.a(50.0F);
  private int startX;
  private int startY;
  int centerX;
  int centerY;
  /**
   * Set by startStarFly; until then onTouchEvent returns false and boomAllStar does nothing.
   */
  private boolean isStartFlying = false;

  /**
   * Guards addCountView so the count label is added only once.
   */
  private boolean isAddView = false;

  public ThreePartStarView(Context context) {
    super(context);
    init(context);
  }

  public ThreePartStarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    w.e.b().a(context);
    screenWidth = d1.f();
    screenHeight = d1.e();
    // After this swap screenWidth holds the larger value and screenHeight the smaller, whatever
    // the orientation.
    if (screenWidth < screenHeight) {
      screenWidth = d1.e();
      screenHeight = d1.f();
    }
  }

  public void fly() {
    // addGoldView reads centerX, which createStar sets, so setGoldList must run before this.
    startStarFly();
    addGoldView();
  }

  public void setGoldList(List<GoldBean> goldList) {
    if (goldList == null || goldList.size() == 0) {
      return;
    }
    startCountFinal = goldList.size();
    // setStarText writes to tvStarCount, so addCountView must have been called first.
    setStarText(goldList.size() + "");
    createStar(goldList.size());
    // Star i receives goldList.get(i), so the center star, which is created first, takes the first
    // entry.
    for (int i = 0; i < starList.size(); i++) {
      starList.get(i).goldBean = goldList.get(i);
    }
  }

  public void startStarFly() {
    isStartFlying = true;
    // startX is the right edge and startY is negative, above the top, giving every star the same
    // entry point for getRoute and getTransAnim.
    startX = screenWidth;
    startY = -v.a(100.0F);
    Timer timer = new Timer();
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        // Once every star has been dispatched, the timer stops and boomAllStar is passed to v1.a
        // with 30000L, so any stars left over are burst by the sweep.
        if (index == starList.size()) {
          timer.cancel();
          v1.a(new Runnable() {
            @Override
            public void run() {
              boomAllStar();
            }
          }, 30000L);
          return;
        }
        v1.a(new Runnable() {

          @Override
          public void run() {
            // Lowers the label by one but never below zero: 5 becomes 4, and setStarText stores 4
            // back into startCount.
            setStarText(Math.max(startCount-1, 0) + "");
            // index advances only inside this runnable, not on the timer thread, so the bound is
            // checked again before starList.get.
            if (index >= starList.size()){
              return;
            }
            dispatchStar(starList.get(index));
            index++;
          }
        });

      }
    }, 0L, 100L);
  }

  /**
   * Next star to dispatch; it is read by the timer thread's check and advanced by the runnables.
   */
  int index = 0;
  private int boomIndex = 0;

  private void boomAllStar() {
    if (starList == null || starList.size() == 0) {
      return;
    }
    if (!isStartFlying) {
      return;
    }
    // Drops stars whose burst has already begun, so boomIndex walks only the rest, using the same
    // timer-and-runnable pattern as startStarFly.
    starList.removeAll(boomList);
    Timer timer = new Timer();
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        if (boomIndex == starList.size()) {
          timer.cancel();
          return;
        }
        v1.a(new Runnable() {

          @Override
          public void run() {
            if (boomIndex >= starList.size()) {
              return;
            }
            boom(starList.get(boomIndex));
            boomIndex++;
          }
        });

      }
    }, 0L, 100L);
  }

  /**
   * 增加t点击的星星
   */
  private List<View> touched = new ArrayList<>();

  /**
   * 区域touch
   */
  private synchronized void touchChild(View view) {
    // A view that was already handled is skipped, so dragging across the same star bursts it only
    // once; synchronized keeps the check and the add together.
    if (touched.contains(view)) {
      return;
    }

    touched.add(view);

    //根据view获取到entity
    for (StarEntity starEntity : starList) {
      if (view == starEntity.svgaImageView) {
        boom(starEntity);
        // Disabling the view makes onTouchEvent pass over it on later hits.
        view.setEnabled(false);
        return;
      }
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        float x = event.getX();
        float y = event.getY();
        // Returning false on ACTION_DOWN means this view does not take the gesture, so no move
        // events follow for it.
        if (x < v.a(42.0F) || y < v.a(37.0F)) {
          return false;
        }
        l0.b("ACTION_DOWNx===" + x, "ym==" + y);
        int childCount = getChildCount();
        // Stops at the first enabled child under the point; children that are not stars still
        // reach touchChild but match no entity.
        for (int i = 0; i < childCount; i++) {
          View child = getChildAt(i);
          if (child != null) {
            if (containPoint(child, x, y)) {
              if (child.isEnabled()) {
                touchChild(child);
                break;
              }
            }
          }
        }
        break;
      case MotionEvent.ACTION_MOVE:

        float xm = event.getX();
        float ym = event.getY();
        l0.b("ACTION_MOVE" + "xm===" + xm, "ym==" + ym);
        int childCountM = getChildCount();
        for (int i = 0; i < childCountM; i++) {
          View child = getChildAt(i);
          if (child != null) {
            if (containPoint(child, xm, ym)) {
              if (child.isEnabled()) {
                touchChild(child);
                break;
              }
            }
          }
        }
        break;
      case MotionEvent.ACTION_UP:
        break;
      default:
        break;
    }
    // The gesture is consumed only once flying has started; before that, touches pass through.
    return isStartFlying;
  }


  /**
   * Hit-tests against where an animated child is drawn rather than its layout box.
   */
  private boolean containPoint(View v, float x, float y) {
    Transformation t = new Transformation();//创建对象
    Animation a = v.getAnimation();//获得视图的动画
    if (a != null) { //判断是否有动画效果
      a.getTransformation(v.getDrawingTime(), t);//第一个参数为动画播放时间，第二个参数用于存储动画相关数据
    }
    Matrix m = t.getMatrix();
    int left = v.getLeft(), top = v.getTop();//保存视图的相对位置，好算出相对触摸点的距离x和y
    float dx = x - left, dy = y - top;
    Matrix im = new Matrix();//创建逆转换矩阵
    // For a translation of (tx, ty) the inverse subtracts it, so a touch at (left + tx + 5, top +
    // ty + 5) maps to (left + 5, top + 5), inside the hit rect; if the matrix cannot be inverted,
    // the raw point is used.
    if (m.invert(im)) {
      float[] mapPoints = new float[]{dx, dy};//保存触摸点
      float[] dstPoints = new float[]{0, 0};//保存逆转换结果，下面要用
      im.mapPoints(dstPoints, mapPoints);//对触摸点进行逆转换
      dx = dstPoints[0] + left;//相对于父View的X距离
      dy = dstPoints[1] + top;//相对于父View的Y距离
    }
    Rect hitr = new Rect();//创建一个矩形
    v.getHitRect(hitr);
    return hitr.contains((int) dx, (int) dy);
  }

  /**
   * Shows the floating gold number for a star: the view is added, rises 40 px over 500 ms, then
   * removes itself.
   */
  void startPlusAnim(StarEntity starEntity) {
    View view = getNumView(starEntity);
    addView(view);
    startPlusAnim(view);
  }

  private void startPlusAnim(View v) {
    TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -40.0F);
    animation.setInterpolator(new LinearInterpolator());
    animation.setDuration(500);
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        removeView(v);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    v.startAnimation(animation);
  }

  /**
   * tvGold exists only after addGoldView, so this relies on fly having run.
   */
  private void addGold(int gold) {
    goldCount = goldCount + gold;
    tvGold.setText("X " + goldCount);
  }

  private View addGoldView() {
    viewGold = View.inflate(context, R.layout.view_gold, null);
    tvGold = viewGold.findViewById(R.id.tv_count);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.width = v.a(200.0F);
    // The left margin subtracts half of the v.a(200.0F) width, which centers the panel on centerX;
    // the top margin is screenHeight less v.a(35.0F).
    params.setMargins(centerX - v.a(100.0F), screenHeight - v.a(35.0F), 0, 0);
    viewGold.setLayoutParams(params);
    this.addView(viewGold);
    tvGold.setText("X " + goldCount);
    return viewGold;
  }

  /**
   * 星星爆炸后播放浮动动画，再飞向底部
   */
  final void close(StarEntity starEntity) {
    // Loads star_fudong.svga into the star's own view with one loop, then starts the slide toward
    // the bottom center alongside it.
    w.e.b().a("star_fudong.svga", new w.c() {
      @Override
      public void onComplete(@d_2 z videoItem) {
        l0.b("加载完成");
        starEntity.svgaImageView.setLoops(1);
        starEntity.svgaImageView.setVideoItem(videoItem);
        starEntity.svgaImageView.a(0, true);
        // The end listener of getEndTransAnim does the gold bookkeeping.
        starEntity.svgaImageView.startAnimation(getEndTransAnim(starEntity));
      }

      @Override
      public void onError() {
      }
    });
  }

  public void dispatchStar(StarEntity entity) {
    SVGAImageView imageView = entity.svgaImageView;
    double route = getRoute(entity);
    // Narrows the double angle to float by way of its string form.
    float v = Float.parseFloat("" + route);
    // Negating the angle from getRoute turns the star to face its path from the entry point.
    imageView.setRotation(-v);
    w parser = w.e.b();
    parser.a(100, 100);
    parser.a("star_fly_in.svga", new w.c() {
      @Override
      public void onComplete(@d_2 z videoItem) {
        l0.b("加载完成");
        imageView.setVideoItem(videoItem);
        imageView.a(0, true);

        // The entry translation starts and the view is then added; TransEndListener takes over
        // when the translation ends.
        startTrans(entity);
        ThreePartStarView.this.addView(imageView);
      }

      @Override
      public void onError() {
      }
    });
  }

  private void startTrans(StarEntity entity) {
    w parser = w.e.b();
    TranslateAnimation transAnim = getTransAnim(entity);
    transAnim.setAnimationListener(new TransEndListener(this, parser, entity));
    entity.svgaImageView.startAnimation(transAnim);
  }

  /**
   * Angle in degrees of the line from (startX, startY) to the star: a star 100 px left of and 100
   * px below the start gives atan(1), which is 45. If pointX equals startX, the double division
   * gives infinity and atan returns 90.
   */
  private double getRoute(StarEntity entity) {
    return Math.toDegrees(Math.atan((entity.pointY - startY) / (double) (startX - entity.pointX)));
  }

  /**
   * 根据点坐标添加星星
   *
   */
  private void createStar(int starCount) {
    // These centers are later read by getPoints and addGoldView.
    centerX = screenWidth / 2;
    centerY = screenHeight / 2;
    //根据屏幕大小确定起始坐标
    List<Point> pointList = getPoints(starCount);
    SVGAImageView imageView = new SVGAImageView(context);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(starFlywidth, starFlyheight);
    params.setMargins(centerX - (starFloatWidth / 2), centerY - (starFlyheight / 2) - (starFloathight / 2), 0, 0);
    imageView.setLayoutParams(params);
    // The first star sits at the center; the rest take the first starCount - 1 generated points in
    // order, upper row first, then middle, then lower.
    starList.add(new StarEntity(imageView, centerX, centerY));
    for (int i = 0; i < starCount - 1; i++) {
      int x = pointList.get(i).X;
      int y = pointList.get(i).y;
      SVGAImageView imageView1 = new SVGAImageView(context);
      RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(starFlywidth, starFlyheight);
      params1.setMargins(x - (starFloatWidth / 2), y - (starFlyheight / 2) - (starFloathight / 2), 0, 0);
      imageView1.setLayoutParams(params1);
      starList.add(new StarEntity(imageView1, x, y));
    }
  }

  private List<Point> getPoints(int starCount) {
    List<Point> lineUp = new ArrayList<>();
    List<Point> lineMiddle = new ArrayList<>();
    List<Point> lineDown = new ArrayList<>();
    List<Point> points = new ArrayList<>();

    // Deals indices round-robin into rows by i % 3 (0 upper, 1 middle, 2 lower); 7 stars give rows
    // of 3, 2 and 2.
    for (int i = 0; i < starCount; i++) {
      if (i % 3 == 0) {
        Point point = new Point();
        lineUp.add(point);
      } else if (i % 3 == 1) {
        Point point = new Point();
        lineMiddle.add(point);
      } else if (i % 3 == 2) {
        Point point = new Point();
        lineDown.add(point);
      }
    }
    for (int i = 0; i < lineUp.size(); i++) {
      Point point = lineUp.get(i);
      //y轴根据中心点减少
      point.y = centerY - starFloathight * 3 / 2;
      //x轴根据很后的偏移向量的中心点距离增减
      int i1 = i / (lineUp.size() / 2 == 0 ? 1 : lineUp.size() / 2);
      // The first size / 2 points of the row (at least 1) go left of center and the rest go right.
      // With 3 points and h = starFloathight, index 0 lands at centerX - h, index 1 at centerX + h
      // and index 2 at centerX + 5h/2, before integer rounding and jitter.
      if (i1 == 0) {
        point.X = centerX - starFloathight * 3 / 2 * (i + 1) + starFloathight / 2;
        // A point past the left limit is redrawn at random between starFloatWidth and centerX;
        // nextInt needs centerX to be greater than starFloatWidth.
        if (point.X < starFloathight) {
          point.X = starFloatWidth + new Random().nextInt(centerX - starFloatWidth);
        }
      } else {
        point.X = centerX + starFloathight * 3 / 2 * (i + 1 - lineUp.size() / 2) - starFloathight / 2;
        if (point.X > screenWidth - starFloatWidth) {
          point.X = centerX + new Random().nextInt(centerX - starFloatWidth);
        }
      }
      points.add(point);
    }
    for (int i = 0; i < lineMiddle.size(); i++) {
      Point point = lineMiddle.get(i);
      //y轴取中心点
      point.y = centerY;
      // The middle row uses the same split without the h/2 shift, so it is staggered against the
      // outer rows.
      int i1 = i / (lineMiddle.size() / 2 == 0 ? 1 : lineMiddle.size() / 2);
      if (i1 == 0) {
        point.X = centerX - starFloathight * 3 / 2 * (i + 1);
        if (point.X < starFloathight) {
          point.X = starFloatWidth + new Random().nextInt(centerX - starFloatWidth);
        }
      } else {
        point.X = centerX + starFloathight * 3 / 2 * (i + 1 - lineMiddle.size() / 2);
        if (point.X > screenWidth - starFloatWidth) {
          point.X = centerX + new Random().nextInt(centerX - starFloatWidth);
        }
      }
      points.add(point);
    }
    for (int i = 0; i < lineDown.size(); i++) {
      Point point = lineDown.get(i);
      //y轴根据中心点增加
      point.y = centerY + starFloathight * 3 / 2;
      //x轴根据很后的偏移向量的中心点距离增减
      int i1 = i / (lineDown.size() / 2 == 0 ? 1 : lineDown.size() / 2);
      // Same placement as the upper row, mirrored below the center by 3h/2.
      if (i1 == 0) {
        point.X = centerX - starFloathight * 3 / 2 * (i + 1) + starFloathight / 2;
        if (point.X < starFloathight) {
          point.X = starFloatWidth + new Random().nextInt(centerX - starFloatWidth);
        }
      } else {
        point.X = centerX + starFloathight * 3 / 2 * (i + 1 - lineDown.size() / 2) - starFloathight / 2;
        if (point.X > screenWidth - starFloatWidth) {
          point.X = centerX + new Random().nextInt(centerX - starFloatWidth);
        }
      }
      points.add(point);
    }
    //每个星星都要有些偏移向量
    for (Point point : points) {
      point.X = point.X + getRandomDistance();
      point.y = point.y + getRandomDistance();
    }
    return points;
  }


  /**
   * 设置显示的文本
   *
   */
  public void setStarText(String content) {
    tvStarCount.setText("" + content);
    // content must parse as an int, or Integer.parseInt throws NumberFormatException after the
    // label has already changed.
    startCount = Integer.parseInt(content);
  }

  @Override
  public void onClick(View v) {
    for (StarEntity starEntity : starList) {
      if (v == starEntity.svgaImageView) {
        // Clearing the listener stops repeat clicks; boom's own boomList check also blocks a
        // second burst.
        v.setOnClickListener(null);
        boom(starEntity);
        break;
      }
    }
  }


  private void boom(StarEntity starEntity) {
    // Each star bursts at most once, whichever path (touch, click or sweep) reaches it first.
    if (boomList.contains(starEntity)) {
      return;
    }
    boomList.add(starEntity);
    SVGAImageView imageView = starEntity.svgaImageView;
    w parser = w.e.b();
    parser.a(100, 100);
    //获取boom类型
    String svgaName;
    // goldBean is set by setGoldList; types 1, 2 and 3 each pick their own burst clip, and any
    // other type falls back to boomA.svga.
    int type = starEntity.goldBean.getType();
    switch (type) {
      case 1:
        svgaName = "boomA.svga";
        break;
      case 2:
        svgaName = "boomB.svga";
        break;
      case 3:
        svgaName = "boomV.svga";
        break;
      default:
        svgaName = "boomA.svga";
    }
    // BoomLoadCallback receives this view, the image view and the entity for the loaded burst
    // clip.
    parser.a(svgaName, new BoomLoadCallback(this, imageView, starEntity));
  }


  public TranslateAnimation getTransAnim(StarEntity starEntity) {
    // The star starts offset toward the entry point, shifted v.a(130.0F) left and v.a(100.0F)
    // down, and ends at its layout position; fillAfter holds it there.
    float fromX = startX - starEntity.pointX - v.a(130.0F);
    float toX = 0;
    float fromY = startY - starEntity.pointY + v.a(100.0F);
    float toY = 0;
    TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
    animation.setDuration(1000);
    animation.setFillAfter(true);
    return animation;
  }

  public TranslateAnimation getEndTransAnim(StarEntity starEntity) {
    float fromX = 0;
    // Offsets are relative to the layout position, so moving by (width / 2 - pointX, height -
    // pointY) carries a star from its point to the bottom center of this view.
    float toX = getWidth() / 2 - starEntity.pointX;
    float fromY = 0;
    float toY = getHeight() - starEntity.pointY;
    TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
    animation.setDuration(500);
    animation.setFillAfter(true);
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        removeView(starEntity.svgaImageView);
        addGold(starEntity.goldBean.getGold());
        // A star counts only when its slide ends; with 5 gold entries, the fifth finish triggers
        // the end step.
        boomFinishList.add(starEntity);
        if (boomFinishList.size() == startCountFinal) {
          v1.a(new Runnable() {

            @Override
            public void run() {
              // endListener may never have been set, so it is checked before the call; the gold
              // panel is removed in the same runnable.
              if (endListener != null) {
                endListener.end();
              }

              removeView(viewGold);
              c1.c().h("Key_Local_Gold");
            }
          }, 1500L);

        }
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    return animation;
  }

  /**
   * Height is v.a(26.0F) and the top margin is top minus the same amount, so the label's lower
   * edge rests on top.
   */
  public void addCountView(int left, int top) {
    if (isAddView) {
      return;
    }
    isAddView = true;
    View inflate = View.inflate(context, R.layout.activity_view_starcount_three_part, null);
    tvStarCount = inflate.findViewById(R.id.tv_star_count);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    params.height = v.a(26.0F);
    params.setMargins(left, top - v.a(26.0F), 0, 0);
    inflate.setLayoutParams(params);
    addView(inflate);
  }

  public interface OnEndListener {
    void end();
  }

  public void setEndListener(OnEndListener listener) {
    endListener = listener;
  }


  private View getNumView(StarEntity starEntity) {
    View inflate = View.inflate(context, R.layout.activity_view_boom_plus, null);
    ImageView iv1 = inflate.findViewById(R.id.iv_1);
    ImageView iv2 = inflate.findViewById(R.id.iv_2);
    ImageView ivType = inflate.findViewById(R.id.boom_type);
    // Gold is split into tens and units: 37 shows 3 and then 7, while 5 hides the tens image and
    // shows 5. A tens value of 10 or more leaves that image as inflated.
    int caifen = starEntity.goldBean.getGold() / 10;
    if (caifen < 1) {
      iv1.setVisibility(GONE);
    }
    int bufen = starEntity.goldBean.getGold() % 10;
    setImageView(iv1, caifen);
    setImageView(iv2, bufen);
    int type = starEntity.goldBean.getType();
    // Type 1 hides the badge, types 2 and 3 show a sized badge image, and any other type leaves
    // the badge as inflated.
    switch (type) {
      case 1:
        ivType.setVisibility(GONE);
        break;
      case 2:
        ivType.setVisibility(VISIBLE);
        ivType.setImageResource(R.mipmap.boom2);
        ViewGroup.LayoutParams layoutParams = ivType.getLayoutParams();
        layoutParams.width = v.a(33.0F);
        layoutParams.height = v.a(12.0F);
        ivType.setLayoutParams(layoutParams);
        break;
      case 3:
        ivType.setVisibility(VISIBLE);
        ivType.setImageResource(R.mipmap.boom5);
        ViewGroup.LayoutParams layoutParams1 = ivType.getLayoutParams();
        layoutParams1.width = v.a(45.0F);
        layoutParams1.height = v.a(16.0F);
        ivType.setLayoutParams(layoutParams1);
        break;
    }
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(starFlywidth, starFlyheight);
    int i = starEntity.pointX + v.a(20.0F);
    // The left margin is pointX plus v.a(20.0F), capped at screenWidth minus v.a(100.0F).
    params.setMargins(i > screenWidth - v.a(100.0F) ? screenWidth - v.a(100.0F) : i,
            starEntity.pointY - v.a(90.0F), 0, 0);
    inflate.setLayoutParams(params);
    return inflate;
  }

  /**
   * Sets the digit image for 0 to 9; any other value leaves iv unchanged.
   */
  private void setImageView(ImageView iv, int caifen) {
    switch (caifen) {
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

  private int getRandomDistance() {
    Random random = new Random();
    // Even draws are negated: 4 becomes -4, 3 stays 3 and 0 stays 0. starFloathight must be at
    // least 2, because nextInt rejects a bound of zero.
    int i = random.nextInt(starFloathight / 2);
    if (i % 2 == 0) {
      i = -i;
    }
    return i;
  }

}
