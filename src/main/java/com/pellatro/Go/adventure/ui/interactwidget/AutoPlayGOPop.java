/*
 * Shows a Go puzzle panel and reports its result. The question's name and SGF are loaded into a
 * GoViewAutoPlay board, and four arrow buttons call move on the board background in each
 * direction. The board's OnPlayListener is where the outcome arrives: it records isRight, packs
 * the played SGF into an upload message, then plays the matching sound and GIF and adds the side
 * tab from BaseInteractView. The panel is built invisible, and showing it is left to the base
 * class's startEnter.
 */
package com.pellatro.Go.adventure.ui.interactwidget;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.audio.AudioManager;
import com.pellatro.Go.adventure.constant.MessageConstants;
import com.pellatro.Go.adventure.socket.bean.SgfAutoBean;
import com.pellatro.Go.adventure.socket.bean.SocketMessageBean;
import com.pellatro.Go.adventure.utils.UserManager;
import com.pellatro.Go.adventure.widget.go.GoPoint;
import com.pellatro.Go.adventure.widget.go.GoViewAutoPlay;
import com.pellatro.Go.adventure.widget.go.GoViewBgNew;
import com.pellatro.Go.adventure.widget.go.OnPlayListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.c;

public class AutoPlayGOPop extends BaseInteractView {
    private TextView tvQuestion;
    private ImageView ivImage;
    private GoViewAutoPlay goView;
    /**
     * The quiz pushed to this panel. Its data holds the name and SGF, and whoPlay selects the side
     * to move: 1 for black, 2 for white, 0 for unset.
     */
    private SocketMessageBean<SgfAutoBean> sgfChooseBean;
    /**
     * Set by the play listener just before uploadAnswer, which reads this field for the isright
     * value instead of taking a parameter.
     */
    private boolean isRight = false;

    public AutoPlayGOPop(Activity context, SocketMessageBean<SgfAutoBean> sgfChooseBean) {
        super(context);
        this.sgfChooseBean = sgfChooseBean;
        init(context);
    }


