/*
 * Runs a form that builds a non-directional OrderInfo from a title, a preset medical behavior, a
 * subject, server-supplied hospital details, a summary, an optional special description and up to
 * nine photo tiles, then submits it. onActivityCreated sets up shared state and calls initView,
 * initListener and initData in that order. Network replies come back as messages to mHandler,
 * which fills nonorderInfo and updates views. Photo picks go from the adapter tap to the popup,
 * then onFinished, then onActivityResult, then addPhotoToAdapter. On submit, photos upload first,
 * and the upload-success message sends the order once the upload counters match.
 */
package com.beldaren.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.DelPicActivity;
import com.beldaren.app.activity.DepartmentActivity;
import com.beldaren.app.activity.MyTreatmentActivity;
import com.beldaren.app.activity.SearchDoctorActivity;
import com.beldaren.app.adapter.PhotoSelectAdapter;
import com.beldaren.app.beans.BasicDataResultBean;
import com.beldaren.app.beans.BasicDataSystemEnumsBean;
import com.beldaren.app.beans.DiseaseInfo;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.HospitalInfo;
import com.beldaren.app.beans.LoginInfo;
import com.beldaren.app.beans.ObjectResultBean;
import com.beldaren.app.beans.OrderInfo;
import com.beldaren.app.beans.PhotoInfo;
import com.beldaren.app.choosemorepic.TestPicActivity;
import com.beldaren.app.constant.AppConstants;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.utils.ImageVideoUtils;
import com.beldaren.app.utils.Utils;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.PictureSelectPopupWindow;
import com.beldaren.app.view.TitleView;
import com.beldaren.app.view.divideritemdecoration.CustomStaggeredGridLayoutManager;
import com.beldaren.app.view.divideritemdecoration.PhotoDividerItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 非定向
 */
