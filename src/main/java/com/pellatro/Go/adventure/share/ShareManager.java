/*
 * Sends WeChat shares described by a ShareBean. share switches on shareType: "img" decodes the
 * base64 image data and passes the bitmap to shareImage, while "link" goes to shareWeb. Each
 * sender creates an IWXAPI with AppConstants.WX_APID and shows a toast and stops when WeChat is
 * not installed. Otherwise it wraps a WXMediaMessage in a SendMessageToWX.Req and calls sendReq.
 * shareWeb takes the link thumbnail from the base64 data, then the image URL, then a bundled icon,
 * and base64ToBitmap serves both paths.
 */
package com.pellatro.Go.adventure.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.j0;
import androidx.annotation.k0;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.g0;
import com.blankj.utilcode.util.k1;
import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.r1;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.constant.AppConstants;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareManager {

    /**
     * These hold the same SDK scene values as ShareBean.FRIEND and TIME_LINE, but as public
     * non-final statics.
     */
    public static int WECHAT_FRIEND = SendMessageToWX.Req.WXSceneSession;  //微信好友
    public static int WECHAT_TIMELINE = SendMessageToWX.Req.WXSceneTimeline;   //微信朋友圈


    public static void share(ShareBean data){
        String shareType = data.getShareType(); //接收的哪种格式数据
        //分享的内容
        switch (shareType) {
            case "img":
                //分享图片
                try {
                    if(k1.a((CharSequence)data.getImageData())){
                        // This return exits share itself, skipping the closing call after the
                        // switch.
                        return;
                    }
                    // A decoding failure here is caught and reported. The link path catches it
                    // the same way.
                    shareImage(r1.a(), base64ToBitmap(data.getImageData()), data.getScene());
                } catch (Exception e) {
                    l0.b(e.toString());
                    ToastUtils.d("分享失败---数据转换异常");
                }
            break;
            case "link":
                //分享网页
                shareWeb(data);

                    break;
        }
        // For links this runs as soon as shareWeb returns, which can be before the Glide thumbnail
        // has loaded and the request has gone out.
        l0.b("分享执行完毕");
    }

    /**
     * 分享图片到微信好友或朋友圈
     */
    public static void shareImage(Context context, Bitmap bitmap, int share_scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConstants.WX_APID);
        //检查手机或者模拟器是否安装了微信
        if (!api.isWXAppInstalled()){
            ToastUtils.d("您还没有安装微信");
            return;
        }
        //初始化一个WXImageObject对象
        WXImageObject imgObj = new WXImageObject(bitmap);
        //初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        //构造一个Req
        //transaction字段用于唯一标识一个请求
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img";
        req.message = msg;
        // Only 0 and 1 are mapped, to chat and timeline; any other scene leaves req.scene as the
        // constructor set it.
        if(share_scene ==0){
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }else if(share_scene ==1){
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        //调用api接口，发送数据到微信
        api.sendReq(req);
    }

    /**
    * 分享网页到好友和朋友圈
    * @param shareBean  分享的数据
    */
    private static void shareWeb(ShareBean shareBean) {

        IWXAPI api = WXAPIFactory.createWXAPI(r1.a(), AppConstants.WX_APID);
        //检查手机或者模拟器是否安装了微信
        if (!api.isWXAppInstalled()){
            ToastUtils.d("您还没有安装微信");
            return;
        }
        //创建一个 WXWebpageObject 对象，用于封装要分享的Url网页的url地址
        WXWebpageObject webpageObject=new WXWebpageObject();
        webpageObject.webpageUrl=shareBean.getUrl();
        //创建一个 WXMediaMessage 对象,填充标题、描述
        final WXMediaMessage msg=new WXMediaMessage(webpageObject);
        msg.title=shareBean.getTitle();
        msg.description=shareBean.getContent();
        SendMessageToWX.Req req=new SendMessageToWX.Req();
        req.transaction ="webpage";  //用于请求的唯一标识
        req.message=msg;
        // Unlike shareImage, the scene is passed through exactly as given.
        req.scene=shareBean.getScene();// 发送到朋友圈     SendMessageToWX.Req.WXSceneTimeline  发送到聊天界面  WXSceneSession

        //下面是封装缩略图的几种不同情况
        String imageData = shareBean.getImageData();
        // The thumbnail is chosen in order of base64 data, then URL, then bundled icon; with both
        // ImageData and ImageUrl set, the URL is never loaded.
        if(!k1.a((CharSequence)imageData)){//判断如果有Data数据
            try {
                msg.setThumbImage(base64ToBitmap(imageData));
            } catch (Exception e) {
                l0.b(e.toString());
                ToastUtils.d("分享失败---数据转换异常");
                // Returning here skips sendReq, so a thumbnail that fails to decode cancels the
                // whole share.
                return;
            }
            api.sendReq(req);
        }else{//在判断如果有网络的地址
            String  imageUrl= shareBean.getImageUrl();
            if(!k1.a((CharSequence)imageUrl)){ //判断图片Url是否为空
                // The load is asynchronous and asks for a 200 by 200 bitmap. sendReq runs only in
                // onResourceReady, using the captured msg and req, so if the load fails nothing is
                // sent.
                Glide.with(r1.a())
                        .asBitmap()
                        .load(imageUrl)
                        .into(new SimpleTarget<Bitmap>(200, 200) {
                            @Override
                            public void onResourceReady(@j0 Bitmap resource, @k0 Transition<? super Bitmap> transition) {
                                msg.setThumbImage(resource);
                                api.sendReq(req);
                            }
                        });
            }else{ //如果都没有  就直接使用默认的Icon
                // When neither image source is given, the bundled ic_share_icon drawable, passed
                // through g0.a, becomes the thumbnail.
                msg.setThumbImage(g0.a(R.drawable.ic_share_icon));
                api.sendReq(req);
            }
        }
    }


    public static Bitmap base64ToBitmap(String base64Data) {
        // Only the exact "data:image/png;base64," prefix is removed. A "data:image/jpeg;base64,"
        // string keeps its prefix, and Base64.decode throws IllegalArgumentException on it. Bytes
        // that decode but aren't an image make decodeByteArray return null rather than throw.
        byte[] bytes = android.util.Base64.decode(base64Data.replace("data:image/png;base64,",""), android.util.Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

}
