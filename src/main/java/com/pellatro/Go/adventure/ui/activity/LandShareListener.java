/*
 * Fills in the one ShareBean it was given and sends it out for the share-dialog callbacks of a
 * LandWebViewActivity. Each share action first writes default text and a scene number. If the
 * activity's localShareContent is set, its title, content and image fields replace those defaults
 * before ShareManager.share runs. copyLink prefers that content's URL over the activity's url.
 */
package com.pellatro.Go.adventure.ui.activity;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.q;
import com.pellatro.Go.adventure.share.ShareBean;
import com.pellatro.Go.adventure.share.ShareManager;
import com.pellatro.Go.adventure.ui.view.WebShareView;

class LandShareListener implements WebShareView.ShareListener{
    final LandWebViewActivity activity;

    final ShareBean shareBean;

    LandShareListener(LandWebViewActivity activity, ShareBean shareBean ) {
        this.activity = activity;
        this.shareBean = shareBean;
    }

    @Override
    public void copyLink() {
        // If there is no page-supplied share content, or its URL is empty, the activity's url is
        // used instead.
        if (activity.localShareContent!=null&&!StringUtils.isEmpty(activity.localShareContent.getUrl()))
            q.a(activity.localShareContent.getUrl());
        else
        q.a(activity.url);

        ToastUtils.d("链接已复制到剪切板");
    }

    @Override
    public void shareFriend() {
        shareBean.setTitle("棋友围棋");
        shareBean.setContent("围棋成就孩子更好人生");
        // shareFriend sends scene 0 and shareTimeLine sends scene 1 on the same bean object.
        shareBean.setScene(0);
        // The bean is reused across calls from the same dialog. Any field this method does not
        // write keeps whatever an earlier call left in it.
        if (activity.localShareContent!=null)
        {
            shareBean.setTitle(activity.localShareContent.getTitle());
            shareBean.setContent(activity.localShareContent.getContent());
            shareBean.setImageUrl(activity.localShareContent.getImageUrl());
            shareBean.setImageData(activity.localShareContent.getImageData());
        }
        ShareManager.share(shareBean);
    }

    @Override
    public void shareTimeLine() {
        shareBean.setTitle("棋友学真围棋");
        if (activity.localShareContent!=null)
        {
            shareBean.setTitle(activity.localShareContent.getTitle());
            shareBean.setContent(activity.localShareContent.getContent());
            shareBean.setImageUrl(activity.localShareContent.getImageUrl());
            shareBean.setImageData(activity.localShareContent.getImageData());
        }
        shareBean.setScene(1);
        ShareManager.share(shareBean);
    }
}
