/*
 * Collects the details of a new live stream from a form, checks them, optionally uploads a
 * picture, and then sends the creation request. Pictures arrive in steps. Tapping the picture list
 * opens a popup, and its choice reaches onFinished, which starts the camera or the gallery.
 * onActivityResult then sends the image to a 16:9 crop and adds the compressed result to the
 * adapter. createLive fills a shared CreateLiveParam and starts either the upload or the request
 * directly. mHandler receives every network reply, adds the uploaded picture, submits once the
 * upload count matches, and closes the host activity on success. cameraPath, cameraFile,
 * cameraFileName and imageUri carry state from each launched activity to its result.
 */
package com.beldaren.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.beldaren.app.BaseFragment;
import com.beldaren.app.R;
import com.beldaren.app.activity.TimeSetActivity;
import com.beldaren.app.adapter.PhotoSelectAdapter;
import com.beldaren.app.beans.FileUploadResultBean;
import com.beldaren.app.beans.PhotoInfo;
import com.beldaren.app.constant.ApplicationConfig;
import com.beldaren.app.constant.MessageCode;
import com.beldaren.app.eventbus.BaseEventMessage;
import com.beldaren.app.request.BeldaRenNetWorkUtils;
import com.beldaren.app.request.params.CreateLiveParam;
import com.beldaren.app.request.params.CreateLiveRangeInfo;
import com.beldaren.app.utils.ImageVideoUtils;
import com.beldaren.app.utils.MoneyTextWatcher;
import com.beldaren.app.utils.Tools;
import com.beldaren.app.view.LoadingDialog;
import com.beldaren.app.view.MyToast;
import com.beldaren.app.view.PictureSelectPopupWindow;
import com.beldaren.app.view.divideritemdecoration.CustomStaggeredGridLayoutManager;
import com.beldaren.app.view.divideritemdecoration.PhotoDividerItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Settings for a public live stream; a subclass changes only the mode id by overriding
 * getLiveStreamModeId, and every other step is shared.
 */
public class BeldaRenPublicFragment extends BaseFragment implements View.OnClickListener, PictureSelectPopupWindow.FinishListener {
    public static final String TAG = BeldaRenPublicFragment.class.getSimpleName();
    private View view;//根view
    /**
     * cameraFile is chosen before a camera, gallery or crop activity is launched, and read again
     * when its result comes back, so it must not be replaced between the two.
     */
    private File cameraFile, cameraPath;
    private String cameraFileName;
    private MyToast mMyToast;
    /**
     * currentUploadpicSelectPic is the adapter position last tapped. pictureSelectItem picks the
     * branch in addPhotoToAdapter; it starts at 2 and is reset to 2 on each tap. The last two
     * fields count upload batches started and finished for the current submit.
     */
    private int currentUploadpicSelectPic = 0, pictureSelectItem = 2, needUploadThread = 0, finishUploadThread = 0;
    //上传图片的数据列表
    private List<PhotoInfo> uploadpic_datas;
    private LoadingDialog mLoadingDialog;
    //上传图片的适配器
    private PhotoSelectAdapter uploadpic_adapter;
    private RecyclerView uploadpic_recyclerview;
    //剪切图片的uri
    private Uri imageUri = null;
    private PhotoInfo uploadpicAddInfo;//上传图片增加按钮的标识
    private PhotoInfo info;
    private OptionsPickerView rangeOptions;
    private ArrayList<String> rangeInfos;
    //图片选择对话框
    private PictureSelectPopupWindow picSelect;
    private TextView mCreate_liveconfirm;
    //直播时间
    private TextView mCreate_livetime;
    //直播范围
    private TextView liveRange;
    private EditText mCreate_livetitle_et, mCreate_liveintroduce, mCreate_liveteacher, ticketET, sayET, reviewET;
    public static final int SELECT_TIME = 3;
    private static final int CUT_PICTURE = 5;
    private CreateLiveParam createLiveParam;


