/*
 * Shows doctor search results in a RecyclerView, and a tap on a row hands that DoctorInfo to a
 * FinishListener. The constructor reads the disease map and login info from StorageManager once.
 * Each bind looks up the hospital name and address by hospital id and writes them back into the
 * DoctorInfo, so the object given to onFinished carries them. getItemViewType returns the
 * position, so every position has its own view type and a holder is reused only for the same
 * position.
 */
package com.beldaren.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldaren.app.R;
import com.beldaren.app.beans.DoctorInfo;
import com.beldaren.app.beans.LoginInfo;
import com.beldaren.app.db.StorageManager;
import com.beldaren.app.utils.ImageOptionUtils;
import com.beldaren.app.view.CircleImageView;

import java.util.List;
import java.util.Map;

public class SearchDoctorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    private List<DoctorInfo> datas;
    private LayoutInflater mInflater;
    private FinishListener finishListener;
    private RecyclerView recyclerview;
    private StorageManager storageManager;
    /**
     * Snapshot taken in the constructor, keyed by subject id as a string; it is not reloaded
     * later.
     */
    private Map<String,String> diseaseMap;
    private LoginInfo loginInfo;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public SearchDoctorAdapter(Context mContext, List<DoctorInfo> datas,RecyclerView recyclerview,FinishListener finishListener,StorageManager storageManager) {
        this.mContext = mContext;
        this.datas = datas;
        this.recyclerview = recyclerview;
        this.finishListener = finishListener;
        this.storageManager = storageManager;
        mInflater = LayoutInflater.from(mContext);
        diseaseMap = storageManager.getAllDiseaseInfo();
        loginInfo = storageManager.getUserLoginInfo();
        imageLoader = ImageLoader.getInstance();
        options = ImageOptionUtils.getBaseImageOptions();
    }

    /**
     * Replaces the list reference, so a later clearData empties this new list.
     */
    public void setData(List<DoctorInfo> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Clears the list in place, so the list object the caller passed in is emptied too.
     */
    public void clearData(){
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SearchDoctorHolder mSearchDoctorHolder = (SearchDoctorHolder)holder;

        // An empty URL skips the loader, and the holder keeps whatever image it already shows.
        if (!TextUtils.isEmpty(datas.get(position).getAvatarUrl())) {
            imageLoader.displayImage(datas.get(position).getAvatarUrl(), mSearchDoctorHolder.doctoricon,options);
        }
        mSearchDoctorHolder.doctorname.setText(datas.get(position).getName());

        // The name is shown and stored back only when non-empty; otherwise the hospital text and
        // the stored name are left as they are.
        String hospitalName = storageManager.findHospitalNameById(datas.get(position).getHospitalId());
        if (hospitalName != null && !"".equals(hospitalName)) {
            mSearchDoctorHolder.hospital.setText(hospitalName);
            datas.get(position).setHospitalName(hospitalName);
        }

        // The address is always written back, either the one found or "", so onFinished never gets
        // an address left unset by this bind.
        String hospitalAddress = storageManager.findHospitalAddressById(datas.get(position).getHospitalId());
        if (hospitalAddress != null && !"".equals(hospitalAddress)) {
            datas.get(position).setAddress(hospitalAddress);
        }else{
            datas.get(position).setAddress("");
        }

        String departmentName = "";
        // The department is looked up only when login info exists and the map is not empty. The
        // key is the subject id as text, for example subject id 12 looks up "12".
        if (loginInfo != null && diseaseMap != null && !diseaseMap.isEmpty()) {
            departmentName = diseaseMap.get("" + datas.get(position).getSubjectId());
        }
        mSearchDoctorHolder.department.setText(departmentName);
        mSearchDoctorHolder.title.setText(datas.get(position).getTitle());
        // Concatenating with "" passes a String, so setText does not treat the age int as a
        // resource id.
        mSearchDoctorHolder.age.setText("" + datas.get(position).getAge());

        // The final position is captured at bind time, and the tap reports the DoctorInfo at that
        // index, with the hospital fields filled in above.
        mSearchDoctorHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishListener.onFinished(datas.get(position));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = mInflater.inflate(R.layout.item_aftreatment_searchdoctor, null);
        RecyclerView.ViewHolder holer = new SearchDoctorHolder(v);
        return holer;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class SearchDoctorHolder extends RecyclerView.ViewHolder {

        CircleImageView doctoricon;
        TextView doctorname;
        TextView hospital;
        TextView department;
        TextView title;
        TextView age;
        LinearLayout layout;

        public SearchDoctorHolder(View view) {
            super(view);
            doctoricon = (CircleImageView) view.findViewById(R.id.searchdoctor_ci_usericon);
            doctorname = (TextView) view.findViewById(R.id.searchdoctor_tv_name);
            hospital = (TextView) view.findViewById(R.id.searchdoctor_tv_hospital);
            department = (TextView) view.findViewById(R.id.searchdoctor_tv_department);
            title = (TextView) view.findViewById(R.id.searchdoctor_tv_title);
            age = (TextView) view.findViewById(R.id.searchdoctor_tv_age);
            layout = (LinearLayout) view.findViewById(R.id.searchdoctor_ll_bg);
        }
    }

    public interface FinishListener{
        void onFinished(DoctorInfo info);
    }
}
