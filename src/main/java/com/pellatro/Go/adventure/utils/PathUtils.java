/*
 * Builds an android.graphics.Path that curves smoothly through three points. Left sits at x =
 * -v.a(250) and right at d1.f() + v.a(250), both at y = d1.e() + v.a(30); top is at d1.f()/2,
 * d1.e()/2. The coordinates are public static fields computed when the class loads. getPath treats
 * the points as a closed loop to get midpoints, control points and Bezier handles, then draws only
 * left-to-top and top-to-right.
 */
package com.pellatro.Go.adventure.utils;

import android.graphics.Path;
import android.graphics.Point;

import com.blankj.utilcode.util.d1;
import com.blankj.utilcode.util.v;

import java.util.ArrayList;
import java.util.List;

public class PathUtils {
    //曲线经过的三个点
    public static int topPointX = d1.f() / 2, topPointY = d1.e() / 2;
    public static int leftPointX = 0 - v.a(250), leftPointY = d1.e() + v.a(30);
    public static int rightPointX = d1.f() + v.a(250), rightPointY = d1.e() + v.a(30);

    /**
     *
     * 获取一条线，该线经过三点
     *
     * */
    public static Path getPath(){
        List<Point> myPoints = getPoints();

        Path path = new Path();
        //用数组保存中点
        Point[] centerPoints = new Point[myPoints.size()];
        for (int i = 0; i < myPoints.size(); i ++) {
            Point p1 = myPoints.get(i);
            // Indices wrap with %, so the last midpoint lies between right and left, closing the
            // loop.
            Point p2 = myPoints.get((i + 1) % myPoints.size());
            centerPoints[i] = new Point((p1.x + p2.x) / 2, (p1.y + p2.y) / 2);
        }

        //参考点的数组
        Point[] controlPoints = new Point[myPoints.size()];
        for (int i = 0; i < myPoints.size(); i ++) {
            Point p1 = myPoints.get(i);
            Point p2 = myPoints.get((i + 1) % myPoints.size());
            Point p3 = myPoints.get((i + 2) % myPoints.size());
            double d1 = distance(p1, p2);
            double d2 = distance(p2, p3);
            double p = d1 / (d1 + d2);
            // p is the first segment's share of the two segment lengths, and the control point
            // lies that fraction of the way from midpoint i toward midpoint i+1. Equal lengths
            // give p = 0.5, the exact middle.
            controlPoints[i] = ratioPointConvert(centerPoints[(i + 1) % myPoints.size()],centerPoints[i], p);
        }

        /**
         * 将已有的点做偏移
         */
        Point[] bedDestination = new Point[myPoints.size() * 2];
        for (int i = 0, j = 0; i < myPoints.size(); i ++) {
            Point p2 = myPoints.get((i + 1) % myPoints.size());
            Point bedPoint = controlPoints[i % myPoints.size()];
            int bedDesX = bedPoint.x - p2.x;
            int bedDesY = bedPoint.y - p2.y;

            // Both midpoints are shifted by the same offset so the control point lands on p2. s1
            // and s2 become the handles on either side of p2, and ratioPointConvert with percent 1
            // returns its first point unchanged.
            Point s1 = new Point(centerPoints[i].x - bedDesX, centerPoints[i].y - bedDesY);
            Point s2 = new Point(centerPoints[(i + 1) % myPoints.size()].x - (bedDesX), centerPoints[(i + 1) % myPoints.size()].y - (bedDesY));

            bedDestination[j++] = ratioPointConvert(s1, p2, 1);
            bedDestination[j++] = ratioPointConvert(s2, p2, 1);
        }

        //最后绘制
        for (int i = 0; i < myPoints.size() - 1; i++) {

            Point startPoint = myPoints.get(i % myPoints.size());
            Point endPoint = myPoints.get((i + 1) % myPoints.size());
            //起始坐标
            Point bedPont1 = bedDestination[(2 * i - 1 + bedDestination.length) % bedDestination.length];
            Point bedPont2 = bedDestination[2 * i];
            path.moveTo(startPoint.x, startPoint.y);
            path.cubicTo(bedPont1.x, bedPont1.y, bedPont2.x, bedPont2.y, endPoint.x, endPoint.y);

        }

        return path;
    }

    private static List<Point> getPoints(){

        List<Point> myPoints = new ArrayList<>();
        Point rightPoint = new Point(rightPointX, rightPointY);
        Point topPoint = new Point(topPointX, topPointY);
        Point leftPoint = new Point(leftPointX, leftPointY);

        myPoints.add(leftPoint);
        myPoints.add(topPoint);
        myPoints.add(rightPoint);

        return myPoints;
    }

    private static double distance(Point new_position, Point old_position)
    {
        return Math.sqrt(
                (new_position.x - old_position.x) * (new_position.x - old_position.x)
                        + (new_position.y - old_position.y) * (new_position.y - old_position.y));
    }

    private static Point ratioPointConvert(Point p1, Point p2, double percent){
        Point bedPoint = new Point();
        // Linear interpolation: percent 0 gives p2 and percent 1 gives p1, and the int cast
        // truncates toward zero.
        bedPoint.x = (int) ((p1.x - p2.x) * percent + p2.x);
        bedPoint.y = (int) ((p1.y - p2.y) * percent + p2.y);
        return bedPoint;
    }
}