    /**
     * Runs on the main thread and is passed to every network call, so upload and create replies
     * are all handled here in arrival order.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MessageCode.MESSAGE_CONNECTION_ERRORCODE://网络连接错误
                    mMyToast.setLongMsg(R.string.label_network_error);
                    mLoadingDialog.dismiss();
                    break;
                case MessageCode.MESSAGE_FILE_UPLOAD_SUCCESS://文件上传成功
                    FileUploadResultBean result = (FileUploadResultBean) msg.obj;
                    List<FileUploadResultBean.FileUploadInfo> datas = result.getData();
                    if (datas != null && datas.size() > 0) {
                        // The tag is the one createLive passes to FileUpload, so only uploads
                        // started by this form set the picture; only the first returned entry is
                        // kept.
                        if (result.getFileFrom().equals("createLive")) {
                            createLiveParam.setPicture(datas.get(0));
                        }
                    }
                    // Example: one batch gives needUploadThread 1, and its success raises
                    // finishUploadThread to 1, so the counts match and createLive is sent once; a
                    // further success would make it 2 and send nothing.
                    setFinishUploadCount();
                    if (needUploadThread == finishUploadThread) {
                        BeldaRenNetWorkUtils.createLive(createLiveParam, mHandler);
                    }
                    break;
                case 20://文件上传失败
                    if (!TextUtils.isEmpty((String) msg.obj))
                        mMyToast.setLongMsg((String) msg.obj);
                    mLoadingDialog.dismiss();
                    break;
                case MessageCode.MESSAGE_CREATE_LIVE_SUCCESS://创建直播成功
                    // The dialog shown in createLive is closed before the toast, and the host
                    // activity is finished after the event is posted.
                    mLoadingDialog.dismiss();
                    mMyToast.setLongMsg(getString(R.string.tips_create_live_success));
                    EventBus.getDefault().post(new BaseEventMessage(2021, null));
                    getActivity().finish();

                    break;
                case MessageCode.MESSAGE_CREATE_LIVE_FAILURE://创建直播失败
                    mLoadingDialog.dismiss();
                    // A server message is shown when there is one; otherwise the generic failure
                    // string is used.
                    if (!TextUtils.isEmpty((String) msg.obj)) {
                        mMyToast.setLongMsg((String) msg.obj);
                    } else {
                        mMyToast.setLongMsg(getString(R.string.tips_create_live_failure));

                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_live_public, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list must exist before initView, because the adapter is built on it. initData in
        // turn needs the adapter and the views, which is why the three calls run in this order.
        uploadpic_datas = new ArrayList<>();
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        mCreate_livetitle_et = (EditText) view.findViewById(R.id.create_livetitle_et);
        mCreate_liveintroduce = (EditText) view.findViewById(R.id.create_liveintroduce);
        mCreate_liveteacher = (EditText) view.findViewById(R.id.create_liveteacher);
        mCreate_livetime = (TextView) view.findViewById(R.id.create_livetime);
        mCreate_liveconfirm = (TextView) view.findViewById(R.id.create_liveconfirm);
        ticketET = (EditText) view.findViewById(R.id.create_live_ticket);
        sayET = (EditText) view.findViewById(R.id.create_live_say);
        reviewET = (EditText) view.findViewById(R.id.create_live_review);
        liveRange = (TextView) view.findViewById(R.id.liveRange);
        // All three fee fields get their own watcher instance, each bound to the field it edits.
        ticketET.addTextChangedListener(new MoneyTextWatcher(ticketET));
        sayET.addTextChangedListener(new MoneyTextWatcher(sayET));
        reviewET.addTextChangedListener(new MoneyTextWatcher(reviewET));

        // The picture list is looked up in this fragment's own view: the public and the private
        // page both inflate fragment_live_public, so the activity holds two lists with this id.
        uploadpic_recyclerview = (RecyclerView) view.findViewById(R.id.certificate_recyclerview_uploadpic);
        // One row laid out horizontally, so pictures scroll sideways in a single line.
        CustomStaggeredGridLayoutManager titlecerManager = new CustomStaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        uploadpic_recyclerview.setLayoutManager(titlecerManager);
        uploadpic_recyclerview.addItemDecoration(new PhotoDividerItemDecoration(getActivity(), 0));
        uploadpic_adapter = new PhotoSelectAdapter(getActivity(), uploadpic_datas);
        uploadpic_recyclerview.setAdapter(uploadpic_adapter);

        // Every tap, whether on a photo or the add entry, opens the popup for pictures (type 1).
        // It also records the position, which addPhotoToAdapter later fills or replaces.
        uploadpic_adapter.setOnItemClickListener(new PhotoSelectAdapter.onItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                showPicSelect(1);
                currentUploadpicSelectPic = position;
                pictureSelectItem = 2;
            }
        });
        mMyToast = new MyToast(mContext);
        mMyToast.getMsgText().setTextColor(Color.WHITE);
        // The popup is sized to the full screen in pixels, and this fragment is its
        // FinishListener, so the user's choice comes back through onFinished.
        picSelect = new PictureSelectPopupWindow(getActivity(), Tools.getScreenPixel(getActivity())[0], Tools.getScreenPixel(getActivity())[1], this);
        mLoadingDialog = new LoadingDialog(mContext);
        // The dialog cannot be dismissed by the user, so it stays up until a handler reply or a
        // failed check closes it.
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.setCanceledOnTouchOutside(false);

    }

    //展示获取图片对话框
    private void showPicSelect(int type) {
        // The anchor is the activity's create_live_layout view, so that id must exist in the host
        // activity's layout.
        picSelect.setType(type);
        picSelect.showAtLocation((View) getActivity().findViewById(R.id.create_live_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void initListener() {
        mCreate_liveconfirm.setOnClickListener(this);
        mCreate_livetime.setOnClickListener(this);
        // While the description field is touched, the parent may not intercept the event, so a
        // scroll inside the multi-line field is not taken over by the page. Returning false lets
        // the EditText still handle the touch.
        mCreate_liveintroduce.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        liveRange.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // A fresh parameter object per screen; createLive, the picker, the time result and the
        // handler all write into this one instance.
        createLiveParam = new CreateLiveParam();
        // The add entry is the first item in the list. Its type 2 sets it apart from picked
        // photos, which use type 1.
        uploadpicAddInfo = new PhotoInfo();
        uploadpicAddInfo.setType(2);
        uploadpicAddInfo.setUploadKind(1);
        uploadpicAddInfo.setPictureFrom(9);
        uploadpic_adapter.insertPhoto(uploadpicAddInfo, 0);
        initPicker();

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.create_livetime://选择直播时间
                intent = new Intent(mContext, TimeSetActivity.class);
                startActivityForResult(intent, SELECT_TIME);
                break;
            case R.id.liveRange://选择直播范围
                rangeOptions.show();
                break;
            case R.id.create_liveconfirm://去提交
                createLive();
                break;
            default:
                break;
        }
    }

    private void initPicker() {
        // The list is created lazily, and the three names are appended to it. The picker is built
        // only once and then given the list as a single level of options.
        if (rangeInfos == null) {
            rangeInfos = new ArrayList<>();
        }
        rangeInfos.add("全部可见");
        rangeInfos.add("医生可见");
        rangeInfos.add("患者可见");

        if (rangeOptions == null) {
            rangeOptions = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // options1 indexes rangeInfos, so the shown name is also the key
                    // CreateLiveRangeInfo uses to find the value sent to the server.
                    String rangeName = rangeInfos.get(options1).toString();
                    liveRange.setText(rangeName);
                    createLiveParam.setVisibleRange(CreateLiveRangeInfo.getRangeValueByName(rangeName));
                }
            }).setTitleText("可见范围").build();
        }

        rangeOptions.setPicker(rangeInfos);//一级选择器

    }

    /**
     * Fields are checked in a fixed order, and the first empty required one stops the submit with
     * its own message. After the checks, values are copied into createLiveParam, and the work ends
     * in either an upload or a direct create request.
     */
    private void createLive() {
        //发起直播，肯定要联网了，所以做个等待窗口吧
        mLoadingDialog.show();
        //直播名称是必须要的，至少得让这这个直播有个名称吧
        String liveTitle = mCreate_livetitle_et.getText().toString().trim();
        if (TextUtils.isEmpty(liveTitle)) {
            mLoadingDialog.dismiss();
            mMyToast.setLongMsg(R.string.tips_input_live_name);
            return;
        } else {
            createLiveParam.setTitle(liveTitle);
        }

        //直播的简介也是必须要的，至少要让用户知道可以观看什么
        String description = mCreate_liveintroduce.getText().toString().trim();
        if (TextUtils.isEmpty(description)) {
            mLoadingDialog.dismiss();
            mMyToast.setLongMsg(R.string.tips_input_live_description);
            return;
        } else {
            createLiveParam.setDescription(description);
        }

        //老师是主播啊，一定要有啊
        String anchor = mCreate_liveteacher.getText().toString().trim();
        if (TextUtils.isEmpty(anchor)) {
            mLoadingDialog.dismiss();
            mMyToast.setLongMsg(R.string.tips_input_live_anchor);
            return;
        } else {
            createLiveParam.setAnchor(anchor);
        }

        //直播时间，是一个直播的必须信息，观众要来看直播的时间及时间段
        String timeSections = mCreate_livetime.getText().toString().trim();
        // The time text only leaves its placeholder string after TimeSetActivity returns a result,
        // so still seeing the placeholder means no time was picked.
        if (mContext.getResources().getString(R.string.createlive_select_text).equals(timeSections)) {
            mLoadingDialog.dismiss();
            mMyToast.setLongMsg(R.string.tips_input_live_time_sections);
            return;
        }

        //观看费用，不填则为0
        String ticketStr = ticketET.getText().toString().trim();
        // An empty fee is sent as "0", and any other text is passed on as typed; the ticket,
        // speaking and replay fees all follow this rule.
        if (TextUtils.isEmpty(ticketStr)) {
            mLoadingDialog.dismiss();
            createLiveParam.setTicketExpense("0");
        } else {
            mLoadingDialog.dismiss();
            createLiveParam.setTicketExpense(ticketStr);
        }

        String sayStr = sayET.getText().toString().trim();
        if (TextUtils.isEmpty(sayStr)) {
            mLoadingDialog.dismiss();
            createLiveParam.setSpeakExpense("0");
        } else {
            mLoadingDialog.dismiss();
            createLiveParam.setSpeakExpense(sayStr);
        }

        //回看费用，不填则为0
        String reviewStr = reviewET.getText().toString().trim();
        if (TextUtils.isEmpty(reviewStr)) {
            mLoadingDialog.dismiss();
            createLiveParam.setLiveStreamVideoExpense("0");
        } else {
            mLoadingDialog.dismiss();
            createLiveParam.setLiveStreamVideoExpense(reviewStr);
        }

        //直播方式先写死
        createLiveParam.setLiveStreamModeId(getLiveStreamModeId());
        //图片是可有可无的
        List<PhotoInfo> picList = uploadpic_adapter.getUpLoadInfo();
        //先把上传进程重置一遍，然后再发起网络访问线程
        needUploadThread = 0;
        finishUploadThread = 0;
        // All pictures go up in one call, so needUploadThread becomes 1, and the handler sends
        // createLive when that batch reports success.
        if (picList != null && picList.size() > 0) {
            setNeedUploadThread();
            mLoadingDialog.show();
            BeldaRenNetWorkUtils.FileUpload(picList, mHandler, "createLive");
        } else {
            mLoadingDialog.show();
            BeldaRenNetWorkUtils.createLive(createLiveParam, mHandler);
        }
    }

