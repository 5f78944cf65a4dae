/*
 * Shows banner pictures as pages of a pager: each page is a new full-size, center-cropped
 * ImageView that is added to the pager container and then returned as the page's key object.
 * isShowBitmap picks the source, and both getCount and instantiateItem use it, so they always read
 * the same list. Downloaded picture file paths take priority, and the built-in resource ids are
 * used only when there are no paths. For example, 3 paths and 5 resource ids give 3 pages, all
 * decoded from files.
 */
package com.hihonor.assistant.pdk.setting.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * SettingBannerAdapter is the adapter of HwViewPager to show banner pictures. Downloaded pictures
 * (file paths) are shown when there are any, otherwise the built-in picture resources.
 */
public class SettingBannerAdapter extends HwPagerAdapter {
    private final Context mContext;

    private final List<Integer> mImgResList;

    private final List<String> mBitmapPathList;

    public SettingBannerAdapter(Context context, List<Integer> imgResList, List<String> bitmapPathList) {
        this.mContext = context;
        // A null list becomes an empty list, so the later size and isEmpty calls never meet null.
        // A non-null list is stored as given, so later changes the caller makes to it show up
        // here.
        this.mImgResList = imgResList == null ? new ArrayList<>() : imgResList;
        this.mBitmapPathList = bitmapPathList == null ? new ArrayList<>() : bitmapPathList;
    }

    /**
     * The choice depends only on whether the path list is empty, so one path is enough to hide
     * every built-in resource.
     */
    private boolean isShowBitmap() {
        return !mBitmapPathList.isEmpty();
    }

    @Override
    public int getCount() {
        return isShowBitmap() ? mBitmapPathList.size() : mImgResList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the key, so comparing by identity finds
        // the matching page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (isShowBitmap()) {
            // decodeFile returns null when the file can't be decoded. The page is then still
            // added, but it has no image.
            Bitmap bitmap = BitmapFactory.decodeFile(mBitmapPathList.get(position));
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        } else {
            imageView.setImageResource(mImgResList.get(position));
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the ImageView added in instantiateItem, so removing it undoes that
        // add.
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }
}
