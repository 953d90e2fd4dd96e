/*
 * Holds the full detail of one order: address, price and discount strings, status, course and
 * package lists, logistics, teacher QR list, flags for address, teacher, coupon and repeat
 * purchase, and two nested classes for refund and payment data. Everything is plain getters and
 * setters with no checks, and every reference field is null until set. Refund and Payment are
 * declared as non-static inner classes, so each instance is tied to an enclosing OrderDetailBean,
 * and code outside the bean needs one to create them, as in order.new Refund().
 */
package com.pellatro.Go.adventure.bean;

import java.util.List;

public class OrderDetailBean {

    private UserAddressBean address;

    /**
     * Discount and fee are strings, so arithmetic on them needs parsing, which this class never
     * does.
     */
    private String discount;
    private String fee;
    private String multi_product_name;
    private String show_offline_text;

    /**
     * Int flag, while the similar is_multi_product below is a boolean; check each field's type
     * before comparing.
     */
    private int is_coupon;
    private int status;

    /**
     * Set apart from multi_product_name, so a true flag does not guarantee that a name is present.
     */
    private boolean is_multi_product;

    private List<OrderClassBean> activity_list;

    private LogisticBean logistic;

    private List<OrderPackageBean> package_list;

    /**
     * Separate from has_unfilled_address below; the two flags are set independently, so nothing
     * here keeps them consistent.
     */
    private boolean has_address;

    //	是否选择了地址，1则选择了新式地址，0则没有
    private boolean has_unfilled_address;

    //是否有包含老师信息,有 true/false 无
    private boolean has_teacher;

    /**
     * Held as given; the getter returns this list whatever has_teacher holds, and it is null if
     * never set.
     */
    private List<String> teacher_qr;

    //老师是否可以加续购订单变量
    private boolean is_continue_product;

    /**
     * Order-level int flag; OrderClassBean items carry their own has_package, and this value is
     * not computed from them here.
     */
    private int has_package;

    private String show_online_text;

    private Refund refund;
    public class Refund{
        /**
         * Refund amount kept as text, like fee and discount.
         */
        private String refund_amount;
        /**
         * Long with no unit fixed by this class; expire_time is documented in seconds, so check
         * units before mixing the two.
         */
        private long refund_time;
        private String refund_type;

        public String getRefund_amount() {
            return refund_amount;
        }

        public long getRefund_time() {
            return refund_time;
        }

        public String getRefund_type() {
            return refund_type;
        }

        public void setRefund_amount(String refund_amount) {this.refund_amount = refund_amount;}

        public void setRefund_time(long refund_time) {this.refund_time = refund_time;}

        public void setRefund_type(String refund_type) {this.refund_type = refund_type;}
    }

    private Payment payment;
    public class Payment{
        private long cancel_time;
        private String order_id;
        private long order_time;
        private String order_type;
        private long pay_time;
        /**
         * Payment type is an int code while order_type is a string; neither is mapped to a name
         * here.
         */
        private int  pay_type;

        public long getCancel_time() {
            return cancel_time;
        }

        public String getOrder_id() {
            return order_id;
        }

        public long getOrder_time() {
            return order_time;
        }

        public String getOrder_type() {
            return order_type;
        }

        public long getPay_time() {
            return pay_time;
        }

        public int getPay_type() {
            return pay_type;
        }

        public void setCancel_time(long cancel_time) {this.cancel_time = cancel_time;}

        public void setOrder_id(String order_id) {this.order_id = order_id;}

        public void setOrder_time(long order_time) {this.order_time = order_time;}

        public void setOrder_type(String order_type) {this.order_type = order_type;}

        public void setPay_time(long pay_time) {this.pay_time = pay_time;}

        public void setPay_type(int pay_type) {this.pay_type = pay_type;}
    }

    //关闭倒计时 时间戳（秒）
    private long expire_time;
    //	续购描述信息
    private String continue_product_discount;

    /**
     * Returns the list of OrderClassBean items as stored; each item carries its own material and
     * package flags, separate from this bean's has_package.
     */
    public List<OrderClassBean> getActivity_list() {
        return activity_list;
    }

    public UserAddressBean getAddress() {
        return address;
    }

    public String getContinue_product_discount() {
        return continue_product_discount;
    }

    public String getDiscount() {
        return discount;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public String getFee() {
        return fee;
    }

    public int getHas_package() {
        return has_package;
    }

    public int getIs_coupon() {
        return is_coupon;
    }

    public LogisticBean getLogistic() {
        return logistic;
    }

    public String getMulti_product_name() {
        return multi_product_name;
    }

    public List<OrderPackageBean> getPackage_list() {
        return package_list;
    }

    /**
     * Returns the inner Payment instance as stored, null when none was set.
     */
    public Payment getPayment() {
        return payment;
    }

    public Refund getRefund() {
        return refund;
    }

    public String getShow_offline_text() {
        return show_offline_text;
    }

    public String getShow_online_text() {
        return show_online_text;
    }

    public int getStatus() {
        return status;
    }

    public List<String> getTeacher_qr() {
        return teacher_qr;
    }

    public boolean isHas_address() {
        return has_address;
    }

    public boolean isHas_teacher() {
        return has_teacher;
    }

    public boolean isHas_unfilled_address() {
        return has_unfilled_address;
    }

    public boolean isIs_continue_product() {
        return is_continue_product;
    }

    public boolean isIs_multi_product() {
        return is_multi_product;
    }

    public void setActivity_list(List<OrderClassBean> activity_list) {
        this.activity_list = activity_list;
    }

    public void setAddress(UserAddressBean address) {
        this.address = address;
    }

    public void setContinue_product_discount(String continue_product_discount) {
        this.continue_product_discount = continue_product_discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setHas_address(boolean has_address) {
        this.has_address = has_address;
    }

    public void setHas_package(int has_package) {
        this.has_package = has_package;
    }

    public void setHas_teacher(boolean has_teacher) {
        this.has_teacher = has_teacher;
    }

    public void setHas_unfilled_address(boolean has_unfilled_address) {
        this.has_unfilled_address = has_unfilled_address;
    }

    public void setIs_continue_product(boolean is_continue_product) {
        this.is_continue_product = is_continue_product;
    }

    public void setIs_coupon(int is_coupon) {
        this.is_coupon = is_coupon;
    }

    public void setIs_multi_product(boolean is_multi_product) {
        this.is_multi_product = is_multi_product;
    }

    public void setLogistic(LogisticBean logistic) {
        this.logistic = logistic;
    }

    public void setMulti_product_name(String multi_product_name) {
        this.multi_product_name = multi_product_name;
    }

    public void setPackage_list(List<OrderPackageBean> package_list) {
        this.package_list = package_list;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public void setRefund(Refund refund) {
        this.refund = refund;
    }

    public void setShow_offline_text(String show_offline_text) {
        this.show_offline_text = show_offline_text;
    }

    public void setShow_online_text(String show_online_text) {
        this.show_online_text = show_online_text;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTeacher_qr(List<String> teacher_qr) {
        this.teacher_qr = teacher_qr;
    }
}