    // 公开直播；私密直播（BeldaRenSecretFragment）改写它
    protected int getLiveStreamModeId() {
        return CreateLiveParam.MODE_PUBLIC;
    }

    private void setNeedUploadThread() {
        needUploadThread++;
    }

    private void setFinishUploadCount() {
        finishUploadThread++;
    }

    //    往图片选择List里添加图片
    private void addPhotoToAdapter(PhotoInfo info) {
        // With pictureSelectItem at 2, both branches call insertOrUpdatePhoto at the tapped
        // position. The last-position branch also restores the add entry at the end if the adapter
        // would otherwise be left empty.
        switch (pictureSelectItem) {
            case 2:
                //这里有个根据position判断的地方
                if (currentUploadpicSelectPic == uploadpic_adapter.getItemCount() - 1) {
                    uploadpic_adapter.insertOrUpdatePhoto(info, currentUploadpicSelectPic);
                    if (uploadpic_adapter.getItemCount() < 1) {
                        uploadpic_adapter.setAddPhoto(uploadpicAddInfo, uploadpic_adapter.getItemCount());
                    }
                } else {
                    uploadpic_adapter.insertOrUpdatePhoto(info, currentUploadpicSelectPic);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This switch reads resultCode. The branch below runs when it equals SELECT_TIME, and
        // reads four strings that TimeSetActivity put in the result.
        switch (resultCode) {
            case SELECT_TIME:


                String start_year = data.getStringExtra(TimeSetActivity.START_YEAR);
                String start_hour = data.getStringExtra(TimeSetActivity.START_HOUR);
                String end_year = data.getStringExtra(TimeSetActivity.END_YEAR);
                String end_hour = data.getStringExtra(TimeSetActivity.END_HOUR);
                // Example: if start_year has 4 characters and start_hour 5, the first span covers
                // 4 to 9. The separator " 一 " adds 3, so with an end_year of 4 characters the
                // second span covers 16 to 21. Only the hour parts are colored.
                SpannableStringBuilder builder = new SpannableStringBuilder(start_year + start_hour + " 一 " + end_year + end_hour);
                ForegroundColorSpan startSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_blue));
                ForegroundColorSpan endSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_blue));
                builder.setSpan(startSpan, start_year.length(), (start_year + start_hour).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(endSpan, (start_year + start_hour + " 一 " + end_year).length(), (start_year + start_hour + " 一 " + end_year + end_hour).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mCreate_livetime.setText(builder);
                // The start and end values sent are the two strings joined without a separator,
                // unlike the text shown.
                createLiveParam.setStartDateTime(start_year + start_hour);
                createLiveParam.setEndDateTime(end_year + end_hour);

                break;
            case 100://相册多选

                if (data != null) {
                    // The "list" extra holds file paths. The folder is created if missing, because
                    // each path is compressed into a new file inside it.
                    List<String> list = (List<String>) data.getSerializableExtra("list");
                    cameraPath = new File(ApplicationConfig.PicAndVideoUrl);
                    if (!cameraPath.exists()) {
                        cameraPath.mkdirs();
                    }
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            // Names come from the current millisecond. The compressed copy in
                            // cameraFile is what gets decoded, stored and later uploaded.
                            cameraFileName = System.currentTimeMillis() + ".jpg";
                            cameraFile = new File(cameraPath, cameraFileName);
                            File file = new File(list.get(i));
                            ImageVideoUtils.compressPicture(file, cameraFile);
                            Bitmap mBitmap = BitmapFactory.decodeFile(cameraFile.getAbsolutePath());
                            PhotoInfo info = new PhotoInfo();
                            info.setType(1);
                            info.setUploadKind(1);
                            if (mBitmap != null)
                                info.setBitmap(ImageVideoUtils.resizeBitmap(mBitmap, 100));
                            info.setFileName(cameraFileName);
                            info.setFile(cameraFile);
                            addPhotoToAdapter(info);
                            if (pictureSelectItem == 0 && currentUploadpicSelectPic - 1 < uploadpic_adapter.getItemCount() + list.size()) {
                                currentUploadpicSelectPic = currentUploadpicSelectPic + 1;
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

        Activity activity = getActivity();
        // This second switch uses requestCode and runs only when the activity returned RESULT_OK.
        // Crop, camera and gallery results are handled here.
        if (resultCode == activity.RESULT_OK) {
            switch (requestCode) {
                case CUT_PICTURE:// 裁剪


                    // Both must be set because the crop wrote its output to imageUri, which points
                    // at cameraFile. That file is then compressed onto itself before decoding.
                    if (imageUri != null && cameraFile != null) {
                        ImageVideoUtils.compressPicture(cameraFile, cameraFile);
                        Bitmap mBitmap = BitmapFactory.decodeFile(cameraFile.getAbsolutePath());

                        info = new PhotoInfo();
                        info.setType(1);
                        info.setUploadKind(1);
                        if (mBitmap != null)
                            info.setBitmap(ImageVideoUtils.resizeBitmap(mBitmap, 100));
                        info.setFileName(cameraFileName);
                        info.setFile(cameraFile);
                        addPhotoToAdapter(info);

                    }
                    // Cleared after every crop result, so a later crop reply without a new launch
                    // adds nothing.
                    imageUri = null;

                    break;
                case MessageCode.TAKE_PHOTO_PICTURE1://拍照
                    if (resultCode == Activity.RESULT_OK) {
                        if (cameraFile != null) {
                            // The camera saved to the cameraFile chosen in onFinished, and the
                            // crop reads and overwrites that same file.
                            imageUri = Uri.fromFile(cameraFile);
                            Intent intent = new Intent("com.android.camera.action.CROP");
                            intent.setDataAndType(Uri.fromFile(cameraFile), "image/*");
                            intent.putExtra("crop", "true");
                            // 16:9 with an 800×450 output, so the crop box and the saved size have
                            // the same ratio. "return-data" is off, so the image reaches the app
                            // through the output file.
                            intent.putExtra("aspectX", 16);
                            intent.putExtra("aspectY", 9);
                            intent.putExtra("outputX", 800);
                            intent.putExtra("outputY", 450);
                            intent.putExtra("return-data", false);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                            intent.putExtra("outputFormat", "JPEG");
                            startActivityForResult(intent, CUT_PICTURE);
                            break;
                        }
                    }
                    break;
                case MessageCode.SELECT_PICTURE1://图库单选
                    if (resultCode == Activity.RESULT_OK) {
                        // The picked image stays where it is; only the crop output goes to a new
                        // cameraFile. That file sits in the cameraPath set when onFinished
                        // launched the picker.
                        if (data.getData() != null) {
                            Uri uri = data.getData();//得到图片的全路径
                            if (uri != null) {

                                cameraFileName = System.currentTimeMillis() + ".jpg";
                                cameraFile = new File(cameraPath, cameraFileName);
                                imageUri = Uri.fromFile(cameraFile);
                                Intent intent = new Intent("com.android.camera.action.CROP");
                                intent.setDataAndType(uri, "image/*");
                                intent.putExtra("crop", "true");
                                intent.putExtra("aspectX", 16);
                                intent.putExtra("aspectY", 9);
                                intent.putExtra("outputX", 800);
                                intent.putExtra("outputY", 450);
                                intent.putExtra("return-data", false);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                intent.putExtra("outputFormat", "JPEG");
                                startActivityForResult(intent, CUT_PICTURE);
                            } else {
                                mMyToast.setLongMsg(getString(R.string.label_pic_select_not_find_file));
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 图片选择对话框的选择结果
     */
    @Override
    public void onFinished(int options, int type) {
        // The folder is ensured before any launch, because the later branches that build
        // cameraFile depend on cameraPath. options 1 means camera and 2 gallery; type 1 means
        // picture and 2 video.
        cameraPath = new File(ApplicationConfig.PicAndVideoUrl);
        if (!cameraPath.exists()) {
            cameraPath.mkdirs();
        }
        if (options == 1) {//拍照获取
            if (type == 1) {//图片
                Intent mIntent = new Intent();
                mIntent.setAction("android.media.action.IMAGE_CAPTURE");
                // The file is named before the camera starts and passed as EXTRA_OUTPUT. The
                // result branch then finds the photo at cameraFile.
                cameraFileName = System.currentTimeMillis() + ".jpg";
                cameraFile = new File(cameraPath, cameraFileName);
                mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                startActivityForResult(mIntent, MessageCode.TAKE_PHOTO_PICTURE1);
            } else if (type == 2) {
                Intent mIntent = new Intent();
                mIntent.setAction("android.media.action.VIDEO_CAPTURE");
                // A file name is chosen here as well, but no output location is passed. Quality 1
                // in EXTRA_VIDEO_QUALITY requests the high-quality setting.
                cameraFileName = System.currentTimeMillis() + ".mp4";
                cameraFile = new File(cameraPath, cameraFileName);
                mIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                startActivityForResult(mIntent, MessageCode.TAKE_PHOTO_VIDEO);
            }
        } else if (options == 2) {//图库获取
            if (type == 1) {
                // Image picking uses TAKE/SELECT codes of its own, so its result goes to the
                // SELECT_PICTURE1 branch and on to the crop.
                Intent mIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                mIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(mIntent, MessageCode.SELECT_PICTURE1);
            } else if (type == 2) {
                Intent mIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                mIntent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                startActivityForResult(mIntent, MessageCode.SELECT_VIDEO);
            }
        }
    }
}