    private void init(Activity context) {
        // Stays hidden until the base class's startEnter adds the panel to its parent and makes it
        // visible.
        setVisibility(INVISIBLE);
        setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
        View view = View.inflate(context, R.layout.dialog_autoplay, null);
        addView(view);

        this.tvQuestion = (TextView) view.findViewById(R.id.tv_question);
        this.ivImage = (ImageView) view.findViewById(R.id.iv_image);
        ImageView leftArrow = (ImageView) view.findViewById(R.id.iv_left);
        ImageView upArrow = (ImageView) view.findViewById(R.id.iv_up);
        ImageView rightArrow = (ImageView) view.findViewById(R.id.iv_right);
        ImageView downArrow = (ImageView) view.findViewById(R.id.iv_down);
        Button confirmButton = (Button) view.findViewById(R.id.btn_confirm);

        ivImage.setOnClickListener(v -> {
        });


        tvQuestion.setText(sgfChooseBean.getData().getName());
        goView = (GoViewAutoPlay) view.findViewById(R.id.go_view);
        // The SGF is set before the side check below, which inspects the child moves of
        // goPlayManager's current node.
        goView.setSgf(sgfChooseBean.getData().getSgf());
        goView.setCanPlay(true);

        // when no side is given, take it from the first move of the sgf
        if (sgfChooseBean.getWhoPlay() == 0 && goView.goPlayManager.getNode().child.size() > 0) {
            // Example: if the first child move is a black stone, whoPlay becomes 1 and black is
            // set to move first. A stone of any other status gives 2 and white.
            if (goView.goPlayManager.getNode().child.get(0).goPoint.status == GoPoint.STATUS.BLACK) {
                sgfChooseBean.setWhoPlay(1);
            } else {
                sgfChooseBean.setWhoPlay(2);
            }
        }

        // A whoPlay outside 1 and 2, such as 0 with an SGF that has no moves, leaves setWhoFirst
        // uncalled.
        if (sgfChooseBean.getWhoPlay() == 1) {
            goView.setWhoFirst(GoPoint.STATUS.BLACK);
        } else if (sgfChooseBean.getWhoPlay() == 2) {
            goView.setWhoFirst(GoPoint.STATUS.WHITE);
        }

        leftArrow.setOnClickListener(v -> goView.getGoViewBg().move(GoViewBgNew.MoveDirection.LEFT));
        upArrow.setOnClickListener(v -> goView.getGoViewBg().move(GoViewBgNew.MoveDirection.UP));
        rightArrow.setOnClickListener(v -> goView.getGoViewBg().move(GoViewBgNew.MoveDirection.RIGHT));
        downArrow.setOnClickListener(v -> goView.getGoViewBg().move(GoViewBgNew.MoveDirection.DOWN));
        confirmButton.setOnClickListener(v -> goView.confirmGoChess());

        goView.setOnPlayListener(new OnPlayListener() {
            @Override
            public void onFail(String sgf) {
                // isRight is assigned before uploadAnswer because that method reads the field
                // rather than taking the result as an argument.
                isRight = false;
                uploadAnswer(sgf);
                answerFail();
            }

            @Override
            public void onSuccess(String sgf) {
                isRight = true;
                uploadAnswer(sgf);
                answerRight();
            }
        });

        // The ivImage GIF starts as sikao and is later replaced by the fail or success GIF.
        showSikaoGif();
        // Each listed view's width and height are multiplied by ScreenMatchManager's scale, and
        // the text views named below get their text size scaled the same way.
        screenMatch(R.id.iv_bg, R.id.iv_close,R.id.cl_content,R.id.go_view,R.id.iv_left,R.id.iv_image);
        screenMatch(R.id.iv_left, R.id.iv_up,R.id.iv_right,R.id.iv_down,R.id.btn_confirm);
        screenTextSize(R.id.tv_hint,R.id.tv_question,R.id.btn_confirm);
    }

    /**
     * The fail and success paths differ only in sound and GIF. Both end by adding the side tab, so
     * the tab appears only once a result is in.
     */
    private void answerFail() {
        playWrongAudio();
        showFailGif();
        addCloseView();
    }

    @Override
    public void playWrongAudio() {
        AudioManager.getInstance().openAssetMusics("beesWrongZhenkexi.mp3");
    }

    private void answerRight() {
        playRightAudio();
        showSuccessGif();
        addCloseView();
    }

    private void showSikaoGif() {
        Glide.with(mContext).asGif().load(R.drawable.sikao).into(ivImage);
    }

    private void showFailGif() {
        Glide.with(mContext).asGif().load(R.drawable.dacuochixu).into(ivImage);
    }

    private void showSuccessGif() {
        Glide.with(mContext).asGif().load(R.drawable.daduichixu).into(ivImage);
    }

    /**
     * Builds the same payload as BaseInteractView.answer, but with the played SGF in place of an
     * option text. Every top-level value except data is a string, and ct is the current time in
     * whole seconds.
     */
    private void uploadAnswer(String sgf) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", sgfChooseBean.getType() + "");
        map.put("index", sgfChooseBean.getIndex() + "");
        map.put("ct", System.currentTimeMillis() / 1000 + "");
        map.put("uid", UserManager.getInstance().getId() + "");
        map.put("classroomId", sgfChooseBean.getClassroomId() + "");
        map.put("broadcastId", sgfChooseBean.getBroadcastId() + "");
        Map<String, String> mapData = new HashMap<>();
        mapData.put("isright", isRight ? "1" : "0");
        mapData.put("sgf", sgf);
        map.put("data", mapData);
        Message message = Message.obtain();
        message.what = MessageConstants.MSG_UPLOAD_DATA;
        message.obj = map;
        c.f().c(message);
    }


}
