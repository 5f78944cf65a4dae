package com.hihonor.assistant.recommend.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * List adapter whose rows are maps sorted by the text of one key; the first letter of that text gives the
 * sections of the alphabet index ("#" for anything that does not start with a letter).
 *
 */
public class HwSortedTextListAdapter extends BaseAdapter implements SectionIndexer {
    private static final String OTHER_SECTION = "#";

    private final Context mContext;

    private final int mResource;

    private final int mFrom;

    private final String mSortedKey;

    // whether rows whose text does not start with a letter come before the letters
    private final boolean mIsDigitFirst;

    private List<? extends Map<String, ?>> mData;

    private List<Map<String, ?>> mSortedData = new ArrayList<>();

    private String[] mSections = new String[0];

    private int[] mSectionPositions = new int[0];

    /**
     * Create a new adapter.
     *
     * @param context      context
     * @param resource     layout id of a row
     * @param from         id of the text view in the row that shows the sorted text
     * @param data         rows
     * @param sortedKey    the key whose value's text the rows are sorted by
     * @param isDigitFirst whether rows not starting with a letter come first
     */
    public HwSortedTextListAdapter(Context context, int resource, int from, List<? extends Map<String, ?>> data,
            String sortedKey, boolean isDigitFirst) {
        mContext = context;
        mResource = resource;
        mFrom = from;
        mSortedKey = sortedKey;
        mIsDigitFirst = isDigitFirst;
        setData(data);
    }

    public Context getContext() {
        return mContext;
    }

    public List<? extends Map<String, ?>> getData() {
        return mData;
    }

    /**
     * Replaces the rows and sorts them again.
     *
     * @param data rows
     */
    public void setData(List<? extends Map<String, ?>> data) {
        mData = data;
        mSortedData = new ArrayList<>();
        if (data != null) {
            mSortedData.addAll(data);
        }
        Collator collator = Collator.getInstance(Locale.getDefault());
        mSortedData.sort((left, right) -> {
            String leftSection = getSection(getText(left));
            String rightSection = getSection(getText(right));
            boolean isLeftOther = OTHER_SECTION.equals(leftSection);
            boolean isRightOther = OTHER_SECTION.equals(rightSection);
            if (isLeftOther != isRightOther) {
                return isLeftOther == mIsDigitFirst ? -1 : 1;
            }
            return collator.compare(getText(left), getText(right));
        });
        List<String> sections = new ArrayList<>();
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < mSortedData.size(); i++) {
            String section = getSection(getText(mSortedData.get(i)));
            if (!sections.contains(section)) {
                sections.add(section);
                positions.add(i);
            }
        }
        mSections = sections.toArray(new String[0]);
        mSectionPositions = new int[positions.size()];
        for (int i = 0; i < positions.size(); i++) {
            mSectionPositions[i] = positions.get(i);
        }
        notifyDataSetChanged();
    }

    private String getText(Map<String, ?> row) {
        Object value = row == null ? null : row.get(mSortedKey);
        return value == null ? "" : value.toString();
    }

    private static String getSection(String text) {
        if (text.isEmpty() || !Character.isLetter(text.charAt(0))) {
            return OTHER_SECTION;
        }
        return text.substring(0, 1).toUpperCase(Locale.ROOT);
    }

    @Override
    public int getCount() {
        return mSortedData.size();
    }

    /**
     * The value under the sorted key of the row at this position.
     */
    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= mSortedData.size()) {
            return null;
        }
        return mSortedData.get(position).get(mSortedKey);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(mResource, parent, false);
        }
        View textView = view.findViewById(mFrom);
        if (textView instanceof TextView) {
            ((TextView) textView).setText(getText(mSortedData.get(position)));
        }
        return view;
    }

    @Override
    public Object[] getSections() {
        return mSections;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (mSectionPositions.length == 0) {
            return 0;
        }
        int index = Math.max(0, Math.min(sectionIndex, mSectionPositions.length - 1));
        return mSectionPositions[index];
    }

    @Override
    public int getSectionForPosition(int position) {
        int section = 0;
        for (int i = 0; i < mSectionPositions.length; i++) {
            if (mSectionPositions[i] <= position) {
                section = i;
            }
        }
        return section;
    }
}
