package h.m.a.c;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.wx.wheelview.widget.c;

/**
 * Small replacement for WheelView's SimpleWheelAdapter under the shrunk name a: one text row (a
 * WheelItem, c) per string.
 */
public class a extends b<String> {

    private final Context context;

    public a(Context context) {
        this.context = context;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new c(context);
        }
        ((c) convertView).setText(mList.get(position));
        return convertView;
    }
}
