/*
 * Binds each WorkRoomInfo to a studio card. It sizes the logo from the screen width, loads the
 * picture, strips the doctor and nurse studio words from the name and shows the matching type word
 * instead. It also builds the hospital line, the department and title line, years of seniority, a
 * halved rating, labels split from the skill field, and a consultation price line. The star image
 * height is measured once in the constructor and reused for every rating bar. The studio, reward
 * and advisory views are registered as child clicks.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beldaren.app.R;
import com.beldaren.app.beans.WorkRoomInfo;
import com.beldaren.app.utils.GlideUtils;
import com.beldaren.app.utils.ScreenUtils;
import com.beldaren.app.view.LineBreakLayout;

import java.util.List;

public class DoctorRoomAdapter extends BaseQuickAdapter<WorkRoomInfo, BaseViewHolder> {
    private Context mContext;
    private int screenWidth;
    private LayoutInflater inflater;
    /**
     * Pixel height of the selected star drawable. It stays 0 if decoding fails, and that value is
     * then applied to every rating bar.
     */
    private int starsImgHeight;

    public DoctorRoomAdapter(Context context, int width, @LayoutRes int layoutResId, @Nullable List<WorkRoomInfo> data) {
        super(layoutResId, data);
        mContext = context;
        screenWidth = width;
        // decodeResource returns null when the resource cannot be decoded. The resulting exception
        // is caught so construction still finishes.
        try {
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_start_selected);
            starsImgHeight = bmp.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }

        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkRoomInfo item) {
        // Both sizes depend only on screenWidth and the fixed numbers 750, 142 and 192, so every
        // bind yields the same pair.
        int studioLogoWidth = ScreenUtils.getViewHeight(screenWidth, 750, 142);
        int studioLogoHeight = ScreenUtils.getViewHeight(screenWidth, 750, 192);

        ImageView studioLogo = helper.getView(R.id.studioLogo);
        ViewGroup.LayoutParams layoutParams = studioLogo.getLayoutParams();
        layoutParams.width = studioLogoWidth;
        layoutParams.height = studioLogoHeight;
        studioLogo.setLayoutParams(layoutParams);
        // With no picture, no load is started and the logo is cleared.
        if (item.getPicture() != null) {
            GlideUtils.init().url(item.getPicture().getUrl()).targetView(studioLogo)
                    .thumbNail(1.0f).showImage(null);
        } else {
            studioLogo.setImageDrawable(null);
        }
        // Both studio words are removed wherever they appear in the name, and the type word is
        // shown separately. A name ending in the doctor word therefore shows only the rest.
        String studioTitle = item.getName().replace(mContext.getString(R.string.doctor_studio_text), "")
                .replace(mContext.getString(R.string.nurse_studio_text), "");
        helper.setText(R.id.studioTitle, studioTitle);
        // Type id 5 selects the nurse word. Every other id, unknown ones included, shows the
        // doctor word.
        if (item.getWookRoomTypeId() == 5) {
            helper.setText(R.id.studioTitleType, R.string.nurse_studio_text);
        } else {
            helper.setText(R.id.studioTitleType, R.string.doctor_studio_text);
        }
        // An empty hospital clears the text.
        if (!TextUtils.isEmpty(item.getHospital())) {
            helper.setText(R.id.hospital, item.getHospital());
        } else {
            helper.setText(R.id.hospital, "");
        }
        // The separator is added only before a present technical title. Department alone gives
        // just the department, and a title alone gives the separator followed by the title.
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(item.getDepartment())) {
            buffer.append(item.getDepartment());
        }
        if (!TextUtils.isEmpty(item.getTechnical())) {
            buffer.append(mContext.getString(R.string.default_text_point));
            buffer.append(item.getTechnical());
        }
        helper.setText(R.id.studioInfo, buffer.toString());
        helper.setText(R.id.studioYears, String.format(mContext.getString(R.string.studio_years), "" + item.getSeniority()));

        // The average score is halved, and the same value feeds both the bar and the text. For
        // example, 9 gives 4.5 stars and the text 4.5.
        float realRating = (float) item.getCustomerAvgScore() / 2;
        RatingBar studioRating = helper.getView(R.id.studioRating);
        ViewGroup.LayoutParams ratingBarParams = studioRating.getLayoutParams();
        // The bar's height is forced to the measured star image height on every bind.
        ratingBarParams.height = starsImgHeight;
        studioRating.setLayoutParams(ratingBarParams);
        studioRating.setRating(realRating);
        helper.setText(R.id.ratingText, realRating + "");

        LineBreakLayout studioLable = helper.getView(R.id.studioLable);
        String adeptDomain = item.getAdeptField();
        // Old labels are always cleared. Labels are rebuilt only for a non-empty field.
        studioLable.removeAllViews();
        if (!TextUtils.isEmpty(adeptDomain)) {
            // Labels split on single spaces only. Consecutive spaces yield empty pieces that the
            // trim check skips, so "a  b" gives labels a and b. Tabs are not split on.
            if (adeptDomain.contains(" ")) {
                String[] lableArray = adeptDomain.split(" ");
                for (String lable : lableArray) {
                    if (!TextUtils.isEmpty(lable.trim())) {
                        TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_lable,
                                null);
                        tv.setText(lable.trim());
                        tv.setSelected(false);
                        studioLable.addView(tv);
                    }
                }
            } else {
                // Without a space, the whole field becomes one label unless it is blank after
                // trimming.
                if (!TextUtils.isEmpty(adeptDomain.trim())) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_lable,
                            null);
                    tv.setText(adeptDomain.trim());
                    tv.setSelected(false);
                    studioLable.addView(tv);
                }
            }
        }

        // A nonzero expense shows the priced text. At exactly zero, the online-consult flag
        // chooses between the two free texts.
        double consultExpense = item.getOnlineConsultExpense();
        TextView consultion = helper.getView(R.id.consultion);
        if (consultExpense != 0) {
            consultion.setText(String.format(mContext.getString(R.string.find_doctor_advisory_online), consultExpense + ""));
        } else if (!item.isOnlineConsult()) {
            consultion.setText(mContext.getResources().getString(R.string.onlineconsult_free1_text));
        } else {
            consultion.setText(mContext.getResources().getString(R.string.onlineconsult_free_text));
        }
        helper.addOnClickListener(R.id.studio_layout).addOnClickListener(R.id.reward).addOnClickListener(R.id.advisory);
    }
}
