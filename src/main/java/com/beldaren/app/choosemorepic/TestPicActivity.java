/*
 * Relays to the media picker: it opens PickerActivity on first creation and turns the returned
 * Media items into a list of file paths. It copies those paths into Bimp and returns them to its
 * caller under result code 100, in the extra "list". It finishes as soon as the picker returns,
 * whether or not anything was picked.
 */
package com.beldaren.app.choosemorepic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;

import java.util.ArrayList;

/**
 * 相册多选图片：最多选 "maxTotal" 张，以结果码 100 返回，"list" 为所选图片路径（ArrayList&lt;String&gt;）。
 * 选图界面由 PickerActivity 提供（只列图片）。
 */
public class TestPicActivity extends Activity {
    public static final int RESULT_PICTURES = 100;
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on a fresh start only; after recreation the picker is already open, and its result
        // still arrives through onActivityResult.
        if (savedInstanceState == null) {
            Intent intent = new Intent(this, PickerActivity.class);
            // 已选过图片时 PickerActivity 只列图片
            intent.putExtra(PickerConfig.SELECT_MODE, PickerConfig.PICKER_IMAGE_VIDEO);
            intent.putExtra(PickerConfig.IS_FIRST_PIC, true);
            // The caller's maxTotal caps the selection; it is 9 when the extra is absent.
            intent.putExtra(PickerConfig.MAX_SELECT_COUNT, getIntent().getIntExtra("maxTotal", 9));
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker may return no Intent, so data is checked before the list is read.
        ArrayList<Media> picked = data == null ? null : data.<Media>getParcelableArrayListExtra(PickerConfig.EXTRA_RESULT);
        if (resultCode == PickerConfig.RESULT_CODE && picked != null) {
            ArrayList<String> list = new ArrayList<String>();
            for (Media media : picked) {
                list.add(media.path);
            }
            Bimp.drr.clear();
            Bimp.drr.addAll(list);
            Bimp.max = list.size();
            setResult(RESULT_PICTURES, new Intent().putExtra("list", list));
        }
        // When no list came back, setResult was never called and the caller gets the default
        // cancelled result.
        finish();
    }
}
