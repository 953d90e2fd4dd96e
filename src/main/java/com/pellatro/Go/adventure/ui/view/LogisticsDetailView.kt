/*
 * Shows an order's shipping details in a full-screen, opaque view. initView wires the close and
 * copy buttons, attaches the list adapter and calls getData, which sends a GET request with
 * order_id and express_id. On success the callback passes the parsed LogisticsResponseBean to
 * setData, which fills the address, receiver, courier and tracking-number text and loads the
 * detail list into the adapter.
 */
package com.pellatro.Go.adventure.ui.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.q
import com.google.gson.reflect.TypeToken
import com.pellatro.Go.adventure.R
import com.pellatro.Go.adventure.adapter.LogisticsItemAdapter
import com.pellatro.Go.adventure.bean.LogisticsResponseBean
import org.cocos2dx.javascript.network.MyNetCallBack
import org.cocos2dx.javascript.network.NetUtils
import org.cocos2dx.javascript.network.http.NetError

class LogisticsDetailView(var express_id :String, var order_id : String, context: Context?) :
    BaseView(context) {
    /**
     * Created with the view and attached in initView, so setData can swap its list whenever the
     * response arrives.
     */
    var adapter : LogisticsItemAdapter = LogisticsItemAdapter()
    override fun getLayoutId(): Int {
        return R.layout.view_logistics_detail
    }

    override fun isBgTransparent(): Boolean {
        return false
    }

    override fun isMatchParent(): Boolean {
        return true
    }


    fun getData(){
        // A LinkedHashMap keeps insertion order, so order_id is added to the request before
        // express_id.
        val fields: LinkedHashMap<String, Any> = linkedMapOf<String, Any>()
        fields.put("order_id", order_id)
        fields.put("express_id",express_id)

        // The body is parsed into LogisticsResponseBean through the TypeToken type given as the
        // last argument; only onExcute acts on the result, so a failed request leaves the layout's
        // default text.
        NetUtils.getInstance()
            .request(NetUtils.GET,
                NetUtils.BaseUrl1, "/api/web/order/express", fields, object :MyNetCallBack<LogisticsResponseBean>(){
                    override fun onError(error: NetError): Boolean {
                        return super.onError(error)
                    }

                    override fun onExcute(response: LogisticsResponseBean) {
                        super.onExcute(response)
                        setData(response)


                    }

                    override fun onPreLoad() {

                    }
                },object : TypeToken<LogisticsResponseBean>() {}.type)
    }

    override fun initView() {
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }

        // The layout manager and adapter are set before getData so the list is ready to draw rows
        // once setData fills the adapter.
        findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
        getData()
        findViewById<TextView>(R.id.tvCopyNumber).setOnClickListener {
            // Passes whatever tvLogisticsNumber currently shows, which is the value setData last
            // wrote.
            q.a(findViewById<TextView>(R.id.tvLogisticsNumber).text)
            ToastUtils.c("复制成功")
        }
    }

    fun setData(response: LogisticsResponseBean){
        // Joins province, city and district with spaces, then a comma before content, e.g. "P C D,
        // street".
        findViewById<TextView>(R.id.tvAddress).text = response.getProvince()+" "+response.getCity()+" "+response.getDistrict()+", "+response.getContent()
        findViewById<TextView>(R.id.tvNameAndPhone).text = response.getReceiver()+"  "+response.getPhone()
        findViewById<TextView>(R.id.tvLogisticsName).text = response.getExpress_company()
        findViewById<TextView>(R.id.tvLogisticsNumber).text = response.getExpress_no()
        // The copy button is only ever made visible here and never hidden, so a null or empty
        // tracking number leaves it as the layout defines it.
        if (!response.getExpress_no().isNullOrEmpty()){
            findViewById<TextView>(R.id.tvCopyNumber).visibility = View.VISIBLE
        }
        adapter.setNewInstance(response.getDetail_list())


    }


}
