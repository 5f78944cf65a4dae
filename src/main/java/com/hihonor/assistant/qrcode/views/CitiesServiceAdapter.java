/*
 * A RecyclerView adapter that draws one row per city service. Each row shows an icon that Glide
 * loads from the service's small-icon URL, the service name, and a sentence built from a resource
 * string listing the service's cities. The divider under the last row is hidden. The list comes
 * from setList, and mContext supplies both Glide and the string resources.
 */
package com.hihonor.assistant.qrcode.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hihonor.assistant.R;
import com.hihonor.assistant.qrcode.model.CityServiceInfo;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class CitiesServiceAdapter extends RecyclerView.Adapter<CitiesServiceAdapter.ViewHolder> {
    public static final String TAG = "CitiesServiceAdapter";

    /**
     * Binding does nothing while this is null.
     */
    public Context mContext;

    public List<CityServiceInfo> mList = new ArrayList<>();

    public CitiesServiceAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LogUtil.info(TAG, "onBindViewHolder in ! ");
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext())
            .inflate(2131493795, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // An early return leaves a recycled holder showing whatever it was last bound to.
        if (mContext == null || mList == null || mList.isEmpty()) {
            LogUtil.info(TAG, "onBindViewHolder Context or data is null ! ");
            return;
        }
        CityServiceInfo serviceInfo = mList.get(position);
        if (serviceInfo== null) {
            LogUtil.error(TAG, "onBindViewHolder info is null ! ");
            return;
        }
        // If the icon, its small variant or its URL is null, the result is "" and Glide shows the
        // fallback drawable set below.
        String service = Optional.of(serviceInfo)
            .map(CityServiceInfo::getIcon)
            .map(CityServiceInfo.Icon::getSmall)
            .map(CityServiceInfo.IconElement::getUrl).orElse("");
        Glide.with(mContext).load(service).placeholder(2131234814)
            .error(2131234814).into(holder.mImgService);
        holder.mTvService.setText(serviceInfo.getName());
        List<CityServiceInfo.City> cityList = serviceInfo.getCitys();
        // Returning here leaves the cities text and the divider state from the holder's previous
        // binding.
        if (cityList == null || cityList.isEmpty()) {
            LogUtil.info(TAG, "onBindViewHolder cityList is null ! ");
            return;
        }
        int size = cityList.size();
        StringBuilder nameBuilder = new StringBuilder();
        // The separator is the resource string formatted with two empty arguments, so only its
        // text outside the placeholders remains.
        String format = String.format(mContext.getResources()
            .getString(2131822597), "", "");
        // The separator goes only between names: cities A, B, C give A+sep+B+sep+C.
        for (int i = 0; i < size; i++) {
            nameBuilder.append(cityList.get(i).getName());
            if (i != size - 1) {
                nameBuilder.append(format);
            }
        }
        // The joined names are passed as the format argument of a second resource string.
        String cityStr = mContext.getResources()
            .getString(2131822596, nameBuilder.toString());
        LogUtil.info(TAG, "cities : " + cityStr);
        holder.mTvCities.setText(cityStr);
        if (position == mList.size() - 1) {
            holder.mViewDivider.setVisibility(View.GONE);
        } else {
            // recycled holders may carry a hidden divider from the last row
            holder.mViewDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A list set to null counts as empty.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Only the reference is stored, with no notify call, so a change made after the adapter is
     * attached does not show until a notify call.
     */
    public void setList(List<CityServiceInfo> mList) {
        this.mList = mList;
    }

    /**
     * Looks up the row's four views once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public HwImageView mImgService;
        public HwTextView mTvService;
        public HwTextView mTvCities;
        public View mViewDivider;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImgService = itemView.findViewById(R.id.image_service);
            mTvService = itemView.findViewById(R.id.service_name);
            mTvCities = itemView.findViewById(R.id.tv_cities);
            mViewDivider = itemView.findViewById(R.id.divider);
        }
    }
}
