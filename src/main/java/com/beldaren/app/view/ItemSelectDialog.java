/*
 * Shows a dialog that lists text rows formatted from second-based timestamps, sized to half the
 * screen height and 80% of its width. It reports the index of the tapped row to an
 * OnItemSelectedListener. The constructor inflates the layout and sets up the adapter over a list
 * the dialog owns. setDatas formats timestamps into that list, and show and dismiss check the host
 * context first.
 */
package com.beldaren.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldaren.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 可供用户选择文字item的列表Dialog
 */
public class ItemSelectDialog extends Dialog implements AdapterView.OnItemClickListener {

    private Context mContext;

    private TextView title;
    private ListView itemList;
    private TextView cancel;
    private List<String> datas;
    /**
     * Turns the timestamps from setDatas into year/month/day hour:minute text, using the default
     * locale and time zone.
     */
    private SimpleDateFormat confirmTimeFormat;

    private ArrayAdapter<String> adapter;
    private OnItemSelectedListener listener;

    /**
     * context must be an Activity, because init casts it to read display metrics and show casts it
     * again.
     */
    public ItemSelectDialog(Context context) {
        super(context, R.style.notice_dalog);

        mContext = context;

        init();
    }

    private void init() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_list, null);

        title = (TextView) v.findViewById(R.id.title);
        itemList = (ListView) v.findViewById(R.id.itemList);
        cancel = (TextView) v.findViewById(R.id.listDialogCancel);
        datas = new ArrayList<>();
        adapter = new ArrayAdapter<>(mContext, R.layout.view_item_selected, R.id.itemName, datas);
        itemList.setAdapter(adapter);
        itemList.setOnItemClickListener(this);
        confirmTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        setContentView(v);

        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // The window is sized from the screen: on a 1080 by 1920 pixel display this gives a width
        // of 864 px and a height of 960 px.
        p.height = (int) (dm.heightPixels * 0.5);
        p.width = (int) (dm.widthPixels * 0.8);
        getWindow().setAttributes(p);
    }

    /**
     * 通知monitor用户选择了某一项
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the index is passed. The dialog neither closes itself nor passes the formatted
        // text, so callers map the position back to their own list. A listener must be set before
        // any row is tapped.
        listener.onItemSelected(position);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    @Override
    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setCancelText(String text) {
        cancel.setText(text);
    }

    public void setCancelText(int resId) {
        cancel.setText(resId);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancel.setOnClickListener(listener);
    }

    /**
     * 转换出诊选择数据，更新dataLIst并通知更新
     *
     * @param times
     */
    public void setDatas(List<String> times) {
        // Each entry is read as seconds: appending "000" turns it into milliseconds, so
        // "1500000000" becomes 1500000000000. Entries must be digit strings, or Long.valueOf
        // throws. Old rows are cleared first, so a failure leaves a partial list.
        if (adapter != null && datas != null) {
            datas.clear();
            for (String timeMillis : times) {
                String itemTime = confirmTimeFormat.format(new Date(Long.valueOf(timeMillis + "000")));
                datas.add(itemTime);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置选项被选中时的回调
     *
     * @param listener
     */
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        try {
            // Shows only while the host Activity is not finishing. Any exception from showing is
            // swallowed, so a failed show leaves the dialog hidden and raises no error.
            if (mContext != null && !((Activity) mContext).isFinishing()) {
                super.show();
            }
        } catch (Exception e) {
            // DO NOTHING
        }
    }

    @Override
    public void dismiss() {
        // Dismiss also runs while the activity is finishing, so the window is removed.
        if (mContext != null) {
            super.dismiss();
        }
    }

    public interface OnItemSelectedListener {

        void onItemSelected(int position);
    }
}
