package com.pellatro.Go.adventure.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.v;
import com.pellatro.Go.adventure.R;

public class ReportProgressBar extends RelativeLayout {
    private TextView viewProgress;

    public ReportProgressBar(Context context) {
        super(context);
        init(context);
    }

    public ReportProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        View inflate = View.inflate(context,R.layout.view_progress_report,null);
        addView(inflate);
        viewProgress = inflate.findViewById(R.id.view_pro);
    }

    /**
     * num must not be 0, or the division throws. The width is v.a(120) multiplied by view, then
     * divided by 100. Example: total 1, num 4 gives view 25.
     */
    public void setProgress(int num,int total ){
        int view = total * 100 / num;
        viewProgress.setWidth((v.a(120) * view / 100));
    }

}