public class NonDirectionalFragment extends BaseFragment implements View.OnClickListener,
        PictureSelectPopupWindow.FinishListener {
    private TitleView aftreatmentTitle;
    private EditText nontitleET, nonmedicalbehaviorET, nonsummaryET, nonexplainationET;
    private TextView searchDoctorTV, nonsubjectcatTV, nonaddressTV, nonhospitalTV;
    private Button nondirectionalBtn;
    private RecyclerView nonRecyclerView;
    /**
     * Backing list handed to the adapter; it holds the photo tiles and the single add tile, so its
     * size counts toward the nine-item cap.
     */
    private List<PhotoInfo> nonphoto_datas;
    private PhotoSelectAdapter nonphoto_adapter;
    /**
     * The order under construction, written in several places (hospital reply, basic-data reply,
     * subject result, submit validation) and sent as a whole by submitOrderInfo.
     */
    private OrderInfo nonorderInfo;
    /**
     * The add tile, type 2, which the item-click handler treats as "open picture selection";
     * addPhotoToAdapter re-inserts this same instance after a photo fills its slot.
     */
    private PhotoInfo nonphotoAddInfo;
    private PictureSelectPopupWindow picSelect;
    /**
     * Adapter position of the tile last tapped; it is set before the picker or delete screen opens
     * and read when the result returns, so it must not change in between.
     */
    private int currentNonSelectPic = 0;
    /**
     * Set to 1 only by an add-tile tap; addPhotoToAdapter ignores any other value, so results are
     * not placed before an add tile has been tapped.
     */
    private int pictureSelectItem = 0;
    /**
     * Comes from the host intent extra "medicalbehavior"; if absent it stays empty and the submit
     * check on the medical behavior field rejects the form.
     */
    private String medicalbehavior = "";
    private LoadingDialog mLoadingDialog;
    private MyToast mMyToast;
    private LoginInfo loginInfo;
    private boolean isDoctorChoosed = false, isSubjectChoosed = false, isNonSubjectChoosed = false;
    private ObjectResultBean<HospitalInfo> hospitalInfo;
    /**
     * cameraPath, cameraFile and cameraFileName are shared between onFinished and
     * onActivityResult; the result code reads the file chosen when the picker was launched.
     */
    private File cameraFile;
    private File cameraPath;
    private String cameraFileName;
    private PhotoInfo info;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so
     * replies posted by BeldaRenNetWorkUtils update views on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A connection error ends any pending request's loading dialog and leaves the form
                // as it was.
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE:// 超时
                    mLoadingDialog.dismiss();
                    mMyToast.setLongMsg(getString(R.string.label_network_error));
                    break;
                case MessageCode.MESSAGE_SUBMITORDERINFO_SUCCESS:
                    mLoadingDialog.dismiss();
                    // The toast depends on msg.obj, but the navigation below happens on every
                    // success message.
                    if (msg.obj != null) {
                        mMyToast.setLongMsg(R.string.aftreatment_order_success);
                    }
                    Intent intent = new Intent(getActivity(), MyTreatmentActivity.class);
                    intent.putExtra("fragid", "2");//                需要跳入的Fragment
                    startActivity(intent);
                    // Finishing the host activity removes the submitted form from the back stack.
                    getActivity().finish();
                    break;
                // On failure the form stays open; the counters are reset on the next submit, so
                // retrying is possible.
                case MessageCode.MESSAGE_SUBMITORDERINFO_FAILURE:
                    mLoadingDialog.dismiss();
                    if (msg.obj != null) {
                        mMyToast.setLongMsg(R.string.aftreatment_order_fail);
                    }
                    break;
                case MessageCode.MESSAGE_GETMYHOSPITALINFO_SUCCESS:
                    // Unchecked cast; the success message must carry an ObjectResultBean of
                    // HospitalInfo.
                    hospitalInfo = (ObjectResultBean<HospitalInfo>) msg.obj;
                    if (hospitalInfo != null) {
                        nonaddressTV.setText(hospitalInfo.getData().getAddress());
                        nonhospitalTV.setText(hospitalInfo.getData().getName());
                        // The hospital id must be a numeric string, since Integer.parseInt throws
                        // otherwise; submit later reads address and name from the text views, not
                        // from this bean.
                        nonorderInfo.setHospitalId(Integer.parseInt(hospitalInfo.getData().getId()));
                    }
                    mLoadingDialog.dismiss();
                    break;
                case MessageCode.MESSAGE_GETMYHOSPITALINFO_FAILURE:
                    mLoadingDialog.dismiss();
                    break;
                case MessageCode.MESSAGE_GET_BASIC_DATA_SUCCESS://基础数据
                    BasicDataResultBean resultData = (BasicDataResultBean) msg.obj;
                    if (resultData != null) {
                        List<BasicDataSystemEnumsBean> SystemEnums = resultData.getData().getSystemEnums();
                        // Only a non-empty enum list overwrites the stored basic data, so an empty
                        // reply keeps the previous copy.
                        if (SystemEnums != null && SystemEnums.size() > 0) {//获取新数据
                            StorageManager.getInstance(mContext)// 存储基础数据
                                    .updateBasicDataSystemenums(SystemEnums);
                        }
                        // Repeats the subject lookup from initData because the stored disease
                        // table may have just been refreshed and can now resolve the patient's
                        // subject id.
                        if (loginInfo != null) {//跟患者信息刷新就诊科目
                            String subjectName = "";
                            DiseaseInfo diseaseInfo = StorageManager.getInstance(mContext).getDiseaseInfoById(loginInfo.getSubjectId());
                            if (diseaseInfo != null && !(TextUtils.isEmpty(diseaseInfo.getSubjectName()))) {
                                subjectName = diseaseInfo.getSubjectName();
                            }
                            // The literal text "null" is treated like an empty name, so the
                            // subject view keeps its prompt.
                            if (!(TextUtils.isEmpty(subjectName)) && !(subjectName.equals("null"))) {
                                nonsubjectcatTV.setText(subjectName);
                                nonsubjectcatTV.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
                                nonorderInfo.setSubjectId(Integer.parseInt(loginInfo.getSubjectId()));
                                isNonSubjectChoosed = true;
                            }
                        }
                    }
                    break;
                case MessageCode.MESSAGE_FILE_UPLOAD_SUCCESS:
                    FileUploadResultBean result = (FileUploadResultBean) msg.obj;

                    List<FileUploadResultBean.FileUploadInfo> datas = result.getData();
                    if (datas != null && datas.size() > 0) {
                        // The "nonaskforTreatment" tag passed to FileUpload marks uploads from
                        // this form; only those replies attach pictures to this order.
                        if (result.getFileFrom().equals("nonaskforTreatment")) {
                            nonorderInfo.setOrderPicArray(datas);
                        }
                    }
                    setFinishUploadCount();
                    //判断图片上传多线程的上传状态，是否完成
                    if (needUploadThread == finishUploadThread) {
                        if (result.getFileFrom().equals("nonaskforTreatment")) {
                            BeldaRenNetWorkUtils.submitOrderInfo(nonorderInfo, mHandler);
                        }
                    }
                    break;
                // Shows the message text only when msg.obj is a non-empty string, and always
                // dismisses the loading dialog.
                case 20:
                    if (!TextUtils.isEmpty((String) msg.obj))
                        mMyToast.setLongMsg((String) msg.obj);
                    mLoadingDialog.dismiss();
                    break;
            }
        }
    };
    /**
     * Compared in the upload-success branch of mHandler; submit resets both to 0 before starting a
     * new upload.
     */
    private int needUploadThread = 0;
    private int finishUploadThread = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        View v = inflater.inflate(R.layout.	aftreatment_layout_nondirectional, container, false);
        super.onCreate(savedInstanceState);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // loginInfo may be null; both subject-lookup blocks check for that before use.
        loginInfo = StorageManager.getInstance(getActivity()).getUserLoginInfo();
        if (getActivity().getIntent().hasExtra("medicalbehavior")) {
            medicalbehavior = getActivity().getIntent().getStringExtra("medicalbehavior");
        }
        // The list and order are created before initView and initData because the adapter wraps
        // the list and initData writes into the order.
        nonphoto_datas = new ArrayList<PhotoInfo>();
        nonorderInfo = new OrderInfo();
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        nontitleET = (EditText) getActivity().findViewById(R.id.aftreatment_nondirectional_edt_title);
        nonmedicalbehaviorET = (EditText) getActivity().findViewById(R.id.aftreatment_nondirectional_edt_medicalbehavior);
        // The medical behavior is fixed by the host intent; making the field non-focusable keeps
        // the user from editing it.
        nonmedicalbehaviorET.setText(medicalbehavior);
        nonmedicalbehaviorET.setFocusable(false);
        nonsubjectcatTV = (TextView) getActivity().findViewById(R.id.aftreatment_nondirectional_tv_subjectcat);
        nonaddressTV = (TextView) getActivity().findViewById(R.id.aftreatment_nondirectional_tv_address);
        nonhospitalTV = (TextView) getActivity().findViewById(R.id.aftreatment_nondirectional_tv_hospital);
        nonsummaryET = (EditText) getActivity().findViewById(R.id.aftreatment_nondirectional_edt_summary);
        nonexplainationET = (EditText) getActivity().findViewById(R.id.aftreatment_nondirectional_edt_explaination);
        nondirectionalBtn = (Button) getActivity().findViewById(R.id.aftreatment_nondirectional_btn_submit);
        nonRecyclerView = (RecyclerView) getActivity().findViewById(R.id.aftreatment_nondirectional_recycler);
        CustomStaggeredGridLayoutManager photoManager1 = new CustomStaggeredGridLayoutManager(1, 0);
        nonRecyclerView.setLayoutManager(photoManager1);
        nonRecyclerView.addItemDecoration(new PhotoDividerItemDecoration(mContext, 0));
        nonphoto_adapter = new PhotoSelectAdapter(getActivity(), nonphoto_datas);
        nonRecyclerView.setAdapter(nonphoto_adapter);
        nonphoto_adapter.setOnItemClickListener(new PhotoSelectAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Utils.hideSoftInputFromWindow(getActivity());
                // View type 2 is the add tile and type 1 a stored photo, matching the types set in
                // initData and onActivityResult.
                if (nonphoto_adapter.getItemViewType(position) == 2) {//添加类型，点击进入图片选择
                    showPicSelect(1);
                    // The tapped position is where the picked photo will be placed when the result
                    // returns.
                    currentNonSelectPic = position;
                    pictureSelectItem = 1;
                } else if (nonphoto_adapter.getItemViewType(position) == 1) {//图片类型，点击进行单张删除
                    Intent intent = new Intent(getActivity(), DelPicActivity.class);
                    currentNonSelectPic = position;
                    // Request code 1; the deletion is applied only when a result with result code
                    // 3 comes back.
                    startActivityForResult(intent, 1);
                }
            }
        });

        mMyToast = new MyToast(getActivity());
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        // Passing this as the FinishListener routes the popup's choice to onFinished.
        picSelect = new PictureSelectPopupWindow(mContext, screenWidth, screenHeight, this);
        mLoadingDialog = new LoadingDialog(getActivity());
    }

    /**
     * Sets the popup's type and shows it at the bottom centre, anchored to the activity view with
     * that id.
     */
    private void showPicSelect(int type) {
        picSelect.setType(type);
        picSelect.showAtLocation((View) getActivity().findViewById(R.id.		aftreatment_directional_layout_mian),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void initListener() {
        nonsubjectcatTV.setOnClickListener(clickListener);
        nondirectionalBtn.setOnClickListener(clickListener);
    }

    /**
     * 自增上传次数
     */
    private void setNeedUploadThread() {
        needUploadThread++;
    }

    /**
     * 自增上传完成次数
     */
    private void setFinishUploadCount() {
        finishUploadThread++;
    }

    @Override
    protected void initData() {
        // The add tile is inserted at position 0, so a fresh form shows only this tile.
        nonphotoAddInfo = new PhotoInfo();
        nonphotoAddInfo.setType(2);
        nonphotoAddInfo.setUploadKind(1);
        nonphotoAddInfo.setPictureFrom(4);
        nonphoto_adapter.insertPhoto(nonphotoAddInfo, 0);
        // Fills the subject from the stored login and disease data without waiting for the
        // network; isNonSubjectChoosed marks it as confirmed for submit validation.
        if (loginInfo != null) {//跟患者信息刷新就诊科目
            String subjectName = "";
            DiseaseInfo diseaseInfo = StorageManager.getInstance(mContext).getDiseaseInfoById(loginInfo.getSubjectId());
            if (diseaseInfo != null && !(TextUtils.isEmpty(diseaseInfo.getSubjectName()))) {
                subjectName = diseaseInfo.getSubjectName();
            }
            if (!(TextUtils.isEmpty(subjectName)) && !(subjectName.equals("null"))) {
                nonsubjectcatTV.setText(subjectName);
                nonsubjectcatTV.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
                nonorderInfo.setSubjectId(Integer.parseInt(loginInfo.getSubjectId()));
                isNonSubjectChoosed = true;
            }
        }
        // Both requests reply to mHandler; the loading dialog shown after them is dismissed by the
        // hospital-info success or failure message or by a connection error.
        BeldaRenNetWorkUtils.getBasicDatas("2017/01/11 00:00:00", 4, mHandler);
        BeldaRenNetWorkUtils.getMyHospitalInfo(mHandler);
        mLoadingDialog.show();
    }

    @Override
    public void onFinished(int options, int type) {
        // 打开拍照或相册界面
        cameraPath = new File(ApplicationConfig.PicAndVideoUrl);
        if (!cameraPath.exists()) {
            cameraPath.mkdirs();
        }
        // options 1 launches a capture app and options 2 a picker; type 1 is for images and type 2
        // for video.
        if (options == 1) {
            if (type == 1) {
                Intent mIntent = new Intent();
                mIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // The name comes from the current time in milliseconds, so each capture gets a new
                // file in the media directory.
                cameraFileName = System.currentTimeMillis() + ".jpg";
                cameraFile = new File(cameraPath, cameraFileName);
                // EXTRA_OUTPUT makes the camera write the full image to cameraFile, which the
                // TAKE_PHOTO_PICTURE1 handling reads back; the result intent's data is not used
                // for it.
                mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                startActivityForResult(mIntent, MessageCode.TAKE_PHOTO_PICTURE1);
            } else if (type == 2) {
                Intent mIntent = new Intent();
                mIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
                cameraFileName = System.currentTimeMillis() + ".mp4";
                cameraFile = new File(cameraPath, cameraFileName);
                // An EXTRA_VIDEO_QUALITY of 1 asks the capture app for high quality.
                mIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
				startActivityForResult(mIntent,
						MessageCode.TAKE_PHOTO_VIDEO);
            }
        } else if (options == 2) {
            if (type == 1) {
                Intent mIntent = new Intent();
                mIntent.setClass(getActivity(), TestPicActivity.class);
                // Room left under the nine-item cap, counting the add tile as free: with three
                // photos plus the add tile, getItemCount is 4 and maxTotal is 9 - 4 + 1 = 6.
                mIntent.putExtra("maxTotal", 9 - nonphoto_adapter.getItemCount() + 1);
                startActivityForResult(mIntent, MessageCode.SELECT_PICTURE1);
            } else if (type == 2) {
                Intent mIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                mIntent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
				startActivityForResult(mIntent,
						MessageCode.SELECT_VIDEO);
            }
        }
    }

    /**
     * Places a picked or captured photo at currentNonSelectPic, but only for add-tile selections
     * (pictureSelectItem 1).
     */
    private void addPhotoToAdapter(PhotoInfo info) {
        switch (pictureSelectItem) {
            case 1:
                // The last position holds the add tile, so filling it requires appending a new add
                // tile after the photo.
                if (currentNonSelectPic == nonphoto_adapter.getItemCount() - 1) {
                    nonphoto_adapter.insertOrUpdatePhoto(info, currentNonSelectPic);
                    if (nonphoto_adapter.getItemCount() < 9) {
                        // The add tile is re-added only while the adapter has fewer than nine
                        // items; at nine items the grid ends without an add tile, which stops
                        // further picks.
                        nonphoto_adapter.setAddPhoto(nonphotoAddInfo, nonphoto_adapter.getItemCount());
                    }
                } else {
                    nonphoto_adapter.insertOrUpdatePhoto(info, currentNonSelectPic);
                }

                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both switches run for every result, so one returned intent can be handled by a
        // result-code case here and a request-code case below.
        switch (resultCode) {
            // The department screen returns a DiseaseInfo under "result"; only replies whose
            // "isDirectional" is "1", the value this fragment sends, update the subject.
            case 2:
                Bundle departmentBundle = data.getExtras();
                DiseaseInfo diseaseInfo = (DiseaseInfo) departmentBundle.getSerializable("result");
                if ("1".equals(departmentBundle.getCharSequence("isDirectional"))) {
                    nonsubjectcatTV.setText(diseaseInfo.getSubjectName());
                    nonsubjectcatTV.setTextColor(getResources().getColor(R.color.bg_text_dark_gray));
                    nonorderInfo.setSubjectId(diseaseInfo.getSubjectId());
                    isNonSubjectChoosed = true;
                }
                break;
            case 3:
                // Removes the tile whose position was saved when the photo was tapped for
                // deletion.
                nonphoto_adapter.removePhotoByPosition(currentNonSelectPic);
                break;
            // A result carrying a "list" of file paths; each path is compressed into a new file in
            // the media directory and added as its own tile.
            case 100:
                if (data != null) {
                    List<String> list = (List<String>) data.getSerializableExtra("list");
                    cameraPath = new File(ApplicationConfig.PicAndVideoUrl);
                    if (!cameraPath.exists()) {
                        cameraPath.mkdirs();
                    }
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            // Each file name comes from the current time in milliseconds, taken
                            // once per loop pass.
                            cameraFileName = System.currentTimeMillis() + ".jpg";
                            cameraFile = new File(cameraPath, cameraFileName);
                            File file = new File(list.get(i));
                            // The compressed copy, not the picked file, becomes the tile's upload
                            // file.
                            ImageVideoUtils.compressPicture(file, cameraFile);
                            Bitmap mBitmap = BitmapFactory.decodeFile(cameraFile
                                    .getAbsolutePath());
                            PhotoInfo info = new PhotoInfo();
                            info.setType(1);
                            info.setUploadKind(1);
                            if (mBitmap != null){
                                // The tile gets a thumbnail resized with 100 only when decoding
                                // succeeds; a null bitmap still leaves the file attached for
                                // upload.
                                info.setBitmap(ImageVideoUtils.resizeBitmap(mBitmap, 100));
                            }
                            info.setFileName(cameraFileName);
                            info.setFile(cameraFile);
                            addPhotoToAdapter(info);
                            // Moves the target slot forward so the next image in the list lands
                            // after the one just added.
                            if (currentNonSelectPic - 1 < nonphoto_adapter.getItemCount() + list.size()) {
                                currentNonSelectPic++;
                            }
                        }
                    } else {
                        mMyToast.setLongMsg(getString(R.string.label_pic_select_not_find_file));
                    }
                }
                break;
            default:
                break;
        }
        switch (requestCode) {
            case MessageCode.TAKE_PHOTO_PICTURE1:
                // The captured file is read only when the camera returned RESULT_OK and external
                // storage is mounted.
                if (resultCode == Activity.RESULT_OK
                        && Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    if (cameraFile != null) {
                        // The capture is compressed in place, with the same file as source and
                        // destination.
                        ImageVideoUtils.compressPicture(cameraFile, cameraFile);
                        Bitmap bitmap = BitmapFactory.decodeFile(cameraFile.getAbsolutePath());
                        info = new PhotoInfo();
                        info.setType(1);
                        info.setUploadKind(1);
                        if (bitmap != null){
                            info.setBitmap(ImageVideoUtils.resizeBitmap(bitmap, 100));
                        }
                        info.setFileName(cameraFileName);
                        info.setFile(cameraFile);
                        addPhotoToAdapter(info);
                    }
                }
                break;
            case MessageCode.SELECT_PICTURE1:
                if (resultCode == Activity.RESULT_OK) {
                    // A URI result is handled here; a path-list result is handled by the
                    // result-code switch above.
                    if (data.getData() != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            cameraFileName = System.currentTimeMillis() + ".jpg";
                            cameraFile = new File(cameraPath, cameraFileName);
                            // Resolves the content URI to a file path, then compresses that file
                            // into a new file under cameraPath, which onFinished set before
                            // launching the picker.
                            File file = new File(ImageVideoUtils.getImagePathForUri(uri, getActivity()));
                            ImageVideoUtils.compressPicture(file, cameraFile);
                            Bitmap mBitmap = BitmapFactory.decodeFile(cameraFile.getAbsolutePath());
                            info = new PhotoInfo();
                            info.setType(1);
                            info.setUploadKind(1);
                            if (mBitmap != null){
                                info.setBitmap(ImageVideoUtils.resizeBitmap(mBitmap, 100));
                            }
                            info.setFileName(cameraFileName);
                            info.setFile(cameraFile);
                            addPhotoToAdapter(info);

                        } else {
                            mMyToast.setLongMsg(getString(R.string.label_pic_select_not_find_file));
                        }
                    }
                }
                break;
        }
	}

    /**
     * Handles the subject row and the submit button, the two views registered in initListener.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.aftreatment_directional_tv_subjectcat:
                    Intent i = new Intent(getActivity(), DepartmentActivity.class);
                    i.putExtra("isDirectional", "2");
                    startActivityForResult(i, 2);
                    break;
                case R.id.aftreatment_directional_tv_doctor:
                    Intent intent = new Intent(getActivity(), SearchDoctorActivity.class);
                    startActivityForResult(intent, 1);
                    break;
                // Sends "isDirectional" "1" with request code 2; the matching result-code-2 branch
                // accepts only that value.
                case R.id.aftreatment_nondirectional_tv_subjectcat:
                    Intent i1 = new Intent(getActivity(), DepartmentActivity.class);
                    i1.putExtra("isDirectional", "1");
                    startActivityForResult(i1, 2);
                    break;
                // Fields are checked in order; the first failure shows its toast and breaks, while
                // fields checked earlier stay written into nonorderInfo.
                case R.id.aftreatment_nondirectional_btn_submit:
                    String nontitle, nonmedicalbehavior, nonsubjectcat, nonaddress, nonhospital, nonsummary, nonexplaination;
                    nontitle = nontitleET.getText().toString().trim();
                    nonmedicalbehavior = nonmedicalbehaviorET.getText().toString().trim();
                    nonsubjectcat = nonsubjectcatTV.getText().toString().trim();
                    nonaddress = nonaddressTV.getText().toString().trim();
                    nonhospital = nonhospitalTV.getText().toString().trim();
                    nonsummary = nonsummaryET.getText().toString().trim();
                    nonexplaination = nonexplainationET.getText().toString().trim();
                    if (TextUtils.isEmpty(nontitle)) {
                        mMyToast.setLongMsg(getString(R.string.aftreatment_directional_inputtitle));
                        break;
                    } else {
                        nonorderInfo.setTitle(nontitle);
                    }
                    if (TextUtils.isEmpty(nonmedicalbehavior)) {
                        mMyToast.setLongMsg(getString(R.string.aftreatment_directional_input_medicalbehavior));
                        break;
                    }
                    // Maps the trimmed text to a practice type by matching one of three title
                    // strings; text matching none leaves the behavior id as it was.
                    if (nonmedicalbehavior.equals(getString(R.string.aftreatment_title))) {
                        nonorderInfo.setMedicalBehaviorId(AppConstants.PRACTICE_TYPE_TREAT);
                    } else if (nonmedicalbehavior.equals(getString(R.string.afoperation_title))) {
                        nonorderInfo.setMedicalBehaviorId(AppConstants.PRACTICE_TYPE_OPERATION);
                    } else if (nonmedicalbehavior.equals(getString(R.string.afteaching_title))) {
                        nonorderInfo.setMedicalBehaviorId(AppConstants.PRACTICE_TYPE_TEACHING);
                    }
                    // An empty subject text passes; only non-empty text without a confirmed choice
                    // blocks submission.
                    if (!(TextUtils.isEmpty(nonsubjectcat)) && !isNonSubjectChoosed) {
                        mMyToast.setLongMsg(getString(R.string.aftreatment_directional_input_subjectcat));
                        break;
                    }
                    if (TextUtils.isEmpty(nonaddress)) {
                        mMyToast.setLongMsg(getString(R.string.aftreatment_directional_input_address));
                        break;
                    } else {
                        nonorderInfo.setHospitalAddress(nonaddress);
                    }
                    if (TextUtils.isEmpty(nonhospital)) {
                        mMyToast.setLongMsg(getString(R.string.aftreatment_directional_input_hospital));
                        break;
                    } else {
                        nonorderInfo.setHospitalName(nonhospital);
                    }
                    if (TextUtils.isEmpty(nonsummary)) {
                        mMyToast.setLongMsg(getString(R.string.aftreatment_directional_inputsummary));
                        break;
                    } else {
                        nonorderInfo.setDescription(nonsummary);
                    }
                    // The special description is optional and is cleared when blank.
                    if (!TextUtils.isEmpty(nonexplaination)) {
                        nonorderInfo.setSpecialDesc(nonexplaination);
                    } else {
                        nonorderInfo.setSpecialDesc(null);
                    }
                    // Marks the order as non-directional before it is sent.
                    nonorderInfo.setDirective(false);
                    // Resetting both counters makes counts from an earlier attempt unable to
                    // trigger this submission early.
                    needUploadThread = 0;
                    finishUploadThread = 0;
                    // The adapter supplies the photos to upload; the whole list goes in a single
                    // FileUpload call.
                    List<PhotoInfo> nonphotoList = nonphoto_adapter.getUpLoadInfo();
                    if (nonphotoList != null && nonphotoList.size() > 0) {
                        if (nonphotoList != null && nonphotoList.size() > 0) {
                            setNeedUploadThread();
                            // Only one upload is counted, so the upload-success message with the
                            // matching tag sends the order.
                            BeldaRenNetWorkUtils.FileUpload(nonphotoList, mHandler,
                                    "nonaskforTreatment");
                        }
                    } else {
                        // With no photos, the order is sent at once and the reply comes back as a
                        // submit success or failure message.
                        BeldaRenNetWorkUtils.submitOrderInfo(nonorderInfo, mHandler);
                    }
                    // Shown in both paths; the submit or upload replies in mHandler dismiss it.
                    mLoadingDialog.show();
                default:
                    break;
            }
        }
    };
}
