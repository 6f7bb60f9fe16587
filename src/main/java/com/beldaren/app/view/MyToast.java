/*
 * Toast with a custom centered layout, kept as one shared instance that each message call reuses.
 * Every setMsg or setLongMsg sets the duration, replaces the text and shows it at once.
 */
package com.beldaren.app.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.app.R;
import com.beldaren.app.BeldaRenApplication;

public class MyToast extends Toast {
    private static final String TAG = "MyToast";
    private static MyToast myToast;
    private TextView tv_toast;


    /**
     * Built on the first call with the application instance and returned unchanged afterwards, so
     * all callers share one text view and one duration.
     */
    public static MyToast geToast() {
        if(myToast==null){
            myToast=new MyToast(BeldaRenApplication.getInstance());
        }
        return myToast;
    }

    public MyToast(Context context) {
        super(context);
        View view= LayoutInflater.from(context).inflate(R.layout.view_toast,null);
        tv_toast=(TextView)view.findViewById(R.id.tv_toast);
        setDuration(Toast.LENGTH_SHORT);
        // Centered with zero offsets; setView installs the custom layout in place of the default
        // toast view.
        setGravity(Gravity.CENTER,0,0);
        setView(view);

    }

    public void setMsg(String msg){
        setDuration(Toast.LENGTH_SHORT);
        tv_toast.setText(msg);
        show();
    }
    /**
     * The int overload is a string resource id, which setText resolves.
     */
    public void setMsg(int msg){
        setDuration(Toast.LENGTH_SHORT);
        tv_toast.setText(msg);
        show();
    }

    public void setLongMsg(String msg){
        // The shared instance stays LENGTH_LONG until setMsg resets the duration to
        // LENGTH_SHORT.
        setDuration(Toast.LENGTH_LONG);
        tv_toast.setText(msg);
        show();
    }

    public void setLongMsg(int msg){
        setDuration(Toast.LENGTH_LONG);
        tv_toast.setText(msg);
        show();
    }

    public TextView getMsgText(){
        return tv_toast;
    }


}
