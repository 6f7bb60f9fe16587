/*
 * A full-screen popup with camera, gallery and cancel rows that reports the chosen source through
 * FinishListener. The constructor wires all three rows to this object's onClick. It also adds the
 * same touch handling as the other select popups, closing the popup on a tap above the panel. For
 * camera and gallery, onClick gets a permission list from PermissionUtils and requests it through
 * RxPermissions when it is non-empty. It then calls the listener with a source code and the
 * current type before dismissing. The type is read at click time, so setType must be called before
 * a row is tapped.
 */
package com.beldaren.app.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.beldaren.app.R;
import com.beldaren.app.utils.PermissionUtils;

import io.reactivex.functions.Consumer;

public class PictureSelectPopupWindow extends PopupWindow implements View.OnClickListener {

    private RelativeLayout mSelectView;
    private TextView select_camera;
    private TextView select_gallery;
    private TextView select_cancel;
    private Context context;
    private int screenHeight;
    private int screenWidth;
    private FinishListener finishListener;
    /**
     * Passed as the subType argument of onFinished; it stays 1 unless setType changes it.
     */
    private int type = 1;

    public PictureSelectPopupWindow(Context context, int screenWidth, int screenHeight, FinishListener finishListener) {
        super();
        this.context = context;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.finishListener = finishListener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSelectView = (RelativeLayout) inflater.inflate(R.layout.popup_picture_select, null);
        select_camera = (TextView) mSelectView.findViewById(R.id.select_camera);
        select_gallery = (TextView) mSelectView.findViewById(R.id.select_gallery);
        select_cancel = (TextView) mSelectView.findViewById(R.id.select_cancel);
        select_camera.setOnClickListener(this);
        select_gallery.setOnClickListener(this);
        select_cancel.setOnClickListener(this);
        setContentView(mSelectView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // 点击选项区域上方时关闭
        mSelectView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An ACTION_UP above the top of the options panel dismisses the popup, and every
                // touch reaching the root is consumed.
                int height = mSelectView.findViewById(R.id.popup_window_select).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_camera:
                // Camera reports source code 1. When the permission array is non-empty, the
                // callback fires only if RxPermissions emits true, which that library does when
                // every requested permission is granted. The popup dismisses whether or not access
                // was granted. A null or empty array skips the request and reports at once.
                // RxPermissions needs the context to be an Activity.
                String[] cameraPermissions = PermissionUtils.requestCameraPermission(context);
                if (cameraPermissions != null && cameraPermissions.length > 0) {
                    RxPermissions rxPermissions = new RxPermissions((Activity) context);
                    rxPermissions.request(cameraPermissions).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                finishListener.onFinished(1, type);
                            }
                            dismiss();
                        }
                    });
                } else {
                    finishListener.onFinished(1, type);
                    dismiss();
                }

                break;
            case R.id.select_gallery:
                // Gallery takes the same path with the storage permissions and reports source code
                // 2.
                String[] galleryPermissions = PermissionUtils.requestStoragePermission(context);
                if (galleryPermissions != null && galleryPermissions.length > 0) {
                    RxPermissions rxPermissions = new RxPermissions((Activity) context);
                    rxPermissions.request(galleryPermissions).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                finishListener.onFinished(2, type);
                            }
                            dismiss();
                        }
                    });
                } else {
                    finishListener.onFinished(2, type);
                    dismiss();
                }
                break;

            case R.id.select_cancel:
                dismiss();
                break;
            default:
                break;
        }

    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * type is the source code (1 for camera, 2 for gallery) and subType is the value set through
     * setType.
     */
    public interface FinishListener {
        void onFinished(int type, int subType);
    }
}
