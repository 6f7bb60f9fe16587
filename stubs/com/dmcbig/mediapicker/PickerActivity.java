// Stand-in for the dmcbig MediaPicker's PickerActivity (not served by any registry): written from the app's calls.
package com.dmcbig.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dmcbig.mediapicker.entity.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Lists the pictures/videos the device holds (newest first) and returns the chosen ones under "select_result". */
public class PickerActivity extends Activity {
    private final List<Media> all = new ArrayList<>();
    private final ArrayList<Media> chosen = new ArrayList<>();
    private int max;
    private Button done;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        int mode = in.getIntExtra(PickerConfig.SELECT_MODE, PickerConfig.PICKER_IMAGE_VIDEO);
        max = Math.max(1, in.getIntExtra(PickerConfig.MAX_SELECT_COUNT, 9));
        boolean images = mode != PickerConfig.PICKER_VIDEO;
        boolean videos = mode == PickerConfig.PICKER_VIDEO
                || (mode == PickerConfig.PICKER_IMAGE_VIDEO && !in.getBooleanExtra(PickerConfig.IS_FIRST_PIC, false));
        load(images, videos);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#333333"));
        TextView title = new TextView(this);
        title.setText(videos && !images ? "选择视频" : "选择图片");
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setPadding(30, 0, 0, 0);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        done = new Button(this);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putParcelableArrayListExtra(PickerConfig.EXTRA_RESULT, chosen);
                setResult(PickerConfig.RESULT_CODE, data);
                finish();
            }
        });
        bar.addView(done);
        root.addView(bar);

        final int cell = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return all.size();
            }

            @Override
            public Object getItem(int position) {
                return all.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout cellView = (FrameLayout) convertView;
                if (cellView == null) {
                    cellView = new FrameLayout(PickerActivity.this);
                    cellView.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                    ImageView iv = new ImageView(PickerActivity.this);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cellView.addView(iv, new FrameLayout.LayoutParams(cell, cell));
                    TextView mark = new TextView(PickerActivity.this);
                    mark.setTextColor(Color.WHITE);
                    mark.setPadding(8, 4, 8, 4);
                    cellView.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                }
                Media m = all.get(position);
                Glide.with(PickerActivity.this).load(new File(m.path)).into((ImageView) cellView.getChildAt(0));
                int n = chosen.indexOf(m);
                TextView mark = (TextView) cellView.getChildAt(1);
                mark.setText(n >= 0 ? String.valueOf(n + 1) : (m.mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO ? "视频" : ""));
                mark.setBackgroundColor(n >= 0 ? Color.parseColor("#1296DB") : Color.TRANSPARENT);
                return cellView;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Media m = all.get(position);
                if (!chosen.remove(m) && chosen.size() < max) chosen.add(m);
                adapter.notifyDataSetChanged();
                updateDone();
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (all.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有找到文件");
            empty.setGravity(Gravity.CENTER);
            root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(root);
        updateDone();
    }

    private void updateDone() {
        done.setText("完成(" + chosen.size() + "/" + max + ")");
        done.setEnabled(!chosen.isEmpty());
    }

    private void load(boolean images, boolean videos) {
        String type = MediaStore.Files.FileColumns.MEDIA_TYPE;
        String where = images && videos ? type + "=? OR " + type + "=?" : type + "=?";
        List<String> args = new ArrayList<>();
        if (images) args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
        if (videos) args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] cols = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.DATE_ADDED, type, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns._ID};
        Cursor c = null;
        try {
            c = getContentResolver().query(uri, cols, where, args.toArray(new String[0]), MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
            while (c != null && c.moveToNext()) {
                String path = c.getString(0);
                if (path == null || !new File(path).exists()) continue;
                all.add(new Media(path, c.getString(1), c.getLong(2), c.getInt(3), c.getLong(4), c.getInt(5), new File(path).getParent()));
            }
        } catch (SecurityException e) {
            // No storage permission: nothing to list.
        } finally {
            if (c != null) c.close();
        }
    }
}
