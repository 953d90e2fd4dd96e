/*
 * Chooses and validates coupons for one purchase. calculateMaxDiscount keeps either every
 * stackable coupon or the single largest non-stackable one, whichever discount is bigger. canUse
 * and cantUseReason share the time-window and product checks, and canUse also adds the thresholds
 * of coupons already selected. Times are multiplied by 1000L, so they are treated as seconds, and
 * over is an integer string counted as 0 when k1.a holds for it.
 */
package com.pellatro.Go.adventure.utils;

import android.widget.Toast;

import com.blankj.utilcode.util.k1;
import com.blankj.utilcode.util.r1;
import com.pellatro.Go.adventure.bean.ClassChooseBean;
import com.pellatro.Go.adventure.bean.CouponBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CouponCalculateUtils {
    //计算选择的最优惠权益
    public static List<CouponBean> calculateMaxDiscount(List<CouponBean> couponBeans, float allAmount, int productId){
        if(couponBeans == null || couponBeans.size() ==0) return new ArrayList<>();
        // This is a shallow copy: the coupon objects themselves are shared with the input list.
        List<CouponBean> copyBeans = new ArrayList<>(couponBeans);
        Collections.copy(copyBeans, couponBeans);
        for(int i = 0; i < couponBeans.size(); i ++){
            CouponBean couponBean = couponBeans.get(i);
        }

        List<CouponBean> selectCoupons = new ArrayList<>();
        CouponBean maxGapCoupon = null;
        float stackMaxGap = 0;
        float gap = 0;
        for(CouponBean couponBean : copyBeans){
            // Every stackable coupon is selected and summed. Among the others, only a strictly
            // larger getDiscountF replaces the current best, so on a tie the earlier coupon stays
            // and a discount of 0 or less is never picked.
            if(couponBean.getEnable_stack() == 1){//可叠加的优惠券
                stackMaxGap += couponBean.getDiscountF();
                selectCoupons.add(couponBean);
            }else {
                if (gap < couponBean.getDiscountF()) {
                    gap = couponBean.getDiscountF();
                    maxGapCoupon = couponBean;
                }
            }

        }
        // Example: stackable discounts 5 and 3 sum to 8, and a non-stackable 10 beats that, so
        // only the 10 coupon is returned. When the two totals are equal, the stackable set is
        // kept.
        if(stackMaxGap < gap){
            selectCoupons.clear();
            if(maxGapCoupon != null) {
                selectCoupons.add(maxGapCoupon);
            }
        }
        return selectCoupons;
    }
    //判断优惠券是否可用
    public static boolean canUse(CouponBean couponBean, float allAmount, int productId, List<CouponBean> selectCoupons){
        // Both window bounds are inclusive: a coupon whose start or end equals the current second
        // still passes.
        if(couponBean.getStart_time() * 1000L > System.currentTimeMillis()) return false;
        if(couponBean.getEnd_time() * 1000L < System.currentTimeMillis()) return false;
        if(couponBean.getIs_special() != 0 && !containProductId(couponBean, productId)) return false;
        int over = 0;
        if(!k1.a((CharSequence) couponBean.getOver())){
            over = Integer.parseInt(couponBean.getOver());
        }
        // Type 0 needs only its own threshold. Any type other than 0 or 1 ends with false.
        if(couponBean.getType() == 0 && over <= allAmount) return true;
        if(couponBean.getType() == 1) {
            //与已选优惠券的叠加属性不同时，只比较自身的使用门槛
            if (selectCoupons.size() > 0 && couponBean.getEnable_stack() != selectCoupons.get(0).getEnable_stack()) {
                if (over <= allAmount) return true;
            }
            // The coupon's threshold plus the over of every selected type-1 coupon must fit. For
            // example, over 100 with a selected over 50 needs allAmount of at least 150. A failure
            // shows a toast as a side effect.
            if((over + getSelectCouponAmount(selectCoupons)) <= allAmount) {
                return true;
            }else {
                //提示满金额可使用
                Toast.makeText(r1.a(), "课程金额低于" + couponBean.getSource() + "优惠券的使用门槛，不可选择", Toast.LENGTH_SHORT).show();
            }
        }

        return false;
    }

    public static String cantUseReason(CouponBean couponBean , int productId, float allAmount){
        if(couponBean.getStart_time() * 1000L > System.currentTimeMillis()) return "未到使用时间";
        if(couponBean.getEnd_time() * 1000L < System.currentTimeMillis()) return "已过期";
        if(couponBean.getIs_special() != 0 && !containProductId(couponBean, productId)) return "该课程不可使用";
        int over = 0;
        if(!k1.a((CharSequence) couponBean.getOver())){
            over = Integer.parseInt(couponBean.getOver());
        }
        if(over > allAmount){
            // Unlike canUse, only the coupon's own threshold is checked here, whatever its type or
            // the current selection. An empty string means no reason was found.
            return "满" + AmountUtils.getAmountStr(couponBean.getOver()) + "元可用";
        }
        return "";
    }

    public static boolean containProductId(CouponBean couponBean, int productId){
        if(couponBean.getProduct_info() == null) return false;
        for(ClassChooseBean classChooseBean : couponBean.getProduct_info()){
            if(classChooseBean.getProduct_id() == productId) return true;
        }
        return false;
    }

    /**
     * 获取选中的权益
     * @param couponBeans
     * @return
     */
    public static List<CouponBean> getSelectCoupon(List<CouponBean> couponBeans){
        List<CouponBean> selectCoupons = new ArrayList<>();
        for(CouponBean couponBean : couponBeans){
            if(couponBean.isIs_selected()){
                selectCoupons.add(couponBean);
            }
        }
        return selectCoupons;
    }

    public static int getSelectCouponAmount(List<CouponBean> selectCoupons){
        int allAmount = 0;
        for(CouponBean couponBean : selectCoupons){
            if(couponBean.getType() == 1){//满减
                allAmount += Integer.parseInt(couponBean.getOver());
            }
        }
        return allAmount;
    }
}
