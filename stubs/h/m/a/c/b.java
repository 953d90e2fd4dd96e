package h.m.a.c;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Small replacement for WheelView's BaseWheelAdapter under the shrunk name b: the wheel's data
 * (mList) and its row views (bindView).
 */
public abstract class b<T> extends BaseAdapter {

    protected List<T> mList = new ArrayList<>();

    public b() {
    }

    public void setData(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    /**
     * The row view of the item at position, reusing convertView when it is not null.
     */
    protected abstract View bindView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }
}
